/*
 * A command object that adds nothing to BaseCommand beyond passing the constructor's int through.
 */
package com.skt.tgiftcore.purchase;

import com.skt.tgiftcore.h.command.BaseCommand;

public class PurchaseHistory extends BaseCommand
{
	public PurchaseHistory(int cmd)
	{
		super(cmd);
	}
}
