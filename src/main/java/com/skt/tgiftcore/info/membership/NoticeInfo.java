package com.skt.tgiftcore.info.membership;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

/**
 * The Class NoticeInfo.
 *
 */
public class NoticeInfo extends BaseCommand {
	
	/**
	 * Instantiates a new notice info.
	 * @param nRequestCmdID request cmd id
	 */
	public NoticeInfo(int nRequestCmdID) {
		// All strings start as "" and m_bMember as false; setters store whatever they receive,
		// including null.
		super(nRequestCmdID);
	}
	
	/**
	 * Dump all param.
	 * @param strTAG the str tag
	 */
	@Override
	public void dumpAllField2(String strTAG) {
		super.dumpAllField2(strTAG);
		
		LOG.info("++%s m_strTitle = %s",				strTAG, m_strTitle);
		LOG.info("++%s m_strContents = %s",				strTAG, m_strContents);
		LOG.info("++%s m_strStartTime = %s",		    strTAG, m_strStartTime);
		LOG.info("++%s m_strEndTime = %s",				strTAG, m_strEndTime);
		LOG.info("++%s m_bMember = %s",					strTAG, m_bMember);
		LOG.info("++%s m_strAppVersion = %s",			strTAG, m_strAppVersion);
		LOG.info("++%s m_strChangeModeForIds = %s",		strTAG, m_strChangeModeForIds);
	}
	
	/**
	 * Sets the m_b member.
	 * @param bMember m_b member
	 */
	public void setMember(boolean bMember) {
		m_bMember = bMember;
	}
	
	/**
	 * Sets the m_str title.
	 * @param strTitle m_str title
	 */
	public void setTitle(String strTitle) {
		m_strTitle = strTitle;
	}
	
	/**
	 * Sets the m_str contents.
	 * @param strContents m_str contents
	 */
	public void setContents(String strContents) {
		m_strContents = strContents;
	}
	
	/**
	 * Sets the m_str start time.
	 * @param strStartTime m_str start time
	 */
	public void setStartTime(String strStartTime) {
		// Start and end times are kept as raw strings; nothing here parses them or checks that the
		// start comes before the end.
		m_strStartTime = strStartTime;
	}
	
	/**
	 * Gets the m_str title.
	 *
	 * @return m_str title
	 */
	public String getTitle() {
		return m_strTitle;
	}
	
	/**
	 * Sets the m_str end time.
	 * @param strEndTime m_str end time
	 */
	public void setEndTime(String strEndTime) {
		m_strEndTime = strEndTime;
	}
	
	/**
	 * Gets the m_str contents.
	 *
	 * @return m_str contents
	 */
	public String getContents() {
		return m_strContents;
	}
	
	/**
	 * Sets the m_str app version.
	 * @param strAppVersion m_str app version
	 */
	public void setAppVersion(String strAppVersion) {
		// Held as a plain string; nothing in this class compares it with another version.
		m_strAppVersion = strAppVersion;
	}
	
	/**
	 * Sets the m_str change mode for ids.
	 * @param strChangeModeForIds m_str change mode for ids
	 */
	public void setChangeModeForIds(String strChangeModeForIds) {
		// Stored as one string; it is not split into separate ids here.
		m_strChangeModeForIds = strChangeModeForIds;
	}
	
	/**
	 * Checks if is m_b member.
	 *
	 * @return true, if is m_b member
	 */
	public boolean isMember() {
		return m_bMember;
	}
	
	
	/**
	 * Gets the m_str app version.
	 *
	 * @return m_str app version
	 */
	public String getAppVersion() {
		return m_strAppVersion;
	}
	
	/**
	 * Gets the m_str change mode for ids.
	 *
	 * @return m_str change mode for ids
	 */
	public String getChangeModeForIds() {
		return m_strChangeModeForIds;
	}
	
	
	/** The m_str title. */
	private String m_strTitle = "";
	
	/** The m_str contents. */
	private String m_strContents = "";
	
	/** The m_str start time. */
	private String m_strStartTime = "";
	
	/** The m_str end time. */
	private String m_strEndTime = "";
	
	/** The m_b member. */
	private boolean m_bMember = false;
	
	/** The m_str app version. */
	private String m_strAppVersion = "";
	
	/** The m_str change mode for ids. */
	private String m_strChangeModeForIds = "";
	
};
