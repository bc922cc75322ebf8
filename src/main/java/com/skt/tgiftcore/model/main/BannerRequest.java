/*
 * Command with no fields of its own; it only forwards the request number to BaseCommand.
 */
package com.skt.tgiftcore.model.main;

import com.skt.tgiftcore.h.command.BaseCommand;

public class BannerRequest extends BaseCommand
{
    public BannerRequest(int nHttpRequest) {
        super(nHttpRequest);
    }
}
