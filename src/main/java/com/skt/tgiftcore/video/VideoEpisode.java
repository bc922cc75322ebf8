/*
 * Holds one episode of a video series on top of ChapterInfo: title, description, preview URLs and,
 * for each of three quality tiers (normal, SD, HD), a sub-content id, a BTV content id, pixel
 * text, ratio, file size and version. Setters fill the fields, while the public getters expose the
 * SD tier under "Hq" names, so getHqSubContentsId, getHqQualityInfo, getHqFileSize and
 * getHqVersion read the sd fields. logFields prints the parent's fields and then the fields here,
 * and VideoInfo.dumpAllField2 calls it for each episode in its series list.
 */
package com.skt.tgiftcore.video;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.product.model.ChapterInfo;

public class VideoEpisode extends ChapterInfo {

	/**
	 * Every text field starts as "" and every size as 0, so getters return those until the
	 * matching setter runs.
	 */
	private String title = "";
	private String detailDescription = "";
	/**
	 * previewUrlLq and previewUrlHq have setters but no getters in this class; logFields is what
	 * prints them.
	 */
	private String previewUrlLq = "";
	private String previewUrlHq = "";
	private String purchaseDateAndTime = "";
	/**
	 * Sub-content ids per tier: normal, SD and HD; the SD one is read back through
	 * getHqSubContentsId.
	 */
	private String normalSubContentsId = "";
	private String sdSubContentsId = "";
	private String hdSubContentsId = "";
	/**
	 * btv defaults to false and is set only through setBtv; the three btv*PixelCid fields below
	 * are stored independently of it.
	 */
	private boolean btv = false;
	private String btvNormalPixelCid = "";
	private String btvSdPixelCid = "";
	private String btvHdPixelCid = "";
	/**
	 * normalPixel, sdPixel and hdPixel are returned by getNormalQualityInfo, getHqQualityInfo and
	 * getHdQualityInfo respectively.
	 */
	private String normalPixel = "";
	private String sdPixel = "";
	private String hdPixel = "";
	/**
	 * Ratios have setters only; they are read here only by logFields.
	 */
	private String normalPixelRatio = "";
	private String sdPixelRatio = "";
	private String hdPixelRatio = "";
	/**
	 * Per-tier file sizes held as int and read through getNormalFileSize, getHqFileSize and
	 * getHdFileSize.
	 */
	private int normalPixelFileSize = 0;
	private int sdPixelFileSize = 0;
	private int hdPixelFileSize = 0;
	private String normalPixelVersion = "";
	private String sdPixelVersion = "";
	private String hdPixelVersion = "";
	/**
	 * playTime is kept as the text it was given; this class does not parse it.
	 */
	private String playTime = "";

	/**
	 * gbn and useTermUnit are written by setters and printed by logFields; chapterUnit also has a
	 * getter.
	 */
	private String gbn = "";
	private String chapterUnit = "";
	/**
	 * Starts at -1, not 0, so an episode whose setUseTerm was never called can be told apart from
	 * one set to 0.
	 */
	private int useTerm = -1;
	private String useTermUnit = "";
	/**
	 * hdcp and dolby default to false and change only through setHdcp and setDolby.
	 */
	private boolean hdcp = false;
	private boolean dolby = false;

	public String getPurchaseDateAndTime() {
		return purchaseDateAndTime;
	}

	public void setChapterUnit(String chapterUnit) {
		this.chapterUnit = chapterUnit;
	}

	public String getChapterUnit() {
		return chapterUnit;
	}

	public void setUseTermUnit(String useTermUnit) {
		this.useTermUnit = useTermUnit;
	}

	public int getUseTerm() {
		return useTerm;
	}

	public boolean isHdcp() {
		return hdcp;
	}

	public boolean isDolby() {
		return dolby;
	}

	public void setBtv(boolean btv) {
		this.btv = btv;
	}

	public void setNormalPixelFileSize(int normalPixelFileSize) {
		this.normalPixelFileSize = normalPixelFileSize;
	}

	public void setHdcp(boolean hdcp) {
		this.hdcp = hdcp;
	}

	public void setSdPixelFileSize(int sdPixelFileSize) {
		this.sdPixelFileSize = sdPixelFileSize;
	}

