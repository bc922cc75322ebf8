/*
 * Records an adapter's selection, whether scrolling is on, and the last positions reported by its
 * size and position callbacks; -1 means nothing has been recorded yet.
 */
package com.skt.tgiftui.adapter;

public class ListState {
    final HorizontalListAdapter adapter;

    public int lastPositionA;
    public int lastPositionB;
    public int lastPositionC;
    public int lastPositionD;
    public int selectedPosition;
    public Boolean scrollable;

    public ListState(HorizontalListAdapter adapter) {
        this.adapter = adapter;
        this.lastPositionA = -1;
        this.lastPositionB = -1;
        this.lastPositionC = -1;
        this.lastPositionD = -1;
        this.selectedPosition = -1;
        this.scrollable = false;
    }
}
