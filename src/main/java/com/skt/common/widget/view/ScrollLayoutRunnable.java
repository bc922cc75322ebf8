/*
 * Requests the next list layout; onLayout posts it while a fling is still running.
 */
package com.skt.common.widget.view;

class ScrollLayoutRunnable implements Runnable {

	final HorizontalListView listView;

	ScrollLayoutRunnable(final HorizontalListView oListView) {
		this.listView = oListView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
