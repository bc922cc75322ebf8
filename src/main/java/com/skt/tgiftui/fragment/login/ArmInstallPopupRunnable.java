/*
 * Wraps the popup call in a Runnable so it can be handed off and run later; the fragment is
 * captured at construction and reached again at run time.
 */
package com.skt.tgiftui.fragment.login;

import com.skt.tgiftcore.PopupResourceIds;

/**
 * Shows the ARM install popup with id 0xd on the given fragment when run.
 */
class ArmInstallPopupRunnable implements Runnable {
	final MainCategoryFragment fragment;

	ArmInstallPopupRunnable(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showButtonPopup(fragment, 0xd, PopupResourceIds.popup_arm_install);
	}
}
