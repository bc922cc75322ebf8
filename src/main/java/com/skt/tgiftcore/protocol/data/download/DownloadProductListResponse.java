/*
 * Carries one page of a product list result: the total count, the total page count, the current
 * page number and a vector of DownloadProduct entries. The vector is created once and never
 * replaced. Callers fill it through getProducts, which returns the live vector, not a copy.
 * dumpAllField2 logs the base command fields first, then the paging numbers, then each entry by
 * index through dumpState.
 */
package com.skt.tgiftcore.protocol.data.download;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

public class DownloadProductListResponse extends BaseCommand {
  private int totalCount = 0;
  private int totalPageNo = 0;
  private int pageNo = 0;
  /**
   * Raw Vector: every element must be a DownloadProduct, because dumpAllField2 casts each one and
   * any other type throws ClassCastException.
   */
  private final Vector products = new Vector();

  public DownloadProductListResponse(final int requestCommandID) {
    super(requestCommandID);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.skt.tgiftcore.h.command.BaseCommand#dumpAllField2(java .lang.String)
   */
  @Override
  public void dumpAllField2(final String indent) {
    super.dumpAllField2(indent);

    LOG.info("++%s m_nTotalCount = %d", indent, this.totalCount);
    LOG.info("++%s m_nTotalPageNo = %d", indent, this.totalPageNo);
    LOG.info("++%s m_nPageNo = %d", indent, this.pageNo);

    if (products == null) {
      LOG.info("++ m_vecDownloadProduct is null");
    } else {
      LOG.info("++%s m_vecDownloadProduct().size() = %d", indent, products.size());
      for (int index = 0; index < products.size(); index++) {
        DownloadProduct downloadProduct = (DownloadProduct) products.elementAt(index);
        // Each entry's index is logged before its fields so the entries can be told apart in the
        // log.
        LOG.info("++ [%d]", index);
        downloadProduct.dumpState(indent);
      }
    }
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public void setTotalPageNo(int totalPageNo) {
    this.totalPageNo = totalPageNo;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getTotalPageNo() {
    return totalPageNo;
  }

  public int getPageNo() {
    return pageNo;
  }

  /**
   * Returns the live vector, so additions by the caller become part of this response.
   */
  public Vector getProducts() {
    return products;
  }
}
