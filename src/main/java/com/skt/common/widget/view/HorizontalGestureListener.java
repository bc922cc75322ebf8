/*
 * Forwards gestures to HorizontalListView: a down stops any fling, and a fling starts the scroller
 * and marks flinging. A drag moves currentX and requests a layout.
 */
package com.skt.common.widget.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.skt.common.trace.LOG;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalGestureListener(final HorizontalListView oListView) {
		this.listView = oListView;
	}

	@Override
	public boolean onDown(final MotionEvent oEvent) {
		LOG.verbose(">> OnGestureListener::onDown()");
		return listView.onDownEvent(oEvent);
	}

	@Override
	public boolean onFling(final MotionEvent oEvent1,
			final MotionEvent oEvent2, final float fVelocityX,
			final float fVelocityY) {
		LOG.verbose(">> OnGestureListener::onFling()");
		final boolean bHandleEvent = listView.onFlingEvent(oEvent1, oEvent2,
				fVelocityX, fVelocityY);
		listView.flinging = true;
		return bHandleEvent;
	}

	@Override
	public void onLongPress(final MotionEvent oEvent) {
		LOG.verbose(">> OnGestureListener::onLongPress()");
	}

	@Override
	public boolean onScroll(final MotionEvent oEvent1,
			final MotionEvent oEvent2, final float fDistanceX,
			final float fDistanceY) {
		LOG.verbose(">> OnGestureListener::onScroll()");
		listView.touchScrolling = true;
		// Stops the parent from taking over the touch stream once a horizontal drag begins.
		listView.getParent().requestDisallowInterceptTouchEvent(true);
		// When there is no down event and the move distance equals the negated current x, the move
		// is not applied.
		if (oEvent1 == null
				&& Float.compare(oEvent2.getX(), -fDistanceX) == 0) {
			return false;
		} else {
			synchronized (listView) {
				// A positive distance means the finger moved left, so the scroll position grows;
				// onLayout later clamps it to 0..maxX.
				listView.currentX += (int) fDistanceX;
			}
			listView.requestLayout();
			return true;
		}
	}
}
