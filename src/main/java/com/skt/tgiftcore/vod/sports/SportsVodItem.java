package com.skt.tgiftcore.vod.sports;

import android.graphics.drawable.Drawable;

import com.skt.common.trace.LOG;

/**
 * Sports VOD 정보 Protocol을 저장 구조체
 */
public class SportsVodItem {
	
	/**
	 * Gets the vod number.
	 *
	 * @return vod number
	 */
	public String getVodNumber() {
		// Every string field starts as "" and no setter checks its argument, so a getter returns
		// null only after null was passed to the matching setter.
		return m_strVodNumber;
	}
	
	/**
	 * Sets the vod number.
	 * @param strVodNumber vod number
	 */
	public void setVodNumber(String strVodNumber) {
		m_strVodNumber = strVodNumber;	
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
	 * Sets the view count.
	 * @param strViewCount view count
	 */
	public void setViewCount(String strViewCount) {
		m_strViewCount = strViewCount;
	}
	
        /**
	 * Gets the sports gb.
	 *
         * @return sports gb
	 */
	public String getSportsGb() {
		return m_strSportsGb;
	}
	
	/**
	 * Sets the title.
	 * @param strTitle title
	 */
	public void setTitle(String strTitle) {
		m_strTitle = strTitle;
	}
	
        /**
	 * Gets the thumbnail url.
	 *
         * @return thumbnail url
	 */
	public String getThumbnailUrl() {
		return m_strThumbnailUrl;
	}
	
	/**
	 * Sets the category name.
	 * @param strCategoryName category name
	 */
	public void setCategoryName(String strCategoryName) {
		m_strCategoryName = strCategoryName;
	}
	
        /**
	 * Gets the play url 1M.
	 *
         * @return play url 1M
	 */
	public String getPlayUrl1M() {
		return m_strPlayUrl1M;
	}
	
	/**
	 * Sets the sports gb..
	 * @param strCategoryGb sports gb.
	 */
	public void setSportsGb(String strCategoryGb) {
		m_strSportsGb = strCategoryGb;
	}
	
        /**
	 * Gets the play url 2M.
	 *
         * @return play url 2M
	 */
	public String getPlayUrl2M() {
		return m_strPlayUrl2M;
	}
	
	/**
	 * Sets the thumbnail url.
	 * @param strThumbnailUrl thumbnail url
	 */
	public void setThumbnailUrl(String strThumbnailUrl) {
		m_strThumbnailUrl = strThumbnailUrl;
	}
	
	/**
	 * Gets the sub title.
	 *
	 * @return sub title
	 */
	public String getSubtitle() {
		// The subtitle is not part of dump output, so it never appears in the list log.
		return m_strSubtitle;
	}
	
	/**
	 * Sets the play url 500 k.
	 * @param strPlayUrl500K play url 500 k
	 */
	public void setPlayUrl500K(String strPlayUrl500K) {
		// The three play URLs are independent fields; nothing here picks one by bitrate or falls
		// back when one is empty.
		m_strPlayUrl500K = strPlayUrl500K;
	}
	
	/**
	 * Sets the play url 1 m.
	 * @param strPlayUrl1M play url 1 m
	 */
	public void setPlayUrl1M(String strPlayUrl1M) {
		m_strPlayUrl1M = strPlayUrl1M;
	}
	
	/**
	 * Sets the play url 2 m.
	 * @param strPlayUrl2M play url 2 m
	 */
	public void setPlayUrl2M(String strPlayUrl2M) {
		m_strPlayUrl2M = strPlayUrl2M;
	}
	
	/**
	 * Sets the play time.
	 * @param strPlayTime play time
	 */
	public void setPlayTime(String strPlayTime) {
		m_strPlayTime = strPlayTime;
	}
	
	/**
	 * Sets the reg date.
	 * @param strRegDate reg date
	 */
	public void setRegDate(String strRegDate) {
		m_strRegDate = strRegDate;
	}
	
	/**
	 * Sets the reg time.
	 * @param strRegTime reg time
	 */
	public void setRegTime(String strRegTime) {
		m_strRegTime = strRegTime;
	}
	
	/**
	 * Sets the sub title.
	 * @param strSubtitle sub title
	 */
	public void setSubtitle(String strSubtitle) {
		m_strSubtitle = strSubtitle;
	}
	
	/**
	 * Dump.
	 * @param strTAG the str tag
	 */
	public void dump(String strTAG) {
            // Prints no header or index. SportsVodList.dumpAllField2 logs the item index just
            // before calling this, and passes its own tag, so every item's lines share that tag.
            LOG.info("++%s m_strVodNumber = %s", strTAG, m_strVodNumber);
            LOG.info("++%s m_strViewCount = %s", strTAG, m_strViewCount);
            LOG.info("++%s m_strTitle = %s", strTAG, m_strTitle);
            LOG.info("++%s m_strCategoryName = %s", strTAG, m_strCategoryName);
            LOG.info("++%s m_strSportsGb = %s", strTAG, m_strSportsGb);
            LOG.info("++%s m_strThumbnailUrl  = %s", strTAG, m_strThumbnailUrl);
            LOG.info("++%s m_strPlayUrl500K  = %s", strTAG, m_strPlayUrl500K);
            LOG.info("++%s m_strPlayUrl1M  = %s", strTAG, m_strPlayUrl1M);
            LOG.info("++%s m_strPlayUrl2M  = %s", strTAG, m_strPlayUrl2M);
            LOG.info("++%s m_strPlayTime   = %s", strTAG, m_strPlayTime);
            LOG.info("++%s m_strRegDate   = %d", strTAG, m_strRegDate);
            LOG.info("++%s m_strRegTime   = %d", strTAG, m_strRegTime);
	}
	
	/** The vod number. */
	private String m_strVodNumber = "";
	
	/** The view count. */
	private String m_strViewCount = "";
	
	/** The title. */
	private String m_strTitle = "";
	
        /** The category name. */
	private String m_strCategoryName = "";
	
        /** The sports gb. */
	private String m_strSportsGb = "";
	
        /** The thumbnail url. */
	private String m_strThumbnailUrl = "";
	
        /** The play url500 k. */
	private String m_strPlayUrl500K = "";
	
        /** The play url1 m. */
	private String m_strPlayUrl1M = "";
        /** The play url2 m. */
	private String m_strPlayUrl2M = "";
	
        /** The play time. */
	private String m_strPlayTime = "";
	
        /** The reg date. */
	private String m_strRegDate = "";
	
        /** The reg time. */
	private String m_strRegTime = "";
	
        /** The subtitle. */
	private String m_strSubtitle = "";
	
        /** The thumbnail image. */
	private Drawable m_imgThumbnail = null;
}
