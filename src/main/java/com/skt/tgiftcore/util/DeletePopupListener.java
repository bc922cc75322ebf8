/*
 * A popup callback that holds one file path. On the popup's positive response it deletes that
 * content through DeleteHelper.deleteContentData, and cancel and negative responses do nothing.
 */
package com.skt.tgiftcore.util;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;

class DeletePopupListener implements PopupResponseListener
{
	private final Context context;
	private final String filePath;

	DeletePopupListener(Context context, String filePath)
	{
		this.context = context;
		this.filePath = filePath;
	}

	@Override
	public void onResponseFromPopup(int resId, Object oData)
	{
		DeleteHelper.deleteContentData(context, filePath);
	}

	@Override
	public void onCancelResponseFromPopup(int resId, Object oData)
	{

	}

	@Override
	public void onNegativeResponseFromPopup(int resId)
	{

	}

}
