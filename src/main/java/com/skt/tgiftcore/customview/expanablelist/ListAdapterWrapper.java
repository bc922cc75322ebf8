/*
 * Delegating base for list adapters. Every ListAdapter call goes unchanged to the wrapped adapter,
 * so a subclass overrides only the calls it wants to alter. Lists can still reach the inner
 * adapter through getWrappedAdapter.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * A ListAdapter that hands every call to the adapter it wraps.
 */
public abstract class ListAdapterWrapper implements WrapperListAdapter {

	/**
	 * Must not be null, because every method dereferences it.
	 */
	protected final ListAdapter wrapped;

	public ListAdapterWrapper(ListAdapter wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers register on the wrapped adapter, so its data-change notifications reach the
		// list directly.
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A subclass that overrides getView but keeps these view-type calls must return views that
		// match the wrapped adapter's types, because convertView recycling is keyed on them.
		return wrapped.getView(position, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}
}
