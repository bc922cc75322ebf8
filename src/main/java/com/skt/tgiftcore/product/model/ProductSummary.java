/*
 * Holds the summary data for one product as nine plain fields, each with its own setter and
 * getter. The fields start at placeholder values: empty strings, a price of -1 and a grade of 0. A
 * placeholder stays until the matching setter replaces it. logFields writes all nine fields to the
 * log, and ProductDetail's dump calls it once for each recommended entry.
 */
package com.skt.tgiftcore.product.model;

import com.skt.common.trace.LOG;

public class ProductSummary {

	/**
	 * Product Id
	 */
	private String productId = "";

	private String imgUrl = "";

	private String categoryNumber = "";

	private String title = "";

	/**
	 * Starts at -1 rather than 0, so until setTstorePrice runs, an unassigned price can be told
	 * apart from a price of zero.
	 */
	private int tstorePrice = -1;

	private int grade = 0;

	private String channelId = "";

	private String metaCode = "";

	private String bookCode = "";

	/**
	 * Product Id
	 * 
	 * @return productId
	 */
	public String getProductId() {
		return this.productId;
	}

	public void setTstorePrice(int strTstorePrice) {
		this.tstorePrice = strTstorePrice;
	}

	public void setProductId(String strProductId) {
		this.productId = strProductId;
	}

	public String getImgUrl() {
		return this.imgUrl;
	}

	public void setGrade(int strGrade) {
		this.grade = strGrade;
	}

	/**
	 * Image URL
	 * 
	 * @param strImgUrl
	 */
	public void setImgUrl(String strImgUrl) {
		this.imgUrl = strImgUrl;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String strTitle) {
		this.title = strTitle;
	}

	public int getTstorePrice() {
		return this.tstorePrice;
	}

	public void setChannelId(String strChannelId) {
		this.channelId = strChannelId;
	}

	public int getGrade() {
		return this.grade;
	}

	public void setCategoryNumber(String strCategoryNumber) {
		this.categoryNumber = strCategoryNumber;
	}

	public String getChannelId() {
		return this.channelId;
	}

	public void setMetaCode(String strMetaCode) {
		this.metaCode = strMetaCode;
	}

	public String getCategoryNumber() {
		return this.categoryNumber;
	}

	public void setBookCode(String strBookCode) {
		this.bookCode = strBookCode;
	}

	public String getMetaCode() {
		return this.metaCode;
	}

	/**
	 * Writes one log line per field: "++", then the prefix, then the field name. ProductDetail
	 * passes its own prefix here, so recommended entries carry the same prefix as the parent's
	 * lines.
	 */
	public void logFields(String strPrefix) {
		LOG.info("++%s m_strProductId = %s", strPrefix, this.productId);
		LOG.info("++%s m_strImgURL = %s", strPrefix, this.imgUrl);
		LOG.info("++%s m_strCategoryNumber = %s", strPrefix, this.categoryNumber);
		LOG.info("++%s m_strTitle = %s", strPrefix, this.title);
		LOG.info("++%s m_nTstorePrice = %d", strPrefix, this.tstorePrice);
		LOG.info("++%s m_nGrade = %d", strPrefix, this.grade);
		LOG.info("++%s m_strChannelID = %s", strPrefix, this.channelId);
		LOG.info("++%s m_strMetaCode = %s", strPrefix, this.metaCode);
		LOG.info("++%s m_strBookCode = %s", strPrefix, this.bookCode);
	}

	/**
	 * Book Code
	 * 
	 * @return bookCode
	 */
	public String getBookCode() {
		return this.bookCode;
	}
}
