/*
 * Supplies the row holder for the core download list: newHolder looks up each child view of one
 * download row, covering the app, VOD and e-book type icons, the action button, the title and
 * status text, the size and percent text and the progress state images, and stores them in a new
 * ViewHolder. The constructor only forwards its arguments to DownloadListAdapter.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.downloader.adapter.DownloadItemListener;
import com.skt.tgiftcore.downloader.adapter.DownloadListAdapter;
import com.skt.tgiftcore.downloader.adapter.ViewHolder;

import java.util.Vector;

public class DownloadAdapter extends DownloadListAdapter {

	@Override
	protected ViewHolder newHolder(View view) {
		LOG.verbose(">> makeHolderView()");

		// The holder is created before the null check, so a null view still gives a non-null
		// holder with every field left null.
		ViewHolder holder = new ViewHolder();
		if ( view == null ) {
			LOG.info("-- return( oItemLayout is null )");
			return holder;
		}

		holder.stateIconA = (ImageView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_ICON_APP );

		holder.stateIconB = (ImageView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_ICON_VOD );

		// 전자책
		holder.stateIconC = (ImageView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_ICON_EBOOK );

		// Only the VOD and e-book icons have frame views here; the app icon has none.
		holder.iconFrameB = view.findViewById(R.id.VIEW_DOWNLOAD_LIST_ITEM_FL_ICON_VOD_AREA );
		holder.iconFrameC = view.findViewById(R.id.VIEW_DOWNLOAD_LIST_ITEM_FL_ICON_EBOOK_AREA );

		holder.actionButton = (ImageView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_OPTIONBTN_DOWN_ARROW );
		holder.actionLayout = (RelativeLayout)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_RL_ACTIONBTN );
		holder.actionText = (TextView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_TV_ACTIONBTN_TEXT );

		holder.statusText = (TextView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_TV_TITLE );
		holder.statusLabel = (TextView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_TV_STATUS );

		holder.infoLayout = (RelativeLayout)view.findViewById(R.id.VIEW_DOWNLOAD_LIST_ITEM_RL_PERCENT);
		holder.sizeText = (TextView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_TV_CURRENT_SIZE );
		holder.totalSizeText = (TextView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_TV_TOTAL_SIZE );
		holder.percentText = (TextView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_TV_PERCENT );

		// Field names do not follow the ids one to one: progressImage is the installing icon,
		// errorImage the red fail bar, completeImage the mint active bar and retryImage the gray
		// pending bar.
		holder.progressLayout = (RelativeLayout)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_RL_PROGRESS );
		holder.progressImage = (ImageView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_INSTALLING );
		holder.errorImage = (ImageView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_PROGRESS_RED_FAIL );
		holder.completeImage = (ImageView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_PROGRESS_MINT_ACTIVE );
		holder.retryImage = (ImageView)view.findViewById( R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_PROGRESS_GRAY_PENDING );

		return holder;
	}

	public DownloadAdapter( Context context, int layoutID, Vector infoList, DownloadItemListener listener ) {
		super( context, layoutID, infoList, listener );
	}
}
