/*
 * Collects the main-page data from one request: two category-support flags, a total count and a
 * new flag for each of several content lists, counts for two lists without such flags, and a
 * vector of MainProduct best products. Setters fill each value, and getters or is-methods read it
 * back. Only isSupportSportsCategory adds logic: it checks AppConfig.SUPPORT_SPORTS before the
 * stored flag. dumpAllField2 logs the base fields, every scalar, then each best product.
 */
package com.skt.tgiftcore.model.main;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

public class MainPageInfo extends BaseCommand
{
	/**
	 * Both support flags start false. The sports flag is read back through
	 * isSupportSportsCategory, which can override it with false.
	 */
	private boolean m_bSupportSportsCategory = false;
	private boolean m_bSupportBtvCategory = false;
	/**
	 * Every list total count starts at -1 rather than 0. Getters return -1 for a list whose count
	 * was never set, while 0 stays a possible real count.
	 */
	private int m_nMovieListTotalCount = -1;
	/**
	 * Each new flag pairs with the count just above it and starts false.
	 */
	private boolean m_bNewAtMovieList = false;
	private int m_nDramaListTotalCount = -1;
	private boolean m_bNewAtDramaList = false;
	private int m_nEntertainmentListTotalCount = -1;
	private boolean m_bNewAtEntertainmentList = false;
	private int m_nForeignDramaListTotalCount = -1;
	private boolean m_bNewAtForeignDramaList = false;
	private int m_nMusicVideoListTotalCount = -1;
	private boolean m_bNewAtMusicVideoList = false;
	private int m_nEBookComicListTotalCount = -1;
	private boolean m_bNewAtEBookComicList = false;
	private int m_nPhoneThemeListTotalCount = -1;
	private boolean m_bNewAtPhoneThemeList = false;
	private int m_nSeriCeoListTotalCount = -1;
	private boolean m_bNewAtSeriCeoList = false;
	/**
	 * The Btv and sports lists have counts but no matching new flag.
	 */
	private int m_nBtvListTotalCount = -1;
	private int m_nSportsListTotalCount = -1;
	/**
	 * Final and created with the object, so getBestProducts always returns this same vector. Each
	 * element must be a MainProduct, because dumpAllField2 casts every one.
	 */
	private final Vector m_vecBestProduct = new Vector();

	public MainPageInfo(int nHttpRequest) {
		super(nHttpRequest);
	}

	@Override
	public void dumpAllField2(String strTag)
	{
		// Base fields are logged first, then each scalar in declaration order, then the products.
		super.dumpAllField2(strTag);

		LOG.info("++%s m_bSupportSportsCategory = %d", strTag, this.m_bSupportSportsCategory);
		LOG.info("++%s m_bSupportBtvCategory = %d", strTag, this.m_bSupportBtvCategory);
		LOG.info("++%s m_nMovieListTotalCount = %d", strTag, this.m_nMovieListTotalCount);
		LOG.info("++%s m_bNewAtMovieList = %d", strTag, this.m_bNewAtMovieList);
		LOG.info("++%s m_nDramaListTotalCount = %d", strTag, this.m_nDramaListTotalCount);
		LOG.info("++%s m_bNewAtDramaList = %d", strTag, this.m_bNewAtDramaList);
		LOG.info("++%s m_nEntertainmentListTotalCount = %d", strTag, this.m_nEntertainmentListTotalCount);
		LOG.info("++%s m_bNewAtEntertainmentList = %d", strTag, this.m_bNewAtEntertainmentList);
		LOG.info("++%s m_nForeignDramaListTotalCount = %d", strTag, this.m_nForeignDramaListTotalCount);
		LOG.info("++%s m_bNewAtForeignDramaList = %d", strTag, this.m_bNewAtForeignDramaList);
		LOG.info("++%s m_nMusicVideoListTotalCount = %d", strTag, this.m_nMusicVideoListTotalCount);
		LOG.info("++%s m_bNewAtMusicVideoList = %d", strTag, this.m_bNewAtMusicVideoList);
		LOG.info("++%s m_nEBookComicListTotalCount = %d", strTag, this.m_nEBookComicListTotalCount);
		LOG.info("++%s m_bNewAtEBookComicList = %d", strTag, this.m_bNewAtEBookComicList);
		LOG.info("++%s m_nPhoneThemeListTotalCount = %d", strTag, this.m_nPhoneThemeListTotalCount);
		LOG.info("++%s m_bNewAtPhoneThemeList = %d", strTag, this.m_bNewAtPhoneThemeList);
		LOG.info("++%s m_nSeriCeoListTotalCount = %d", strTag, this.m_nSeriCeoListTotalCount);
		LOG.info("++%s m_bNewAtSeriCeoList = %d", strTag, this.m_bNewAtSeriCeoList);
		LOG.info("++%s m_nBtvListTotalCount = %d", strTag, this.m_nBtvListTotalCount);
		LOG.info("++%s m_nSportsListTotalCount = %d", strTag, this.m_nSportsListTotalCount);

		if(this.m_vecBestProduct == null) {
			LOG.info("-- reutn( m_vecBestProduct is null )");
			return;
		}

		int i;

		LOG.info("++");
		LOG.info("++%s m_vecBestProduct().size() = %d", strTag, this.m_vecBestProduct.size());
		// Each product is preceded by an index line, such as [0] followed by its fields, so log
		// entries can be matched to their position in the vector.
		for(i = 0; i < m_vecBestProduct.size(); ++i) {
			MainProduct product = (MainProduct)m_vecBestProduct.elementAt(i);
			LOG.info("++ [%d]", new Integer(i));
			product.log(strTag);
		}
	}

