/*
 * Carries the paging counters, banner fields and invoke type of one live-broadcast listing, plus a
 * Vector of BtvProduct items, on top of the state kept by BaseCommand. Callers fill the page
 * through the setters and add items to the Vector that getProductList returns, which is the page's
 * own list. dumpAllField2 then logs the base fields, the page fields and each item in turn.
 */
package com.skt.tgiftcore.btv;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

// BTV 생방송 프로그램 조회 명령
public class BtvProductPage extends BaseCommand {
	
	private int m_nTotalCount = 0;
	private int m_nTotalPageNo = 0;
	private int m_nPageNo = 0;
	private String m_strBannerImageUrl = "";
	private String m_strBannerTitle = "";
	private String m_strBannerLinkUrl = "";
	private int m_nInvokeType = 0;		
	/**
	 * Raw Vector that must hold only BtvProduct objects. dumpAllField2 casts every element to
	 * BtvProduct, so any other type would throw ClassCastException there.
	 */
	private final Vector m_vecBtvProductList = new Vector();
	
	public BtvProductPage( final int ncmd ) {
		super(ncmd);
	}
	
	@Override
	public void dumpAllField2( final String tag ) {
		// Called first so that the BaseCommand fields appear in the log ahead of this page's
		// fields and items.
		super.dumpAllField2( tag );

		LOG.info( "++%s m_nTotalCount = %d", tag, m_nTotalCount );
		LOG.info( "++%s m_nTotalPageNo = %d", tag, m_nTotalPageNo );
		LOG.info( "++%s m_nPageNo = %d", tag, m_nPageNo );
		LOG.info( "++%s m_strBannerImageUrl = %s", tag, m_strBannerImageUrl );
		LOG.info( "++%s m_strBannerTitle = %s", tag, m_strBannerTitle );
		LOG.info( "++%s m_strBannerLinkUrl = %s", tag, m_strBannerLinkUrl );
		LOG.info( "++%s m_strInvokeType = %d", tag, m_nInvokeType );

		if ( m_vecBtvProductList == null ) {
			LOG.info( "++ m_vecBtvProductList is null" );
		} 
		else {
			LOG.info( "++%s m_vecBtvProductList() = %d", tag, m_vecBtvProductList.size() );
			// With two items this logs "[0]" and the first item's eleven field lines, then "[1]"
			// and the second item's lines.
			for ( int i = 0; i < m_vecBtvProductList.size(); i++ ) {
				BtvProduct btvProduct = (BtvProduct) m_vecBtvProductList.elementAt( i );
				LOG.info( "++ [%d]", i );
				btvProduct.logFields( tag );
			}
		}
		
	}
	
    public void setBannerImageUrl(String strBannerName) {
        m_strBannerImageUrl = strBannerName;
    }
    public void setTotalCount(int nTotalCount) {
        m_nTotalCount = nTotalCount;
    }
    public void setBannerTitle(String strBannerTitle) {
        m_strBannerTitle = strBannerTitle;
    }
    /**
     * "this." is needed because the parameter has the same name as the field. Without it, the
     * assignment would change only the parameter and leave the field at 0.
     */
    public void setTotalPageNo(int m_nTotalPageNo) {
        this.m_nTotalPageNo = m_nTotalPageNo;
    }
    public void setBannerLinkUrl(String strBannerLinkUrl) {
        m_strBannerLinkUrl = strBannerLinkUrl;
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
	
	public void setInvokeType(int nInvokeType) {
		m_nInvokeType = nInvokeType;
	}
	
	public int getPageNo() {
		return m_nPageNo;
	}
		
	public String getBannerImageUrl() {
		return m_strBannerImageUrl;
	}
	
	public String getBannerTitle() {
		return m_strBannerTitle;
	}
	
	public String getBannerLinkUrl() {
		return m_strBannerLinkUrl;
	}
	
	public int getInvokeType() {
		return m_nInvokeType;
	}
	
	public Vector getProductList() {
		return m_vecBtvProductList;
	}
}
