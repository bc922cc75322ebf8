/*
 * Holds the result of a member verification: identity fields, account status, session id, a set of
 * feature support flags, a numeric app statistics setting and a product list vector. Setters store
 * values unchanged, and only some fields have getters. dumpAllField2 logs the base fields, the
 * inherited resultCode and each field as text. When AppConfig.DEBUG is on, it also walks the
 * product list and calls dumpItem on each SeedAppVersionItem.
 */
package com.skt.tgiftcore.protocol.data.tstore;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionItem;

import java.util.Iterator;
import java.util.Vector;

public class MemberVerifyResponse extends BaseCommand {
  /**
   * Flags in this class default to false, and strings default to empty, until their setters run.
   */
  private boolean checkingName = false;
  private String birthDate = "";
  private String memberNo = "";
  private String memberName = "";
  /** CI (connecting information) of the person verified by i-PIN or the web phone check. */
  private String ci = "";
  private boolean agentApproval = false;
  private String memberStatus = "";
  private String sessionId = "";
  private String memberId = "";
  private boolean supportEbook = false;
  private boolean supportComic = false;
  private boolean supportHd = false;
  private String disciplinaryAction = "";
  /**
   * Starts at 2, not 0. The value is stored and logged as given, with no range check.
   */
  private int supportAppStats = 2;
  private boolean supportSocial = false;
  private boolean supportMagazine = false;
  private boolean supportMusic = false;
  private boolean supportAom = false;
  private boolean supportDrm = false;
  private boolean supportStreaming = false;
  /**
   * Starts as an empty vector, but setProductList replaces it with the caller's vector as is. A
   * null argument therefore makes getProductList return null, which the dump's null check handles.
   */
  private Vector productList = new Vector();

  public MemberVerifyResponse(final int commandId) {
    super(commandId);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.skt.tgiftcore.h.command.BaseCommand#dumpAllField2(java.lang.String)
   */
  @Override
  public void dumpAllField2(final String indent) {
    super.dumpAllField2(indent);

    // resultCode is an inherited field, read directly here rather than through a getter.
    LOG.info("++%s m_nResultCode = %d", indent, this.resultCode);
    // Each boolean is concatenated with "" so it reaches the log as a string matching the %s
    // format.
    LOG.info("++%s m_bCheckingName = %s", indent, this.checkingName + "");
    LOG.info("++%s m_strBirthDate = %s", indent, this.birthDate);
    LOG.info("++%s m_strMemberNo = %s", indent, this.memberNo);
    LOG.info("++%s m_strMemberName = %s", indent, this.memberName);
    LOG.info("++%s m_bAgentApproval = %s", indent, this.agentApproval + "");
    LOG.info("++%s m_strMemberStatus = %s", indent, this.memberStatus);
    LOG.info("++%s m_strSessionID = %s", indent, this.sessionId);
    LOG.info("++%s m_strMemberID = %s", indent, this.memberId);
    LOG.info("++%s m_bSupportEbook = %s", indent, this.supportEbook + "");
    LOG.info("++%s m_bSupportComic = %s", indent, this.supportComic + "");
    LOG.info("++%s m_bSupportHD = %s", indent, this.supportHd + "");
    LOG.info("++%s m_strDisciplinaryAction = %s", indent, this.disciplinaryAction);
    LOG.info("++%s m_nSupportAppStats = %d", indent, this.supportAppStats);
    LOG.info("++%s m_bSupportSocial = %s", indent, this.supportSocial + "");
    LOG.info("++%s m_bSupportMagazine = %s", indent, this.supportMagazine + "");
    LOG.info("++%s m_bSupportMusic = %s", indent, this.supportMusic + "");
    LOG.info("++%s m_bSupportAOM = %s", indent, this.supportAom + "");
    LOG.info("++%s m_bSupportDRM = %s", indent, this.supportDrm + "");
    LOG.info("++%s m_bSupportStreaming = %s", indent, this.supportStreaming + "");

    // The product list is walked only when AppConfig.DEBUG is set. Otherwise, the dump ends after
    // the support flags.
    if (AppConfig.DEBUG) {
      Vector vSeedAppList = getProductList();
      if (vSeedAppList != null) {
        // Both the null check and the size check must pass before iterating. A null list can only
        // come from setProductList(null).
        if (vSeedAppList.size() > 0) {
          for (Iterator<SeedAppVersionItem> iterator = vSeedAppList.iterator(); iterator.hasNext();) {
            // Each element is cast to SeedAppVersionItem, so the list must hold only that type, or
            // the cast throws ClassCastException.
            SeedAppVersionItem item = (SeedAppVersionItem) iterator.next();
            item.dumpItem(indent);
          }
        }
      }
    }

  }

  /**
   * Stores the reference, not a copy, so later changes the caller makes to its vector show up in
   * this response.
   */
  public void setProductList(Vector seedAppList) {
    this.productList = seedAppList;
  }

  public void setCheckingName(boolean checkingName) {
    this.checkingName = checkingName;
  }

  public void setBirthDate(String birthDate) {
    this.birthDate = birthDate;
  }

  public void setAgentApproval(boolean agentApproval) {
    this.agentApproval = agentApproval;
  }

  public void setSupportAppStats(int supportAppStats) {
    this.supportAppStats = supportAppStats;
  }

  public void setMemberNo(String memberNo) {
    this.memberNo = memberNo;
  }

  public void setSupportEbook(boolean supportEbook) {
    this.supportEbook = supportEbook;
  }

  public void setMemberName(String memberName) {
    this.memberName = memberName;
  }

  public void setCi(String ci) {
    this.ci = ci;
  }

  public void setSupportComic(boolean supportComic) {
    this.supportComic = supportComic;
  }

  public void setMemberStatus(String memberStatus) {
    this.memberStatus = memberStatus;
  }

  /**
   * Returns the status string exactly as stored. It is empty when setMemberStatus was never
   * called.
   */
  public String getMemberStatus() {
    return this.memberStatus;
  }

  public void setSupportHd(boolean supportHd) {
    this.supportHd = supportHd;
  }

  public boolean isCheckingName() {
    return checkingName;
  }

  public String getBirthDate() {
    return birthDate;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public void setSupportSocial(boolean supportSocial) {
    this.supportSocial = supportSocial;
  }

  public String getMemberNo() {
    return memberNo;
  }

  public void setMemberId(String memberId) {
    this.memberId = memberId;
  }

  public void setSupportMagazine(boolean supportMagazine) {
    this.supportMagazine = supportMagazine;
  }

  public String getMemberName() {
    return memberName;
  }

  public void setDisciplinaryAction(String disciplinaryAction) {
    this.disciplinaryAction = disciplinaryAction;
  }

  public void setSupportMusic(boolean supportMusic) {
    this.supportMusic = supportMusic;
  }

  public void setSupportAom(boolean supportAom) {
    this.supportAom = supportAom;
  }

  public boolean isAgentApproval() {
    return agentApproval;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSupportDrm(boolean supportDrm) {
    this.supportDrm = supportDrm;
  }

  /**
   * Returns the live vector, or null after setProductList(null), so callers must allow for both.
   */
  public Vector getProductList() {
    return productList;
  }

  public void setSupportStreaming(boolean supportStreaming) {
    this.supportStreaming = supportStreaming;
  }

}
