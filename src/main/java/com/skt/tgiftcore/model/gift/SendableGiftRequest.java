/*
 * Command with no fields of its own; it only forwards the request number to BaseCommand.
 */
package com.skt.tgiftcore.model.gift;

import com.skt.tgiftcore.h.command.BaseCommand;

public class SendableGiftRequest extends BaseCommand {

    public SendableGiftRequest(int nHttpRequest) {
        super(nHttpRequest);
    }
}
