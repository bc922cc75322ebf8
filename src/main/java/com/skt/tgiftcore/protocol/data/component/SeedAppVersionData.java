/*
 * Response object that pairs one SeedAppVersionItem with a DownloadInfo carrying a sign, an index
 * and a value; each stays null until its setter is called. dumpAllField2 logs the base fields,
 * then the item and the DownloadInfo values, and logs a short note instead for whichever is still
 * null.
 */
package com.skt.tgiftcore.protocol.data.component;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.purchase.DownloadInfo;

public class SeedAppVersionData extends BaseCommand
{
	private SeedAppVersionItem m_oSeedAppVersionItemData = null;
	/**
	 * The getters return the stored references as they are, so callers can receive null.
	 */
	private DownloadInfo m_oMacData = null;

	public SeedAppVersionData( int nRequestID )
	{
		super(nRequestID );
	}

	public void setMacData( DownloadInfo oMacData )
	{
		m_oMacData = oMacData;
	}

	public void setSeedAppVersionItem( SeedAppVersionItem oSeedAppVersionItem )
	{
		m_oSeedAppVersionItemData = oSeedAppVersionItem;
	}

	@Override
	public void dumpAllField2( String strTag )
	{
		super.dumpAllField2( strTag );

		if( m_oSeedAppVersionItemData == null )
		{
			LOG.info( "-- reutn( m_oSeedAppVersionItemData is null )" );
		}
		else
		{
			m_oSeedAppVersionItemData.dumpItem( strTag );
		}

		if( m_oMacData == null )
		{
			LOG.info( "-- reutn( m_oMacData is null )" );
		}
		else
		{
			LOG.info( "++%s m_strDlSign = [%s]", strTag, m_oMacData.getSign() );
			LOG.info( "++%s m_strDlIdx = [%s]", strTag, m_oMacData.getIdx() );
			LOG.info( "++%s m_strDlValue = [%s]", strTag, m_oMacData.getValue() );
		}
	}

	public SeedAppVersionItem getSeedAppVersionItem()
	{
		return m_oSeedAppVersionItemData;
	}

	public DownloadInfo getMacData()
	{
		return m_oMacData;
	}
}
