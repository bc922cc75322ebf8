package com.skt.tgift.ui.sidemenu;

import net.simonvt.menudrawer.k;

/**
 * States 0 and 8 end an animation and trigger the closed or opened callback. Any other state marks
 * the controller as animating.
 */
class SideMenuStateListener implements k {
	final SideMenuController controller;
	SideMenuStateListener(SideMenuController controller) {
		this.controller = controller;
	}
	@Override
	public void a(int oldState, int newState) {
		//update menu tags when menu opened
		// 0: closed, 8: open; any other state is a transition
		if (newState == 0 || 8 == newState) {
			// Cleared before the callbacks so their checks are not blocked.
			controller.isAnimating = false;
			if (newState == 0) {
				controller. onSideMenuClosed();
			} else {
				controller. onSideMenuOpened();
			}
		} else {
			controller.isAnimating = true;
		}
	}
}
