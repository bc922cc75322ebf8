/*
 * Runs FaqListFragment's deferred load. It clears the flag, then appends the next local chunk if
 * downloaded items remain; otherwise it requests another page when exactly 100 rows are shown and
 * the page numbers differ.
 */
package com.skt.tgift.ui.fragment.customercenter;

class FaqLoadMoreTask implements Runnable {

    final FaqListFragment owner;

    FaqLoadMoreTask(FaqListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMoreRequested = false;

        if (owner.faqListData.getItems().size() > owner.currentPageSize) {
            owner.onFaqListReceived();
        } else if (100 == owner.currentPageSize && owner.allPageCount != owner.pageCount) {
            owner.requestFaqList();
        }
    }
}
