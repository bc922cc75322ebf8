/*
 * Holds the detail of one e-book product on top of ProductDetail: book metadata such as writer,
 * translator, publisher and file size, plus series paging counters and a list of EBookSubItem
 * entries for the series. Callers fill it through setters and by adding items to the list returned
 * from getSeriesProducts, then read it back through getters. dumpAllField2 logs the parent's
 * fields first, then this class's fields, then each series item through that item's own logFields.
 */
package com.skt.tgiftcore.ebook2;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.product.model.ProductDetail;

import java.util.Vector;

public class EBookInfo extends ProductDetail {

	/**
	 * All text fields start as empty strings rather than null, so a getter returns "" for anything
	 * whose setter was never called.
	 */
	private String description2 = "";
	private String index = "";
	private String metaCode = "";
	private String writer = "";
	private String translator = "";
	private String publisher = "";
	private String publishingDate = "";
	/**
	 * pageCount has a setter but no getter; it is read here only by dumpAllField2.
	 */
	private int pageCount = 0;
	private int fileSize = 0;
	/**
	 * DRM defaults to on; only setDrm turns it off.
	 */
	private boolean drm = true;
	private String version = "";
	private String subContentsId = "";

	// 시리즈 상품 정보
	private int totalCount = 0;
	/**
	 * totalPageNo and pageNo have setters but no getters; they reach only dumpAllField2, next to
	 * totalCount.
	 */
	private int totalPageNo = 0;
	private int pageNo = 0;
	/**
	 * Final and created with the object, so the list itself is never replaced and has no setter;
	 * getSeriesProducts hands out this same instance for callers to fill. Each element must be an
	 * EBookSubItem, since dumpAllField2 casts every element to that type.
	 */
	private final Vector seriesProducts = new Vector();

	public EBookInfo(int aProductType) {
		super(aProductType);
	}

	public String getDescription2() {
		return description2;
	}

	public String getIndex() {
		return index;
	}

	public String getMetaCode() {
		return metaCode;
	}

	public String getWriter() {
		return writer;
	}

	public String getTranslator() {
		return translator;
	}

	public String getPublisher() {
		return publisher;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Returns the live list, not a copy, so items added or removed through it are exactly what
	 * dumpAllField2 later logs.
	 */
	public Vector getSeriesProducts() {
		return seriesProducts;
	}

	public String getPublishingDate() {
		return publishingDate;
	}

	public int getFileSize() {
		return fileSize;
	}

	public boolean isDrm() {
		return drm;
	}

	public String getVersion() {
		return version;
	}

	public String getSubContentsId() {
		return subContentsId;
	}

	@Override
	public void dumpAllField2(String prefix) {
		// Runs first so the parent's fields precede these lines in the log; each line below puts
		// prefix right after the "++" marker.
		super.dumpAllField2(prefix);

		LOG.info("++%s m_strWriterDescription = %s", prefix, description2);
		LOG.info("++%s m_strIndex = %s", prefix, index);
		LOG.info("++%s m_strMetaCode = %s", prefix, metaCode);
		LOG.info("++%s m_strWriter = %s", prefix, writer);
		LOG.info("++%s m_strTranslator = %s", prefix, translator);
		LOG.info("++%s m_strPublisher = %s", prefix, publisher);
		LOG.info("++%s m_strPublishingDate = %s", prefix, publishingDate);
		LOG.info("++%s m_nPageCount = %d", prefix, pageCount);
		LOG.info("++%s m_nFileSize = %d", prefix, fileSize);
		LOG.info("++%s m_bDRM = %s", prefix, drm);
		LOG.info("++%s m_strVersion = %s", prefix, version);
		LOG.info("++%s m_strSubContentsId = %s", prefix, subContentsId);

		LOG.info("++");
		LOG.info("++%s m_nTotalCount = %d", prefix, totalCount);
		LOG.info("++%s m_nTotalPageNo = %d", prefix, totalPageNo);
		LOG.info("++%s m_nPageNo = %d", prefix, pageNo);
		if (seriesProducts == null) {
			LOG.info("++ m_vecSeriesProduct is null");
		} else {
			LOG.info("++%s m_vecSeriesProduct().size() = %d", prefix, seriesProducts.size());
			for (int i = 0; i < seriesProducts.size(); i++) {
				// Throws ClassCastException if an element is not an EBookSubItem, which stops the
				// dump midway through the list.
				EBookSubItem subItem = (EBookSubItem)seriesProducts.elementAt(i);
				LOG.info("++ [%d]", i);
				subItem.logFields(prefix);
			}
		}
	}

	public void setDrm(boolean drm) {
		this.drm = drm;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalPageNo(int totalPageNo) {
		this.totalPageNo = totalPageNo;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setMetaCode(String metaCode) {
		this.metaCode = metaCode;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public void setTranslator(String translator) {
		this.translator = translator;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setPublishingDate(String publishingDate) {
		this.publishingDate = publishingDate;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSubContentsId(String subContentsId) {
		this.subContentsId = subContentsId;
	}

	/*
	 * Read by PurchaseManager; the detail protocol does not carry it yet.
	 */
	private boolean discounted = false;

	public boolean isDiscounted() {
		return discounted;
	}
}
