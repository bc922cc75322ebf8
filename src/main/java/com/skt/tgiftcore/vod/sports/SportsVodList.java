package com.skt.tgiftcore.vod.sports;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

/**
 * Sports VOD 정보 Protocol을 저장 구조체
 * @see SportsVodItem
 */
public class SportsVodList extends BaseCommand {
	
	/**
	 * Paging counters start at 0 and the product list starts empty, so a fresh instance reads as
	 * zero items on page 0.
	 */
	public SportsVodList(int nRequestCmdID) {
		super(nRequestCmdID);
	}
	
	/**
	 * Dump all param.
	 * @param strTAG the str tag
	 */
	@Override
	public void dumpAllField2(String strTAG) {
		// Base fields are logged first, then this list's counters and strings, then each item in
		// vector order.
		super.dumpAllField2(strTAG);
		
		LOG.info("++%s m_nTotalCount = %d", strTAG, m_nTotalCount);
		LOG.info("++%s m_nTotalPageNo = %d", strTAG, m_nTotalPageNo);
		LOG.info("++%s m_nPageNo = %d", strTAG, m_nPageNo);
		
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
		LOG.info("++%s m_strRegDate   = %s", strTAG, m_strRegDate);
		LOG.info("++%s m_strRegTime   = %s", strTAG, m_strRegTime);
		
		if(m_vecSportsProductList == null) {
			LOG.info("++ m_vecSportsProductList is null");
		} else {
			
			LOG.info("++%s m_vecSportsProductList() = %d", strTAG, m_vecSportsProductList.size());
			
			for(int i = 0; i < m_vecSportsProductList.size(); i ++) {
				
				// Every element must be a SportsVodItem; any other type added through
				// getSportsProductList throws ClassCastException here.
				SportsVodItem object =  (SportsVodItem) m_vecSportsProductList.elementAt(i);
				
				// The index line comes before each item's own output, because SportsVodItem.dump
				// prints no header of its own.
				LOG.info("++ [%d]", i);
				
                
                // Items are logged with the same tag as the list, so the index line is what tells
                // their entries apart.
                object.dump(strTAG);
			}
		}
	}
	
	/**
	 * Sets the sports gb.
	 * @param strSportsGb sports gb
	 */
	public void setSportsGb(String strSportsGb) {
		// Stored as given, with no null or format check.
		m_strSportsGb = strSportsGb;
	}
	
	/**
	 * Sets the total count.
	 * @param nTotalCount total count
	 */
	public void setTotalCount(int nTotalCount) {
		m_nTotalCount = nTotalCount;
	}
	
	/**
	 * Sets the total page no.
	 * @param nTotalPageNo total page no
	 */
	public void setTotalPageNo(int nTotalPageNo) {
		m_nTotalPageNo = nTotalPageNo;
	}
	
	/**
	 * Gets the total count.
	 *
	 * @return total count
	 */
	public int getTotalCount() {
		return m_nTotalCount;
	}
	
	/**
	 * Sets the page no.
	 * @param nPageNo page no
	 */
	public void setPageNo(int nPageNo) {
		m_nPageNo = nPageNo;
	}
	
	/**
	 * Gets the total page no.
	 *
	 * @return total page no
	 */
	public int getTotalPageNo() {
		return m_nTotalPageNo;
	}
	
	/**
	 * Gets the page no.
	 *
	 * @return page no
	 */
	public int getPageNo() {
		return m_nPageNo;
	}
	
        public String getSportsGb() {
            return m_strSportsGb;
        }

	/**
	 * Gets the sports product list.
	 *
	 * @return sports product list
	 */
	public Vector getSportsProductList() {
		// Returns the field itself, not a copy. Items are added by filling this Vector in place,
		// and the reference stays the same for the object's lifetime because the field is final.
		return m_vecSportsProductList;
	}
	
	/** The total count. */
	private int m_nTotalCount = 0; //전체 갯수
	
	/** The total page no. */
	private int m_nTotalPageNo = 0; //총 페이지 번호
	
	/** The page no. */
	private int m_nPageNo = 0; //현재 페이지 번호
	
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

	/** The sports product list. */
	private final Vector m_vecSportsProductList = new Vector();
}
