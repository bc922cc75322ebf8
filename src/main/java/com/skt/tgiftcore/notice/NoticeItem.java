/*
 * Plain holder for one entry of a notice list: number, title, date and a new-notice flag. dumpItem
 * logs all four. The flag has a setter but no getter, so outside this class it shows up only in
 * that log.
 */
package com.skt.tgiftcore.notice;

import com.skt.common.trace.LOG;

public class NoticeItem
{
	/**
	 * Stays at -1 until setNumber is called.
	 */
	private int m_nNumber = -1;				// 순번
	private String m_strTitle = "";			// 타이틀
	private String m_strDate = "";			// 등록 날짜
	private boolean m_bNewNotice = false;	// New, 신규유무(false:기존 Notice, true:신규)

	public NoticeItem()
	{
	}

	public int getNumber()
	{
		return m_nNumber;
	}

	public void setNumber( int nNumber )
	{
		m_nNumber = nNumber;
	}

	public void setTitle( String strTitle )
	{
		m_strTitle = strTitle;
	}

	public void setNewNotice( boolean isNew )
	{
		m_bNewNotice = isNew;
	}

	public String getTitle()
	{
		return m_strTitle;
	}

	public void setDate( String strDate )
	{
		m_strDate = strDate;
	}

	public String getDate()
	{
		return m_strDate;
	}

	public void dumpItem( String strTag )
	{
		LOG.info( "++%s m_nNumber = %d", strTag, m_nNumber );
		LOG.info( "++%s m_strTitle = %s", strTag, m_strTitle );
		LOG.info( "++%s m_strDate = %s", strTag, m_strDate );
		LOG.info( "++%s m_bNewNotice = %b", strTag, m_bNewNotice );
	}
}
