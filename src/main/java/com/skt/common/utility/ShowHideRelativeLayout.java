/*
 * A RelativeLayout that compares the height its parent offers on each measure pass with its last
 * laid-out height, notifying each registered ViewGroupListener with the new height: onChildAdded
 * when it shrinks, onChildRemoved when it grows, nothing when equal.
 */
package com.skt.common.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ShowHideRelativeLayout extends RelativeLayout {
	/**
	 * Raw list whose entries are cast to ViewGroupListener when iterated; a listener added twice
	 * is notified twice.
	 */
	private ArrayList listeners = new ArrayList();

	public ShowHideRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ShowHideRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public void addViewGroupListener(ViewGroupListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int nHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Zero before the first layout, so a first measure offering, say, 800 reports growth.
        int nHeight1 = getHeight();
        if (nHeight1 > nHeight) {
        	// layout became shorter than its current height
			for (ViewGroupListener listener : (ArrayList<ViewGroupListener>)listeners) {
                listener.onChildAdded(this, nHeight);
    		}
        }
        else if (nHeight1 < nHeight) {
        	// layout became taller than its current height
        	for (ViewGroupListener listener : (ArrayList<ViewGroupListener>)listeners) {
                listener.onChildRemoved(this, nHeight);
    		}		    			    			
        }
        
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
