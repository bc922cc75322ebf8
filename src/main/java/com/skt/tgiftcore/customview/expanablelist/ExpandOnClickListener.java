/*
 * Click listener that defers a card's expand or collapse: each click posts an ExpandRunnable, with
 * the clicked view as the view to expand and the stored content view as the one to collapse.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.os.Handler;
import android.view.View;

class ExpandOnClickListener implements View.OnClickListener {
	final AbstractSlideExpandableListAdapter adapter;
	private final View view;
	private final int position;
	private final View content;

	ExpandOnClickListener(AbstractSlideExpandableListAdapter adapter,
			View view, int position,
			View content) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// run the animation slightly after the click is handled
		Handler handler = new Handler();
        handler.postDelayed(new ExpandRunnable(this, view, position, v, content), 10);
	}
}
