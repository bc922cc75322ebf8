/*
 * Gesture callbacks for ViewPagerWidget that control whether its parent may take over the touch
 * stream. A new touch allows parent interception again, while any scroll or fling blocks it. Every
 * callback returns false, so none consumes an event.
 */
package com.skt.tgiftcore.customview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ViewPagerGestureListener implements GestureDetector.OnGestureListener {

	final ViewPagerWidget widget;
	
	ViewPagerGestureListener(ViewPagerWidget viewPagerWidget) {
		widget = viewPagerWidget;
	}
	
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Once the finger moves, the parent stops intercepting, so the pager keeps the rest of
			// the gesture.
			widget.getParent().requestDisallowInterceptTouchEvent(true);
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			widget.getParent().requestDisallowInterceptTouchEvent(true);
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Each new gesture starts by lifting the block set by an earlier scroll or fling.
			widget.getParent().requestDisallowInterceptTouchEvent(false);
			return false;
		}

	
}
