/*
 * Slide adapter that finds a row's parts by resource id with findViewById; each lookup returns
 * null if the row has no view with that id.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

public class ResourceIdSlideAdapter extends AbstractSlideExpandableListAdapter  {
	private int titleViewId;
	private int toggleViewId;
	private int contentViewId;

	public ResourceIdSlideAdapter(Context context, ListAdapter wrapped, int titleViewId, int toggleViewId, int expandViewId) {
		super(context, wrapped);
		this.titleViewId = titleViewId;
		this.toggleViewId = toggleViewId;
		this.contentViewId = expandViewId;
	}

	@Override
	public View getContentView(View parent) {
		// The content view is found by toggleViewId, the button view by titleViewId, and the
		// expandable view by the id passed as expandViewId.
		return parent.findViewById(toggleViewId);
	}

	@Override
	public View getButtonView(View parent) {
		return parent.findViewById(titleViewId);
	}

	@Override
	public View getExpandableView(View parent) {
		return parent.findViewById(contentViewId);
	}

}
