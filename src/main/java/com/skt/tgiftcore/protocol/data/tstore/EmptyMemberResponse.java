/*
 * Response with no payload of its own, built only from the request command id.
 */
package com.skt.tgiftcore.protocol.data.tstore;

import com.skt.tgiftcore.h.command.BaseCommand;

public class EmptyMemberResponse extends BaseCommand {
  public EmptyMemberResponse(final int requestCommandID) {
    super(requestCommandID);
  }
}
