/*
 * Animation listener that clicks a stored view once an animation finishes, so the click's handling
 * starts only after the motion ends; start and repeat events are ignored.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.view.View;
import android.view.animation.Animation;

class ClickAfterAnimationListener implements Animation.AnimationListener {
	final AbstractSlideExpandableListAdapter adapter;
	private final View view;
	
	ClickAfterAnimationListener(
			AbstractSlideExpandableListAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A null view skips the click.
		if(this.view != null) {
			this.view.performClick();
		}
	}
}
