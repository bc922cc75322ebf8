/*
 * A command object describing one product: ids, title, price, grade, chapter data, dates, category
 * codes and names, company contact fields, DRM and streaming flags, plus nested VideoOptions, a
 * list of Picture objects and an optional DownloadInfo. Callers fill it through setters after
 * construction, and every field except downloadInfo starts non-null. dumpAllField2 writes the base
 * command's fields, then the flat fields, then the nested objects, then the episode, scid, package
 * and version values.
 */
package com.skt.tgiftcore.purchase;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.ArrayList;
import java.util.Iterator;

public class ProductInfo extends BaseCommand
{

    private String seriesId = "";
    private String productId = "";
    private String relationProductId = "";
    private String title = "";
    private String price = "";
    private String imgUrl = "";
    /**
     * Grade is an int starting at 0 and is logged with %d, unlike the string fields around it.
     */
    private int grade = 0;
    /**
     * Starts as "DP00"; nothing in this class assigns it again, so that is the value the dump
     * writes.
     */
    private String categoryType = "DP00";
    private String chapter = "";
    private String chapterUnit = "";
    private String chapterCount = "";
    private String extra = "";
    /**
     * Starts at -1 and stays there until setSortOrder is called; it is not part of the dump.
     */
    private int sortOrder = -1;
    private String purchaseDate = "";
    private String regDate = "";
    private String extraA = "";
    private String extraB = "";
    private String extraC = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Defaults to false; only setExpired changes it.
     */
    private boolean expired = false;
    /**
     * Series marker kept as a string with default "N", and logged under the m_bSeries label even
     * though it is not a boolean.
     */
    private String seriesFlag = "N";
    private String gbn = "";
    private String topCategoryCode = "";
    private String topCategoryName = "";
    private String currentCategoryCode = "";
    private String currentCategoryName = "";
    
    private String metaCategoryCode = "";
    private String metaCategoryName = "";
    
    /**
     * Null at declaration but replaced in the constructor, so it is non-null unless
     * setVideoOptions(null) is called.
     */
    private VideoOptions videoOptions = null;
    private String extraD = "";
    private String company = "";
    private String companyTel = "";
    private String companyEmail = "";
    private String companyAddress = "";
    private String companyRegNo = "";
    private boolean streaming = false;
    /**
     * Both DRM markers default to "N"; the dump writes the store value before the play value.
     */
    private String playDrm = "N";
    private String storeDrm = "N"; 
    /**
     * Created once and never reassigned; callers add Picture objects through getPictures, which
     * hands out this same list.
     */
    private ArrayList pictures = new ArrayList();
    /**
     * Stays null until setDownloadInfo is called, and the dump leaves out its three values while
     * it is null.
     */
    private DownloadInfo downloadInfo = null;
    /**
     * These four strings start empty and are logged at the very end of the dump, after the nested
     * objects.
     */
    private String episodeId="";
    private String scid="";
    private String packageName="";
    private String versionCode="";
    
	public ProductInfo(int cmd)
	{
		super(cmd);
		// Runs after the base constructor so every new product gets its own VideoOptions with all
		// five flags at "N".
		videoOptions = new VideoOptions();
	}
	
    public void setCompanyAddress(String address)
    {
    	companyAddress = address;
    }
    
    public void setCompanyRegNo(String no)
    {
    	companyRegNo = no;
    }
    
    public void setPlayDrm(String value)
    {
    	playDrm = value;
    }
    
    public void setStoreDrm(String value)
    {
    	storeDrm = value;
    }
    
    public void setEpisodeId(String id)
    {
    	episodeId = id;
    }
    
    public void setScid(String scid)
    {
    	this.scid = scid;
    }
    
    public void setPackageName(String packageName)
    {
    	this.packageName = packageName;
    }
    
    public void setVersionCode(String versionCode)
    {
    	this.versionCode = versionCode;
    }
    
    /**
     * Replaces the constructor-made VideoOptions; passing null is allowed because the dump checks
     * for it.
     */
    public void setVideoOptions(VideoOptions videoOptions)
    {
    	this.videoOptions = videoOptions;
    }
    
    public void setDownloadInfo(DownloadInfo downloadInfo)
    {
    	this.downloadInfo = downloadInfo;
    }

