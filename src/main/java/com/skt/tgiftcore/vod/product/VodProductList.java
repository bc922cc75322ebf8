package com.skt.tgiftcore.vod.product;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

/**
 * VOD 정보 Protocol을 저장 구조체
 *
 */
public class VodProductList extends BaseCommand {
	
	/**
	 * Instantiates a new vOD product list.
	 * @param nRequestCmdID request cmd id
	 */
	public VodProductList(int nRequestCmdID) {
		// Paging counters start at 0 and m_vecVODProduct starts empty, so a fresh instance reports
		// no products.
		super(nRequestCmdID);
	}
	
	/**
	 * Dump all param.
	 * @param strTAG the str tag
	 */
	@Override
	public void dumpAllField2(String strTAG) {
		super.dumpAllField2(strTAG);
		
		LOG.info("++%s m_nTotalCount = %d", strTAG, m_nTotalCount);
		LOG.info("++%s m_nTotalPageNo = %d", strTAG, m_nTotalPageNo);
		LOG.info("++%s m_nPageNo = %d", strTAG, m_nPageNo);
		
		if(m_vecVODProduct == null) {
			LOG.info("++ m_vecVODProduct is null");
		} else {
			
			LOG.info("++%s m_vecVODProduct().size() = %d", strTAG, m_vecVODProduct.size());
			
			for(int i = 0; i < m_vecVODProduct.size(); i ++) {
				
				// Elements must be VodProduct; anything else added to the vector fails with
				// ClassCastException here.
				VodProduct object =  (VodProduct) m_vecVODProduct.elementAt(i);
				
				LOG.info("++ [%d]", i);
				
				// Each product is logged under the list's tag, right after its index line.
				object.dump(strTAG);
			}
		}
	}
	
	/**
	 * Sets the total count.
	 * @param nTotalCount total count
	 */
	public void setTotalCount(int nTotalCount) {
		m_nTotalCount = nTotalCount;
	}
	
	/**
	 * Sets the total page no.
	 * @param nTotalPageNo total page no
	 */
	public void setTotalPageNo(int nTotalPageNo) {
		m_nTotalPageNo = nTotalPageNo;
	}
	
	/**
	 * Gets the total count.
	 *
	 * @return total count
	 */
	public int getTotalCount() {
		return m_nTotalCount;
	}
	
	/**
	 * Sets the page no.
	 * @param nPageNo page no
	 */
	public void setPageNo(int nPageNo) {
		m_nPageNo = nPageNo;
	}
	
	/**
	 * Gets the total page no.
	 *
	 * @return total page no
	 */
	public int getTotalPageNo() {
		return m_nTotalPageNo;
	}
	
	/**
	 * Gets the page no.
	 *
	 * @return page no
	 */
	public int getPageNo() {
		return m_nPageNo;
	}
	
	/**
	 * Gets the vOD product.
	 *
	 * @return vOD product
	 */
	public Vector getVODProduct() {
		// Returns the live Vector, not a copy, so callers add VodProduct entries to it directly
		// and later changes show up here.
		return m_vecVODProduct;
	}
	
	/** The total count. */
	private int m_nTotalCount = 0; //전체 갯수
	
	/** The total page no. */
	private int m_nTotalPageNo = 0; //총 페이지 번호
	
	/** The page no. */
	private int m_nPageNo = 0; //현재 페이지 번호
	
	/** The vOD product. */
	private final Vector m_vecVODProduct = new Vector(); 
}
