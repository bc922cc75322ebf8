/*
 * Holds one live-broadcast entry as a plain mutable record. Each field starts at a fixed default
 * and changes only through its setter, and logFields writes the current values to the log.
 * BtvProductPage keeps instances in its product list and calls logFields on each one while dumping
 * the page, passing its own tag down. No setter checks its argument, so a null or empty value is
 * stored as given.
 */
package com.skt.tgiftcore.btv;

import android.graphics.drawable.Drawable;

import com.skt.common.trace.LOG;

// BTV 생방송 프로그램 항목
public class BtvProduct {
	
	private String m_strServiceId = "";
	private String m_strChannelName = "";
	private String m_strChannelImageUrl = "";
	private String m_strStillImageUrl = "";
	private String m_strProgramId = "";
	private String m_strProgramName = "";
	private String m_strProgramStartTime = "";
	private String m_strProgramEndTime = "";
	private boolean m_bBlackOut = false;
	/**
	 * Unlike the other strings, which start empty, this one starts as the literal "NO_USE".
	 * getChannelLinkUrl returns that value until setChannelLinkUrl replaces it.
	 */
	private String m_strChannelLinkUrl = "NO_USE";
	/**
	 * Starts at 1, while BtvProductPage starts its own invoke type at 0. The two values are set
	 * separately, and neither is copied into the other.
	 */
	private int m_nInvokeType = 1;
	private Drawable thumbnail = null;
	
	public BtvProduct() {
		
	}
	
    public String getServiceId() {
    	return m_strServiceId;
    }

    public void setInvokeType(int invokeType) {
        m_nInvokeType = invokeType;
    }

    public void setServiceId(String strServiceId) {
        m_strServiceId = strServiceId;
    }

    public void setBlackOut(boolean blackOut) {
        m_bBlackOut = blackOut;
    }
    
    public String getChannelName() {
    	return m_strChannelName;
    }

    public void setChannelName(String strChannelName) {
        m_strChannelName = strChannelName;
    }
    
    public String getChannelImageUrl() {
    	return m_strChannelImageUrl;
    }

    public void setChannelImageUrl(String strChannelImageUrl) {
        m_strChannelImageUrl = strChannelImageUrl;
    }
    
    public String getStillImageUrl() {
    	return m_strStillImageUrl;
    }

    public void setStillImageUrl(String strStillImageUrl) {
        m_strStillImageUrl = strStillImageUrl;
    }
    
    public String getProgramName() {
    	return m_strProgramName;
    }

    public void setProgramId(String strProgramId) {
        m_strProgramId = strProgramId;
    }

    public String getProgramStartTime() {
    	return m_strProgramStartTime;
    }
    
    public void setProgramName(String strProgramName) {
        m_strProgramName = strProgramName;
    }

    public String getProgramEndTime() {
    	return m_strProgramEndTime;
    }
    
    public void setProgramStartTime(String strProgramStartTime) {
        m_strProgramStartTime = strProgramStartTime;
    }
    
    public String getChannelLinkUrl() {
    	return m_strChannelLinkUrl;
    }

    public void setProgramEndTime(String strProgramEndTime) {
        m_strProgramEndTime = strProgramEndTime;
    }

    public void setChannelLinkUrl(String strChannelLinkUrl) {
        m_strChannelLinkUrl = strChannelLinkUrl;
    }
	
	/**
	 * Writes eleven info lines in declaration order, one for each field except the thumbnail. Each
	 * line starts with "++" and the given tag. When BtvProductPage calls this, the "[i]" line it
	 * logs just before shows which list item the lines belong to.
	 */
	public void logFields( String tag ) {
		LOG.info( "++%s m_strServiceId = %s", tag, m_strServiceId );
		LOG.info( "++%s m_strChannelName = %s", tag, m_strChannelName );
		LOG.info( "++%s m_strChannelImageUrl = %s", tag, m_strChannelImageUrl );
		LOG.info( "++%s m_strStillImageUrl = %s", tag, m_strStillImageUrl );
		LOG.info( "++%s m_strProgramId = %s", tag, m_strProgramId );

		LOG.info( "++%s m_strProgramName  = %s", tag, m_strProgramName );
		LOG.info( "++%s m_strProgramStartTime  = %s", tag, m_strProgramStartTime );
		LOG.info( "++%s m_strProgramEndTime  = %s", tag, m_strProgramEndTime );
		LOG.info( "++%s m_bBlackOut  = %s", tag, m_bBlackOut );

		LOG.info( "++%s m_strChannelLinkUrl   = %s", tag, m_strChannelLinkUrl );
		LOG.info( "++%s m_nInvokeType   = %d", tag, m_nInvokeType );
	}
	
}
