/*
 * Holds the product metadata fields that ProductParser fills from an OMP_INF reply. The
 * constructor sets every string to empty, every number to 0 except errorCode, and every flag to
 * false. A field whose element never appears keeps that default. Only errorCode, errorMsg and
 * imgUrl can be read back.
 */
package com.skt.tgiftcore.downloader.parser.meta;

public class ProductInfo {
	private String command;
	private String errorMsg;
	private String prodNm;
	private String imgUrl;
	private String prodInterDesc;
	private String chnlCompNm;
	private String artistNm;
	private String artistNm2;
	private String artistNm3;
	private String genreCd;
	private String genreCd2;
	private String prodDesc;
	private String prodDtlDesc;
	private String chapter;
	private String chapterUnit;
	private String chnlProdId;
	private String prodGrdCd;
	private String saleDt;
	private String dwnldExpDt;
	private String isbn;
	private String prodId;
	private String dpCatCd;
	private String metaClsCd;

	/**
	 * Kept as long because ProductParser reads FILE_SIZE with Long.parseLong, so sizes above
	 * Integer.MAX_VALUE fit.
	 */
	private long fileSize;
	
	/**
	 * Stays -1 when no non-empty ERROR_CODE element was parsed, which keeps that case distinct
	 * from an explicit 0 sent in the reply.
	 */
	private int errorCode;
		
	private int bookPages;
	private int prodAmt;

	/**
	 * ProductParser sets etcYn and colorSprt true only for the exact text 2, and coverYn only for
	 * the exact text Y. Any other text, including an empty one, stores false.
	 */
	private boolean etcYn;
	private boolean colorSprt;
	private boolean coverYn;

	/**
	 * Strings start empty rather than null, so getters return an empty string when the reply
	 * lacked the element, unless a setter was given null.
	 */
	public ProductInfo() {
		command = "";
		errorMsg = "";
		prodNm = "";
		imgUrl = "";
		prodInterDesc = "";
		chnlCompNm = "";
		artistNm = "";
		artistNm2 = "";
		artistNm3 = "";
		genreCd = "";
		genreCd2 = "";
		prodDesc = "";
		prodDtlDesc = "";
		chapter = "";
		chapterUnit = "";
		chnlProdId = "";
		prodGrdCd = "";
		saleDt = "";
		dwnldExpDt = "";
		isbn = "";
		prodId = "";
		dpCatCd = "";
		metaClsCd = "";
		
		fileSize = 0;
		errorCode = -1;
		bookPages = 0;
		prodAmt = 0;
		
		etcYn = false;
		colorSprt = false;
		coverYn = false;
	}
	
	public int getErrorCode() { return errorCode; }
	public void setErrorCode(int data) { errorCode = data; }
	
	public void setFileSize(long data) {
		fileSize = data;
	}

	public void setCommand(String data) {
		command = data;
	}

	public void setEtcYn(boolean data) {
		etcYn = data;
	}
	
	public String getErrorMsg() { return errorMsg; }

	public void setProdAmt(int data) {
		prodAmt = data;
	}
	
	public void setErrorMsg(String data) { errorMsg = data; }

	public void setColorSprt(boolean data) {
		colorSprt = data;
	}
	
	public String getImgUrl() { return imgUrl; }

	public void setBookPages(int data) {
		bookPages = data;
	}
	
	public void setProdNm(String data) {
		prodNm = data;
	}

	public void setCoverYn(boolean data) {
		coverYn = data;
	}
	
	public void setImgUrl(String data) { imgUrl = data; }
	
	public void setProdInterDesc(String data) {
		prodInterDesc = data;
	}
	
	public void setChnlCompNm(String data) {
		chnlCompNm = data;
	}
	
	public void setArtistNm(String data) {
		artistNm = data;
	}
	
	public void setArtistNm2(String data) {
		artistNm2 = data;
	}
	
	public void setArtistNm3(String data) {
		artistNm3 = data;
	}
	
	public void setGenreCd(String data) {
		genreCd = data;
	}
	
	public void setGenreCd2(String data) {
		genreCd2 = data;
	}
	
	public void setProdDesc(String data) {
		prodDesc = data;
	}
	
	public void setProdDtlDesc(String data) {
		prodDtlDesc = data;
	}
	
	public void setChapter(String data) { chapter = data; }
	
	public void setChnlProdId(String data) {
		chnlProdId = data;
	}
	
	public void setChapterUnit(String data) {
		chapterUnit = data;
	}
	
	public void setProdGrdCd(String data) {
		prodGrdCd = data;
	}
	
	public void setSaleDt(String data) {
		saleDt = data;
	}
	
	public void setDwnldExpDt(String data) {
		dwnldExpDt = data;
	}
	
	public void setIsbn(String data) { isbn = data; }
	
	public void setProdId(String data) {
		prodId = data;
	}
	
	public void setDpCatCd(String data) {
		dpCatCd = data;
	}

	public void setMetaClsCd(String data) {
		metaClsCd = data;
	}
}
