/*
 * Describes one picture of a product through seven strings, with type starting as "normal" and the
 * rest empty, and writes all seven to the log under a caller-given prefix; ProductInfo logs each
 * Picture in its list this way.
 */
package com.skt.tgiftcore.purchase;

import com.skt.common.trace.LOG;

public class Picture
{
	/**
	 * These fields have package access, so other classes in this package can read pixel, size and
	 * the others that have no getters.
	 */
	String type = "normal";
	String scid = "";
	String pixel = "";
	String pictureSize = "";
	String version = "";
	String btvcid = "";
	String size = "";
	
	public String getType() { return type; }
	 public void setType(String type) { this.type = type; }
	 
	 public String getScid() { return scid; }
	 public void setScid(String scid) { this.scid = scid; }

	 public void setPixel(String pixel) { this.pixel = pixel; }
	 public void setPictureSize(String pictureSize) { this.pictureSize = pictureSize; }
	 public void setVersion(String version) { this.version = version; }
	 public void setBtvcid(String btvcid) { this.btvcid = btvcid; }
	 public void setSize(String size) { this.size = size; }
	    
	 public void log(String preTab)
	 {
        LOG.info("++%s m_strType = %s", preTab, type);
        LOG.info("++%s m_strScid = %s", preTab, scid);
        LOG.info("++%s m_strPixel = %s", preTab, pixel);
        LOG.info("++%s m_strPictureSize = %s", preTab, pictureSize);
        LOG.info("++%s m_strVersion = %s", preTab, version);
        LOG.info("++%s m_strBtvcid = %s", preTab, btvcid);
        LOG.info("++%s m_strSize = %s", preTab, size);
	}	
}
