package com.skt.tgiftui.fragment.category;

/**
 * Deferred step from ResponseHandler that calls copyPhoneThemeCategoryProductData on its fragment.
 */
class CopyPhoneThemeProductsRunnable implements Runnable {
	
	final ResponseHandler handler;
	CopyPhoneThemeProductsRunnable(final ResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.copyPhoneThemeCategoryProductData();
	}
	
}
