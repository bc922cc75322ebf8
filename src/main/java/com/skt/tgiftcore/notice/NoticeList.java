/*
 * Response object for one page of notices: total count, page counters, the server's current date
 * and a Vector of NoticeItem entries. The Vector is created once in the constructor and returned
 * by getNoticeItems, so callers add to it and read from it directly. dumpAllField2 logs the
 * counters, then each item with its index.
 */
package com.skt.tgiftcore.notice;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

public class NoticeList extends BaseCommand
{
	private int m_nTotalCount = 0;							// 총 개시물
	private int m_nTotalPageNo = 0;							// 전체 페이지 번호
	private int m_nPageNo = 0;								// 현재 페이지 번호
	private String m_strCurrentDate = "";					// 서버 인식 현재 시간

	/**
	 * Raw Vector; final, so the same instance lives as long as this object and every caller of
	 * getNoticeItems shares it.
	 */
	private final Vector m_vecNoticeItem;

	public NoticeList( int nRequestID )
	{
		super(nRequestID );

		m_vecNoticeItem = new Vector();
	}

	@Override
	public void dumpAllField2( String strTag )
	{
		super.dumpAllField2( strTag );

		LOG.info( "++%s m_nTotalCount = %d", strTag, m_nTotalCount );
		LOG.info( "++%s m_nTotalPageNo = %d", strTag, m_nTotalPageNo );
		LOG.info( "++%s m_nPageNo = %d", strTag, m_nPageNo );
		LOG.info( "++%s m_strCurrentDate = %s", strTag, m_strCurrentDate );

		if( m_vecNoticeItem == null )
		{
			LOG.info( "++ m_vecNoticeItem is null" );
		}
		else
		{
			LOG.info( "++%s m_vecNoticeItem().size() = %d", strTag, m_vecNoticeItem.size() );
			NoticeItem oNoticeItem = null;

			for( int i = 0; i < m_vecNoticeItem.size(); i++ )
			{
				// Each element is cast to NoticeItem, so adding any other type to the Vector
				// throws ClassCastException here.
				oNoticeItem = (NoticeItem)m_vecNoticeItem.elementAt( i );

				LOG.info( "++ [%d]", i );
				oNoticeItem.dumpItem( strTag );
			}
		}
	}

	public void setCurrentDate( String strCurrentDate )
	{
		m_strCurrentDate = strCurrentDate;
	}

	public void setTotalCount( int nTotalCount )
	{
		m_nTotalCount = nTotalCount;
	}

	public void setTotalPageNo( int nTotalPageNo )
	{
		m_nTotalPageNo = nTotalPageNo;
	}

	public int getTotalCount()
	{
		return m_nTotalCount;
	}

	public void setPageNo( int nPageNo )
	{
		m_nPageNo = nPageNo;
	}

	public int getTotalPageNo()
	{
		return m_nTotalPageNo;
	}

	public int getPageNo()
	{
		return m_nPageNo;
	}

	public String getCurrentDate()
	{
		return m_strCurrentDate;
	}

	public Vector getNoticeItems()
	{
		return m_vecNoticeItem;
	}
}
