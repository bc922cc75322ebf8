/*
 * Describes one banner entry: a sequence number and four strings for how it is invoked, its
 * provider type, its linkage URL and its image URL. BannerList keeps these in its vector and calls
 * log on each when dumping.
 */
package com.skt.tgiftcore.model.main;

import com.skt.common.trace.LOG;

public class BannerItem
{
	/**
	 * The sequence starts at 0 and the strings start empty; nothing here orders banners by this
	 * sequence.
	 */
	private int m_nBannerSeq = 0;
	private String m_strInvokeType = "";
	private String m_strProviderType = "";
	private String m_strLinkageUrl = ""; 
	private String m_strImgUrl = "";

	public int getSequence() 
	{
		return m_nBannerSeq;
	}

	public void setSequence(int nBannerSeq) 
	{
		m_nBannerSeq = nBannerSeq;
	}

	public void setInvokeType(String strInvokeType) 
	{
		m_strInvokeType = strInvokeType;
	}

	public String getInvokeType() 
	{
		return m_strInvokeType;
	}

	public void setProviderType(String strProviderType) 
	{
		m_strProviderType = strProviderType;
	}

	public String getProviderType() 
	{
		return m_strProviderType;
	}

	public void setLinkageUrl(String strLinkageUrl) 
	{
		m_strLinkageUrl = strLinkageUrl;
	}

	public String getLinkageUrl() 
	{
		return m_strLinkageUrl;
	}

	public void setImgUrl(String strImgUrl) 
	{
		m_strImgUrl = strImgUrl;
	}

	public String getImgUrl() 
	{
		return m_strImgUrl;
	}

	public void log(String strTag)
	{
		// Each line carries the caller's tag, so banner lines can be told apart from other entries
		// in the log.
		LOG.info("++%s m_nBannerSeq = %s", strTag, this.m_nBannerSeq);
		LOG.info("++%s m_strInvokeType = %s", strTag, this.m_strInvokeType);
		LOG.info("++%s m_strProviderType = %s", strTag, this.m_strProviderType);
		LOG.info("++%s m_strLinkageUrl = %s", strTag, this.m_strLinkageUrl);
		LOG.info("++%s m_strImgUrl = %s", strTag, this.m_strImgUrl);
	}
}
