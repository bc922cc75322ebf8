/*
 * Handles taps on list rows. It first updates the card adapter's selection. It then either clicks
 * the row's toggle view silently or, if the row has none, measures the expandable part and asks
 * the slide adapter to animate the row directly.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.view.View;
import android.widget.AdapterView;

class ExpandOnItemClickListener implements AdapterView.OnItemClickListener {
	final SlideExpandableListView listView;

	ExpandOnItemClickListener(SlideExpandableListView listViewWithAnimatedExpand) {
		this.listView = listViewWithAnimatedExpand;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position without the list header rows
		int cardPosition = position - listView.getHeaderViewsCount();
		if (listView.slideAdapter.getCardAdapter() != null) {
			int position2 = listView.slideAdapter.getOpenPosition();
			// flag is true when no card is open or another card was tapped, and false when the
			// open card is tapped again.
			boolean flag = (-1 == position2) || (cardPosition != position2);
			listView.slideAdapter.getCardAdapter().updateSelection(
					cardPosition, flag);
		}
		if (listView.slideAdapter != null) {

			View clickable = listView.slideAdapter.getContentView(view);

			if (clickable != null) {
				clickable.setSoundEffectsEnabled(false);
				clickable.performClick();
			} else {

				View target = listView.slideAdapter.getExpandableView(view);
				if (target != null) {
					// Exact row width with unspecified height gives the expandable view a measured
					// height before the animation.
					target.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				}
				if (listView.slideAdapter != null) {
					listView.slideAdapter.doAnimation(view, position, null, null);
				}
			}
		}
	}
}