	public void setDolby(boolean dolby) {
		this.dolby = dolby;
	}

	public void setHdPixelFileSize(int hdPixelFileSize) {
		this.hdPixelFileSize = hdPixelFileSize;
	}

	@Override
	public void logFields(String prefix) {
		// The parent's fields are printed first, then this episode's fields from title to dolby in
		// declaration order; the download parameters declared further down are not printed.
		super.logFields(prefix);
		LOG.info("++%s m_strTitle = %s", prefix, title);
		LOG.info("++%s m_strDetailDescription = %s", prefix, detailDescription);
		LOG.info("++%s m_strPreviewUrlLQ = %s", prefix, previewUrlLq);
		LOG.info("++%s m_strPreviewUrlHQ = %s", prefix, previewUrlHq);
		LOG.info("++%s m_strPurchaseDateAndTime = %s", prefix, purchaseDateAndTime);
		LOG.info("++%s m_strNormalSubContentsID = %s", prefix, normalSubContentsId);
		LOG.info("++%s m_strSDSubContentsID = %s", prefix, sdSubContentsId);
		LOG.info("++%s m_strHDSubContentsID = %s", prefix, hdSubContentsId);
		LOG.info("++%s m_bBTV = %s", prefix, btv);
		LOG.info("++%s m_strBtvNormalPixelCID = %s", prefix, btvNormalPixelCid);
		LOG.info("++%s m_strBtvSDPixelCID = %s", prefix, btvSdPixelCid);
		LOG.info("++%s m_strBtvHDPixelCID = %s", prefix, btvHdPixelCid);
		LOG.info("++%s m_strNormalPixel = %s", prefix, normalPixel);
		LOG.info("++%s m_strSDPixel = %s", prefix, sdPixel);
		LOG.info("++%s m_strHDPixel = %s", prefix, hdPixel);
		LOG.info("++%s m_strNormalPixelRatio = %s", prefix, normalPixelRatio);
		LOG.info("++%s m_strSDPixelRatio = %s", prefix, sdPixelRatio);
		LOG.info("++%s m_strHDPixelRatio = %s", prefix, hdPixelRatio);
		LOG.info("++%s m_nNormalPixelFileSize = %s", prefix, normalPixelFileSize);
		LOG.info("++%s m_nSDPixelFileSize = %s", prefix, sdPixelFileSize);
		LOG.info("++%s m_nHDPixelFileSize = %s", prefix, hdPixelFileSize);
		LOG.info("++%s m_strNormalPixelVersion = %s", prefix, normalPixelVersion);
		LOG.info("++%s m_strSDPixelVersion = %s", prefix, sdPixelVersion);
		LOG.info("++%s m_strHDPixelVersion = %s", prefix, hdPixelVersion);
		LOG.info("++%s m_strPlayTime = %s", prefix, playTime);
		LOG.info("++%s m_strGBN = %s", prefix, gbn);
		LOG.info("++%s m_strChapterUnit = %s", prefix, chapterUnit);
		LOG.info("++%s m_nUseTerm = %d", prefix, useTerm);
		LOG.info("++%s m_strUseTermUnit = %s", prefix, useTermUnit);
		LOG.info("++%s m_bHDCP = %s", prefix, hdcp);
		LOG.info("++%s m_bDolby = %s", prefix, dolby);
	}

