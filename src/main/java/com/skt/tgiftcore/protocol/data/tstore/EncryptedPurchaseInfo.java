/*
 * Holds the fields of a purchase response: an algorithm name, a nonce, the iv string and two URLs,
 * each starting as an empty string. Setters store values unchanged, and getters return them.
 * dumpAllField2 logs the base command fields first, then these five values.
 */
package com.skt.tgiftcore.protocol.data.tstore;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class EncryptedPurchaseInfo extends BaseCommand {

  private String algorithm = "";
  private String nonce = "";
  private String iv = "";
  private String baseUrl = "";
  private String purchaseUrl = "";

  public EncryptedPurchaseInfo(final int requestCommandID) {
    super(requestCommandID);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.skt.tgiftcore.h.command.BaseCommand#dumpAllField2(java .lang.String)
   */
  @Override
  public void dumpAllField2(final String indent) {
    // Calling the superclass first puts the shared command fields at the top of the dump, ahead of
    // the five values below.
    super.dumpAllField2(indent);

    LOG.info("++%s m_strAlgorithm  = %s", indent, this.algorithm);
    LOG.info("++%s m_strNonce  = %s", indent, this.nonce);
    LOG.info("++%s m_strIv   = %s", indent, this.iv);
    LOG.info("++%s m_strBaseUrl   = %s", indent, this.baseUrl);
    LOG.info("++%s m_strPurchaseUrl   = %s", indent, this.purchaseUrl);
  }

  /**
   * No setter validates or trims its input, so a null stored here makes the matching getter return
   * null.
   */
  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public void setNonce(String nonce) {
    this.nonce = nonce;
  }

  public void setIv(String iv) {
    this.iv = iv;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public String getNonce() {
    return nonce;
  }

  public void setPurchaseUrl(String purchaseUrl) {
    this.purchaseUrl = purchaseUrl;
  }

  public String getIv() {
    return iv;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getPurchaseUrl() {
    return purchaseUrl;
  }

}
