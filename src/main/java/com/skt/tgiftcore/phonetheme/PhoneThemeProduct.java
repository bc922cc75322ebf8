/*
 * Holds one phone-theme product as a mutable record filled through setters. logFields writes all
 * twelve field values to the log, and PhoneThemePage calls it for each item while dumping a page.
 * It matches the comic item except that it has a genre and lacks the category, writer,
 * illustrator, translator and meta-code fields. Numeric fields start at -1, strings start empty,
 * and no setter checks its argument.
 */
package com.skt.tgiftcore.phonetheme;

import com.skt.common.trace.LOG;

// 폰테마 테마 항목
public class PhoneThemeProduct {
	
	private String m_strProductID = "";
	private String m_strGenre = "";
	private String m_strImgURL = "";
	private String m_strTitle = "";
	/**
	 * A -1 from getPurchaseCount, getValuerCount, the price getters or getGrade can mean either
	 * that the value was never set or that it was set to -1.
	 */
	private int m_nPurchaseCount = -1;
	/**
	 * The int literal -1 widens to -1.0f, and logFields prints it with %f.
	 */
	private float m_fRate = -1;
	private int m_nValuerCount = -1;
	private int m_nTstorePrice = -1;
	private int m_nTfreemiumPrice = -1;
	private int m_nGrade = -1;
	/**
	 * Starts false, so isNew reports false until setNew(true) is called.
	 */
	private boolean m_bNew = false;
	private String m_strChannelID = "";
	
	public PhoneThemeProduct() {
		
	}
	
	public String getImgUrl() {
		return m_strImgURL;
	}
	
	public void setRate(float rate) {
		m_fRate = rate;
	}
	
    public void setGrade(int nGrade) {
    	m_nGrade = nGrade;
    }

    public void setImgUrl(String strImgUrl) {
        m_strImgURL = strImgUrl;
    }

    public void setNew(boolean blnew) {
        m_bNew = blnew;
    }
    
    public String getProductId() {
    	return m_strProductID;
    }
    
    public void setPurchaseCount(int purchaseCount) {
        m_nPurchaseCount = purchaseCount;
    }

    public void setProductId(String strProductID) {
        m_strProductID = strProductID;
    }
    
    public String getGenre() {
    	return m_strGenre;
    }

    public void setValuerCount(int valuerCount) {
		m_nValuerCount = valuerCount;
	}
    
    public void setGenre(String strGenre) {
        m_strGenre = strGenre;
    }

    public String getTitle() {
    	return m_strTitle;
    }
    
    public void setTstorePrice(int tstorePrice) {
        m_nTstorePrice = tstorePrice;
    }
	
    public void setTitle(String strTitle) {
        m_strTitle = strTitle;
    }

    public int getGrade() {
    	return m_nGrade;
    }
    
    public void setTfreemiumPrice(int tfreemiumPrice) {
        m_nTfreemiumPrice = tfreemiumPrice;
    }

    public void setChannelId(String strChannelID) {
        m_strChannelID = strChannelID;
    }
	
	/**
	 * Writes twelve info lines in declaration order, each starting with "++" and the tag. When
	 * PhoneThemePage calls this, it logs the item's index just before.
	 */
	public void logFields( String tag ) {
		LOG.info( "++%s m_strProductID = %s", tag, m_strProductID );
		LOG.info( "++%s m_strGenre = %s", tag, m_strGenre );
		LOG.info( "++%s m_strImgURL = %s", tag, m_strImgURL );
		LOG.info( "++%s m_strTitle = %s", tag, m_strTitle );
		LOG.info( "++%s m_nPurchaseCount = %d", tag, m_nPurchaseCount );

		LOG.info( "++%s m_fRate = %f", tag, m_fRate );
		LOG.info( "++%s m_nValuerCount = %d", tag, m_nValuerCount );
		LOG.info( "++%s m_nTstorePrice = %d", tag, m_nTstorePrice );
		LOG.info( "++%s m_nTfreemiumPrice = %d", tag, m_nTfreemiumPrice );
		LOG.info( "++%s m_nGrade = %d", tag, m_nGrade );

		LOG.info( "++%s m_bNew = %b", tag, m_bNew );
		LOG.info( "++%s m_strChannelID = %s", tag, m_strChannelID );
	}

	public boolean isNew() {
		return m_bNew;
	}
    
	public int getPurchaseCount() {
		return m_nPurchaseCount;
	}

	public float getRate() {
		return m_fRate;
	}

	public int getValuerCount() {
		return m_nValuerCount;
	}

	public int getTstorePrice() {
		return m_nTstorePrice;
	}

	public int getTfreemiumPrice() {
		return m_nTfreemiumPrice;
	}
	
}
