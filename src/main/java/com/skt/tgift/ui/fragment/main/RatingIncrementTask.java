/*
 * One loading-animation tick that advances the fragment's rating and posts the next tick. It ends
 * the chain when the fragment is paused or detached, and it hands over to startNextFragment once a
 * stop was requested and the rating passes 20.
 */
package com.skt.tgift.ui.fragment.main;

import com.skt.common.trace.LOG;

class RatingIncrementTask implements Runnable {
    final LoadingFragment loading;

    RatingIncrementTask(LoadingFragment loadingFragment) {
        this.loading = loadingFragment;
    }

    @Override
    public void run() {
        if (!this.loading.running) {
            LOG.info("-- startIncreaseRating::run() 화면이 보이지 않으면 중지한다. ");
        } else if (this.loading.getActivity() == null || !this.loading.isAdded()) {
            LOG.info("-- startIncreaseRating::run() null");
        } else {
            this.loading.rating += 1.0f;
            // Checked before the wrap, so a stop request waits until the rating reaches 21.
            if (this.loading.stopRequested && 20.0f < this.loading.rating) {
                this.loading.startNextFragment();
                return;
            }
            // Wraps the rating back to 1 after 20 until loading is complete
            LoadingFragment loadingFragment = this.loading;
            loadingFragment.rating = 20.0f < this.loading.rating ? 1.0f : this.loading.rating;
            this.loading.ratingBar.setRating(this.loading.rating);
            this.loading.scheduleRatingIncrease();
        }
    }
}
