package com.skt.tgiftui.fragment.category;

/**
 * Deferred step from ResponseHandler that calls copySportsCategoryProductData on its fragment.
 */
class CopySportsProductsRunnable implements Runnable {
	
	final ResponseHandler handler;
	CopySportsProductsRunnable(final ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.copySportsCategoryProductData();
	}
	
}
