package com.skt.tgiftui.fragment.category;

/**
 * Deferred step from ResponseHandler that calls copyVodCategoryProductData on its fragment.
 */
class CopyVodProductsRunnable implements Runnable {
	
	final ResponseHandler handler;
	CopyVodProductsRunnable(final ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.copyVodCategoryProductData();
	}
	
}
