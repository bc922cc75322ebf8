/*
 * Page for comic e-book listings, with the same shape as the live-broadcast page but without the
 * banner and invoke-type fields. It holds the paging counters plus a Vector of EBookComicProduct
 * items, which callers fill through getProductList; that method returns the page's own list.
 * dumpAllField2 logs BaseCommand's fields first, then the three counters, then each item after an
 * "[i]" index line.
 */
package com.skt.tgiftcore.ebook;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

// Ebook 코믹 프로그램 목록 조회 명령
public class EBookComicPage extends BaseCommand {
	
	private int m_nTotalCount = 0;
	private int m_nTotalPageNo = 0;
	private int m_nPageNo = 0;
	/**
	 * Must hold only EBookComicProduct objects, because dumpAllField2 casts each element to that
	 * type and would throw ClassCastException on anything else.
	 */
	private final Vector m_vecEBookComicProduct = new Vector();
	
	public EBookComicPage( final int ncmd ) {
		super(ncmd);
	}
	
	@Override
	public void dumpAllField2( final String tag ) {
		super.dumpAllField2( tag );

		LOG.info( "++%s m_nTotalCount = %d", tag, m_nTotalCount );
		LOG.info( "++%s m_nTotalPageNo = %d", tag, m_nTotalPageNo );
		LOG.info( "++%s m_nPageNo = %d", tag, m_nPageNo );

		if ( m_vecEBookComicProduct == null ) {
			LOG.info( "++ m_vecEBookComicProduct is null" );
		} 
		else {
			LOG.info( "++%s m_vecEBookComicProduct() = %d", tag, m_vecEBookComicProduct.size() );
			for ( int i = 0; i < m_vecEBookComicProduct.size(); i++ ) {
				EBookComicProduct product = (EBookComicProduct) m_vecEBookComicProduct.elementAt( i );
				LOG.info( "++ [%d]", i );
				product.logFields( tag );
			}
		}
		
	}
	
    public void setTotalCount(int nTotalCount) {
        m_nTotalCount = nTotalCount;
    }
	
	public void setTotalPageNo(int nTotalPageNo) {
        m_nTotalPageNo = nTotalPageNo;
    }
	
    public int getTotalCount() {
        return m_nTotalCount;
    }
	
	public void setPageNo(int nPageNo) {
		m_nPageNo = nPageNo;
	}
	
	public int getTotalPageNo() {
		return m_nTotalPageNo;
	}
	
	public int getPageNo() {
		return m_nPageNo;
	}
	
	public Vector getProductList() {
		return m_vecEBookComicProduct;
	}
}
