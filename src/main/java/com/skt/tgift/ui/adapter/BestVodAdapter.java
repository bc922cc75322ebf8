/*
 * Binds best-VOD grid cells that show a thumbnail, a channel title and a program title.
 * getDrawableId resolves channel icon drawables by passing each key to a ChannelIconMap, so an
 * unknown key gives -1.
 */
package com.skt.tgift.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftui.adapter.ThumbnailGridAdapter;
import com.skt.tgiftui.adapter.ThumbnailViewHolder;

/**
 * 썸네일 + 채널타이틀 + 프로그램 타이틀
 */
public class BestVodAdapter extends ThumbnailGridAdapter {

	/**
	 * Each adapter builds its own ChannelIconMap, but the table behind it is static and is filled
	 * only once.
	 */
	ChannelIconMap channelIcons = new ChannelIconMap();

	@Override
	public int getDrawableId(String keyId) {
		return channelIcons.getIconResId(keyId);
	}


	/**
	 * ViewHolder 생성
	 */
	@Override
	protected ThumbnailViewHolder createHolder(View vConvert) {
		LOG.verbose(">> createContentViewHolder()");
		
		// A null row view returns null before any holder is created.
		if(vConvert == null)
		{
			LOG.info("-- return ( vConvert is null )");
			return null;
		}
		
		ThumbnailViewHolder holder = new ThumbnailViewHolder(this);
		holder.thumbnailView = (CustomThumbnailView)vConvert.findViewById(R.id.VIEW_CV_BEST_VOD_THUMBNAIL);
		holder.titleView = (TextView)vConvert.findViewById(R.id.VIEW_IV_BEST_VOD_BTV_TITLE_CHANNEL);
		holder.subtitleView = (TextView)vConvert.findViewById(R.id.VIEW_IV_BEST_VOD_BTV_TITLE_PROGRAM);
		return holder;
	}
}
