/*
 * Builds a button that opens a drop-down list of string-array items in a PopupWindow beneath
 * itself. setupPullDown must run first: it gets the list layout from the subclass through
 * createPullDownView and populatePullDownView, loads the items, and attaches
 * PullDownItemClickListener. That listener forwards each pick to the user's itemClickListener and
 * sets the chosen item as the button text. Until setupPullDown has run, a click does nothing,
 * because showPullDown skips a null popupWindow.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;

public abstract class PullDownButton extends CustomButton implements View.OnClickListener {

	protected Context context;
	protected String[] items;
	PopupWindow popupWindow;
	protected ListView listView;
	AdapterView.OnItemClickListener itemClickListener;
	private boolean clickLocked = false;
	private boolean clickPending = false;

	public PullDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LOG.verbose(">> PullDownButton construct 3");
		
		this.context = context;
		init();
	}

	public PullDownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LOG.verbose(">> PullDownButton construct 4");
		
		this.context = context;
		init();
	}
	
	public PullDownButton(Context context) {
		super(context);
		LOG.verbose(">> PullDownButton construct 1");
		
		this.context = context;
		init();
	}
	
	public PullDownButton(Context context, int textArrayId, int listLayoutId) {
		super(context);
		LOG.verbose(">> PullDownButton construct 2");
		
		this.context = context;
		init();
		
		// Calls the subclass's createPullDownView and populatePullDownView before the subclass's
		// own field initializers and constructor body have run, so those methods must not rely on
		// that state.
		setupPullDown(textArrayId, listLayoutId);
	}
	
	private void init() {
		LOG.verbose(">> init()");

		// set interaction listeners
		setOnClickListener(this);
	}

	private void createPullDownList(int textArrayId, int listLayoutId) {
		LOG.verbose(">> createPullDownList()");

		View pullDownView = createPullDownView(listLayoutId);
		items = getArrayTextData(textArrayId);
		
		// populatePullDownView must assign listView, because the next line dereferences it.
		populatePullDownView(pullDownView, listLayoutId);
		
		listView.setOnItemClickListener(new PullDownItemClickListener(this));
		
		popupWindow = new PopupWindow(pullDownView, ViewGroup.LayoutParams.WRAP_CONTENT,
		                              ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// With outside touches enabled and a background set, a touch outside the popup dismisses
		// it; the focusable flag passed above lets the popup take focus while it is shown.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Marks the popup as not needing the input method, so it can be laid out over the soft
		// keyboard.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
	}
	
	private String[] getArrayTextData(int textArrayId) {
		LOG.verbose(">> getArrayTextData()");

		// get items
		String[] items = new String[] { "" };
		// If the array id cannot be resolved, a one-element array holding an empty string is
		// returned instead of null.
		try {
			Resources res = context.getResources();
			items = res.getStringArray(textArrayId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}
	
	protected abstract void populatePullDownView(View pullDownView, int listLayoutId);
	protected abstract View createPullDownView(int listLayoutId);
	
	public void setupPullDown(int textArrayId, int listLayoutId) {
		createPullDownList(textArrayId, listLayoutId);
	}

	public void showPullDown(View anchor) {
		LOG.verbose(">> showPullDown()");

		if (popupWindow != null) {
			// The list takes the anchor's width and drops 3dp below it; the offset is converted to
			// pixels for the screen density.
			popupWindow.setWidth(anchor.getWidth());
			int nOffset = (int)AppUtils.convertDipToPx(context, 3.0F);
			popupWindow.showAsDropDown(anchor, 0, nOffset);
		}
	}

	public String getItemText(int position) {
		// A negative or too-large position, or no items loaded yet, yields null rather than an
		// exception.
		if (items == null || position < 0 || position >= items.length) {
			return null;
		} else {
			return items[position];
		}
	}
	
	@Override
	public void onClick(View v) {
		LOG.verbose(">> onClick()");

		// While clickLocked is set, a click only sets clickPending and the list stays closed.
		if (clickLocked) {
			clickPending = true;
			return;
		}

		showPullDown(v);
	}

	public void setButtonTextFromItemPosition(int position) {
		try {
			// set touched item as button text
			if (listView != null && position < listView.getAdapter().getCount()) {
				setText((String) listView.getAdapter().getItem(position));
				invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		LOG.verbose(">> setOnItemClickListener()");

		// Stored for PullDownItemClickListener to call on each selection; the list's own listener
		// stays in place.
		itemClickListener = listener; // save click listener from user
	}
}
