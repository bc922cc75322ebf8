package com.skt.tgiftcore.vod.product;

import com.skt.common.trace.LOG;

/**
 * VOD 정보 Protocol을 저장 구조체
 *
 */
public class VodProduct {
	
	/**
	 * Gets the product id.
	 *
	 * @return product id
	 */
	public String getProductId() {
		// Numeric fields that start at -1 (purchase count, rate, valuer count, both prices, grade)
		// keep -1 until set, which separates a field that was never set from a real 0. Chapter and
		// series total count start at 0 instead, so for those an unset value looks the same as 0.
		return m_strProductID;
	}
	
	/**
	 * Sets the product id.
	 * @param strProductID product id
	 */
	public void setProductId(String strProductID) {
		m_strProductID = strProductID;	
	}
	
	
	/**
	 * Gets the title.
	 *
	 * @return title
	 */
	public String getTitle() {
		return m_strTitle;
	}
	
	/**
	 * Sets the title.
	 * @param strTitle title
	 */
	public void setTitle(String strTitle) {
		m_strTitle = strTitle;
	}
	
	/**
	 * Gets the purchase count.
	 *
	 * @return purchase count
	 */
	public int getPurchaseCount() {
		return m_nPurchaseCount;
	}
	
	/**
	 * Sets the purchase count.
	 * @param nPurchaseCount purchase count
	 */
	public void setPurchaseCount(int nPurchaseCount) {
		m_nPurchaseCount = nPurchaseCount;
	}
	
	/**
	 * Gets the rate.
	 *
	 * @return rate
	 */
	public float getRate() {
		return m_fRate;
	}
	
	/**
	 * Sets the rate.
	 * @param fRate rate
	 */
	public void setRate(float fRate) {
		// No range check: any float, including a negative one, is stored as given.
		m_fRate = fRate;
	}
	
	/**
	 * Gets the valuer count.
	 *
	 * @return valuer count
	 */
	public int getValuerCount() {
		return m_nValuerCount;
	}
	
	/**
	 * Sets the valuer count.
	 * @param nValuerCount valuer count
	 */
	public void setValuerCount(int nValuerCount) {
		m_nValuerCount = nValuerCount;
	}
	
	/**
	 * Gets the tstore price.
	 *
	 * @return tstore price
	 */
	public int getTstorePrice() {
		return m_nTstorePrice;
	}
	
	/**
	 * Sets the tstore price.
	 * @param nTstorePrice tstore price
	 */
	public void setTstorePrice(int nTstorePrice) {
		// Prices are plain ints with no check; -1 remains if this setter is never called.
		m_nTstorePrice = nTstorePrice;
	}
	
	/**
	 * Gets the tfreemium price.
	 *
	 * @return tfreemium price
	 */
	public int getTfreemiumPrice() {
		return m_nTfreemiumPrice;
	}
	
	/**
	 * Sets the tfreemium price.
	 * @param nTfreemiumPrice tfreemium price
	 */
	public void setTfreemiumPrice(int nTfreemiumPrice) {
		m_nTfreemiumPrice = nTfreemiumPrice;
	}
	
	/**
	 * Sets the category number.
	 * @param nCategoryNumber category number
	 */
	public void setCategoryNumber(String nCategoryNumber) {
		m_strCategoryNumber = nCategoryNumber;
	}
	
	/**
	 * Gets the grade.
	 *
	 * @return grade
	 */
	public int getGrade() {
		return m_nGrade;
	}
	
	/**
	 * Sets the grade.
	 * @param nGrade grade
	 */
	public void setGrade(int nGrade) {
		// Stored as given; the grade keeps -1 until this is called.
		m_nGrade = nGrade;
	}
	
	/**
	 * Gets the genre name.
	 *
	 * @return genre name
	 */
	public String getGenreName() {
		return m_strGenreName;
	}
	
	/**
	 * Sets the genre name.
	 * @param strGenreName genre name
	 */
	public void setGenreName(String strGenreName) {
		m_strGenreName = strGenreName;
	}
	
	/**
	 * Gets the chapter.
	 *
	 * @return chapter
	 */
	public int getChapter() {
		return m_nChapter;
	}
	
	/**
	 * Sets the chapter.
	 * @param nChapter chapter
	 */
	public void setChapter(int nChapter) {
		m_nChapter = nChapter;
	}
	
	/**
	 * Checks if is new.
	 *
	 * @return true, if is new
	 */
	public boolean isNew() {
		return m_bNew;
	}
	
	/**
	 * Sets the new.
	 * @param bNew new
	 */
	public void setNew(boolean bNew) {
		// m_bNew starts false, so an item counts as not new until setNew(true) is called.
		m_bNew = bNew;
	}
	