	public void setSupportSportsCategory(boolean bSupportSportsCategory) {
		this.m_bSupportSportsCategory = bSupportSportsCategory;
	}

	public void setSupportBtvCategory(boolean bSupportBtvCategory) {
		this.m_bSupportBtvCategory = bSupportBtvCategory;
	}

	/**
	 * Any int is accepted, including negatives; nothing checks the count against the best-product
	 * vector's size.
	 */
	public void setMovieListTotalCount(int nMovieListTotalCount) {
		this.m_nMovieListTotalCount = nMovieListTotalCount;
	}

	/**
	 * Stored as given. The flag is independent of the movie count, so a list can be marked new
	 * while its count is still -1.
	 */
	public void setNewAtMovieList(boolean bNewAtMovieList) {
		this.m_bNewAtMovieList = bNewAtMovieList;
	}

	public void setDramaListTotalCount(int nDramaListTotalCount) {
		this.m_nDramaListTotalCount = nDramaListTotalCount;
	}

	public void setNewAtDramaList(boolean bNewAtDramaList) {
		this.m_bNewAtDramaList = bNewAtDramaList;
	}

	public void setEntertainmentListTotalCount(int nEntertainmentListTotalCount) {
		this.m_nEntertainmentListTotalCount = nEntertainmentListTotalCount;
	}

	public void setNewAtEntertainmentList(boolean bNewAtEntertainmentList) {
		this.m_bNewAtEntertainmentList = bNewAtEntertainmentList;
	}

	/**
	 * Returns false whenever AppConfig.SUPPORT_SPORTS is false, whatever setSupportSportsCategory
	 * stored, and logs that it did so; otherwise it returns the stored flag. For example, with
	 * SUPPORT_SPORTS false and the stored flag true, the result is false.
	 */
	public boolean isSupportSportsCategory() 
	{
		if (AppConfig.SUPPORT_SPORTS == false) {
			LOG.info("-- isSupportSportsCategory() false (not support Sports)");
			return false;
		}
		return this.m_bSupportSportsCategory;
	}

	public void setForeignDramaListTotalCount(int nForeignDramaListTotalCount) {
		this.m_nForeignDramaListTotalCount = nForeignDramaListTotalCount;
	}

	public void setNewAtForeignDramaList(boolean bNewAtForeignDramaList) {
		this.m_bNewAtForeignDramaList = bNewAtForeignDramaList;
	}

	/**
	 * Unlike the sports check, this returns the stored flag with no AppConfig gate.
	 */
	public boolean isSupportBtvCategory() {
		return m_bSupportBtvCategory;
	}

