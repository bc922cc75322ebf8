/*
 * Supplies the popup content for the core pull-down menu button. createPullDownView inflates one
 * of two list layouts chosen by nType, and populatePullDownView finds the list inside that view
 * and fills it from the inherited items using a matching row layout, so both calls should get the
 * same nType. Type 1 selects the Q&A variants and any other value selects the default ones.
 */
package com.skt.tgift.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.PullDownButton;

/**
 * 메뉴 드랍박스 
 */
public class PullDownButtonExtention extends PullDownButton implements View.OnClickListener {

	public PullDownButtonExtention(Context context) {
		super(context);
	}

	public PullDownButtonExtention( Context context, int iWidth ) {
		super( context );
	}

	public PullDownButtonExtention( Context context, AttributeSet attrs) {
		super( context, attrs );
	}

	public PullDownButtonExtention( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
	}

	@Override
	protected View createPullDownView( int nType ) {
		LOG.verbose(">> inflateContentView()");

		// Returns null when no inherited context is set, so the caller gets no popup view.
		if ( context == null ) {
			LOG.info("-- return( m_Context is null )");
			return null;
		}

		View vParent;
		if ( nType == 1 ) {
			vParent = View.inflate( context, R.layout.view_pull_down_button_qna_open_list, null );
		} else {
			vParent = View.inflate( context, R.layout.view_pull_down_button_open_list, null );
		}

		return vParent;
	}

	@Override
	protected void populatePullDownView( View vParent, int nType ) {
		LOG.verbose(">> setListView()");

		if ( context == null ) {
			LOG.info("-- return( m_Context is null )");
			return;
		}

		// Returning before findViewById keeps a null view from being dereferenced, leaving
		// listView unchanged.
		if ( vParent == null ) {
			LOG.info("-- return( vParent is null )");
			return;
		}

		listView = (ListView)vParent.findViewById( R.id.PULLDOWN_LIST );

		if ( nType == 1 ) {
			// setAdapter replaces any adapter set on the list earlier, so calling this again
			// rebuilds the rows from the current items.
			listView.setAdapter(new ArrayAdapter(
					context, R.layout.view_pull_down_button_qna_open_list_item, items ));
		} else {
			listView.setAdapter(new ArrayAdapter(
					context, R.layout.view_pull_down_button_open_list_item, items ));
		}
	}
}
