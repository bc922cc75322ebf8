/*
 * Holds a member information response: membership and feature flags, a token string, gift counts,
 * one simple notice, one popup notice and a remaining-days count. Values are stored through plain
 * setters with no checks. Most fields are read back through a direct getter. The sports flag is
 * read only through isSupportSportsCategory3, which also checks AppConfig.SUPPORT_SPORTS_CATEGORY.
 * dumpAllField2 logs the base command fields, then every field of this class in declaration order.
 */
package com.skt.tgiftcore.protocol.data.tstore;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.h.command.BaseCommand;

public class GiftMemberInfo extends BaseCommand {
  /**
   * Membership flags start false and stay false unless their setters are called.
   */
  private boolean sktMember = false;
  private boolean tfreemiumMember = false;

  /**
   * Feature flags, including the charge system and category flags below, also default to false.
   */
  private boolean supportChargeSystem = false;
  /**
   * Token kept as the string received; it starts empty, so getAomToken never returns null unless
   * null is set.
   */
  private String aomToken = "";
  /**
   * The receipt date is stored as a plain string with no parsing or format check.
   */
  private String giftReceiptDate = "";
  private boolean supportSportsCategory = false;
  private boolean supportBtvCategory = false;
  /**
   * Gift counts start at -1, so -1 from getGiftTotalCount or getGiftRemainCount means no count was
   * stored. No check keeps the remaining count at or below the total.
   */
  private int giftTotalCount = -1;
  private int giftRemainCount = -1;
  /**
   * Simple notice fields: title, numeric type and number, product id, category type and URL.
   * Strings start empty and numbers at 0.
   */
  private String simpleNotiTitle = "";
  private int simpleNotiType = 0;
  private int simpleNotiNo = 0;
  private String simpleNotiProductId = "";
  private String simpleNotiCategoryType = "";
  private String simpleNotiUrl = "";
  /**
   * Popup notice fields: number, title, description, invoke and provider types, image URL and
   * invoke URL, defaulting to 0 or empty strings.
   */
  private int popupNotiNo = 0;
  private String popupNotiTitle = "";
  private String popupNotiDescription = "";
  /**
   * The invoke and provider types are stored as given, with no check against any set of allowed
   * values.
   */
  private int popupNotiInvokeType = 0;
  private int popupNotiProviderType = 0;
  private String popupNotiImgUrl = "";
  private String popupNotiInvokeUrl = "";
  /**
   * Starts at -1 like the gift counts, so an unset value differs from a stored 0.
   */
  private int n3gRemainDays = -1;
  /**
   * Defaults to false and is returned unchanged by isExLoginType3gCheck, with no configuration
   * check.
   */
  private boolean exLoginType3gCheck = false;

