/*
 * Requests one more layout of the list after a fling settles; onLayout posts it.
 */
package com.skt.common.widget.view;

class FlingSettleRunnable implements Runnable {

	final HorizontalListView listView;

	FlingSettleRunnable(final HorizontalListView oListView) {
		this.listView = oListView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
