/*
 * Supplies the view lookups, placeholder image and list adapter for the hooks of ProductPageP, and
 * returns its own layout from onCreateView. resetRequestState attaches a new adapter to the
 * listView stored by initLayout, so it relies on initLayout having run first.
 */
package com.skt.tgift.ui.fragment.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomListView;
import com.skt.tgiftui.fragment.category.ProductPageP;

import java.util.ArrayList;

/**
 * 카테고리 목록
 * 
 */
public class CategoryListFragment5 extends ProductPageP {

	@Override
	protected void initLayout() {
		// Trace
		LOG.verbose(">> findView()");

		// The cast throws ClassCastException if the view under this id is not a CustomListView.
		listView = (CustomListView) findViewFromActivity(R.id.COTEGORY_LV_LIST);
		footerView = LayoutInflater.from(getActivity())
				.inflate(R.layout.view_category_list_bottom, null);
		
		topButton = (ImageView) footerView
				.findViewById(R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_TOP);
	}

	@Override
	protected void initAdapter() {
		// Trace
		LOG.verbose(">> setResources()");

		if (getResources() == null) {
			LOG.error("getResources() is null");
			// Returning early leaves defaultImageResId unchanged.
			return;
		}

		defaultImageResId = R.drawable.noimage_140x140;
	}

	@Override
	protected void resetRequestState() {
		// 상품 목록과 어댑터를 새로 생성해 리스트에 연결
		productList = new ArrayList<>();

		listAdapter = new com.skt.tgift.ui.adapter.CategoryAdapter(
				getActivity(), R.layout.view_product_list_info_item,
				productList, topClickListener, tabClickListener);
		UiUtils.setListAdapter(listView, listAdapter);
		
		// The argument is the same drawable id stored as defaultImageResId in initAdapter.
		listAdapter.setSelectedIndex(R.drawable.noimage_140x140);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Trace
		LOG.verbose(">> onCreateView()");
		setExtentionFragment(this);
		
		super.onCreateView(inflater, container, savedInstanceState);
		// The superclass's view is discarded, and this layout is returned instead.
		return inflater.inflate(R.layout.layout_category_list, null);
	}

}
