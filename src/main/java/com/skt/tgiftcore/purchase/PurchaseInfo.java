/*
 * A command object holding a purchase id and purchase code, both starting empty; its dump writes
 * the base command's fields and then only the purchase id.
 */
package com.skt.tgiftcore.purchase;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class PurchaseInfo extends BaseCommand
{
	private String purchaseId			= "";
	private String purchaseCode			= "";
	
	public PurchaseInfo(int cmd)
	{
		super(cmd);
	}
	
	@Override
	public void dumpAllField2(String szPreTab)
	{
		super.dumpAllField2(szPreTab);
		
		LOG.info("++%s m_strPurchaseID = %s", szPreTab, purchaseId);
	}
	
	public void setPurchaseId(String purchaseId) { this.purchaseId = purchaseId; }
	public void setPurchaseCode(String purchaseCode) { this.purchaseCode = purchaseCode; }
	
	public String getPurchaseId() { return purchaseId; }
    public String getPurchaseCode() { return purchaseCode; }
}
