/*
 * Deferred fragment launch for a clicked menu item: it starts the fragment only once the menu is
 * closed, and stays pending otherwise.
 */
package com.skt.tgift.ui.sidemenu;

import com.skt.common.trace.LOG;

class LaunchFragmentRunnable implements Runnable {
	final SideMenuController controller;
	private final int launchTarget;

	LaunchFragmentRunnable(SideMenuController controller, int launchTarget) {
		this.controller = controller;
		this.launchTarget = launchTarget;
	}
	@Override
	public void run() {
		LOG.verbose(">>  onMenuDrawerClick()::run()");
		if (!controller.isMenuOpen()) {
			controller.launchFragment(launchTarget);
			controller.pendingLaunchRunnable = null;						
		}
	}
}
