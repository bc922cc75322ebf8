/*
 * Adds no members; its constructor just forwards the command ID upward.
 */
package com.skt.tgiftcore.product.model;

import com.skt.tgiftcore.h.command.BaseCommand;

public class BasicProduct extends BaseCommand {
	public BasicProduct(int nCommandID) {
		super(nCommandID);
	}
}
