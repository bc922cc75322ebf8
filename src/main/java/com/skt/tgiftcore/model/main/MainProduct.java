/*
 * Holds the display and pricing fields of one best product on the main page. Setters fill the
 * fields, getters read them, and log writes every field under a tag. MainPageInfo keeps these in
 * its best-product vector and calls log on each while dumping. Several fields, such as category
 * number, meta code, unit and channel id, have setters but no getter, so they show only in the
 * log.
 */
package com.skt.tgiftcore.model.main;

import com.skt.common.trace.LOG;

public class MainProduct 
{
	private String m_strProductID = "";
	private String m_strImgURL = "";
	private String m_strTitle = "";
	/**
	 * Purchase count, rate, both prices and grade start at -1, so their getters return -1 when the
	 * response never set them; chapter starts at 0 instead.
	 */
	private int m_nPurchaseCount = -1;
	/**
	 * Rate is a float, so the int literal -1 is widened to -1.0f.
	 */
	private float m_fRate = -1;
	/**
	 * The two prices are kept separately, each with its own setter and getter; neither is derived
	 * from the other.
	 */
	private int m_nTstorePrice = -1;
	private int m_nTfreemiumPrice = -1;
	private String m_strCategoryNumber = "";
	private String m_strTstoreCategoryType = "";
	private String m_strTfreemiumCategoryType = "";
	private String m_strMetaCode = "";
	private int m_nChapter = 0;
	private String m_strUnit = "";
	private int m_nGrade = -1;
	private String m_strChannelID = "";
	/**
	 * Starts false; it is set through setNew and read through isNew.
	 */
	private boolean m_bNew = false;

	public void setRate(float fRate) 
	{
		this.m_fRate = fRate;
	}

	public void setChapter(int nChapter) 
	{
		this.m_nChapter = nChapter;
	}

	public void setImgUrl(String strImgURL) 
	{
		this.m_strImgURL = strImgURL;
	}

	public void setNew(boolean bNew) {
		this.m_bNew = bNew;
	}

	public String getProductId() 
	{
		return m_strProductID;
	}

	public void setGrade(int nGrade) 
	{
		this.m_nGrade = nGrade;
	}

	public void setCategoryNumber(String strCategoryNumber) 
	{
		this.m_strCategoryNumber = strCategoryNumber;
	}

	public String getTitle() 
	{
		return m_strTitle;	
	}

	public void setPurchaseCount(int nPurchaseCount) 
	{
		this.m_nPurchaseCount = nPurchaseCount;
	}

	public void setMetaCode(String strMetaCode) 
	{
		this.m_strMetaCode = strMetaCode;
	}

	public int getChapter() 
	{
		return m_nChapter;
	}

	public void setTstorePrice(int nTstorePrice) 
	{
		this.m_nTstorePrice = nTstorePrice;
	}

	public void setProductId(String strProductID) 
	{
		this.m_strProductID = strProductID;
	}

	public int getGrade() 
	{
		return m_nGrade;	
	}

	public void setTfreemiumPrice(int nTfreemiumPrice) 
	{
		this.m_nTfreemiumPrice = nTfreemiumPrice;
	}

	public void setTitle(String strTitle) 
	{
		this.m_strTitle = strTitle;
	}

	public int getPurchaseCount() 
	{
		return m_nPurchaseCount;	
	}

	public void setUnit(String strUnit) 
	{
		this.m_strUnit = strUnit;
	}

	/**
	 * Returns -1.0 until setRate is called.
	 */
	public float getRate() 
	{
		return this.m_fRate;
	}

	public void setChannelId(String strChannelID) 
	{
		this.m_strChannelID = strChannelID;
	}

	public int getTstorePrice() 
	{
		return m_nTstorePrice;
	}

	public void setTstoreCategoryType(String strTstoreCategoryType) 
	{
		this.m_strTstoreCategoryType = strTstoreCategoryType;
	}

	public int getTfreemiumPrice() 
	{
		return this.m_nTfreemiumPrice;
	}

	public void setTfreemiumCategoryType(String strTfreemiumCategoryType) 
	{
		this.m_strTfreemiumCategoryType = strTfreemiumCategoryType;
	}

	public String getTfreemiumCategoryType() 
	{
		return m_strTfreemiumCategoryType;
	}

	public String getImgUrl() 
	{
		return this.m_strImgURL;
	}

	/**
	 * Writes one line for each of the sixteen fields, in declaration order, each prefixed with the
	 * caller's tag.
	 */
	public void log(String strTag)
	{
		LOG.info("++%s m_strProductID = %s", strTag, this.m_strProductID);
		LOG.info("++%s m_strImgURL = %s", strTag, this.m_strImgURL);
		LOG.info("++%s m_strTitle = %s", strTag, this.m_strTitle);
		LOG.info("++%s m_nPurchaseCount = %d", strTag, this.m_nPurchaseCount);
		LOG.info("++%s m_fRate = %d", strTag, this.m_fRate);
		LOG.info("++%s m_nTstorePrice = %d", strTag, this.m_nTstorePrice);
		LOG.info("++%s m_nTfreemiumPrice = %d", strTag, this.m_nTfreemiumPrice);
		LOG.info("++%s m_strCategoryNumber = %s", strTag, this.m_strCategoryNumber);
		LOG.info("++%s m_strTstoreCategoryType = %s", strTag, this.m_strTstoreCategoryType);
		LOG.info("++%s m_strTfreemiumCategoryType = %s", strTag, this.m_strTfreemiumCategoryType);
		LOG.info("++%s m_strMetaCode = %s", strTag, this.m_strMetaCode);
		LOG.info("++%s m_nChapter = %s", strTag, this.m_nChapter);
		LOG.info("++%s m_strUnit = %s", strTag, this.m_strUnit);
		LOG.info("++%s m_nGrade = %d", strTag, this.m_nGrade);
		LOG.info("++%s m_strChannelID = %s", strTag, this.m_strChannelID);
		LOG.info("++%s m_bNew = %d", strTag, this.m_bNew);
	}

	/**
	 * Reports this product's own flag only; MainPageInfo keeps its per-list new flags separately.
	 */
	public boolean isNew() 
	{
		return m_bNew;
	}
}
