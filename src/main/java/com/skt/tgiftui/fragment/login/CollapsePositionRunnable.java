package com.skt.tgiftui.fragment.login;

/**
 * Carries the toggled position, so initCardListData runs later from the list view's queue.
 */
class CollapsePositionRunnable implements Runnable {
	final CategoryExpandListener parent;
	private final int position;

	CollapsePositionRunnable(CategoryExpandListener parent, int position) {
		super();
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run() {

		parent.fragment.initCardListData(position);
	}
}
