package com.skt.tgiftui.fragment.category;

/**
 * Only reruns copyEBookComicCategoryProductData on the given fragment, and nothing else.
 */
class RefreshRunnable implements Runnable {
	
	final CategoryListFragment fragment;
	RefreshRunnable(final CategoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.copyEBookComicCategoryProductData();
	}
	
}
