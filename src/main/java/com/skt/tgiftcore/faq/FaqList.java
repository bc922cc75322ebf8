/*
 * A command object for a page of FAQ results: the total count, total page number and current page
 * number, plus a Vector of entries that callers fill through getItems. Dumping writes the base
 * command's fields first, then the three counts, then each entry with its index.
 */
package com.skt.tgiftcore.faq;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

public class FaqList extends BaseCommand
{
	private int totalCount = 0;	
	private int totalPageNo = 0;		
	private int pageNo = 0;

    private final Vector items = new Vector();
	
	public FaqList(int cmd)
	{
		super(cmd);
	}
	
	@Override
	public void dumpAllField2(String szPreTab)
	{
		super.dumpAllField2(szPreTab);
		
		LOG.info("++%s m_nTotalCount = %d", szPreTab, totalCount);
		LOG.info("++%s m_nTotalPageNo = %d", szPreTab, totalPageNo);
		LOG.info("++%s m_nPageNo = %d", szPreTab, pageNo);
		
		if(items == null) 
		{
			LOG.info("-- reutn( m_vecFAQItem is null )");
		}
		else
		{
			LOG.info("++%s m_vecFAQItem() = %d", szPreTab, items.size());
			int size = items.size();		
			for(int i = 0; i < size; i++)
			{
				// Each element must be a FaqEntry; anything else throws ClassCastException here.
				FaqEntry item = (FaqEntry)items.elementAt(i);		
				LOG.info("++ [%d]", i);
				item.log(szPreTab);
			}
 		}		
	
	}
	
	public void setTotalCount(int nTotalCount) { this.totalCount = nTotalCount; }
	public void setTotalPageNo(int pageNo) { this.totalPageNo = pageNo; }
	public int getTotalCount() { return totalCount; }
	
	public void setPageNo(int pageNo) { this.pageNo = pageNo; }
	public int getTotalPageNo() { return totalPageNo; }
	public int getPageNo() { return pageNo; }
	
	/**
	 * Returns the field itself rather than a copy, so entries added by the caller show up in the
	 * next dump.
	 */
	public Vector getItems() { return items; }
}
