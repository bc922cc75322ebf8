/*
 * Holds five video flags kept as strings, each starting as "N", and writes them to the log under a
 * caller-given prefix; ProductInfo creates one in its constructor and logs it during its dump.
 */
package com.skt.tgiftcore.purchase;

import com.skt.common.trace.LOG;

public class VideoOptions 
{    
    private String hdcpYn = "N";
    private String drm = "N";
    private String dolby = "N";
    private String hd = "N";
    private String btv = "N";
    
    public void setHdcpYn(String hdcpYn) { this.hdcpYn = hdcpYn; }
    public void setDrm(String drm) { this.drm = drm; }
    public void setDolby(String dolby) { this.dolby = dolby; }
    public void setHd(String hd) { this.hd = hd; }
    public void setBtv(String btv) { this.btv = btv; }
    
    public void log(String preTap)
    {
    	LOG.info("++%s m_strHDCPYN = %s", preTap, hdcpYn);
    	LOG.info("++%s m_strDRM = %s", preTap, drm);
    	LOG.info("++%s m_strDolby = %s", preTap, dolby);
    	LOG.info("++%s m_strHD = %s", preTap, hd);
    	LOG.info("++%s m_strBTV = %s", preTap, btv);
    }
    
    
}
