/*
 * Plain holder for one app's version record: product and application IDs, package name, title,
 * version code and name, file size, OS version and scid. Strings start empty and numbers start at
 * zero. Package name, title, file size and OS version have setters but no getters, so outside this
 * class they appear only in dumpItem's log output.
 */
package com.skt.tgiftcore.protocol.data.component;

import com.skt.common.trace.LOG;

public class SeedAppVersionItem
{
	private String m_strProductID = "";
	private String m_strApplicationID = "";
	private String m_strPackageName = "";
	private int m_nVersionCode = 0;
	private String m_strTitle = "";
	private String m_strVersionName = "";
	/**
	 * Kept as an int, so the largest size it can hold is Integer.MAX_VALUE.
	 */
	private int m_nFileSize = 0;
	private String m_strOSVersion = "";
	private String m_strScid = "";

	public SeedAppVersionItem()
	{
	}

	public String getProductId()
	{
		return m_strProductID;
	}

	public void setVersionCode( int nVersionCode )
	{
		m_nVersionCode = nVersionCode;
	}

	public void setProductId( String strProductID )
	{
		m_strProductID = strProductID;
	}

	public String getApplicationId()
	{
		return m_strApplicationID;
	}

	public void setFileSize( int nFileSize )
	{
		m_nFileSize = nFileSize;
	}

	public void setApplicationId( String strApplicationID )
	{
		m_strApplicationID = strApplicationID;
	}

	public int getVersionCode()
	{
		return m_nVersionCode;
	}

	public void setPackageName( String strPackageName )
	{
		m_strPackageName = strPackageName;
	}

	public String getVersionName()
	{
		return m_strVersionName;
	}

	public void setTitle( String strTitle )
	{
		m_strTitle = strTitle;
	}

	public String getScid()
	{
		return m_strScid;
	}

	public void setVersionName( String strVersionName )
	{
		m_strVersionName = strVersionName;
	}

	public void setOsVersion( String strOSVersion )
	{
		m_strOSVersion = strOSVersion;
	}

	public void setScid( String strScid )
	{
		m_strScid = strScid;
	}

	public void dumpItem( String strTag )
	{
		LOG.info( "++%s m_strProductID = %s", strTag, m_strProductID );
		LOG.info( "++%s m_strApplicationID = %s", strTag, m_strApplicationID );
		LOG.info( "++%s m_strPackageName = %s", strTag, m_strPackageName );
		LOG.info( "++%s m_strTitle = %s", strTag, m_strTitle );
		LOG.info( "++%s m_nVersionCode = %d", strTag, m_nVersionCode );
		LOG.info( "++%s strVersionName = %s", strTag, m_strVersionName );
		LOG.info( "++%s m_nFileSize = %d", strTag, m_nFileSize );
		LOG.info( "++%s m_strOSVersion = %s", strTag, m_strOSVersion );
		LOG.info( "++%s m_strScid = %s", strTag, m_strScid );
	}
}
