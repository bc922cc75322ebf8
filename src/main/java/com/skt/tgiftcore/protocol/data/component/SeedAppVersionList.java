/*
 * Response object holding a Vector of SeedAppVersionItem entries that is created once in the
 * constructor. Callers fill and read it through getItems. dumpAllField2 logs the base fields, the
 * item count and each entry with its index.
 */
package com.skt.tgiftcore.protocol.data.component;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

public class SeedAppVersionList extends BaseCommand
{
	private final Vector m_vecSeedAppVersionItem;

	public SeedAppVersionList( int nRequestID )
	{
		super(nRequestID );
		
		m_vecSeedAppVersionItem = new Vector();
	}

	@Override
	public void dumpAllField2( String strTag )
	{
		super.dumpAllField2( strTag );

		if( m_vecSeedAppVersionItem == null )
		{
			LOG.info( "-- reutn( m_vecSeedAppVersionItem is null )" );
		}
		else
		{
			LOG.info( "++%s m_vecSeedAppVersionItem() = %d", strTag, m_vecSeedAppVersionItem.size() );

			for( int i = 0; i < m_vecSeedAppVersionItem.size(); i++ )
			{
				// Each element is cast to SeedAppVersionItem, so any other type in the Vector
				// throws ClassCastException here.
				SeedAppVersionItem oSeedAppVersionItem = (SeedAppVersionItem)m_vecSeedAppVersionItem.elementAt( i );
				
				LOG.info( "++ [%d]", i );
				oSeedAppVersionItem.dumpItem( strTag );
			}
		}
	}

	public Vector getItems()
	{
		return m_vecSeedAppVersionItem;
	}
}
