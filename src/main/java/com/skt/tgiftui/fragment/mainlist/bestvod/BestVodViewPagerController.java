/*
 * Wires up the best-VOD pager. The constructor stores the activity statically and calls findView4.
 * findView4 creates a BestVodPagerAdapter on the activity's support fragment manager, attaches it
 * and the page-change listener to viewPager, and checks the first tab. Data and the click listener
 * are held in static fields that the adapter reads whenever it instantiates a page, so pages
 * created before setDataAndListener receive null values.
 */
package com.skt.tgiftui.fragment.mainlist.bestvod;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.customview.ViewPagerWidget;

import java.util.ArrayList;

public class BestVodViewPagerController {

	private static FragmentActivity activity;
	/**
	 * Keyed by page position; the adapter fills it in instantiateItem and empties it in
	 * destroyItem.
	 */
	static SparseArray fragmentsByPosition = new SparseArray();

	protected static ArrayList dataList = null;
	protected static View.OnClickListener itemClickListener = null;
	protected static BestVodViewPagerController instance = null;
	protected RadioGroup tabGroup = null;
	protected ViewPagerWidget viewPager = null;
	private BestVodPagerAdapter pagerAdapter = null;
	private View rootView = null;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * findView4 registers it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new BestVodPageChangeListener(
			this);

	protected BestVodViewPagerController(FragmentActivity context,
			View parent, View view) {
		super();
		LOG.verbose(">> MainBestVodViewPagerController()");
		activity = context;
		findView4(parent, view);
	}

	/**
	 * method to instantiate fragments
	 */
	protected BestVodPageFragment makeMainBestVodFragment2(final int pageNo,
			ArrayList oMainListData, View.OnClickListener oListener,
			int contentLayoutId) {
		LOG.verbose(">> makeMainBestVodFragment()");

		// Empty Fragment 를 생성하고 fragment 에 필요한 데이터를 Bundle 을 통해 전달
		BestVodPageFragment fragment = new BestVodPageFragment();
		fragment.makeFragmentData2(pageNo, oMainListData, oListener,
				contentLayoutId);

		return fragment;
	}

	public BestVodPagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public void setVisibility2(int nVisibility) {
		LOG.verbose(">> setVisibility()");
		UiUtils.setVisibilityIfChanged(rootView, nVisibility);
	}

	protected void findView4(View parent, View view) {
		LOG.verbose(">> findView()");
		this.rootView = parent;

		// Fragment 배열 생성(더 효율적인 방법이 있으면 변경 필요)
		pagerAdapter = new BestVodPagerAdapter(this,
				activity.getSupportFragmentManager());
		// viewPager and tabGroup must be assigned before findView4 runs, because this method reads
		// both and sets neither.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		RadioButton firstButton = (RadioButton) tabGroup.getChildAt(0);
		firstButton.setChecked(true);

		return;
	}

	// 데이터와 클릭이벤트를 셋팅하는 함수
	public void setDataAndListener(ArrayList listData,
			View.OnClickListener listener) {

		LOG.verbose(">> MainListtBestAdapter()");
		dataList = listData;
		// Static, so the values are shared across controllers and picked up by the adapter for
		// each page it creates from then on.
		itemClickListener = listener;
	}

}
