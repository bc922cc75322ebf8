/*
 * Consumes every touch on the view it is attached to, so an attached rating bar cannot be changed
 * by the user.
 */
package com.skt.tgift.ui.fragment.bestvod;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * Main BestVOD Item의 RatingBar 터치를 막는 Touch Blocker
 *
 */
class BestVodTouchBlocker implements View.OnTouchListener {


	final MainBestVodFragment fragment;


	BestVodTouchBlocker(MainBestVodFragment mainFragment) {
		fragment = mainFragment;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks the event handled, so the view's own touch handling never runs.
		return true;
	}

}
