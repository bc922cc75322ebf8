/*
 * Carries a notice number and direct-detail flag so NotiListFragment can post a later call to
 * showNotiDetail with exactly those values.
 */
package com.skt.tgiftui.fragment.notice;

class DelayedShowRunnable implements Runnable {

	final NotiListFragment fragment;
	private final int notiNumber;
	private final boolean directDetail;
	DelayedShowRunnable(final NotiListFragment fragment, final int notiNumber, final boolean directDetail) {
		this.fragment = fragment;
		this.notiNumber = notiNumber;
		this.directDetail = directDetail;
	}

	@Override
	public void run() {
		fragment.showNotiDetail(notiNumber, 
    			directDetail);
	}
	
}
