/*
 * Callback for a click on one position or a position range.
 */
package com.skt.common.callback;

import android.view.View;

public interface ItemClickListener {
	public void onItemClick(View v, int pos);
	public void onItemClickRange(View v, int begin, int end);
}
