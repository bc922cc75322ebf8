/*
 * Holds one page of a receptive-gift listing: a total count, a total page number and a current
 * page number, plus a vector of ReceptiveGiftProduct items. Callers fill the vector through
 * getReceptiveGiftProducts. dumpAllField2 logs the base fields, then the paging numbers, then each
 * product after its index.
 */
package com.skt.tgiftcore.model.gift;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

public class ReceptiveGiftList extends BaseCommand
{
	private int m_nTotalCount = 0;
	private int m_nTotalPageNo = 0;
	private int m_nPageNo = 0;
	/**
	 * Created once and final, so callers add to the same vector the getter returns. Every element
	 * must be a ReceptiveGiftProduct, or the cast in dumpAllField2 throws ClassCastException.
	 */
	private final Vector m_vecReceptiveGiftProduct = new Vector();

	public ReceptiveGiftList(int nHttpRequest)
	{
		super(nHttpRequest);
	}

	@Override
	public void dumpAllField2(String strTag)
	{
		super.dumpAllField2(strTag);

		LOG.info("++%s m_nTotalCount = %d", strTag, this.m_nTotalCount);
		LOG.info("++%s m_nTotalPageNo = %d", strTag, this.m_nTotalPageNo);
		LOG.info("++%s m_nPageNo = %d", strTag, this.m_nPageNo);
		if(this.m_vecReceptiveGiftProduct != null) {
			LOG.info("++%s m_vecReceptiveGiftProduct().size() = %d", strTag, this.m_vecReceptiveGiftProduct.size());
			for(int i = 0; i < m_vecReceptiveGiftProduct.size(); ++i) {
				ReceptiveGiftProduct product = (ReceptiveGiftProduct)m_vecReceptiveGiftProduct.elementAt(i);
				LOG.info("++ [%d]", new Integer(i));
				product.log(strTag);
			}
		}
		else {
			LOG.info("++ m_vecReceptiveGiftProduct is null");
		}
	}

	public void setTotalCount(int nTotalCount) {
		this.m_nTotalCount = nTotalCount;
	}

	public void setTotalPageNo(int nTotalPageNo) {
		this.m_nTotalPageNo = nTotalPageNo;
	}

	public int getTotalCount() {
		return m_nTotalCount;
	}

	public void setPageNo(int nPageNo) {
		this.m_nPageNo = nPageNo;
	}

	public Vector getReceptiveGiftProducts() {
		return m_vecReceptiveGiftProduct;	
	}
}
