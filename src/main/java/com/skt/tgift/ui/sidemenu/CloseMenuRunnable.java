/*
 * Posted by closeMenuWithDelay; when run, toggles the side menu through the controller's
 * toggleMenuDrawer.
 */
package com.skt.tgift.ui.sidemenu;

class CloseMenuRunnable implements Runnable {
	final SideMenuController controller;
	CloseMenuRunnable(SideMenuController controller) {
		this.controller = controller;
	}
	@Override
	public void run() {
		controller.toggleMenuDrawer();
	}

}
