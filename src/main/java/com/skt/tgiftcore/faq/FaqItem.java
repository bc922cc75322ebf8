/*
 * A command object carrying one FAQ item's id, title and description, all starting empty; the
 * constructor's int goes straight to BaseCommand. Its dump override writes only these three fields
 * and does not call the base dump first.
 */
package com.skt.tgiftcore.faq;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class FaqItem extends BaseCommand
{
    private String id = "";
    private String title = "";
    private String description = "";
	
	public FaqItem(int cmd)
	{
		super(cmd);
	}
	
	@Override
	public void dumpAllField2(String szPreTab)
	{
		LOG.info("++%s m_strID = %s", szPreTab, id);
		LOG.info("++%s m_strTitle = %s", szPreTab, title);
		LOG.info("++%s m_strDescription = %s", szPreTab, description);
	}
	
	public void setTitle(String title) { this.title = title; }
	public void setId(String id) { this.id = id; }
	public void setDescription(String description) { this.description = description; }
	
	public String getTitle() { return title; }
	public String getDescription() { return description; }
}
