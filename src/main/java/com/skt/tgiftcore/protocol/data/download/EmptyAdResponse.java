/*
 * Response with no payload beyond what BaseCommand holds for the given request id.
 */
package com.skt.tgiftcore.protocol.data.download;

import com.skt.tgiftcore.h.command.BaseCommand;

public class EmptyAdResponse extends BaseCommand {
  public EmptyAdResponse(final int request) {
    super(request);
  }
}
