/*
 * Extends the chapter record kept by ChapterInfo with book data for one series entry: sub-content
 * ID, unit, file size, title, page count, thumbnail URL, an enabled flag and a Bitmap. BookProduct
 * keeps these objects in its series Vector. Its dump casts each element to this type and calls
 * logFields. That call prints the inherited chapter fields first and then the book fields. The
 * Bitmap is only stored and handed back; it never reaches the log.
 */
package com.skt.tgiftcore.product.model.book;

import android.graphics.Bitmap;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.product.model.ChapterInfo;

/**
 * 도서 상품 시리즈 정보
 */
public class BookChapter extends ChapterInfo {
	// ********************************************************
	// private 멤버 변수
	// ********************************************************
	
	/**
	 * SubContents Id
	 */
	private String subContentsId = "";

	/**
	 * 권수
	 */
	private String unit = "";

	/**
	 * 파일 사이즈
	 */
	private int fileSize = 0;

	/**
	 * 제목
	 */
	private String title = "";

	/**
	 * 페이지 수
	 */
	private int pageCount = 0;

	/**
	 * 썸네일 URL
	 */
	private String imgUrl = "";

	/**
	 * Starts false, so a chapter reports itself as not enabled until setEnabled(true) is called.
	 */
	private boolean enabled = false;

	/**
	 * 이미지
	 */
	private Bitmap image = null;

	// ********************************************************
	// 멤버 변수 접근자
	// ********************************************************

	public void setImage(Bitmap image) {
		// Keeps the reference as passed; getImage returns that same Bitmap, and it stays null
		// until this setter runs.
		this.image = image;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 파일 사이즈
	 */
	public void setFileSize(int strFileSize) {
		this.fileSize = strFileSize;
	}

	public void setPageCount(int strPageCount) {
		this.pageCount = strPageCount;
	}

	/**
	 * 멤버 변수 로그 출력
	 */
	@Override
	public void logFields(String thText) {
		// Calling super first puts the inherited chapter fields ahead of the book fields. Each
		// series entry then prints as one block under the same prefix.
		super.logFields(thText);
		LOG.info("++%s m_strSubContentsID = %s", thText, this.subContentsId);
		LOG.info("++%s m_strUnit = %s", thText, this.unit);
		LOG.info("++%s m_nFileSize = %d", thText, this.fileSize);
		LOG.info("++%s m_strTitle = %s", thText, this.title);
		LOG.info("++%s m_nPageCount = %d", thText, this.pageCount);
		LOG.info("++%s m_strUnit = %s", thText, this.unit);
		LOG.info("++%s m_strImgURL = %s", thText, this.imgUrl);
	}

	// ********************************************************
	// 멤버 변수 접근자
	// ********************************************************

	public void setSubContentsId(String strSubContentsId) {
		this.subContentsId = strSubContentsId;
	}

	public void setUnit(String strUnit) {
		this.unit = strUnit;
	}

	/**
	 * SubContents Id
	 * 
	 * @return subContentsId
	 */
	public String getSubContentsId() {
		return this.subContentsId;
	}

	public void setTitle(String strTitle) {
		this.title = strTitle;
	}

	/**
	 * 권수
	 * 
	 * @return unit
	 */
	public String getUnit() {
		return this.unit;
	}

	public void setImgUrl(String strImgUrl) {
		this.imgUrl = strImgUrl;
	}

	/**
	 * 파일 사이즈
	 * 
	 * @return fileSize
	 */
	public int getFileSize() {
		return this.fileSize;
	}

	public String getTitle() {
		return this.title;
	}

	public int getPageCount() {
		return this.pageCount;
	}

	public String getImgUrl() {
		return this.imgUrl;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public Bitmap getImage() {
		return this.image;
	}

}
