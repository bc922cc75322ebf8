/*
 * Plain value holder for one downloaded product entry. String fields start empty, so their getters
 * return "" rather than null until a setter stores another value, and numeric fields start at 0 or
 * -1. Setters store values as given with no checks. dumpState writes every field to the log, one
 * line each, with the caller's indent. Instances sit in the product vector of
 * DownloadProductListResponse, whose dump calls dumpState on each element.
 */
package com.skt.tgiftcore.protocol.data.download;

import com.skt.common.trace.LOG;

public class DownloadProduct {
  private String productId = ""; // 상품ID
  private String downloadDate = ""; // 다운로드일시
  private String title = ""; // 상품명
  private String imgUrl = ""; // 상품아이콘이미지URL
  /**
   * Starts true, so isExpired reports true for an entry whose setExpired was never called.
   */
  private boolean expired = true; // 만기여부
  private String categoryType = ""; // 상품분류
  private String categoryNumber = ""; // 카테고리번호
  private String metaCode = "";
  private String channelProductId = ""; // Channel 상품ID
  /**
   * Chapter defaults to 0, so a stored 0 and an unset chapter look the same to getChapter.
   */
  private int chapter = 0;
  private String unit = "";
  /**
   * Grade, like productPrice below, starts at -1 rather than 0, so a getter returning -1 means the
   * setter was never called or was given -1.
   */
  private int grade = -1;
  /**
   * Unlike the other string fields, this one starts with a fixed non-empty default, and
   * getProdSourceType returns that default until setProdSourceType replaces it.
   */
  private String prodSourceType = "Tstore"; // 상품소스트정보
  /**
   * Defaults to -1 for the same reason as grade; no setter enforces a non-negative price.
   */
  private int productPrice = -1;

  public String getImgUrl() {
    return imgUrl;
  }

  public void setChapter(int chapter) {
    this.chapter = chapter;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public void setExpired(boolean expired) {
    this.expired = expired;
  }

  public String getCategoryNumber() {
    return categoryNumber;
  }

  public void setGrade(int grade) {
    this.grade = grade;
  }

  public void setCategoryNumber(String categoryNumber) {
    this.categoryNumber = categoryNumber;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductPrice(int productPrice) {
    this.productPrice = productPrice;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getMetaCode() {
    return metaCode;
  }

  public void setMetaCode(String metaCode) {
    this.metaCode = metaCode;
  }

  public String getDownloadDate() {
    return downloadDate;
  }

  public void setDownloadDate(String downloadDate) {
    this.downloadDate = downloadDate;
  }

  public void setCategoryType(String categoryType) {
    this.categoryType = categoryType;
  }

  public boolean isExpired() {
    return expired;
  }

  public String getCategoryType() {
    return categoryType;
  }

  public void setChannelProductId(String channelProductId) {
    this.channelProductId = channelProductId;
  }

  public String getChannelProductId() {
    return channelProductId;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public int getChapter() {
    return chapter;
  }

  public void setProdSourceType(String prodSourceType) {
    this.prodSourceType = prodSourceType;
  }

  public String getUnit() {
    return unit;
  }

  /**
   * Logs all fourteen fields in declaration order with one LOG.info call each, placing the indent
   * string right after the "++" prefix of every line. Booleans go through %s and ints through %d.
   */
  public void dumpState(String indent) {
    LOG.info("++%s m_strProductID = %s", indent, this.productId);
    LOG.info("++%s m_strDownloadDate = %s", indent, this.downloadDate);
    LOG.info("++%s m_strTitle = %s", indent, this.title);
    LOG.info("++%s m_strImgURL = %s", indent, this.imgUrl);
    LOG.info("++%s m_bExpired = %s", indent, this.expired);
    LOG.info("++%s m_strCategoryType = %s", indent, this.categoryType);
    LOG.info("++%s m_strCategoryNumber = %s", indent, this.categoryNumber);
    LOG.info("++%s m_strMetaCode = %s", indent, this.metaCode);
    LOG.info("++%s m_strChannelProductID = %s", indent, this.channelProductId);
    LOG.info("++%s m_nChapter = %d", indent, this.chapter);
    LOG.info("++%s m_strUnit = %s", indent, this.unit);
    LOG.info("++%s m_nGrade = %d", indent, this.grade);
    LOG.info("++%s m_strProdSourceType = %s", indent, this.prodSourceType);
    LOG.info("++%s m_nProductPrice = %d", indent, this.productPrice);
  }

  public int getGrade() {
    return grade;
  }

  public String getProdSourceType() {
    return prodSourceType;
  }

  public int getProductPrice() {
    return productPrice;
  }

}
