/*
 * Reacts to the start and end of one card's expand or collapse animation and passes them on to the
 * listeners held by the adapter. Start reports onSizeChanged. End may schedule the title to
 * reappear, then reports onPositionChanged and finally onToggled, using the adapter's
 * animatingPosition when expandFlag is 0 and previousPosition otherwise.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.view.View;
import android.view.animation.Animation;

import com.skt.common.trace.LOG;

class ExpandAnimationListener implements Animation.AnimationListener {
	final AbstractSlideExpandableListAdapter adapter;
	private final int position;
	private final int expandFlag;
	private final View view;

	ExpandAnimationListener(
			AbstractSlideExpandableListAdapter adapter, int position,
			int expandFlag, View view) {
		this.adapter = adapter;
		this.position = position;
		this.expandFlag = expandFlag;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only rows whose adapter view type is 8 get the delayed ShowTitleRunnable, which makes
		// the title view visible 800 ms after the animation ends.
		if (view != null
				&& 8 == adapter
						.getViewType(position)) {
			try {
				view.postDelayed(new ShowTitleRunnable(this, view), 800);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (null != adapter.expandCallback) {
			adapter.expandCallback.onPositionChanged(position, expandFlag);
		}

		if (null != adapter.callback) {
			int id1 = adapter.animatingPosition;
			int id2 = adapter.previousPosition;

			LOG.verbose("++ doAnimation EXPAND position: "
					+ id1 + " COLLAPSE position: "
					+ id2);

			// Flag 0 reports the animating position as opened; any other flag reports the previous
			// position as closed.
			if (expandFlag == 0) {
				adapter.callback.onToggled(id1, true);
			} else {
				adapter.callback.onToggled(id2, false);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (null != adapter.expandCallback) {
			adapter.expandCallback.onSizeChanged(position, expandFlag);
		}
	}
}
