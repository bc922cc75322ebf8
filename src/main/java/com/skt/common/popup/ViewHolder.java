/*
 * Caches a row's title and subtitle views in its tag, and single-line rows leave subtitle null.
 */
package com.skt.common.popup;

import android.widget.TextView;

public class ViewHolder {
	TextView title;
	TextView subtitle;
}
