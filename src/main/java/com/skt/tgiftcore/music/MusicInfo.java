/*
 * Holds the detail of one music product on top of ProductDetail, filled through setters and read
 * through getters, with dumpAllField2 logging the parent's fields followed by this class's.
 */
package com.skt.tgiftcore.music;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.product.model.ProductDetail;

public class MusicInfo extends ProductDetail {

	private int fileSize = 0;
	/**
	 * Exposed through getPackageName rather than a getter named after the field.
	 */
	private String nonePackageName = "";
	private String gbn = "";
	private String registrationDate = "";
	/**
	 * Set from the reply's member name (MBR_NM). It has no getter and is read here only by
	 * dumpAllField2.
	 */
	private String registerer = "";
	private String genre = "";
	/**
	 * gbnName has a getter but, unlike gbn, is not written by dumpAllField2.
	 */
	private String gbnName = "";
	/**
	 * Settlement flag defaults to true; it has no getter and reaches only dumpAllField2.
	 */
	private boolean innerPartSettle = true;
	private String detailProductId = "";

	public MusicInfo(int aProductType) {
		super(aProductType);
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * Example: after setNonePackageName("x") this returns "x"; before any such call it returns "".
	 */
	public String getPackageName() {
		return nonePackageName;
	}

	public String getGbn() {
		return gbn;
	}

	public String getGbnName() {
		return gbnName;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public String getGenre() {
		return genre;
	}

	@Override
	public void dumpAllField2(String prefix) {
		// Parent fields come first in the log; each line carries prefix right after the "++"
		// marker.
		super.dumpAllField2(prefix);
		LOG.info("++%s m_nFileSize = %d", prefix, fileSize);
		LOG.info("++%s m_strNonePackageName = %s", prefix, nonePackageName);
		LOG.info("++%s m_strGBN = %s", prefix, gbn);
		LOG.info("++%s m_strRegistrationDate = %s", prefix, registrationDate);
		LOG.info("++%s m_strRegisterer = %s", prefix, registerer);
		LOG.info("++%s m_strGenre = %s", prefix, genre);
		LOG.info("++%s m_bInnerPartSettle = %s", prefix, innerPartSettle);
	}

	public void setInnerPartSettle(boolean innerPartSettle) {
		this.innerPartSettle = innerPartSettle;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setNonePackageName(String nonePackageName) {
		this.nonePackageName = nonePackageName;
	}

	public void setGbn(String gbn) {
		this.gbn = gbn;
	}

	public void setGbnName(String gbnName) {
		this.gbnName = gbnName;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setRegisterer(String registerer) {
		this.registerer = registerer;
	}

	public void setDetailProductId(String detailProductId) {
		this.detailProductId = detailProductId;
	}

	/*
	 * Bill type sent with a music download; the detail protocol does not carry it yet.
	 */
	private String billingCode = "";

	public String getBillingCode() {
		return billingCode;
	}
}
