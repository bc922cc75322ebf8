/*
 * Two int constants named for layouts, whose values differ by two.
 */
package com.skt.tgiftcore;

public final class LayoutRes {

	public static final int layout_hidden_interface_test = 2130903054;
        public static final int layout_hidden_sample_page = 2130903056;
}
