package com.skt.tgiftui.fragment.login;

/**
 * Carries the toggled position, so requestCardListData runs later from the list view's queue.
 */
class ExpandPositionRunnable implements Runnable {
	final CategoryExpandListener parent;
	private final int position;

	ExpandPositionRunnable(CategoryExpandListener parent, int position) {
		super();
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run() {
		parent.fragment.requestCardListData(position);

	}

}
