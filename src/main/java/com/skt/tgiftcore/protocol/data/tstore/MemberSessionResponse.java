/*
 * Holds the member number and session id returned for a session request. Both start as empty
 * strings until set, and dumpAllField2 logs them after the base command fields.
 */
package com.skt.tgiftcore.protocol.data.tstore;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class MemberSessionResponse extends BaseCommand {
  private String memberNo = "";
  private String sessionId = "";

  public MemberSessionResponse(final int requstCommandID) {
    super(requstCommandID);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.skt.tgiftcore.h.command.BaseCommand#dumpAllField2(java .lang.String)
   */
  @Override
  public void dumpAllField2(final String indent) {
    // The superclass dump runs first, so the shared command fields come before the two values
    // here.
    super.dumpAllField2(indent);

    LOG.info("++%s m_strMbrNo = %s", indent, this.memberNo);
    LOG.info("++%s m_strSessionId = %s", indent, this.sessionId);
  }

  public void setMemberNo(String memberNo) {
    this.memberNo = memberNo;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getMemberNo() {
    return memberNo;
  }

  public String getSessionId() {
    return sessionId;
  }

}
