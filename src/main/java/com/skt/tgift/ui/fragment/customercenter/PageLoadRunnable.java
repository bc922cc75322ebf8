/*
 * Decides what happens when more notices are needed. If the list holds more than currentPageSize
 * items, it shows the rows already held. Otherwise it fetches the next page, but only when the
 * page size is 10 and pages remain.
 */
package com.skt.tgift.ui.fragment.customercenter;

/**
 * Class {@link PageLoadRunnable} 페이지 로딩 클래스 
 * 
 */
class PageLoadRunnable implements Runnable {

	final NoticeListFragment owner;

	PageLoadRunnable(NoticeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (null == owner.noticeListData) return;
		// The owner's loadMoreRequested flag is reset on every run once data exists.
		owner.loadMoreRequested = false;
		if (owner.noticeListData.getNoticeItems().size() > owner.currentPageSize) {
			owner.onNoticeListReceived();	
		} else if (10 == owner.currentPageSize && owner.allPageCount != owner.pageCount) {
			owner.requestNotiList2();
		}
	}
}
