package net.simonvt.menudrawer;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the side-menu drawer library (net.simonvt.menudrawer), under the short names the
 * app calls: a(Activity, int) attaches a drawer to the activity, j() toggles the menu, b() tells
 * whether the menu is showing or moving, k is the state listener. A small working drawer: the menu
 * lies behind the content on the left and the content slides right by the menu size.
 */
public class MenuDrawer extends FrameLayout {
	public static final int STATE_CLOSED = 0;
	public static final int STATE_CLOSING = 1;
	public static final int STATE_OPENING = 4;
	public static final int STATE_OPEN = 8;

	private static final int ANIMATION_DURATION = 300;

	private final FrameLayout menuContainer;
	private final FrameLayout contentContainer;
	private int menuSize;
	private int touchMode = 0;
	private int dropShadowColor = 0;
	private int state = STATE_CLOSED;
	private k listener = null;

	public MenuDrawer(Context context) {
		super(context);
		menuSize = (int) (240 * context.getResources().getDisplayMetrics().density);

		menuContainer = new FrameLayout(context);
		menuContainer.setVisibility(View.INVISIBLE);
		addView(menuContainer, new LayoutParams(menuSize, LayoutParams.MATCH_PARENT, Gravity.LEFT));

		contentContainer = new FrameLayout(context);
		addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Attaches a drawer to the activity: the drawer becomes the activity's content, and what the
	 * activity showed before moves into the drawer's content.
	 */
	public static MenuDrawer a(Activity activity, int dragMode) {
		// dragMode is ignored in this stub; in the library the drag mode decides whether only the
		// content or the whole window slides.
		MenuDrawer drawer = new MenuDrawer(activity);
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		while (root.getChildCount() > 0) {
			View child = root.getChildAt(0);
			root.removeViewAt(0);
			drawer.contentContainer.addView(child);
		}
		activity.setContentView(drawer);
		return drawer;
	}

	public void setContentView(int layoutResId) {
		contentContainer.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, contentContainer, true);
	}

	public void setMenuView(int layoutResId) {
		menuContainer.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menuContainer, true);
	}

	public void setMenuSize(int size) {
		menuSize = size;
		menuContainer.getLayoutParams().width = size;
		menuContainer.requestLayout();
	}

	/**
	 * The mode is only stored. This stub has no touch handling, so the menu moves only through
	 * j(), while the library's drawer can also be dragged open by touch.
	 */
	public void setTouchMode(int mode) {
		touchMode = mode;
	}

	public int getTouchMode() {
		return touchMode;
	}

	/**
	 * The colour is only stored and no shadow is drawn, unlike the library, which draws a drop
	 * shadow along the edge of the content.
	 */
	public void setDropShadowColor(int color) {
		dropShadowColor = color;
	}

	public void setOnDrawerStateChangeListener(k listener) {
		this.listener = listener;
	}

	public int getDrawerState() {
		return state;
	}

	/**
	 * True while the menu shows or moves.
	 */
	public boolean b() {
		return state != STATE_CLOSED;
	}

	/**
	 * Opens the menu when it is closed or closing, closes it otherwise.
	 */
	public void j() {
		if (state == STATE_CLOSED || state == STATE_CLOSING) {
			menuContainer.setVisibility(View.VISIBLE);
			setState(STATE_OPENING);
			contentContainer.animate().cancel();
			contentContainer.animate().translationX(menuSize).setDuration(ANIMATION_DURATION)
					.withEndAction(new StateRunnable(STATE_OPEN)).start();
		} else {
			setState(STATE_CLOSING);
			contentContainer.animate().cancel();
			contentContainer.animate().translationX(0).setDuration(ANIMATION_DURATION)
					.withEndAction(new StateRunnable(STATE_CLOSED)).start();
		}
	}

	private void setState(int newState) {
		if (newState == state) {
			return;
		}
		int oldState = state;
		state = newState;
		if (newState == STATE_CLOSED) {
			menuContainer.setVisibility(View.INVISIBLE);
		}
		if (listener != null) {
			listener.a(oldState, newState);
		}
	}

	private class StateRunnable implements Runnable {
		private final int endState;

		StateRunnable(int endState) {
			this.endState = endState;
		}

		@Override
		public void run() {
			// an animation cancelled by a later toggle leaves the newer state alone
			if ((endState == STATE_OPEN && state == STATE_OPENING) || (endState == STATE_CLOSED && state == STATE_CLOSING)) {
				setState(endState);
			}
		}
	}
}
