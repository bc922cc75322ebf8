/*
 * Response object for a single notice, holding its sequence number, title, registration date and
 * description as filled in through the setters. dumpAllField2 logs the BaseCommand fields first
 * and then these four values.
 */
package com.skt.tgiftcore.notice;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class NoticeDetail extends BaseCommand
{
	/**
	 * Stays at -1 until setNumber is called, so -1 marks a number that was never set.
	 */
	private int m_nNumber = -1;							// 순번
	private String m_strTitle = "";						// 타이틀
	private String m_strDate = "";						// 등록날짜
	private String m_strDescription = "";				// 설명

	public NoticeDetail( int nRequestID )
	{
		super(nRequestID );
	}

	@Override
	public void dumpAllField2( String strTag )
	{
		super.dumpAllField2( strTag );

		LOG.info( "++%s m_nNumber = %d", strTag, m_nNumber );
		LOG.info( "++%s m_strTitle = %s", strTag, m_strTitle );
		LOG.info( "++%s m_strDate = %s", strTag, m_strDate );
		LOG.info( "++%s m_strDescription = %s", strTag, m_strDescription );
	}

	public void setTitle( String strTitle )
	{
		m_strTitle = strTitle;
	}

	public void setNumber( int nNumber )
	{
		m_nNumber = nNumber;
	}

	public void setDate( String strDate )
	{
		m_strDate = strDate;
	}

	public void setDescription( String strDescription )
	{
		m_strDescription = strDescription;
	}

	public int getNumber()
	{
		return m_nNumber;
	}

	public String getTitle()
	{
		return m_strTitle;
	}

	public String getDate()
	{
		return m_strDate;
	}

	public String getDescription()
	{
		return m_strDescription;
	}
}
