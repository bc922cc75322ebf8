/*
 * Holds one comic e-book product as a mutable record, filled through setters and read back through
 * getters. logFields writes all seventeen values to the log, and EBookComicPage calls it for each
 * stored item while dumping a page. Numeric fields start at -1 and strings start empty, so an item
 * that was never filled logs as -1 and blank values. No setter validates its argument.
 */
package com.skt.tgiftcore.ebook;

import com.skt.common.trace.LOG;

// Ebook 코믹 상품 항목
public class EBookComicProduct {
	
	private String m_strProductCategoryType = "";
	private String m_strProductID = "";
	private String m_strImgURL = "";
	private String m_strTitle = "";
	/**
	 * A -1 from this or the other numeric getters means either that the setter was never called or
	 * that it was called with -1. This object cannot tell the two cases apart.
	 */
	private int m_nPurchaseCount = -1;
	/**
	 * The int literal -1 widens to -1.0f, and logFields prints it with %f.
	 */
	private float m_fRate = -1;
	private int m_nValuerCount = -1;
	private int m_nTstorePrice = -1;
	private int m_nTfreemiumPrice = -1;
	private String m_strCategoryNumber = "";
	private int m_nGrade = -1;
	private String m_strWriter = "";
	private String m_strIllustrator = "";
	private String m_strTranslator = "";
	private String m_strMetaCode = "";
	/**
	 * Starts false, so isNew reports false until setNew(true) is called.
	 */
	private boolean m_bNew = false;
	private String m_strChannelID = "";
	
	public EBookComicProduct() {
		
	}
	
	/**
	 * Reads m_strProductCategoryType. The getter and setter use the shorter name CategoryType for
	 * the same field.
	 */
	public String getCategoryType() {
		return m_strProductCategoryType;
	}
	
	public void setRate(float rate) {
		m_fRate = rate;
	}
	
    public void setGrade(int nGrade) {
    	m_nGrade = nGrade;
    }

    public void setCategoryType(String strCategoryType) {
        m_strProductCategoryType = strCategoryType;
    }

    public void setNew(boolean blnew) {
        m_bNew = blnew;
    }
    
    public String getImgUrl() {
    	return m_strImgURL;
    }

    public void setPurchaseCount(int purchaseCount) {
        m_nPurchaseCount = purchaseCount;
    }

    public void setImgUrl(String strImgUrl) {
        m_strImgURL = strImgUrl;
    }

    public String getProductId() {
    	return m_strProductID;
    }
    
    public void setCategoryNumber(String strCategoryNumber) {
        m_strCategoryNumber = strCategoryNumber;
    }
    
    public void setValuerCount(int valuerCount) {
		m_nValuerCount = valuerCount;
	}
    
    public String getTitle() {
    	return m_strTitle;
    }

    public void setTstorePrice(int tstorePrice) {
        m_nTstorePrice = tstorePrice;
    }

    public void setProductId(String strProductID) {
        m_strProductID = strProductID;
    }
    
    public int getGrade() {
    	return m_nGrade;
    }

    public void setTfreemiumPrice(int tfreemiumPrice) {
        m_nTfreemiumPrice = tfreemiumPrice;
    }

    public void setTitle(String strTitle) {
        m_strTitle = strTitle;
    }

    public String getWriter() {
    	return m_strWriter;
    }

    public void setWriter(String strWriter) {
        m_strWriter = strWriter;
    }

    public String getTranslator() {
    	return m_strTranslator;
    }
    
    public void setIllustrator(String strIllustrator) {
        m_strIllustrator = strIllustrator;
    }

    public void setTranslator(String strTranslator) {
        m_strTranslator = strTranslator;
    }

    public String getMetaCode() {
    	return m_strMetaCode;
    }
    
    public void setMetaCode(String strMetaCode) {
        m_strMetaCode = strMetaCode;
    }
    
    public boolean isNew() {
    	return m_bNew;
    }
    
    public String getChannelId() {
    	return m_strChannelID;
    }

    public void setChannelId(String strChannelID) {
        m_strChannelID = strChannelID;
    }

	public int getPurchaseCount() {
		return m_nPurchaseCount;
	}
	
	/**
	 * Logs one info line per field in declaration order, each starting with "++" and the caller's
	 * tag. The rate uses %f, the new flag uses %b, and the rest use %d or %s according to their
	 * type.
	 */
	public void logFields( String tag ) {
		LOG.info( "++%s m_strProductCategoryType = %s", tag, m_strProductCategoryType );
		LOG.info( "++%s m_strProductID = %s", tag, m_strProductID );
		LOG.info( "++%s m_strImgURL = %s", tag, m_strImgURL );
		LOG.info( "++%s m_strTitle = %s", tag, m_strTitle );
		LOG.info( "++%s m_nPurchaseCount = %d", tag, m_nPurchaseCount );

		LOG.info( "++%s m_fRate = %f", tag, m_fRate );
		LOG.info( "++%s m_nValuerCount = %d", tag, m_nValuerCount );
		LOG.info( "++%s m_nTstorePrice = %d", tag, m_nTstorePrice );
		LOG.info( "++%s m_nTfreemiumPrice = %d", tag, m_nTfreemiumPrice );
		LOG.info( "++%s m_strCategoryNumber = %s", tag, m_strCategoryNumber );

		LOG.info( "++%s m_nGrade = %d", tag, m_nGrade );
		LOG.info( "++%s m_strWriter = %s", tag, m_strWriter );
		LOG.info( "++%s m_strIllustrator = %s", tag, m_strIllustrator );
		LOG.info( "++%s m_strTranslator = %s", tag, m_strTranslator );
		LOG.info( "++%s m_strMetaCode = %s", tag, m_strMetaCode );

		LOG.info( "++%s m_bNew = %b", tag, m_bNew );
		LOG.info( "++%s m_strChannelID = %s", tag, m_strChannelID );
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
