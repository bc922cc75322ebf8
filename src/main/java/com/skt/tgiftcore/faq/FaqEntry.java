/*
 * Holds one FAQ entry's id and title, both starting as empty strings, and writes them to the log
 * under a caller-given prefix.
 */
package com.skt.tgiftcore.faq;

import com.skt.common.trace.LOG;

public class FaqEntry 
{
	private String id		=	"";
	private String title	=	"";

	public String getTitle(){ return title;	}
	public void setTitle(String title){	this.title = title;	}

	public String getId(){ return id; }	
	public void setId(String id){	this.id = id; }

    public void log(String preTab)
    {
        LOG.info("++%s m_strID = %s", preTab, id);
        LOG.info("++%s m_strTitle = %s", preTab, title);
    }	
}
