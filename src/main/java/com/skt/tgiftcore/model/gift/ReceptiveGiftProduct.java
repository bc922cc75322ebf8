/*
 * Holds the descriptive fields of one received gift item. Whoever builds a ReceptiveGiftList sets
 * the fields one by one and reads them back through matching getters. There is no constructor of
 * its own and no validation. log writes every field under the caller's tag, so a list dump can
 * show each entry.
 */
package com.skt.tgiftcore.model.gift;

import com.skt.common.trace.LOG;

public class ReceptiveGiftProduct
{
	/**
	 * Strings start empty rather than null, so getters return an empty string until a setter runs,
	 * unless a setter was given null.
	 */
	private String m_strProductID = "";
	private String m_strTitle = "";
	private String m_strImgURL = "";
	private String m_strCategoryType = "";
	private String m_strCategoryNumber = "";
	private String m_strMetaCode = "";
	private String m_strChannelProductID = "";
	/**
	 * Chapter defaults to 0, while grade below defaults to -1, so a reader sees a grade of -1 when
	 * setGrade was never called.
	 */
	private int m_nChapter = 0;
	private String m_strUnit = "";
	private int m_nGrade = -1;
	private String m_strReceptiveDate = "";
	private String m_strSenderMDN = "";

	public void setChapter(int nChapter) {
		this.m_nChapter = nChapter;
	}

	public String getMetaCode() {
		return m_strMetaCode;
	}
	

	public int getGrade() {
		return this.m_nGrade;
	}

	public void setReceptiveDate(String strReceivedDate) {
		this.m_strReceptiveDate = strReceivedDate;
	}

	public String getReceptiveDate() {
		return this.m_strReceptiveDate;
	}

	public void setMetaCode(String strMetaCode) {
		this.m_strMetaCode = strMetaCode;
	}

	/**
	 * The sender MDN is stored as given; no format check happens here.
	 */
	public void setSenderMdn(String strSenderMDN) {
		this.m_strSenderMDN = strSenderMDN;
	}

	public void setGrade(int nGrade) {
		this.m_nGrade = nGrade;
	}

	public int getChapter() {
		return m_nChapter;
	}

	public void setUnit(String strUnit) {
		this.m_strUnit = strUnit;
	}

	public String getUnit() {
		return this.m_strUnit;
	}

	public String getCategoryNumber() {
		return m_strCategoryNumber;
	}

	/**
	 * No equals or hashCode is defined, so vector lookups compare items by reference, not by
	 * product id.
	 */
	public String getProductId() {
		return m_strProductID;
	}

	public void setImgUrl(String strImgURL) {
		this.m_strImgURL = strImgURL;
	}

	public String getImgUrl() {
		return m_strImgURL;
	}

	public String getCategoryType() {
		return m_strCategoryType;
	}

	public void setChannelProductId(String strChannelProductID) {
		this.m_strChannelProductID = strChannelProductID;
	}

	public void setCategoryNumber(String strCategoryNumber) {
		this.m_strCategoryNumber = strCategoryNumber;
	}

	public String getChannelProductId() {
		return this.m_strChannelProductID;
	}

	public void setProductId(String strProductID) {
		this.m_strProductID = strProductID;
	}

	public void setTitle(String strTitle) {
		this.m_strTitle = strTitle;
	}

	public void setCategoryType(String strCategoryType) {
		this.m_strCategoryType = strCategoryType;
	}

	public String getSenderMdn() {
		return m_strSenderMDN;
	}

	public String getTitle() {
		return m_strTitle;
	}

	/**
	 * Writes one line per field, each prefixed by the tag. ReceptiveGiftList.dumpAllField2 calls
	 * this after logging the item's index line.
	 */
	public void log(String strTag)
	{
		LOG.info("++%s m_strProductID = %s", strTag, this.m_strProductID);
		LOG.info("++%s m_strTitle = %s", strTag, this.m_strTitle);
		LOG.info("++%s m_strImgURL = %s", strTag, this.m_strImgURL);
		LOG.info("++%s m_strCategoryType = %s", strTag, this.m_strCategoryType);
		LOG.info("++%s m_strCategoryNumber = %s", strTag, this.m_strCategoryNumber);
		LOG.info("++%s m_strMetaCode = %s", strTag, this.m_strMetaCode);
		LOG.info("++%s m_strChannelProductID = %s", strTag, this.m_strChannelProductID);
		LOG.info("++%s m_nChapter = %d", strTag, this.m_nChapter);
		LOG.info("++%s m_strUnit = %s", strTag, this.m_strUnit);
		LOG.info("++%s m_nGrade = %d", strTag, this.m_nGrade);
		LOG.info("++%s m_strReceptiveDate = %s", strTag, this.m_strReceptiveDate);
		LOG.info("++%s m_strSenderMDN = %s", strTag, this.m_strSenderMDN);
	}


}
