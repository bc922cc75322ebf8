/*
 * Connects adapter notifications to HorizontalListView. A change sets dataChanged under the view's
 * lock, so the next layout rebuilds at the kept scroll position; an invalidation resets the list
 * to the start.
 */
package com.skt.common.widget.view;

import android.database.DataSetObserver;

import com.skt.common.trace.LOG;

/**
 * <p>
 * HorizontalListView 의 어댑터 데이터 변경 event 를 받는 observer
 * </p>
 */
class ListDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	ListDataObserver(final HorizontalListView oListView) {
		this.listView = oListView;
	}

	@Override
	public void onChanged() {
		LOG.verbose(">> DataSetObserver::onChanged()");
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		LOG.verbose(">> DataSetObserver::onInvalidated()");
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
