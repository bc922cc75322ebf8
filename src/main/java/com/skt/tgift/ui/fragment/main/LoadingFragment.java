/*
 * Shows a looping rating-bar animation while loading and moves on once loading completes. Each
 * tick is a RatingIncrementTask posted on the bar every 80 ms, and it reads running, stopRequested
 * and rating directly. proceedAfterAgreement only sets stopRequested, so the current cycle still
 * runs past 20 before startNextFragment runs. onPause stops ticking and onResume restarts from
 * zero.
 */
package com.skt.tgift.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgift.ui.activity.TgiftActivity;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo;
import com.skt.tgiftui.activity.RootActivity;
import com.skt.tgiftui.fragment.login.AbstractLoginFragment;

public class LoadingFragment extends AbstractLoginFragment {
    RatingBar ratingBar;
    /**
     * running gates every tick; stopRequested, once set, is never cleared here; rating cycles
     * through 1 to 20.
     */
    boolean running = false;
    boolean stopRequested = false;
    float rating = 0.0f;
    /**
     * The tick posted last, so a restart can drop it before starting a new cycle.
     */
    private Runnable pendingTask;

    private void initView() {
        LOG.verbose(">> initView()");
        this.ratingBar = (RatingBar) findViewFromActivity(R.id.VIEW_LOADING_RB_PROGRESSBAR);
    }

    private void startIncreaseRatingBar() {
        LOG.verbose(">> startIncreaseRatingBar()");
        // Drops the last posted tick so a restart does not run two chains of ticks at once.
        if (this.ratingBar != null && this.pendingTask != null) {
            this.ratingBar.removeCallbacks(this.pendingTask);
        }
        this.running = true;
        this.rating = 0.0f;
        scheduleRatingIncrease();
    }

    private void stopIncreaseRatingBar() {
        LOG.verbose(">> stopIncreaseRatingBar()");
        // Example: a stop at rating 7 lets 13 more ticks show 8 to 20, and the 14th, about 1.1 s
        // later, calls startNextFragment.
        this.stopRequested = true;
    }

    final void scheduleRatingIncrease() {
        // Without a rating bar nothing is posted, so the tick chain ends here.
        if (this.ratingBar == null) {
            LOG.verbose("-- startIncreaseRating() m_rbLoadingRatingBar is null");
        } else {
            this.pendingTask = new RatingIncrementTask(this);
            this.ratingBar.postDelayed(this.pendingTask, 80);
        }
    }

    @Override
    protected void proceedAfterAgreement() {
        LOG.verbose(">> completeLoading()");
        stopIncreaseRatingBar();
    }

    @Override
    protected void startNextFragment() {
        LOG.verbose(">> startNextFragment()");
        FragmentActivity activity = getActivity();
        if (activity != null) {
        	if (activity instanceof RootActivity) {
        		// Only a TgiftActivity gets its sports category menu drawn, from the member info's
        		// sports flag, before the base class moves on.
        		if (getActivity() instanceof TgiftActivity) {
                    GiftMemberInfo oInterfaceTfreemiumLoginData = ListenerRegistry.getInstance().getErrorListener();
                    if (oInterfaceTfreemiumLoginData == null) {
                        LOG.debug("++ oInterfaceTfreemiumLoginData is null");
                    } else {
                        ((TgiftActivity) getActivity()).drawSportsCategoryMenu(oInterfaceTfreemiumLoginData.isSupportSportsCategory3());
                    }
                }
        	}
        }
        super.startNextFragment();
    }

    @Override
	public void onActivityCreated(Bundle bundle) {
        LOG.verbose(">> onActivityCreated()");
        super.onActivityCreated(bundle);
        initView();
        startIncreaseRatingBar();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");
        setExtentionFragment(this);
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_loading, null);
    }

    @Override
    public void onPause() {
        LOG.verbose(">> onPause()");
        super.onPause();
        // Only the top fragment stops ticking; a pending tick then logs and does not reschedule.
        if (isTopFragment()) {
            this.running = false;
        }
    }

    @Override
    public void onResume() {
        LOG.verbose(">> onResume()");
        super.onResume();
        if (isTopFragment()) {
            startIncreaseRatingBar();
        }
    }
}
