/*
 * Passes the request protocol ID to the base command and adds no fields or behavior.
 */
package com.skt.tgiftcore.h.command.certification;

import com.skt.tgiftcore.h.command.BaseCommand;

public class BasicCommand extends BaseCommand {
    public BasicCommand(int nCommand) {
        super(nCommand);
    }
}
