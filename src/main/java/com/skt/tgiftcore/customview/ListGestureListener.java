/*
 * Turns a confirmed single tap on a CustomListView into an item-position callback on its
 * rowItemClickListener, finding the touched row from the tap coordinates.
 */
package com.skt.tgiftcore.customview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.skt.common.trace.LOG;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final CustomListView listView;
	
	ListGestureListener(CustomListView customListView) {
		listView = customListView;
	}
	
	@Override
    public boolean onDown(MotionEvent e) {
        LOG.verbose(">> OnGestureListener::onDown()");
        LOG.info("-- return ( true )");
        // Returning true makes the detector report the down event as handled to whatever code
        // feeds it events.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        LOG.verbose(">> OnGestureListener::onSingleTapConfirmed()");

        if (listView.rowItemClickListener != null) {
            int nPosition = listView.pointToPosition((int) e.getX(), (int) e.getY());
            // pointToPosition gives a negative value when the tap lands outside every row; the
            // listener is then skipped and false is returned. With no listener set, true is
            // returned without any lookup.
            if (nPosition < 0) {
                LOG.info("-- return ( false, nPosition == %d )", nPosition);
                return false;
            }
            listView.rowItemClickListener.onItemSelected(nPosition);
        }
        LOG.info("-- return ( true )");
        return true;
    }
	
	
}
