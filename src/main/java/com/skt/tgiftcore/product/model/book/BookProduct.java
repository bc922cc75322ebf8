/*
 * Extends the product detail with book data: authorship, publishing data, volume and paging of a
 * series listing. It also owns the Vector of series chapters. Every scalar value is stored as
 * given by its setter. dumpAllField2 first runs ProductDetail's dump, then adds the book fields,
 * the paging counters and one block per series entry.
 */
package com.skt.tgiftcore.product.model.book;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.product.model.ProductDetail;

import java.util.Vector;

/**
 * 도서 상품 정보
 */
public class BookProduct extends ProductDetail {
	// ********************************************************
	// private 멤버 변수
	// ********************************************************

	/**
	 * MetaCode
	 */
	private String metaCode = "";

	/**
	 * 저자
	 */
	private String writer = "";

	/**
	 * 삽화가
	 */
	private String illustrator = "";

	/**
	 * 배급사
	 */
	private String publisher = "";

	/**
	 * 시리즈 회차
	 */
	private int chapter = 0;

	/**
	 * 권수
	 */
	private String unit = "";

	/**
	 * 발행일
	 */
	private String publishingDate = "";

	/**
	 * 페이지 수
	 */
	private int pageCount = 0;

	/**
	 * 파일 사이즈
	 */
	private int fileSize = 0;

	/**
	 * SubContents Id
	 */
	private String subContentsId = "";

	/**
	 * 시리즈 상품 총수
	 */
	private int totalCount = 0;

	/**
	 * 시리즈 상품 정보 총 Page 수
	 */
	private int totalPageNo = 0;

	/**
	 * 시리즈 상품 정보 Page 번호
	 */
	private int pageNo = 0;

	/**
	 * 도서 시리즈 정보
	 */
	final private Vector seriesProducts = new Vector();

	// ********************************************************
	// Constructor
	// ********************************************************

	public BookProduct(int nCommandID) {
		// Forwards the command ID through ProductDetail to BaseCommand. The series Vector is
		// created by its field initializer, so it is non-null after construction.
		super(nCommandID);
	}

	public String getMetaCode() {
		return this.metaCode;
	}

	public String getWriter() {
		return this.writer;
	}

	public String getIllustrator() {
		return this.illustrator;
	}

	public String getPublisher() {
		return this.publisher;
	}

	public int getFileSize() {
		return this.fileSize;
	}

	public int getTotalCount() {
		return this.totalCount;
	}

	/**
	 * Returns the live final Vector, not a copy. There is no setter for it, so series entries are
	 * added through this reference. Each element must be a BookChapter, or the cast in
	 * dumpAllField2 throws.
	 */
	public Vector getSeriesProducts() {
		return this.seriesProducts;
	}

	public String getSubContentsId() {
		return this.subContentsId;
	}

	@Override
	public void dumpAllField2(String thText) {
		// Calling super first logs the shared detail fields, preview images, recommendations and
		// launcher entries before any book field.
		super.dumpAllField2(thText);

		LOG.info("++%s m_strMetaCode = %s", thText, this.metaCode);
		LOG.info("++%s m_strWriter = %s", thText, this.writer);
		LOG.info("++%s m_strIllustrator = %s", thText, this.illustrator);
		LOG.info("++%s m_strPublisher = %s", thText, this.publisher);
		LOG.info("++%s m_nChapter = %d", thText, this.chapter);
		LOG.info("++%s m_strUnit = %s", thText, this.unit);
		LOG.info("++%s m_strPublishingDate = %s", thText, this.publishingDate);
		LOG.info("++%s m_nPageCount = %d", thText, this.pageCount);
		LOG.info("++%s m_nFileSize = %s", thText, this.fileSize);
		LOG.info("++%s m_strSubContentsID = %s", thText, this.subContentsId);
		LOG.info("++");
		// totalCount, totalPageNo and pageNo are stored exactly as set. Nothing here checks that
		// pageNo lies between 1 and totalPageNo.
		LOG.info("++%s m_nTotalCount = %d", thText, this.totalCount);
		LOG.info("++%s m_nTotalPageNo = %d", thText, this.totalPageNo);
		LOG.info("++%s m_nPageNo = %d", thText, this.pageNo);

		// 시리즈 상품 정보
		if (this.seriesProducts == null) {
			LOG.info("++ m_vecSeriesProduct is null");
		} else {
			LOG.info("++%s m_vecSeriesProduct().size() = %d", thText,
					this.seriesProducts.size());
			// Walks the entries by index, so an empty Vector prints only the size line. Each
			// element hands off to BookChapter.logFields, which prints its inherited chapter
			// fields first.
			for (int i = 0; i < this.seriesProducts.size(); i++) {
				BookChapter bookChapter = (BookChapter) this.seriesProducts
						.elementAt(i);
				LOG.info("++ [%d]", i);
				bookChapter.logFields(thText);
			}
		}
	}

	// ********************************************************
	// 멤버 변수 접근자
	// ********************************************************

	/**
	 * 파일 사이즈
	 */
	public void setFileSize(int strFileSize) {
		this.fileSize = strFileSize;
	}

	public void setTotalCount(int strTotalCount) {
		this.totalCount = strTotalCount;
	}

	public void setTotalPageNo(int strTotalPageNo) {
		this.totalPageNo = strTotalPageNo;
	}

	public void setMetaCode(String strMetaCode) {
		this.metaCode = strMetaCode;
	}

	public void setPageNo(int strPageNo) {
		this.pageNo = strPageNo;
	}

	public void setWriter(String strWriter) {
		this.writer = strWriter;
	}

	public void setPageCount(int strPageCount) {
		this.pageCount = strPageCount;
	}

	public void setIllustrator(String strIllustrator) {
		this.illustrator = strIllustrator;
	}

	/**
	 * Writes BookProduct's own chapter field. This is separate from the chapter that each
	 * BookChapter in the series Vector keeps.
	 */
	public void setChapter(int strChapter) {
		this.chapter = strChapter;
	}

	public void setPublisher(String strPublisher) {
		this.publisher = strPublisher;
	}

	public void setPublishingDate(String strPublishingDate) {
		this.publishingDate = strPublishingDate;
	}

	public void setUnit(String strUnit) {
		this.unit = strUnit;
	}

	public void setSubContentsId(String strSubContentsId) {
		this.subContentsId = strSubContentsId;
	}
}
