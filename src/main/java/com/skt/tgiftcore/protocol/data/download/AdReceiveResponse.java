/*
 * Holds one flag from a command response that says whether an ad file was received. The flag stays
 * false until setReceiveAd stores another value, and dumpAllField2 writes it to the log.
 */
package com.skt.tgiftcore.protocol.data.download;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

/**
 * <pre>
 * AD파일 수신 결과 
 * </pre>
 */
public class AdReceiveResponse extends BaseCommand {
  private boolean receiveAd = false; // AD파일 수신 여부

  public AdReceiveResponse(final int requestCommandID) {
    super(requestCommandID);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.skt.tgiftcore.h.command.BaseCommand#dumpAllField2(java .lang.String)
   */
  @Override
  public void dumpAllField2(final String indent) {
    // Logs only this class's flag and does not call the superclass dump first, unlike the other
    // responses here.
    LOG.info("++%s m_bReceiveAD = %d", indent, this.receiveAd);
  }

  public void setReceiveAd(boolean receiveAd) {
    this.receiveAd = receiveAd;
  }

  public boolean isReceiveAd() {
    return this.receiveAd;
  }

}
