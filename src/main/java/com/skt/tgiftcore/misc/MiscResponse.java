/*
 * Response type that adds nothing to BaseCommand and only passes the request ID up to it.
 */
package com.skt.tgiftcore.misc;

import com.skt.tgiftcore.h.command.BaseCommand;

public class MiscResponse extends BaseCommand {

	public MiscResponse(int nRequestID) {
		super(nRequestID);
	}

}
