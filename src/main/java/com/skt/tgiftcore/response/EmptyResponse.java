/*
 * Response type with no fields of its own that only forwards the request ID to BaseCommand.
 */
package com.skt.tgiftcore.response;

import com.skt.tgiftcore.h.command.BaseCommand;

public class EmptyResponse extends BaseCommand
{

	public EmptyResponse(int nRequestID)
	{
		super(nRequestID);
	}
	
}
