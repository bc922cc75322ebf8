/*
 * Handles a file-delete acknowledgement broadcast meant for this app's package. Result code 0
 * removes the content data for the reported file path through DeleteHelper. Codes 1 to 3 show the
 * delete-failure popup for that path, and any other action, package or code is ignored.
 */
package com.skt.tgiftcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.util.DeleteHelper;

public class DeleteReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		LOG.verbose(">> onReceive()");

		if (intent == null || context == null) {
			return;
		} 
		
		String strAction = intent.getAction();
		
		if (TextUtils.isEmpty(strAction)) {
			return;
		}
		
		Bundle bdl = intent.getExtras();
		if (bdl == null) {
			return;
		}
		// A missing PACKAGE_NAME gives null, so the package comparison below fails and the
		// broadcast is ignored.
		String strPackageName = bdl.getString("PACKAGE_NAME");
		
		LOG.debug("++ [DeleteReceiver] strPackageName : " + strPackageName);
		
		if ("com.skp.tstore.intent.FILE_DELETE_ACK".equals(strAction) && context.getPackageName().equals(strPackageName))
		{
			// Bundle.getInt returns 0 when the key is absent, so a missing DELETE_RESULT is
			// handled like success.
			int nDeleteResult = intent.getExtras().getInt("DELETE_RESULT");
			String strDeleteFilePath = intent.getExtras().getString("FILE_PATH");
			
			LOG.debug("++ [DeleteReceiver] nDeleteResult : " + nDeleteResult);
			LOG.debug("++ [DeleteReceiver] nDeleteFilePath : " + strDeleteFilePath);
			
			// Codes outside 0 to 3 match no case and do nothing.
			switch (nDeleteResult)
			{
				// 성공일 경우 Content Data Delete 동작
				case 0:
					DeleteHelper.deleteContentData(context, strDeleteFilePath);
					break;
					
				case 1:
				case 2:
				case 3:
					DeleteHelper.showDeletePopup(context, PopupResourceIds.popup_download_delete_fail_with_kitkat, strDeleteFilePath);
					break;
			}
		}
	}
}
