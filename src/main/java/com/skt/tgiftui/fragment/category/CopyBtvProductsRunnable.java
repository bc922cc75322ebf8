package com.skt.tgiftui.fragment.category;

/**
 * Deferred step from ResponseHandler that calls copyBtvCategoryProductData on its fragment.
 */
class CopyBtvProductsRunnable implements Runnable {
	
	final ResponseHandler handler;
	CopyBtvProductsRunnable(final ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.copyBtvCategoryProductData();
	}
	
}
