/*
 * Holds the fields of one gift item that can be sent. Setters fill the fields, getters read them,
 * and log writes every field under the caller's tag. It keeps no rules between fields and has only
 * the implicit no-argument constructor.
 */
package com.skt.tgiftcore.model.gift;

import com.skt.common.trace.LOG;

public class SendableGiftProduct 
{
	/**
	 * Strings default to empty rather than null and chapter defaults to 0, so unset values read
	 * back as those defaults.
	 */
	private String m_strProductID = "";
	private String m_strTitle = "";
	private String m_strImgURL = "";
	private String m_strCategoryType = "";
	private int m_nChapter = 0;
	private String m_strUnit = "";
	private String m_strSendableDate = "";
	private String m_strReceiverMDN = "";


	public void setChapter(int nChapter) {
		this.m_nChapter = nChapter;
	}

	public void setImgUrl(String strImgURL) {
		this.m_strImgURL = strImgURL;
	}

	public String getProductId() {
		return m_strProductID;
	}

	public void setProductId(String strProductID) {
		this.m_strProductID = strProductID;
	}

	public void setTitle(String strTitle) {
		this.m_strTitle = strTitle;
	}

	public String getImgUrl() {
		return m_strImgURL;
	}

	public String getTitle() {
		return m_strTitle;
	}

	public void setCategoryType(String strCategoryType) {
		this.m_strCategoryType = strCategoryType;
	}

	public String getCategoryType() {
		return m_strCategoryType;
	}

	public void setUnit(String strUnit) {
		this.m_strUnit = strUnit;
	}

	public int getChapter() {
		return m_nChapter;
	}

	/**
	 * The sendable date is kept as a plain string; no parsing or format check happens here.
	 */
	public void setSendableDate(String strSendableDate) {
		this.m_strSendableDate = strSendableDate;
	}

	public String getUnit() {
		return this.m_strUnit;
	}

	public void setReceiverMdn(String strReceiverMDN) {
		this.m_strReceiverMDN = strReceiverMDN;
	}

	public String getSendableDate() {
		return this.m_strSendableDate;
	}

	public String getReceiverMdn() {
		return this.m_strReceiverMDN;
	}

	/**
	 * SendableGiftList.dumpAllField2 calls this for each element after logging its index, so these
	 * field lines follow that index line.
	 */
	public void log(String strTag)
	{
		LOG.info("++%s m_strProductID = %s", strTag, this.m_strProductID);
		LOG.info("++%s m_strTitle = %s", strTag, this.m_strTitle);
		LOG.info("++%s m_strImgURL = %s", strTag, this.m_strImgURL);
		LOG.info("++%s m_strCategoryType = %s", strTag, this.m_strCategoryType);
		LOG.info("++%s m_nChapter = %d", strTag, this.m_nChapter);
		LOG.info("++%s m_strUnit = %s", strTag, this.m_strUnit);
		LOG.info("++%s m_strSendableDate = %s", strTag, this.m_strSendableDate);
		LOG.info("++%s m_strReceiverMDN = %s", strTag, this.m_strReceiverMDN);
	}
}
