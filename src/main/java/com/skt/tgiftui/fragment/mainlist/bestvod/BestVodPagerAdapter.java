/*
 * Pager adapter with a fixed four pages, whose fragments live in the controller's static
 * fragmentsByPosition map. instantiateItem builds a fresh page fragment from the controller's
 * static data and listener and stores it. It then lets the base class attach the fragment through
 * getItem, which reads the map. destroyItem removes the entry, and notifyDataSetChanged redraws
 * each stored fragment before the base notification.
 */
package com.skt.tgiftui.fragment.mainlist.bestvod;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class BestVodPagerAdapter extends FragmentStatePagerAdapter {
	final BestVodViewPagerController container;

	public BestVodPagerAdapter(BestVodViewPagerController container, FragmentManager fm) {
		super(fm);
		this.container = container;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Removing the entry keeps notifyDataSetChanged from redrawing a destroyed page.
		BestVodViewPagerController.fragmentsByPosition.remove(position);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) BestVodViewPagerController.fragmentsByPosition.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The map entry must be stored before super.instantiateItem runs, because the base class
		// obtains a new fragment through getItem.
		BestVodViewPagerController.fragmentsByPosition.put(
				position,
				this.container.makeMainBestVodFragment2(position,
						BestVodViewPagerController.dataList,
						BestVodViewPagerController.itemClickListener, -1));
		return super.instantiateItem(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return super.isViewFromObject(view, object);
	}

	@Override
	public void notifyDataSetChanged() {
		// Walks the map by index and uses keyAt because its keys are sparse; with pages 1 and 2
		// alive, the keys visited are 1 and 2.
		for (int i = 0; i < BestVodViewPagerController.fragmentsByPosition.size(); i++) {
			int nKey = BestVodViewPagerController.fragmentsByPosition.keyAt(i);
			((BestVodPageFragment) BestVodViewPagerController.fragmentsByPosition
					.get(nKey)).notifyDataSetChanged2();
		}
		super.notifyDataSetChanged();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

}
