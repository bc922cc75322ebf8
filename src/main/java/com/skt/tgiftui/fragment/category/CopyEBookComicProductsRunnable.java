package com.skt.tgiftui.fragment.category;

/**
 * Deferred step from ResponseHandler that calls copyEBookComicCategoryProductData on its fragment.
 */
class CopyEBookComicProductsRunnable implements Runnable {
	
	final ResponseHandler handler;
	CopyEBookComicProductsRunnable(final ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.copyEBookComicCategoryProductData();
	}
	
}
