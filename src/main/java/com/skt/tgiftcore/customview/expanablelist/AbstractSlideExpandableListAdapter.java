package com.skt.tgiftcore.customview.expanablelist;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.skt.common.callback.SizeListener;
import com.skt.common.callback.ToggleListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftui.adapter.HorizontalListAdapter;

import java.util.BitSet;

/**
 * Lets each row of the wrapped adapter slide open a hidden view. At most one row is open, tracked
 * by openPosition and openView, and -1 means none.
 */
public abstract class AbstractSlideExpandableListAdapter extends ListAdapterWrapper {

    protected ToggleListener callback;

    private View openView = null;
    private View openExpandView = null;
    private int openPosition = -1;
    private int animationDuration = 500;
    private BitSet expandedPositions = new BitSet();
    int animatingPosition = -1;
    int previousPosition = -1;

	private Context context = null;
	private HorizontalListAdapter cardAdapter = null;
	SizeListener expandCallback;
	private int specialHeight = 0;
	private int defaultHeight = 0;
	private int otherHeight = 0;
	
	private int backgroundResId = -1;
	
	/**
	 * Id of the view inside the expandable view that is hidden when a card of type 8 expands
	 */
	int buttonId = -1;

    /**
     * Constructor.
     *
     * @param baseAdapter
     * the adapter used for the subviews
     */
    public AbstractSlideExpandableListAdapter(Context context, ListAdapter baseAdapter) {
        super(baseAdapter);
        // The base adapter must be a HorizontalListAdapter, or this cast throws.
        this.cardAdapter = (HorizontalListAdapter)baseAdapter;
        this.context = context;
    }

    /**
     * Returns the content view of the list-view item.
     *
     * @param parent the parent-view supplied in getView();
     * @return the view containing the visible content
     */
    public abstract View getContentView(View parent);

    /**
     * Returns the button view of the list-view item.
     *
     * @param parent the parent-view supplied in getView();
     * @return the view whose background is updated when the item expands.
     */
    public abstract View getButtonView(View parent);

    /**
     * Returns the expandable view of the list-view item.
     *
     * @param parent the parent-view supplied in getView();
     * @return the view containing content hidden beneath the visible area.
     */
    public abstract View getExpandableView(View parent);

    /**
     * Callback method invoked as part of getView().
     *
     * @param parent the parent-view supplied in getView();
     * @param position of the item
     */
    public void enableFor(View parent, final int position) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::enableFor()");

        final View button = getButtonView(parent);
        final View content = getContentView(parent);
        final View expandableView = getExpandableView(parent);

        // Measured before binding so the hidden view has a size before any animation.
        int nWidth = parent.getWidth();
        expandableView.measure(View.MeasureSpec.makeMeasureSpec(nWidth, nWidth > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bindExpandable(button, content, expandableView, position);
    }
    
    /**
     * Returns the height of the expandable view for the card type at the given position.
     *
     * @param position
     * the position of the item
     * @return the height of the expandable view
     */
    private int getExpandedHeight(int position) {
    	// Types 0 and 8 use defaultHeight, 9 uses specialHeight and all others use otherHeight.
    	// Each is 0 until its setter runs.
    	int cardType = getViewType(position);
    	int expandedHeight = 0;
    	switch(cardType) {
    	case 0:
    	case 8:
    		expandedHeight = defaultHeight;
    		break;
    	case 9:
    		expandedHeight = specialHeight;
    		break;
    	default:
    		expandedHeight = otherHeight;
    		break;
    	}
    	return expandedHeight;
    }
    
    final int getViewType(int index) {
    	// Without a card adapter the position itself serves as the type, so position 9 would get
    	// specialHeight.
    	if (cardAdapter != null) {
    		return (Integer)cardAdapter.getItemType(index);
    	} else {
    		return index;
    	}
    }

    /**
     * Returns the duration of the animation in milliseconds.
     *
     * @return duration of the animation.
     */
    public int getAnimationDuration() {
        return animationDuration;
    }

    /**
     * Prepares the expandable view depending on wether it is expanded or
     * collapsed.
     *
     * @param target the expandable view
     * @param position the position in the list-view
     */
    private void updateExpandable(View target, int position) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::updateExpandable()");

        final int expandedHeight = getExpandedHeight(position);
        // The target must sit in a LinearLayout. A collapsed row is GONE with a bottom margin of
        // minus its height, for example -200 for height 200, so the animation can slide it to 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
        params.height = expandedHeight;

        if (expandedPositions.get(position)) {
            target.setVisibility(View.VISIBLE);
            params.bottomMargin = 0;
        } else {
            target.setVisibility(View.GONE);
            params.bottomMargin = 0 - expandedHeight;
        }
    }

    /**
     * Performs either collapse or expand for the clicked item.
     * A type of 0 expands, 1 collapses.
     *
     * @param target the expandable view
     * @param position the position in the list-view
     */
    private void applyAnimation(View expandButton, View target, int type, int position) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::animateView()");