  public GiftMemberInfo(final int commandID) {
    super(commandID);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.skt.tgiftcore.h.command.BaseCommand#dumpAllField2(java .lang.String)
   */
  @Override
  public void dumpAllField2(final String indent) {
    // Shared command fields are logged first, then the twenty-four fields of this class in
    // declaration order.
    super.dumpAllField2(indent);

    LOG.info("++%s m_bSKTMember = %d", indent, this.sktMember);
    LOG.info("++%s m_bTfreemiumMember = %d", indent, this.tfreemiumMember);
    LOG.info("++%s m_bSupportChargeSystem = %d", indent, this.supportChargeSystem);
    LOG.info("++%s m_strAOMToken = %s", indent, this.aomToken);
    LOG.info("++%s m_strGiftReceiptDate = %s", indent, this.giftReceiptDate);
    LOG.info("++%s m_bSupportSportsCategory = %d", indent, this.supportSportsCategory);
    LOG.info("++%s m_bSupportBtvCategory = %d", indent, this.supportBtvCategory);
    LOG.info("++%s m_nGiftTotalCount = %d", indent, this.giftTotalCount);
    LOG.info("++%s m_nGiftRemainCount = %d", indent, this.giftRemainCount);
    LOG.info("++%s m_strSimpleNotiTitle = %s", indent, this.simpleNotiTitle);
    LOG.info("++%s m_nSimpleNotiType = %d", indent, this.simpleNotiType);
    LOG.info("++%s m_nSimpleNotiNo = %d", indent, this.simpleNotiNo);
    LOG.info("++%s m_strSimpleNotiProductId = %s", indent, this.simpleNotiProductId);
    LOG.info("++%s m_strSimpleNotiCategoryType = %s", indent, this.simpleNotiCategoryType);
    LOG.info("++%s m_strSimpleNotiUrl = %s", indent, this.simpleNotiUrl);
    LOG.info("++%s m_nPopupNotiNo = %d", indent, this.popupNotiNo);
    LOG.info("++%s m_strPopupNotiTitle = %s", indent, this.popupNotiTitle);
    LOG.info("++%s m_strPopupNotiDescription = %s", indent, this.popupNotiDescription);
    LOG.info("++%s m_nPopupNotiInvokeType = %d", indent, this.popupNotiInvokeType);
    LOG.info("++%s m_nPopupNotiProviderType = %d", indent, this.popupNotiProviderType);
    LOG.info("++%s m_strPopupNotiImgUrl = %s", indent, this.popupNotiImgUrl);
    LOG.info("++%s m_strPopupNotiInvokeUrl = %s", indent, this.popupNotiInvokeUrl);
    LOG.info("++%s m_n3gRemainDays = %d", indent, this.n3gRemainDays);
    LOG.info("++%s m_bExLoginType3gCheck = %d", indent, this.exLoginType3gCheck);
  }

  public void setSktMember(boolean sktMember) {
    this.sktMember = sktMember;
  }

  public void setAomToken(String aomToken) {
    this.aomToken = aomToken;
  }

  public void setTfreemiumMember(boolean tfreemiumMember) {
    this.tfreemiumMember = tfreemiumMember;
  }

  public void setGiftTotalCount(int giftTotalCount) {
    this.giftTotalCount = giftTotalCount;
  }

  public void setGiftReceiptDate(String giftReceiptDate) {
    this.giftReceiptDate = giftReceiptDate;
  }

  public void setSupportChargeSystem(boolean supportChargeSystem) {
    this.supportChargeSystem = supportChargeSystem;
  }

  public void setGiftRemainCount(int giftRemainCount) {
    this.giftRemainCount = giftRemainCount;
  }

  public void setSimpleNotiTitle(String simpleNotiTitle) {
    this.simpleNotiTitle = simpleNotiTitle;
  }

  public void setSupportSportsCategory(boolean supportSportsCategory) {
    this.supportSportsCategory = supportSportsCategory;
  }

  public void setSimpleNotiType(int simpleNotiType) {
    this.simpleNotiType = simpleNotiType;
  }

  public void setSimpleNotiProductId(String simpleNotiProductId) {
    this.simpleNotiProductId = simpleNotiProductId;
  }

  public void setSupportBtvCategory(boolean supportBtvCategory) {
    this.supportBtvCategory = supportBtvCategory;
  }

  public boolean isSktMember() {
    return sktMember;
  }

  public void setSimpleNotiNo(int simpleNotiNo) {
    this.simpleNotiNo = simpleNotiNo;
  }

  public void setSimpleNotiCategoryType(String simpleNotiCategoryType) {
    this.simpleNotiCategoryType = simpleNotiCategoryType;
  }

  public void setExLoginType3gCheck(boolean exLoginType3gCheck) {
    this.exLoginType3gCheck = exLoginType3gCheck;
  }

  public boolean isTfreemiumMember() {
    return tfreemiumMember;
  }

  public void setPopupNotiNo(int popupNotiNo) {
    this.popupNotiNo = popupNotiNo;
  }

  public void setSimpleNotiUrl(String simpleNotiUrl) {
    this.simpleNotiUrl = simpleNotiUrl;
  }

  public boolean isSupportChargeSystem() {
    return supportChargeSystem;
  }

  public String getAomToken() {
    return aomToken;
  }

  public void setPopupNotiInvokeType(int popupNotiInvokeType) {
    this.popupNotiInvokeType = popupNotiInvokeType;
  }

  public void setPopupNotiTitle(String popupNotiTitle) {
    this.popupNotiTitle = popupNotiTitle;
  }

  public void setPopupNotiProviderType(int popupNotiProviderType) {
    this.popupNotiProviderType = popupNotiProviderType;
  }

  public void setPopupNotiDescription(String popupNotiDescription) {
    this.popupNotiDescription = popupNotiDescription;
  }

  /**
   * Combines the stored flag with the AppConfig switch. With the switch off, it returns false even
   * if the stored flag is true. With the switch on, it returns the stored flag, so true gives true
   * and false gives false.
   */
  public boolean isSupportSportsCategory3() {
    // Starts false so the disabled branch needs no assignment of its own.
    boolean isSupport = false;
    // The server flag only counts when sports support is enabled in the configuration.
    if (!AppConfig.SUPPORT_SPORTS_CATEGORY) {
      LOG.info("-- isSupportSportsCategory() false (not support Sports)");
    } else {
      isSupport = this.supportSportsCategory;
    }

    return isSupport;
  }

  public void setN3gRemainDays(int n3gRemainDays) {
    this.n3gRemainDays = n3gRemainDays;
  }

  public void setPopupNotiImgUrl(String popupNotiImgUrl) {
    this.popupNotiImgUrl = popupNotiImgUrl;
  }

  /**
   * Unlike the sports flag, this returns the stored value with no configuration check.
   */
  public boolean isSupportBtvCategory() {
    return supportBtvCategory;
  }

  public int getGiftTotalCount() {
    return giftTotalCount;
  }

  public void setPopupNotiInvokeUrl(String popupNotiInvokeUrl) {
    this.popupNotiInvokeUrl = popupNotiInvokeUrl;
  }

  /**
   * No getter derives one count from the other; each returns exactly what its setter stored, or
   * -1.
   */
  public int getGiftRemainCount() {
    return giftRemainCount;
  }

  public String getSimpleNotiTitle() {
    return simpleNotiTitle;
  }

  public int getSimpleNotiType() {
    return simpleNotiType;
  }

  public int getSimpleNotiNo() {
    return simpleNotiNo;
  }

  public String getSimpleNotiProductId() {
    return simpleNotiProductId;
  }

  public String getSimpleNotiCategoryType() {
    return simpleNotiCategoryType;
  }

  public String getSimpleNotiUrl() {
    return simpleNotiUrl;
  }

  public int getPopupNotiNo() {
    return popupNotiNo;
  }

  public String getPopupNotiTitle() {
    return popupNotiTitle;
  }

  public String getPopupNotiDescription() {
    return popupNotiDescription;
  }

  public String getPopupNotiImgUrl() {
    return popupNotiImgUrl;
  }

  public String getPopupNotiInvokeUrl() {
    return popupNotiInvokeUrl;
  }

  public int getN3gRemainDays() {
    return n3gRemainDays;
  }

  public boolean isExLoginType3gCheck() {
    return exLoginType3gCheck;
  }

}
