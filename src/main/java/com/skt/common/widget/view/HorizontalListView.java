/*
 * Lays out adapter views in a single row and scrolls them horizontally by rebuilding the children
 * on every layout pass. Touches go through a GestureDetector whose listener moves currentX on
 * drags and starts a Scroller on flings. onLayout turns the gap between prevScrollX and currentX
 * into a pixel offset: it recycles children that leave the view, adds adapter views at the exposed
 * edge and positions the rest. A data change sets dataChanged so the next layout rebuilds at the
 * saved scroll position. Runnables posted from onLayout keep flings moving, and scroll progress
 * and scroll ends are reported through the ItemClickListener.
 */
package com.skt.common.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.skt.common.callback.ItemClickListener;
import com.skt.common.trace.LOG;
import com.skt.common.widget.adapter.BaseListAdapter;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Horizontally scrolling list that lays out adapter views left to right and recycles views that
 * scroll off either edge. The adapter must be a BaseListAdapter.
 */
public class HorizontalListView extends AdapterView {

	private BaseListAdapter adapter = null;
	private GestureDetector gestureDetector = null;
	private Scroller scroller = null;

	/**
	 * Adapter position of the item just left of the leftmost child, or -1 when nothing lies to the
	 * left; rightPosition is the next position to add on the right.
	 */
	private int firstPosition = -1;
	private int rightPosition = 0;
	/**
	 * Scroll position the children were last laid out for; currentX is the target for the next
	 * layout.
	 */
	private int prevScrollX = 0;
	/**
	 * Largest allowed scroll; it stays unknown (MAX_VALUE) until the last adapter item has been
	 * added.
	 */
	private int maxX = Integer.MAX_VALUE;

	/**
	 * Left coordinate of the first child in view space; it grows by the width of each child
	 * dropped on the left and shifts by each layout's offset.
	 */
	private int removedLeftWidth = 0;
	/**
	 * When positive, it replaces the computed maxX once the last item is reached.
	 */
	private int maxScroll = 0;
	private ItemClickListener scrollListener = null;

	/**
	 * Package-visible so the gesture listener and the observer can change these; they lock on this
	 * view, as onLayout does.
	 */
	int currentX = 0;

	boolean dataChanged = false;
	boolean touchScrolling = false;
	boolean flinging = false;

	/**
	 * Set after a fling settles so that the layout it triggers reports nothing to the scroll
	 * listener.
	 */
	private boolean ignoreNextLayout = false;

	private final DataSetObserver DATA_OBSERVER = new ListDataObserver(this);
	private final GestureDetector.OnGestureListener GESTURE_LISTENER = new HorizontalGestureListener(this);
	private final Queue recycledViews = new LinkedList<View>();

	public HorizontalListView(Context oContext, AttributeSet oAttrs) {
		super(oContext, oAttrs);
		// Long press is turned off; the listener's onLongPress only logs.
		gestureDetector = new GestureDetector(getContext(), GESTURE_LISTENER);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(getContext());
		resetState();
	}

	private synchronized void resetState() {
		LOG.verbose(">> initView()");
		firstPosition = -1;
		rightPosition = 0;
		removedLeftWidth = 0;
		prevScrollX = 0;
		currentX = 0;
		maxX = Integer.MAX_VALUE;
	}

	private void fillList(final int nItemOffset) {
		LOG.verbose(">> fillList()");
		int nRightEdge = 0;
		// Without a data change, filling continues from the current outermost children; after a
		// change every child has been removed, so both edges start at 0.
		final View vChild = getChildAt(getChildCount() - 1);
		if (!dataChanged && vChild != null)
			nRightEdge = vChild.getRight();
		fillListRight(nRightEdge, nItemOffset);

		int nLeftEdge = 0;
		final View vFirstChild = getChildAt(0);
		if (!dataChanged && vFirstChild != null)
			nLeftEdge = vFirstChild.getLeft();
		fillListLeft(nLeftEdge, nItemOffset);
	}

	private void fillListRight(int nRightEdge, final int nItemOffset) {
		LOG.verbose(">> fillListRight()");
		final int nWidth = getWidth();
		// Adds items while the right edge, shifted by this layout's offset, is still inside the
		// view. Example: with width 300, edge 250 and offset -100 the shifted edge is 150, so
		// another item is added.
		while (nRightEdge + nItemOffset < nWidth
				&& rightPosition < adapter.getCount()) {
			final View oNewRightChild = adapter.getView(rightPosition,
					(View) recycledViews.poll(), this);
			addAndMeasureChild(oNewRightChild, -1);
			nRightEdge += oNewRightChild.getMeasuredWidth();
			// During a rebuild items are laid out from position 0, so any item ending before
			// currentX is recycled at once and counted as removed on the left, leaving only
			// visible ones.
			if (dataChanged && nRightEdge < currentX) {
				recycledViews.offer(oNewRightChild);
				removeViewInLayout(oNewRightChild);
				firstPosition = rightPosition;
				removedLeftWidth += oNewRightChild.getMeasuredWidth();
			} else {
				adapter.onItemShown(rightPosition);
			}
			// The content width is known once the last item is added: maxX is the old scroll plus
			// the right edge minus the view width, e.g. 0 + 1000 - 300 = 700.
			if (rightPosition == adapter.getCount() - 1) {
				if (maxScroll > 0)
					maxX = maxScroll;
				else
					maxX = prevScrollX + nRightEdge - nWidth;
			}
			if (maxX < 0) // Contents is less than the view width
				maxX = 0;
			rightPosition++;
		}
	}