	public void setUseTerm(int useTerm) {
		this.useTerm = useTerm;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDetailDescription(String detailDescription) {
		this.detailDescription = detailDescription;
	}

	public String getTitle() {
		return title;
	}

	public void setNormalSubContentsId(String normalSubContentsId) {
		this.normalSubContentsId = normalSubContentsId;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public void setSdSubContentsId(String sdSubContentsId) {
		this.sdSubContentsId = sdSubContentsId;
	}

	public String getNormalSubContentsId() {
		return normalSubContentsId;
	}

	public void setHdSubContentsId(String hdSubContentsId) {
		this.hdSubContentsId = hdSubContentsId;
	}

	/**
	 * Returns the SD id: setSdSubContentsId("S") makes this return "S", while setHdSubContentsId
	 * feeds getHdSubContentsId instead.
	 */
	public String getHqSubContentsId() {
		return sdSubContentsId;
	}

	public void setBtvNormalPixelCid(String btvNormalPixelCid) {
		this.btvNormalPixelCid = btvNormalPixelCid;
	}

	public String getHdSubContentsId() {
		return hdSubContentsId;
	}

	public void setBtvSdPixelCid(String btvSdPixelCid) {
		this.btvSdPixelCid = btvSdPixelCid;
	}

	public void setBtvHdPixelCid(String btvHdPixelCid) {
		this.btvHdPixelCid = btvHdPixelCid;
	}

	public boolean isBtv() {
		return btv;
	}

	public String getBtvNormalPixelCid() {
		return btvNormalPixelCid;
	}

	public void setNormalPixel(String normalPixel) {
		this.normalPixel = normalPixel;
	}

	public String getBtvSdPixelCid() {
		return btvSdPixelCid;
	}

	public void setSdPixel(String sdPixel) {
		this.sdPixel = sdPixel;
	}

	public String getBtvHdPixelCid() {
		return btvHdPixelCid;
	}

	public void setHdPixel(String hdPixel) {
		this.hdPixel = hdPixel;
	}

	/**
	 * Returns normalPixel; the quality-info getters read the pixel fields, not the ratio fields.
	 */
	public String getNormalQualityInfo() {
		return normalPixel;
	}

	public void setNormalPixelRatio(String normalPixelRatio) {
		this.normalPixelRatio = normalPixelRatio;
	}

	/**
	 * Returns sdPixel, keeping the SD tier under the Hq name as the other Hq getters do.
	 */
	public String getHqQualityInfo() {
		return sdPixel;
	}

	public void setSdPixelRatio(String sdPixelRatio) {
		this.sdPixelRatio = sdPixelRatio;
	}

	public String getHdQualityInfo() {
		return hdPixel;
	}

	public void setHdPixelRatio(String hdPixelRatio) {
		this.hdPixelRatio = hdPixelRatio;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public int getNormalFileSize() {
		return normalPixelFileSize;
	}

	public void setPreviewUrlLq(String previewUrlLq) {
		this.previewUrlLq = previewUrlLq;
	}

	/**
	 * Returns sdPixelFileSize; for example setSdPixelFileSize(500) makes this return 500, while
	 * getHdFileSize still returns 0 until setHdPixelFileSize runs.
	 */
	public int getHqFileSize() {
		return sdPixelFileSize;
	}

	public void setPreviewUrlHq(String previewUrlHq) {
		this.previewUrlHq = previewUrlHq;
	}

	public int getHdFileSize() {
		return hdPixelFileSize;
	}

	public void setGbn(String gbn) {
		this.gbn = gbn;
	}

	public String getNormalVersion() {
		return normalPixelVersion;
	}

	public void setNormalPixelVersion(String normalPixelVersion) {
		this.normalPixelVersion = normalPixelVersion;
	}

	/**
	 * Returns sdPixelVersion, the SD tier's version under the Hq name.
	 */
	public String getHqVersion() {
		return sdPixelVersion;
	}

	public void setSdPixelVersion(String sdPixelVersion) {
		this.sdPixelVersion = sdPixelVersion;
	}

	public String getHdVersion() {
		return hdPixelVersion;
	}

	public void setHdPixelVersion(String hdPixelVersion) {
		this.hdPixelVersion = hdPixelVersion;
	}

	/*
	 * Download parameters read by PurchaseManager; the detail protocol carries the channel id only, so the others keep these defaults (a discount rate of -1 means no discount).
	 */
	private int discountRate = -1;
	private boolean free = false;
	private String timestamp = "";
	private boolean subscription = false;
	private boolean series = false;
	private String normalPayType = "";
	private String hqPayType = "";
	private String hdPayType = "";
	private String channelId = "";

	public int getDiscountRate() {
		return discountRate;
	}

	public boolean isFree() {
		return free;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public boolean isSubscription() {
		return subscription;
	}

	public boolean isSeries() {
		return series;
	}

	public String getNormalPayType() {
		return normalPayType;
	}

	public String getHqPayType() {
		return hqPayType;
	}

	public String getHdPayType() {
		return hdPayType;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
