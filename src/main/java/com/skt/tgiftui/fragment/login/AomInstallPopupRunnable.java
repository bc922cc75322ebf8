/*
 * Deferred task that, when run, makes the owning fragment show its button popup with type 0xe and
 * the install popup resource, passing the fragment itself as the first argument.
 */
package com.skt.tgiftui.fragment.login;

import com.skt.tgiftcore.PopupResourceIds;

class AomInstallPopupRunnable implements Runnable {
	final MainCategoryFragment fragment;

	AomInstallPopupRunnable(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showButtonPopup(fragment, 0xe, PopupResourceIds.popup_aom_install);
	}
}
