package com.skt.tgiftcore.product.model;

import com.skt.common.trace.LOG;

/**
 * One chapter of a series. The id and dates start as "", purchasable starts as true, and the
 * download count starts at -1 until set.
 */
public class ChapterInfo {
	/**
	 * 상품 아이디
	 */
	private String productId = "";

	/**
	 * 시리즈 회차
	 */
	private int chapter = 0;

	/**
	 * 출시일
	 */
	private String releaseDate = "";

	/**
	 * 구입 여부
	 */
	private boolean purchasable = true;

	/**
	 * 다운로드 횟수
	 */
	private int downloadCount = -1;

	/**
	 * 시리즈 시작일
	 */
	private String seriesStartDate = "";

	/**
	 * 시리즈 종료일
	 */
	private String seriesEndDate = "";

	/**
	 * 상품 아이디
	 * 
	 * @return productId
	 */
	public String getProductId() {
		return this.productId;
	}

	/**
	 * 시리즈 회차
	 * 
	 * @param strChapter
	 */
	public void setChapter(int strChapter) {
		this.chapter = strChapter;
	}

	/**
	 * 상품 아이디
	 * 
	 * @param strProductID
	 */
	public void setProductId(String strProductID) {
		// Stores the id as given. A null here is printed as "null" by logFields.
		this.productId = strProductID;
	}

	/**
	 * 구입 여부
	 * 
	 * @param strPurchase
	 */
	public void setPurchasable(boolean strPurchase) {
		this.purchasable = strPurchase;
	}

	/**
	 * 시리즈 회차
	 * 
	 * @return chapter
	 */
	public int getChapter() {
		return this.chapter;
	}

	/**
	 * 다운로드 횟수
	 * 
	 * @param strDownloadCount
	 */
	public void setDownloadCount(int strDownloadCount) {
		this.downloadCount = strDownloadCount;
	}

	/**
	 * 출시일
	 * 
	 * @param strReleaseDate
	 */
	public void setReleaseDate(String strReleaseDate) {
		this.releaseDate = strReleaseDate;
	}

	/**
	 * 시리즈 시작일
	 * 
	 * @param strSeriesStartDate
	 */
	public void setSeriesStartDate(String strSeriesStartDate) {
		this.seriesStartDate = strSeriesStartDate;
	}

	/**
	 * 구입 여부
	 * 
	 * @return purchasable
	 */
	public boolean isPurchasable() {
		return this.purchasable;
	}

	/**
	 * 다운로드 횟수
	 * 
	 * @return downloadCount
	 */
	public int getDownloadCount() {
		return this.downloadCount;
	}

	/**
	 * 시리즈 종료일
	 * 
	 * @param strSeriesEndDate
	 */
	public void setSeriesEndDate(String strSeriesEndDate) {
		this.seriesEndDate = strSeriesEndDate;
	}

	/**
	 * 출시일
	 * 
	 * @return releaseDate
	 */
	public String getReleaseDate() {
		return this.releaseDate;
	}

	/**
	 * 멤버 변수 로그 출력
	 */
	public void logFields(String strPrefix) {
		// Subclasses call this first and then append their own fields, so chapter fields always
		// lead in the output.
		LOG.info("++%s m_strProductID = %s", strPrefix, this.productId);
		LOG.info("++%s m_nChapter = %d", strPrefix, this.chapter);
		LOG.info("++%s m_bPurchase = %d", strPrefix, this.purchasable);
		LOG.info("++%s m_nDownloadCount = %d", strPrefix, this.downloadCount);
		LOG.info("++%s m_strReleaseDate = %s", strPrefix, this.releaseDate);
		LOG.info("++%s m_strSeriesStartDate = %s", strPrefix,
				this.seriesStartDate);
		LOG.info("++%s m_strSeriesEndDate = %s", strPrefix, this.seriesEndDate);
	}

	/**
	 * 시리즈 시작일
	 * 
	 * @return seriesStartDate
	 */
	public String getSeriesStartDate() {
		return this.seriesStartDate;
	}

	/**
	 * 시리즈 종료일
	 * 
	 * @return seriesEndDate
	 */
	public String getSeriesEndDate() {
		return this.seriesEndDate;
	}
}
