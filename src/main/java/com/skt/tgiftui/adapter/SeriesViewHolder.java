/*
 * Plain field holder for the views of one series row, with the owning renderer fixed at
 * construction. It carries both a comic panel and a VOD panel, so one holder type fits either kind
 * of row. Every view reference is public, starts null and is set from outside.
 */
package com.skt.tgiftui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tgiftcore.customview.EllipsisTextView;

/**
 * View references for one series row. The subclass's bindViewHolder fills them and stores the
 * holder as the row's tag.
 */
public class SeriesViewHolder {

	/**
	 * Final and set only in the constructor, package-private so classes in this package can reach
	 * the renderer through the holder.
	 */
	final SeriesListRenderer renderer;

	/** 썸네일 영역 (책) */
	public View comicLayout = null;
	public ImageView thumbnailView = null;
	public View comicPanel = null;
	public View vodPanel = null;
	/** 제목 */
	public TextView nameView = null;
	/** 등록일 */
	public TextView extraView = null;
	public TextView titleView = null;
	public View pageLayout = null;
	/** 페이지 수 또는 재생 시간 */
	public TextView pagesView = null;
	public TextView countView = null;
	public TextView infoView = null;
	public EllipsisTextView descriptionView = null;
	public View contentLayout = null;
	/** 다운로드 버튼: 구매 여부에 따라 배경이 바뀐다 */
	public View itemLayout = null;
	public Button giftButton = null;
	/** 무료 표시 */
	public View freeLabelContainer = null;
	public TextView freeLabel = null;

	public SeriesViewHolder(SeriesListRenderer renderer) {
		this.renderer = renderer;
	}
}