	/**
	 * Calls the base dump first so its lines come before the product fields, and wraps each value
	 * in square brackets so an empty string still shows up as [].
	 */
	@Override
	public void dumpAllField2(String szPreTab)
	{
		super.dumpAllField2(szPreTab);
		
    	LOG.info("++%s m_strImgURL = [%s]", szPreTab, imgUrl);
    	LOG.info("++%s m_strSeriesID = [%s]", szPreTab, seriesId);
    	LOG.info("++%s m_strProductID = [%s]", szPreTab, productId);
    	LOG.info("++%s m_strTitle = [%s]", szPreTab, title);
		LOG.info("++%s m_strPrice = [%s]",szPreTab, price);
		LOG.info("++%s m_nGrade = [%d]", szPreTab, grade);
		LOG.info("++%s m_strChapter = [%s]", szPreTab, chapter);
		LOG.info("++%s m_strChapterUnit = [%s]", szPreTab, chapterUnit);
		LOG.info("++%s m_bSeries = [%s]", szPreTab, seriesFlag);
		LOG.info("++%s m_strCategoryType = [%s]", szPreTab, categoryType);
		LOG.info("++%s m_strPurchaseDate = [%s]", szPreTab, purchaseDate);		
		LOG.info("++%s m_strRegDate = [%s]", szPreTab, regDate);
		LOG.info("++%s m_strStartDate = [%s]", szPreTab, startDate);
		LOG.info("++%s m_strEndDate = [%s]", szPreTab, endDate);
		LOG.info("++%s m_bExpired = [%s]", szPreTab, expired);
		LOG.info("++%s m_strGBN = [%s]", szPreTab, gbn);
		LOG.info("++%s m_strTopCategoryCode = [%s]", szPreTab, topCategoryCode);
		LOG.info("++%s m_strTopCategoryName = [%s]", szPreTab, topCategoryName);
		LOG.info("++%s m_strCurrentCategoryCode = [%s]", szPreTab, currentCategoryCode);
		LOG.info("++%s m_strCurrentCategoryName = [%s]", szPreTab, currentCategoryName);
		LOG.info("++%s m_strMetaCategoryCode = [%s]", szPreTab, metaCategoryCode);
		LOG.info("++%s m_strMetaCategoryName = [%s]", szPreTab, metaCategoryName);
		LOG.info("++%s m_strRelationProductID = [%s]", szPreTab, relationProductId);
		LOG.info("++%s m_strCompany = [%s]", szPreTab, company);
		LOG.info("++%s m_strCompanyTel = [%s]", szPreTab, companyTel);
		LOG.info("++%s m_strCompanyEmail = [%s]", szPreTab, companyEmail);
        LOG.info("++%s m_strCompanyAddress = [%s]", szPreTab, companyAddress);
        LOG.info("++%s m_strCompanyRegNo = [%s]", szPreTab, companyRegNo);
		LOG.info("++%s m_bStreaming = [%s]", szPreTab, streaming);
		LOG.info("++%s m_strStoreDrm = [%s]", szPreTab, storeDrm);
		LOG.info("++%s m_strPlayDrm = [%s]", szPreTab, playDrm);
		
        // Guards against a null set through setVideoOptions.
        if(videoOptions != null)
        {
        	videoOptions.log(szPreTab);
        }
        
        if(pictures != null)
        {
        	// Walks the list in index order; each element is cast to Picture, so any other type
        	// throws ClassCastException, while null entries are skipped.
        	Iterator iter = pictures.iterator();
        	while(iter.hasNext())
        	{
        		Picture picture = (Picture)iter.next();
        		if(picture != null)
        		{
        			picture.log(szPreTab);
        		}
        	}
        }
        
		// Download values are logged only when a DownloadInfo has been attached; otherwise these
		// three lines are left out entirely.
		if(downloadInfo != null)
		{
			LOG.info("++%s m_strDlSign = [%s]", szPreTab, downloadInfo.getSign());
			LOG.info("++%s m_strDlIdx = [%s]", szPreTab, downloadInfo.getIdx());
			LOG.info("++%s m_strDlValue = [%s]", szPreTab, downloadInfo.getValue());
		}
		
		LOG.info("++%s m_strEpisodeId = [%s]", szPreTab, episodeId);    	
		LOG.info("++%s m_strScid = [%s]", szPreTab, scid);
        
		LOG.info("++%s m_strPackageName = [%s]", szPreTab, packageName);
		LOG.info("++%s m_strVersionCode = [%s]", szPreTab, versionCode);
		
	}	

	public void setExpired(boolean isExpired) { this.expired = isExpired; }


    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setGrade(int grade) { this.grade = grade; }
	public void setTitle(String title) { this.title = title; }

	public void setSortOrder(int order) { sortOrder = order; }
	public void setPrice(String price) { this.price = price; }
	public String getChapter() { return chapter; }

	public void setChapter(String chapter) { this.chapter = chapter; }
	public String getProductId() { return productId; }

	public void setChapterUnit(String unit) { chapterUnit = unit; }
	public String getMetaCategoryCode() { return metaCategoryCode; }

	public void setExtra(String extra) { this.extra = extra; }
	public String getChapterCount() { return chapterCount; }

	public void setPurchaseDate(String date) { this.purchaseDate = date; }
	public int getSortOrder() { return sortOrder; }

	public void setRegDate(String regDate) { this.regDate = regDate; }
	public ArrayList getPictures() { return pictures; }

	public void setStartDate(String date) { this.startDate = date; }
	public DownloadInfo getDownloadInfo() { return downloadInfo; }

	public void setEndDate(String date) { this.endDate = date; }
	public String getEpisodeId() { return episodeId; }

	public void setSeriesFlag(String flag) { this.seriesFlag = flag; }
	public String getScid() { return scid; }

	public void setGbn(String gbn) { this.gbn = gbn; }

	public void setCurrentCategoryCode(String code) { this.currentCategoryCode = code; }

	public void setCurrentCategoryName(String name) { this.currentCategoryName = name; }
    
	public void setProductId(String productId) { this.productId = productId; }

	
	public void setRelationProductId(String relationId) { this.relationProductId = relationId; }
	public void setMetaCategoryCode(String code) { this.metaCategoryCode = code; }

	public void setTopCategoryCode(String topCategoryCode) { this.topCategoryCode = topCategoryCode; }

	public void setTopCategoryName(String topCategoryName) { this.topCategoryName = topCategoryName; }

	public void setMetaCategoryName(String metaCategoryName) { this.metaCategoryName = metaCategoryName; }

	public void setChapterCount(String chapterCount) { this.chapterCount = chapterCount; }

	public void setCompany(String company) { this.company = company; }
	public void setCompanyTel(String tel) { this.companyTel = tel; }
	public void setCompanyEmail(String email) { this.companyEmail = email; }
}