	private void addAndMeasureChild(final View oChild, final int nIndex) {
		LOG.verbose(">> addAndMeasureChild()");
		ViewGroup.LayoutParams oParams = oChild.getLayoutParams();
		if (oParams == null) {
			oParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}

		// preventRequestLayout is true so that adding a child inside onLayout does not schedule
		// another layout pass.
		addViewInLayout(oChild, nIndex, oParams, true);
		// Children may take up to the list's own width and height; their measured widths set the
		// spacing.
		oChild.measure(
				MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	/**
	 * Starts over at position 0 and scroll 0 and removes all children.
	 */
	final synchronized void reset() {
		LOG.verbose(">> reset()");
		resetState();
		removeAllViewsInLayout();
		requestLayout();
	}

	private void removeNonVisibleItems(final int nItemOffset) {
		LOG.verbose(">> removeNonVisibleItems()");
		// Skipped during a rebuild, because onLayout has already removed every child.
		if (!dataChanged) {
			View oChild = getChildAt(0);
			// A child whose right edge will be at or left of 0 after the offset is recycled. For
			// example, with offset -90 a child at -30..70 would end at -20, so it is removed and
			// its 100 px are added to removedLeftWidth.
			while (oChild != null
					&& oChild.getRight() + nItemOffset <= 0) {
				removedLeftWidth += oChild.getMeasuredWidth();
				recycledViews.offer(oChild);
				removeViewInLayout(oChild);
				firstPosition++;
				oChild = getChildAt(0);
			}

			oChild = getChildAt(getChildCount() - 1);
			// Mirror case on the right: children that will start at or past the width are
			// recycled, and rightPosition steps back so they are fetched again later.
			while (oChild != null
					&& oChild.getLeft() + nItemOffset >= getWidth()) {
				recycledViews.offer(oChild);
				removeViewInLayout(oChild);
				rightPosition--;
				oChild = getChildAt(getChildCount() - 1);
			}
		}
	}

	private void fillListLeft(int nLeftEdge, final int nItemOffset) {
		LOG.verbose(">> fillListLeft()");
		final int nWidth = getWidth();
		// Adds items on the left while a gap remains at the left edge and positions remain,
		// reusing recycled views; removedLeftWidth moves left by each added width.
		while (nLeftEdge + nItemOffset > 0 && firstPosition >= 0) {
			final View oNewLeftChild = adapter.getView(firstPosition,
					(View) recycledViews.poll(), this);
			addAndMeasureChild(oNewLeftChild, 0);
			nLeftEdge -= oNewLeftChild.getMeasuredWidth();
			if (dataChanged && nLeftEdge >= currentX + nWidth) {
				recycledViews.offer(oNewLeftChild);
				removeViewInLayout(oNewLeftChild);
			} else {
				adapter.onItemShown(firstPosition);
			}
			firstPosition--;
			removedLeftWidth -= oNewLeftChild.getMeasuredWidth();
		}
	}

	private void positionItems(final int nItemOffset) {
		LOG.verbose(">> positionItems()");
		if (getChildCount() > 0) {
			// Applies the offset, then places the children side by side from that coordinate.
			// Continuing the example above, 70 + (-90) puts the first remaining child at -20.
			removedLeftWidth += nItemOffset;
			int nWidth = removedLeftWidth;
			for (int nIndex = 0; nIndex < getChildCount(); nIndex++) {
				final View vChild = getChildAt(nIndex);
				final int nChildWidth = vChild.getMeasuredWidth();
				// All children are top-aligned and use their measured height.
				vChild.layout(nWidth, 0, nWidth + nChildWidth,
						vChild.getMeasuredHeight());
				nWidth += nChildWidth;
			}
		}
	}

	protected boolean onDownEvent(final MotionEvent oEvent) {
		LOG.verbose(">> onDown()");
		// Stops any running fling so that a touch holds the list in place.
		scroller.forceFinished(true);
		return true;
	}

	protected boolean onFlingEvent(final MotionEvent oEvent1,
								   final MotionEvent oEvent2, final float fVelocityX, final float fVelocityY) {
		LOG.verbose(">> onFling()");
		synchronized (HorizontalListView.this) {
			// Velocity is negated because a leftward swipe (negative velocity) must increase
			// currentX; the fling is bounded to 0..maxX.
			scroller.fling(currentX, 0, (int) -fVelocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent oEvent) {
		LOG.verbose(">> dispatchTouchEvent()");
		final int action = oEvent.getAction();
		// The detector sees each event before its action may be changed below.
		final boolean bHandleEvent = gestureDetector.onTouchEvent(oEvent);

		// Once a drag has started, children receive each move as a cancel and stop tracking the
		// touch, while the drag itself is handled through the detector.
		if (action == MotionEvent.ACTION_MOVE && touchScrolling) {
			// should intercept and handle by myself
			oEvent.setAction(MotionEvent.ACTION_CANCEL);
		}

		// A drag that ends without a fling reports its end here; fling ends are reported from
		// onLayout once the scroller stops.
		if (action == MotionEvent.ACTION_UP && touchScrolling && !flinging) {
			// Scroll event -> ACTION_DOWN -> ACTION_MOVE -> ACTION_UP
			touchScrolling = false;
			if (scrollListener != null)
				scrollListener.onItemClick(
						HorizontalListView.this,
						getId());
		}
		// Reports the event as handled if either the children or the detector handled it.
		return super.dispatchTouchEvent(oEvent) | bHandleEvent;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	protected synchronized void onLayout(final boolean bChanged,
			final int nLeft, final int nTop, final int nRight,
			final int nBottom) {
		LOG.verbose(">> onLayout()");
		super.onLayout(bChanged, nLeft, nTop, nRight, nBottom);

		boolean bUserScrolled = true;

		if (adapter != null) {
			// A data change moves every child into the recycle queue and restarts from position 0,
			// keeping only the old scroll position as the target; this layout is not reported as a
			// user scroll.
			if (dataChanged) {
				final int nLastScrollX = prevScrollX;
				resetState();
				final int nChildCount = getChildCount();
				for (int nIndex = 0; nIndex < nChildCount; nIndex++) {
					final View oChild = getChildAt(nIndex);
					recycledViews.offer(oChild);
				}
				removeAllViewsInLayout();
				currentX = nLastScrollX;
				bUserScrolled = false;
			}

			// While a fling runs, each layout takes the scroller's current position.
			if (scroller.computeScrollOffset()) {
				currentX = scroller.getCurrX();
			}

			// Clamps to 0..maxX; reaching either end stops the fling.
			if (currentX <= 0) {
				currentX = 0;
				scroller.forceFinished(true);
			}
			if (currentX >= maxX) {
				currentX = maxX;
				scroller.forceFinished(true);
			}

			// The offset is negative when scrolling forward; e.g. prevScrollX 30 and currentX 120
			// give -90, moving the children 90 px left. The three steps must run in this order:
			// drop hidden children, fill the gaps, then position.
			final int nItemOffset = prevScrollX - currentX;
			removeNonVisibleItems(nItemOffset);
			fillList(nItemOffset);
			positionItems(nItemOffset);

			dataChanged = false;
			prevScrollX = currentX;

			// maxX is only known after the rebuild, so a position past the new end is clamped here.
			if (currentX > maxX) {
				currentX = maxX;
				scroller.forceFinished(true);
				final int nClampOffset = prevScrollX - currentX;
				removeNonVisibleItems(nClampOffset);
				fillList(nClampOffset);
				positionItems(nClampOffset);
				prevScrollX = currentX;
			}

			if (ignoreNextLayout) {
				ignoreNextLayout = false;
			} else {
				// Reports the scroll position after each layout caused by a touch or a fling.
				if (bUserScrolled && scrollListener != null) {
					scrollListener.onItemClickRange(HorizontalListView.this,
							getId(), prevScrollX);
				}

				// A running fling posts the next layout to advance the animation. When a fling has
				// stopped, its end is reported once and one more layout is posted.
				if (!scroller.isFinished()) {
					post(new ScrollLayoutRunnable(this));
				} else if (flinging) {
					touchScrolling = false;
					flinging = false;
					if (scrollListener != null)
						scrollListener.onItemClick(
								HorizontalListView.this,
								getId());
					ignoreNextLayout = true;
					post(new FlingSettleRunnable(this));
				}
			}
		}
	}

	@Override
	public void setAdapter(final Adapter oAdapter) {
		setAdapter((ListAdapter) oAdapter);
	}

	public void setAdapter(final ListAdapter oAdapter) {
		// The old adapter's observer is removed so that its changes no longer reach this view.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(DATA_OBSERVER);
		}
		// Must be a BaseListAdapter, otherwise the cast throws.
		adapter = (BaseListAdapter) oAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(DATA_OBSERVER);
		}
		reset();
	}

	public void setMaxScroll(int nScroll) {
		maxScroll = nScroll;
	}

	public void setScrollListener(ItemClickListener oListener) {
		scrollListener = oListener;
	}

	// 사용하지 않음.
	@Override
	public void setSelection(final int nPosition) {
		LOG.verbose(">> setSelection()");
	}

}