        // Type 0 means expand. The last row's button gets backgroundResId, the row below turns
        // transparent, and for type 8 the buttonId view is hidden but keeps its space.
        if (type == 0) {
        	// This is true only for the last item, for example position 4 of 5.
        	if (expandButton != null && cardAdapter != null && cardAdapter.getCount() == position + 1) {
            	expandButton.setBackgroundResource(backgroundResId);
            }
        	
        	if (cardAdapter != null && cardAdapter.cachedViews != null) {
        		// Cached views are keyed by position, so position + 1 is the row below. Alpha 0x00
        		// makes the color fully transparent.
        		View baseView = (View) cardAdapter.cachedViews.get(position + 1);
        		if (baseView != null) {
                	baseView.setBackgroundColor(0x00FFFFFF);
                }
        	}
        	
        	if (target != null && 8 == getViewType(position)) {
        		UiUtils.setVisibilityIfChanged(target.findViewById(buttonId), View.INVISIBLE);
        	}
        }
        
        Animation a = new ExpandCollapseAnimation(target, type, position, getExpandedHeight(position));
        a.setDuration(getAnimationDuration());
        target.startAnimation(a);
        
        if (a != null) {
            a.setAnimationListener(new ExpandAnimationListener(this, position, type, target));
        }
    }

    /**
     * Enables expand for the items view.
     *
     * @param button
     * the button passed on to the click listener
     * @param contentView
     * the content that toggles expand when clicked
     * @param target
     * the target item
     * @param position
     * the position of the item in the list-view
     */
    private void bindExpandable(final View button, final View contentView, final View target, final int position) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::enableFor(...)");

        // Row views are recycled. A view that now shows another position is no longer the open
        // view, so a later collapse won't animate it.
        if (target == openView && position != openPosition) {
            openView = null;
        }

        // Whichever view is now bound to the open position becomes openView again.
        if (position == openPosition) {
            openView = target;
        }

        updateExpandable(target, position);

        if (contentView != null) {
            // Each bind installs a new listener, replacing the one from the view's earlier
            // position.
            contentView.setOnClickListener(new ExpandOnClickListener(this, target, position, button));
        }
    }

    /**
     * Serializes the BitSet
     *
     * @param parcelOut
     * the parcel collecting the information
     * @param bitSet
     * the set to write
     */
    private static void writeBitSet(Parcel parcelOut, BitSet bitSet) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::writeBitSet()");

        if (parcelOut != null && bitSet != null) {
            // The format is the count, then each set index in ascending order. For example, {2, 5}
            // is written as 2, 2, 5.
            final int length = bitSet.cardinality();
            parcelOut.writeInt(length);

            int next = -1;
            while (true) {
                next = bitSet.nextSetBit(next + 1);
                if (next == -1) {
                    return;
                }

                parcelOut.writeInt(next);
            }
        }
    }

    /**
     * Deserializes the BitSet.
     *
     * @param parcelIn
     * the parcel containing the data
     * @return the deserialized BitSet
     */
    private static BitSet readBitSet(Parcel parcelIn) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::readBitSet()");

        // Reads the count, then that many indices, matching writeBitSet.
        final int length = parcelIn.readInt();
        BitSet bitSet = new BitSet();

        for (int l = 0; l < length; l++) {
            bitSet.set(parcelIn.readInt());
        }
        return bitSet;
    }

    /**
     * Saved state information.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        public BitSet expandedStates = null;
        public int openPosition = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: super state, openPosition, then the bit set.
         */
        SavedState(Parcel in) {
            super(in);
            openPosition = in.readInt();
            expandedStates = readBitSet(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeInt(openPosition);
            writeBitSet(out, expandedStates);
        }
    }

    /**
     * Returns the saved state.
     *
     * @return the saved state
     */
    public Parcelable saveInstanceState(final Parcelable instance) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::onSaveInstanceState()");

        SavedState savedState = new SavedState(instance);
        savedState.openPosition = openPosition;
        // The saved state holds this same BitSet instance, so later toggles change it too.
        savedState.expandedStates = expandedPositions;

        return savedState;
    }

    /**
     * Restores the state.
     *
     * @param state
     * the saved state.
     */
    public void restoreInstanceState(SavedState savedState) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::onRestoreInstanceState()");

        openPosition = savedState.openPosition;
        expandedPositions = savedState.expandedStates;
    }

    /**
     * Toggles the expandable view of the item and marks the position in the card adapter.
     *
     * @param parent
     * the parent-view created in getView()
     * @param position
     * the position of the item in the list
     */
    public void expandCard(View parent, final int position) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::expandCard()");

        final View button = getButtonView(parent);
        final View expandableView = getExpandableView(parent);
        doAnimation(expandableView, position, parent, button);

        // The adapter position is marked true on both expand and collapse.
        if (cardAdapter != null) {
        	cardAdapter.setPosition(position, true);
        }
    }
    
    /**
     * Animates the collapsing or expanding view. The direction is determined 
     * from the current expanded state.
     *
     * @param target
     * the expandable view
     * @param position
     * the position of the item in the list
     */
    public void doAnimation(final View target, final int position, final View contentView, final View button) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::doAnimation()");

        // While an animation is still running, the click isn't toggled now. The running
        // animation's listener is replaced so ClickAfterAnimationListener handles the click once
        // it ends.
        if (target.getAnimation() != null && target.getAnimation().hasStarted() && 
                !target.getAnimation().hasEnded()) {
            target.getAnimation().setAnimationListener(new ClickAfterAnimationListener(this, contentView));
        } else {
            target.setAnimation(null);
            // A collapsed row gets type 0 (expand) and an expanded row gets type 1 (collapse). The
            // bit is flipped before animating.
            final int expandedBaseValue = expandedPositions.get(position) ? 1 : 0;

            int expandType = 0;
            if (expandedPositions.get(position)) {
                expandType = 1;
            }

            if (expandedBaseValue == 0) {
                expandedPositions.set(position, true);
            } else {
                expandedPositions.set(position, false);
            }

            boolean needToCloseBefore = false;
            final int oldOpenPosition;
            final View viewToClose;
            animatingPosition = position;
            previousPosition = openPosition;

            if (expandType == 0) {

                // Opening a different row clears the old row's bit even when its view isn't bound.
                // A closing animation runs only if a view exists.
                if ((openPosition != -1) && (openPosition != position)) {
                    if (openView != null) {
                        needToCloseBefore = true;
                        viewToClose = openView;
                        oldOpenPosition = openPosition;
                    } else {
                        needToCloseBefore = false;
                        viewToClose = null;
                        oldOpenPosition = 0;
                    }
                    expandedPositions.set(openPosition, false);
                } else {
                    needToCloseBefore = false;
                    viewToClose = null;
                    oldOpenPosition = 0;
                }
                openView = target;
                openExpandView = button;
                openPosition = position;
            } else {
                // Collapsing a row other than the open one leaves openPosition as it is.
                if (openPosition == position) {
                    openPosition = -1;
                }
                needToCloseBefore = false;
                viewToClose = null;
                oldOpenPosition = 0;
            }

            // The clicked row animates first, then the previously open row closes.
            applyAnimation(button, target, expandType, position);

            if (needToCloseBefore) {
                applyAnimation(openExpandView, viewToClose, 1, oldOpenPosition);
            }
        }
    }
    
    /**
     * Collapses a previously opened view.
     *
     * @return true if a view was closed.
     */
    public boolean collapseLastOpen() {
        LOG.debug(">> AbstractSlideExpandableListAdapter::collapseLastOpen()");

        // The bit and openPosition are reset even when no open view is bound; only the animation
        // is skipped.
        if (isExpanded()) {
            if (openView != null) {
                applyAnimation(openExpandView, openView, 1, openPosition);
            }

            expandedPositions.set(openPosition, false);

            openPosition = -1;
            return true;
        }
        return false;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        LOG.debug(">> AbstractSlideExpandableListAdapter::getView()");
        
        // restoreInstanceState can install a null set from a SavedState whose expandedStates was
        // never filled.
        if (expandedPositions == null) {
            expandedPositions = new BitSet();
        }
        final View view = wrapped.getView(position, convertView, parent);
        // Runs for every bind, including recycled views, so expand state is reapplied each time.
        enableFor(view, position);
        return view;
    }

    /**
     * Returns whether the list is in expanded state or not.
     *
     * @return true if the list is in expanded view
     */
    public boolean isExpanded() {
        return openPosition != -1;
    }

    /**
     * Returns the current position opened, if any (parents <a>getView()</a>).
     *
     * @return the position or -1 if none is open
     */
    public int getOpenPosition() {
        return openPosition;
    }

	public HorizontalListAdapter getCardAdapter() {
		return cardAdapter;
	}

	public void setCallback(ToggleListener ballbackParam) {
		callback = ballbackParam;
	}

	public void setExpandCallback(SizeListener ballbackParam) {
		expandCallback =  ballbackParam;
	}
    
    public void setSpecialHeight(int specialHeightParam) {
    	specialHeight = specialHeightParam;
    }
    
    public void setDefaultHeight(int defaultHeightParam) {
    	defaultHeight = defaultHeightParam;
    }

	public void setOtherHeight(int otherHeightParam) {
		otherHeight  = otherHeightParam;
	}

	public void setBackgroundResId(int backgroundResIdParam) {
		backgroundResId = backgroundResIdParam;
	}

	public void setButtonId(int buttonIdParam) {
		buttonId = buttonIdParam;
	}

	
}
