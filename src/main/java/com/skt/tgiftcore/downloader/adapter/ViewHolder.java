/*
 * Plain holder for a download row's child views. A DownloadListAdapter subclass builds it once per
 * row, and it is kept as the row's tag so rebinding skips view lookups. iconImage and iconFrame
 * are not separate views: on each bind, setIconView2 points them at one of the A, B or C
 * state-icon and frame pairs.
 */
package com.skt.tgiftcore.downloader.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
	public ImageView iconImage;
	public View iconFrame;
	public ImageView stateIconA;
	public ImageView stateIconB;
	public ImageView stateIconC;
	public View iconFrameB;
	public View iconFrameC;
	public ImageView actionButton;
	public RelativeLayout actionLayout;
	public TextView actionText;
	public TextView statusText;
	public RelativeLayout progressLayout;
	public ImageView progressImage;
	public ImageView completeImage;
	public ImageView errorImage;
	public ImageView retryImage;
	public AnimationDrawable loadingAnimation;
	public TextView statusLabel;
	public RelativeLayout infoLayout;
	public TextView sizeText;
	public TextView totalSizeText;
	public TextView percentText;

	/**
	 * Starts with every reference null; newHolder must assign the views the adapter dereferences.
	 */
	public ViewHolder() {
		iconImage = null;
		iconFrame = null;
		stateIconA = null;
		stateIconB = null;
		stateIconC = null;
		iconFrameB = null;
		iconFrameC = null;
		actionButton = null;
		actionLayout = null;
		actionText = null;
		statusText = null;
		progressLayout = null;
		progressImage = null;
		completeImage = null;
		errorImage = null;
		retryImage = null;
		loadingAnimation = null;
		statusLabel = null;
		infoLayout = null;
		sizeText = null;
		totalSizeText = null;
		percentText = null;
	}
}
