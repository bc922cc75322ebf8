/*
 * Drives a vertical list in which each row is a horizontal strip. itemTypes holds one integer type
 * code per row, and getView inflates the row, styles its header through subclass hooks, builds the
 * strip for that code through createDynamicHorizontalList, and shows a rank and new badge from the
 * DigitKeypad at the same index of dataItems. Each type code from 0 to 9 owns one items list, one
 * strip view and one adapter config. The SizeListener callbacks record positions in ListState and
 * bracket a suspend window: onSizeChanged turns notification off, onPositionChanged turns it back
 * on, and notifyDataSetChanged calls made in between are held and replayed once.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.skt.common.callback.SizeListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.common.widget.adapter.BaseListAdapter;
import com.skt.common.widget.view.HorizontalListView;
import com.skt.tgiftui.model.DigitKeypad;

import java.util.ArrayList;

public abstract class HorizontalListAdapter extends ArrayAdapter implements SizeListener {
    /**
     * Row layout that getView inflates; it stays -1 until a subclass assigns it.
     */
    protected int itemLayoutId = -1;
    /**
     * Strip backgrounds passed to createHorizontalList: A for types 1–7 and 9, B for type 8, C for
     * type 0.
     */
    protected int bgResA = -1;
    protected int bgResB = -1;
    protected int bgResC = -1;
    /**
     * One Integer type code per row; its size is the row count, and each entry selects which strip
     * getView builds for that row.
     */
    private ArrayList itemTypes = null;
    /**
     * Per-type item lists, allocated empty by initHorizontalLists and handed out by reference
     * through the getRowNItems getters; the digit in each name is the type code it serves.
     */
    private ArrayList row1Items = null;
    private ArrayList row2Items = null;
    private ArrayList row3Items = null;
    private ArrayList row4Items = null;
    private ArrayList row5Items = null;
    private ArrayList row6Items = null;
    private ArrayList row8Items = null;
    private ArrayList row9Items = null;
    private ArrayList row0Items = null;
    private ArrayList row7Items = null;
    /**
     * DigitKeypad entries read by row position in getView; this list may be null or shorter than
     * itemTypes, and such rows then show "-".
     */
    private ArrayList dataItems = null;
    /**
     * Set by updateSelection while scrolling is on, and consumed by the next onPositionChanged
     * with a nonzero what, which then requests a refresh.
     */
    private boolean pendingRefresh = false;
    /**
     * Maps a row position to that row's divider view as last bound; rebinding a position
     * overwrites its entry, and clearCachedViews drops them all.
     */
    public SparseArray cachedViews = new SparseArray();
    /**
     * Strip view most recently built for each type code; it is replaced every time getView binds a
     * row of that type.
     */
    private HorizontalListView row1View = null;
    private HorizontalListView row2View = null;
    private HorizontalListView row3View = null;
    private HorizontalListView row4View = null;
    private HorizontalListView row5View = null;
    private HorizontalListView row6View = null;
    private HorizontalListView row8View = null;
    private HorizontalListView row9View = null;
    private HorizontalListView row0View = null;
    private HorizontalListView row7View = null;
    /**
     * Per-type configs, null until a subclass assigns them; type 0 is built from row10Config, as
     * there is no row0 config field.
     */
    protected ContentListAdapter row1Config = null;
    protected ContentListAdapter row2Config = null;
    protected ContentListAdapter row3Config = null;
    protected ContentListAdapter row4Config = null;
    protected ContentListAdapter row5Config = null;
    protected BaseItemAdapter2 row6Config = null;
    protected CategoryListAdapter row8Config = null;
    protected ContentListAdapter row9Config = null;
    protected ThumbnailGridAdapter row10Config = null;
    protected ContentListAdapter row7Config = null;
    /**
     * The header listener goes to strips of types 1–7 and 9, the item listener to type 8, the more
     * listener to type 0, and the tag listener to each row's best badge.
     */
    private View.OnClickListener headerClickListener = null;
    private View.OnClickListener itemClickListener = null;
    private View.OnClickListener moreClickListener = null;
    private View.OnClickListener tagClickListener = null;
    /**
     * Selection and last-reported positions; selectedPosition starts at -1 and scrollable at
     * false.
     */
    protected ListState state = new ListState(this);
    /**
     * suspendNotify gates notifyDataSetChanged; pendingNotify records that a request arrived while
     * it was set.
     */
    private boolean suspendNotify = false;
    private boolean pendingNotify = false;

    protected abstract int getItemBackgroundRes(int position);
    protected abstract HorizontalListView createHorizontalList(View view, BaseListAdapter adapterConfig, int position, ArrayList items, View.OnClickListener clickListener, int backgroundResId);
    protected abstract SectionViewHolder createSectionHolder(View contentView, int position);
    protected abstract void initLists();
    protected abstract int getTitleBackgroundRes(int position);
    protected abstract int getDetailBackgroundRes(int position);

    /**
     * itemTypes also becomes ArrayAdapter's backing list. The item lists are allocated before
     * initLists runs, so they already exist at that point, while dataItems is assigned afterwards
     * and is still null during initLists.
     */
    public HorizontalListAdapter(Context context, int layoutId, ArrayList itemTypes, ArrayList dataItems, View.OnClickListener headerClickListener, View.OnClickListener itemClickListener, View.OnClickListener tagClickListener, View.OnClickListener moreClickListener) {
        super(context, layoutId, itemTypes);
        this.itemTypes = itemTypes;
        this.headerClickListener = headerClickListener;
        this.itemClickListener = itemClickListener;
        this.tagClickListener = tagClickListener;
        this.moreClickListener = moreClickListener;
        initHorizontalLists(context);
        initLists();
        this.dataItems = dataItems;
    }

    /**
     * Shortcut for header-style strips: it always passes headerClickListener and bgResA.
     */
    private HorizontalListView createHorizontalList2(View contentView, BaseListAdapter adapterConfig, int position, ArrayList items) {
        return createHorizontalList(contentView, adapterConfig, position, items, headerClickListener, bgResA);
    }

    /**
     * Looks up the row's type code and builds the matching strip, storing it in that type's view
     * field; createHorizontalList receives the type code, not the row position, as its position. A
     * code outside 0–9, such as the -1 from getItemType, builds nothing. Example: with itemTypes
     * [8, 2], position 0 builds row8View from row8Config and row8Items, with itemClickListener and
     * bgResB.
     */
    private void createDynamicHorizontalList(View contentView, int position) {
        LOG.verbose(">> createDynamicHorizontalList()");
        Integer itemType = getItemType(position);
        int someval = itemType.intValue();
        switch(someval) {
            case 1:
                row1View = createHorizontalList2(contentView, row1Config, someval, row1Items);
                break;
            case 2:
                row2View = createHorizontalList2(contentView, row2Config, someval, row2Items);
                break;
            case 3:
                row3View = createHorizontalList2(contentView, row3Config, someval, row3Items);
                break;
            case 4:
                row4View = createHorizontalList2(contentView, row4Config, someval, row4Items);
                break;
            case 5:
                row5View = createHorizontalList2(contentView, row5Config, someval, row5Items);
                break;
            case 6:
                row6View = createHorizontalList2(contentView, row6Config, someval, row6Items);
                break;
            case 7:
                row7View = createHorizontalList2(contentView, row7Config, someval, row7Items);
                break;
            case 0:
                row0View = createHorizontalList(contentView, row10Config, someval, row0Items, moreClickListener, bgResC);
                break;
            case 8:
                row8View = createHorizontalList(contentView, row8Config, someval, row8Items, itemClickListener, bgResB);
                break;
            case 9:
                row9View = createHorizontalList2(contentView, row9Config, someval, row9Items);
                break;
        }
    }

    /**
     * Allocates a fresh empty list for every type; calling it again discards anything added to the
     * previous lists.
     */
    protected void initHorizontalLists(Context context) {
        LOG.verbose(">> initHorizontalList()");

        row1Items = new ArrayList();
        row2Items = new ArrayList();
        row3Items = new ArrayList();
        row4Items = new ArrayList();
        row5Items = new ArrayList();
        row6Items = new ArrayList();
        row8Items = new ArrayList();
        row9Items = new ArrayList();
        row0Items = new ArrayList();
        row7Items = new ArrayList();
    }

    /**
     * Replaces the row type list without notifying the view; getCount and getItem follow the new
     * list from then on.
     */
    public void setItemTypes(ArrayList itemTypes) {
        this.itemTypes = itemTypes;
    }

    public void setSuspendNotify(boolean enable) {
        this.suspendNotify = enable;
    }

    public ArrayList getDataItems() {
        return dataItems;
    }

    public boolean isSuspendNotify() {
        return suspendNotify;
    }

    /**
     * Hook that maps a reported index to a row position; it is the identity here.
     */
    protected int toPosition(int index) {
        return index;
    }

    /**
     * A what of 0 records into lastPositionA and any other value into lastPositionC. In both cases
     * notification stays suspended until the next onPositionChanged.
     */
    @Override
    public void onSizeChanged(int index, int what) {
        if (what == 0) {
            state.lastPositionA = toPosition(index);
        } else {
            state.lastPositionC = toPosition(index);
        }
        setSuspendNotify(true);
    }

    /**
     * Records into lastPositionB or lastPositionD, then lifts the suspension and replays any held
     * refresh. Trace: updateSelection with scrolling on sets pendingRefresh. A later call with
     * what 1 clears it and calls notifyDataSetChanged, which only sets pendingNotify if
     * notification is still suspended. setSuspendNotify(false) then lets the final check perform
     * the one real notify.
     */
    @Override
    public void onPositionChanged(int index, int what) {
        if (what == 0) {
            state.lastPositionB = toPosition(index);
        } else {
            state.lastPositionD = toPosition(index);
            if (pendingRefresh) {
                pendingRefresh = false;
                notifyDataSetChanged();
            }
        }
        setSuspendNotify(false);
        if (pendingNotify) {
            notifyDataSetChanged();
        }
    }

    public BaseListAdapter getRow1Config() {
        return row1Config;
    }

    public BaseListAdapter getRow2Config() {
        return row2Config;
    }

    public BaseListAdapter getRow3Config() {
        return row3Config;
    }

    public BaseListAdapter getRow4Config() {
        return row4Config;
    }

    public BaseListAdapter getRow5Config() {
        return row5Config;
    }

    public BaseListAdapter getRow6Config() {
        return row6Config;
    }

    public BaseListAdapter getRow8Config() {
        return row8Config;
    }

    public BaseListAdapter getRow9Config() {
        return row9Config;
    }

    public BaseListAdapter getRow10Config() {
        return row10Config;
    }

    public BaseListAdapter getRow7Config() {
        return row7Config;
    }

    /**
     * These return the live lists, so items a caller adds show up the next time a strip of that
     * type is built.
     */
    public ArrayList getRow1Items() {
        return row1Items;
    }

    public ArrayList getRow2Items() {
        return row2Items;
    }

    public ArrayList getRow3Items() {
        return row3Items;
    }

    public ArrayList getRow4Items() {
        return row4Items;
    }

    public ArrayList getRow5Items() {
        return row5Items;
    }

    public ArrayList getRow6Items() {
        return row6Items;
    }

    public ArrayList getRow8Items() {
        return row8Items;
    }

    public ArrayList getRow9Items() {
        return row9Items;
    }

    public ArrayList getRow0Items() {
        return row0Items;
    }

    public ArrayList getRow7Items() {
        return row7Items;
    }
    /**
     * Reads the scrollable flag as it stands before this call, so pendingRefresh is set only when
     * scrolling was already on; the new flag applies afterwards.
     */
    public void updateSelection(int position, boolean scrollable) {
        if (state != null && state.scrollable.booleanValue()) {
            pendingRefresh = true;
        }
        setPosition(position, scrollable);
    }

    /**
     * Returns the type at position, or a boxed -1 for a negative position or a null or empty list;
     * a position at or past the end throws from ArrayList.get.
     */
    public Integer getItemType(int position) {

        if (0 <= position && itemTypes != null && itemTypes.size() != 0) {
            return (Integer) itemTypes.get(position);
        }
        return -1;
    }

    /**
     * Linear search for the first row with the given type code; it returns -1 when nothing matches
     * or itemTypes is null. Example: [3, 8, 3] with target 3 gives 0.
     */
    public int findItemTypeIndex(int targetType) {
        if (this.itemTypes != null) {
            int size = this.itemTypes.size();
            for (int i = 0; i < size; i++) {
                int type = ((Integer) itemTypes.get(i)).intValue();
                if (targetType == type) {
                    return i;

                }

            }
            return -1;
        }
        return -1;
    }

    /**
     * This does nothing when state is null.
     */
    public void setPosition(int position, boolean scrollable) {

        if (state != null) {
            state.selectedPosition = position;
            state.scrollable = Boolean.valueOf(scrollable);
        }
    }

    /**
     * Returns the row after the selection when scrolling is on and that row exists, else -1.
     * Example: with 5 rows, selection 2 gives 3, and selection 4 gives -1 because 5 is not below
     * the count.
     */
    protected int getNextPosition() {
        int position = -1;
        if (state != null && state.scrollable.booleanValue()) {
            int next = 1 + state.selectedPosition;
            if (getCount() > next) {
                position = next;
            }
        }
        return position;
    }

    public int getCount() {
        return itemTypes.size();
    }

    /**
     * Returns the row's type code rather than a data object.
     */
    public Object getItem(int position) {
        return this.getItemType(position);
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * A recycled view is reused only if its tag holds a holder; otherwise itemLayoutId is inflated
     * afresh. Every call rebuilds the row's strip.
     */
    public View getView(int position, View contentView, ViewGroup parent) {
        SectionViewHolder holder = null;
        if (contentView == null) {
            contentView = View.inflate(getContext(), itemLayoutId, null);
            holder = createSectionHolder(contentView, position);
            contentView.setTag(holder);
        } else {
            holder = (SectionViewHolder) contentView.getTag();
            if (holder == null) {
                contentView = View.inflate(getContext(), itemLayoutId, null);
                holder = createSectionHolder(contentView, position);
                contentView.setTag(holder);
            }
        }

        holder.arrowIcon.setBackgroundResource(getDetailBackgroundRes(position));
        holder.divider.setBackgroundResource(getTitleBackgroundRes(position));
        // Caches the divider by position, replacing the entry for any earlier view bound to the
        // same row.
        cachedViews.put(position, holder.divider);
        holder.contentLayout.setBackgroundResource(getItemBackgroundRes(position));

        // The tag listener can read the tapped row's position from the badge's tag.
        holder.bestBadge.setTag(Integer.valueOf(position));
        UiUtils.setClickListener(holder.bestBadge, tagClickListener);

        createDynamicHorizontalList(contentView, position);
        // A null or short dataItems leaves the keypad null: out-of-range positions are caught and
        // logged instead of failing the row.
        DigitKeypad digitKeyPad = null;
        try {
            if (dataItems != null) {
                digitKeyPad = (DigitKeypad) dataItems.get(position);
            } else {
                digitKeyPad = null;
            }
        }
        catch (IndexOutOfBoundsException ex) {
            LOG.error(ex);
        } catch (Exception ex) {
            LOG.error(ex);
        }

        // Negative values show "-" and others show their decimal text, so 3 shows "3". The new
        // badge is shown only when the flag is set, and a null keypad shows "-" with the badge
        // hidden.
        if (digitKeyPad != null) {
            if (digitKeyPad.getValue() < 0) {
                UiUtils.setTextWithSelection(holder.rankText, "-");
            } else {
                UiUtils.setTextWithSelection(holder.rankText, digitKeyPad.getValue() + "");
            }

            int viewMode = View.GONE;
            if (digitKeyPad.isFlag()) {
                viewMode = View.VISIBLE;
            }
            UiUtils.setVisibilityIfChanged(holder.newBadge, viewMode);
        } else {
            UiUtils.setTextWithSelection(holder.rankText, "-");
            UiUtils.setVisibilityIfChanged(holder.newBadge, View.GONE);
        }

        return contentView;
    }

    /**
     * Only empties the position-to-divider map; getView fills it again as rows are bound.
     */
    public void clearCachedViews() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    /**
     * pendingNotify is cleared only after a real notify, so repeated calls during suspension
     * collapse into one replay in onPositionChanged.
     */
    @Override
    public void notifyDataSetChanged() {
        // while suspended, remember the request and replay it once resumed
        if (!isSuspendNotify()) {
            super.notifyDataSetChanged();
            pendingNotify = false;
        } else {
            pendingNotify = true;
        }
    }
}