	/**
	 * Returns -1 if setMovieListTotalCount was never called.
	 */
	public int getMovieListTotalCount() {
		return m_nMovieListTotalCount;	
	}

	public void setMusicVideoListTotalCount(int nMusicVideoListTotalCount) {
		this.m_nMusicVideoListTotalCount = nMusicVideoListTotalCount;
	}

	public void setNewAtMusicVideoList(boolean bNewAtMusicVideoList) {
		this.m_bNewAtMusicVideoList = bNewAtMusicVideoList;
	}

	/**
	 * The setter and getter spell Ebook while the field spells EBook; both still address the same
	 * field.
	 */
	public void setEbookComicListTotalCount(int nEBookComicListTotalCount) {
		this.m_nEBookComicListTotalCount = nEBookComicListTotalCount;	
	}

	public void setNewAtEbookComicList(boolean bNewAtEBookComicList) {
		this.m_bNewAtEBookComicList = bNewAtEBookComicList;
	}

	public boolean isNewAtMovieList() {
		return m_bNewAtMovieList;	
	}

	public int getDramaListTotalCount() {
		return m_nDramaListTotalCount;	
	}

	public void setPhoneThemeListTotalCount(int nPhoneThemeListTotalCount) {
		this.m_nPhoneThemeListTotalCount = nPhoneThemeListTotalCount;
	}

	public void setNewAtPhoneThemeList(boolean bNewAtPhoneThemeList) {
		this.m_bNewAtPhoneThemeList = bNewAtPhoneThemeList;
	}

	public void setSeriCeoListTotalCount(int nSeriCeoListTotalCount) {
		this.m_nSeriCeoListTotalCount = nSeriCeoListTotalCount;
	}

	public void setNewAtSeriCeoList(boolean bNewAtSeriCeoList) {
		this.m_bNewAtSeriCeoList = bNewAtSeriCeoList;
	}

	public boolean isNewAtDramaList() {
		return m_bNewAtDramaList;
	}

	public int getEntertainmentListTotalCount() {
		return m_nEntertainmentListTotalCount;	
	}

	public void setBtvListTotalCount(int nBTVListTotalCount) {
		this.m_nBtvListTotalCount = nBTVListTotalCount;
	}

	public void setSportsListTotalCount(int nSportsListTotalCount) {
		this.m_nSportsListTotalCount = nSportsListTotalCount;
	}

	public boolean isNewAtEntertainmentList() {
		return m_bNewAtEntertainmentList;	
	}

	public int getForeignDramaListTotalCount() {
		return m_nForeignDramaListTotalCount;	
	}

	public boolean isNewAtForeignDramaList() {
		return m_bNewAtForeignDramaList;	
	}

	public int getMusicVideoListTotalCount() {
		return m_nMusicVideoListTotalCount;	
	}

	public boolean isNewAtMusicVideoList() {
		return m_bNewAtMusicVideoList;	
	}

	public int getEbookComicListTotalCount() {
		return m_nEBookComicListTotalCount;	
	}

	public boolean isNewAtEbookComicList() {
		return m_bNewAtEBookComicList;	
	}

	public int getPhoneThemeListTotalCount() {
		return m_nPhoneThemeListTotalCount;	
	}

	public boolean isNewAtPhoneThemeList() {
		return m_bNewAtPhoneThemeList;	
	}

	public int getSeriCeoListTotalCount() {
		return m_nSeriCeoListTotalCount;	
	}

	public boolean isNewAtSeriCeoList() {
		return m_bNewAtSeriCeoList;	
	}

	/**
	 * Returns -1 until setBtvListTotalCount is called; there is no new flag for this list.
	 */
	public int getBtvListTotalCount() {
		return m_nBtvListTotalCount;	
	}

	/**
	 * Returns the stored sports count as it is. Unlike isSupportSportsCategory, it is not gated by
	 * AppConfig.SUPPORT_SPORTS.
	 */
	public int getSportsListTotalCount() {
		return m_nSportsListTotalCount;	
	}

	/**
	 * Returns the live vector, not a copy, so callers add best products directly into this object.
	 */
	public Vector getBestProducts() {
		return this.m_vecBestProduct;
	}
}
