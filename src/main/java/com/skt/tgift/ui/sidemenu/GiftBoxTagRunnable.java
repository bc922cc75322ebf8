/*
 * Posted by fillGiftBoxNewTagToView onto the gift box tag view; its run does nothing.
 */
package com.skt.tgift.ui.sidemenu;

class GiftBoxTagRunnable implements Runnable {
	final SideMenuController controller;
	GiftBoxTagRunnable(SideMenuController controller) {
		this.controller = controller;
	}
	@Override
	public void run() {
		/* nop */
	}

}
