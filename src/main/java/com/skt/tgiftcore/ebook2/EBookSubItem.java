/*
 * Holds one entry of an e-book series on top of ChapterInfo: its sub-content id, unit, title, page
 * count, file size and image URL, plus a selected flag and a Bitmap kept with the entry.
 * EBookInfo.dumpAllField2 calls logFields for each entry in its series list.
 */
package com.skt.tgiftcore.ebook2;

import android.graphics.Bitmap;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.product.model.ChapterInfo;

public class EBookSubItem extends ChapterInfo {

	/**
	 * Text fields start as "" and sizes as 0, so getters return those until the matching setter
	 * runs.
	 */
	private String subContentsId = "";
	private String unit = "";
	private int fileSize = 0;
	private String title = "";
	private int pageCount = 0;
	private String imageUrl = "";
	/**
	 * selected and bitmap are plain holders that logFields does not print; selected starts false
	 * and bitmap null until set.
	 */
	private boolean selected = false;
	private Bitmap bitmap = null;

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	@Override
	public void logFields(String prefix) {
		// Parent fields are logged before this item's fields, under the same prefix.
		super.logFields(prefix);
		LOG.info("++%s m_strSubContentsID = %s", prefix, subContentsId);
		LOG.info("++%s m_strUnit = %s", prefix, unit);
		LOG.info("++%s m_nFileSize = %d", prefix, fileSize);
		LOG.info("++%s m_strTitle = %s", prefix, title);
		LOG.info("++%s m_nPageCount = %d", prefix, pageCount);
		LOG.info("++%s m_strUnit = %s", prefix, unit);
		LOG.info("++%s m_strImgURL = %s", prefix, imageUrl);
	}

	public void setSubContentsId(String subContentsId) {
		this.subContentsId = subContentsId;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSubContentsId() {
		return subContentsId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnit() {
		return unit;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getTitle() {
		return title;
	}

	public int getPageCount() {
		return pageCount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isSelected() {
		return selected;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
