/*
 * Adds a selected index, a label and a limit to ContentInfo; both ints start at -1 and the label
 * at the empty string.
 */
package com.skt.tgiftcore.data.structs;

public class DetailedContentInfo extends ContentInfo {

	private int selectedIndex = -1;
	private String label = "";	
	private int limit     = -1;

	public DetailedContentInfo() {}	
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
