/*
 * Parcelable creator that rebuilds AbstractSlideExpandableListAdapter.SavedState from a parcel
 * through its Parcel constructor, and allocates arrays of it.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of AbstractSlideExpandableListAdapter.SavedState.
 */
class SavedStateCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new AbstractSlideExpandableListAdapter.SavedState(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new AbstractSlideExpandableListAdapter.SavedState[size];
	}
}