	/**
	 * Gets the channel id.
	 *
	 * @return channel id
	 */
	public String getChannelId() {
		return m_strChannelID;
	}
	
	/**
	 * Sets the channel id.
	 * @param strChannelID channel id
	 */
	public void setChannelId(String strChannelID) {
		m_strChannelID = strChannelID;
	}
	
	/**
	 * Gets the release date.
	 *
	 * @return release date
	 */
	public String getReleaseDate() {
		return m_strReleaseDate;
	}
	
	/**
	 * Sets the release date.
	 * @param strReleaseDate release date
	 */
	public void setReleaseDate(String strReleaseDate) {
		m_strReleaseDate = strReleaseDate;
	}
	
	/**
	 * Gets the meta code.
	 *
	 * @return meta code
	 */
	public String getMetaCode() {
		return m_strMetaCode;
	}
	
	/**
	 * Sets the meta code.
	 * @param nMetaCode meta code
	 */
	public void setMetaCode(String nMetaCode) {
		m_strMetaCode = nMetaCode;
	}
	
	/**
	 * Gets the series total count.
	 *
	 * @return series total count
	 */
	public int getSeriesTotalCount() {
		return m_nSeriesTotalCount;
	}
	
	/**
	 * Sets the series total count.
	 * @param nSeriesTotalCount series total count
	 */
	public void setSeriesTotalCount(int nSeriesTotalCount) {
		// Series total count and chapter are set independently; nothing here checks that the
		// chapter is within the series total.
		m_nSeriesTotalCount = nSeriesTotalCount;
	}
	
	/**
	 * Gets the img url.
	 *
	 * @return img url
	 */
	public String getImgUrl() {
		return m_strImgUrl;
	}
	
	/**
	 * Sets the img url.
	 * @param strImgUrl img url
	 */
	public void setImgUrl(String strImgUrl) {
		m_strImgUrl = strImgUrl;
	}
	
	/**
	 * Dump.
	 * @param strTAG the str tag
	 */
	public void dump(String strTAG) {
		// Logging only; no field is changed.
		LOG.info("++%s m_strProductID = %s", strTAG, m_strProductID);
		LOG.info("++%s m_strImgURL = %s", strTAG, m_strImgUrl);
		LOG.info("++%s m_strTitle = %s", strTAG, m_strTitle);
		LOG.info("++%s m_nPurchaseCount = %d", strTAG, m_nPurchaseCount);
		LOG.info("++%s m_fRate = %d", strTAG, m_fRate);
		LOG.info("++%s m_nValuerCount = %d", strTAG, m_nValuerCount);
		LOG.info("++%s m_nTstorePrice = %d", strTAG, m_nTstorePrice);
		LOG.info("++%s m_nTfreemiumPrice = %d", strTAG, m_nTfreemiumPrice);
		LOG.info("++%s m_strCategoryNumber = %s", strTAG, m_strCategoryNumber);
		LOG.info("++%s m_nGrade = %d", strTAG, m_nGrade);
		LOG.info("++%s m_strGenreName = %s", strTAG, m_strGenreName);
		LOG.info("++%s m_nChapter = %d", strTAG, m_nChapter);
		LOG.info("++%s m_bNew = %d", strTAG, m_bNew);
		LOG.info("++%s m_strChannelID = %s", strTAG, m_strChannelID);
		LOG.info("++%s m_strReleaseDate = %s", strTAG, m_strReleaseDate);
		LOG.info("++%s m_strMetaCode = %d", strTAG, m_strMetaCode);
		LOG.info("++%s m_nSeriesTotalCount = %d", strTAG, m_nSeriesTotalCount);
	}
	
	/** The product id. */
	private String m_strProductID = "";
	
	/** The img url. */
	private String m_strImgUrl = "";
	
	/** The title. */
	private String m_strTitle = "";
	
	/** The purchase count. */
	private int m_nPurchaseCount = -1;
	
	/** The rate. */
	private float m_fRate = -1;
	
	/** The valuer count. */
	private int m_nValuerCount = -1;
	
	/** The tstore price. */
	private int m_nTstorePrice = -1;
	
	/** The tfreemium price. */
	private int m_nTfreemiumPrice = -1;
	
	/** The category number. */
	private String m_strCategoryNumber = "";
	
	/** The grade. */
	private int m_nGrade = -1;
	
	/** The genre name. */
	private String m_strGenreName = "";
	
	/** The chapter. */
	private int m_nChapter = 0;
	
	/** The new. */
	private boolean m_bNew = false;
	
	/** The channel id. */
	private String m_strChannelID = "";
	
	/** The release date. */
	private String m_strReleaseDate = "";
	
	/** The meta code. */
	private String m_strMetaCode = "";
	
	/** The series total count. */
	private int m_nSeriesTotalCount = 0;
}
