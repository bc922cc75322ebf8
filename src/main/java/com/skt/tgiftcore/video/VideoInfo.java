/*
 * Holds the detail of one video product on top of ProductDetail: release and genre data, artists,
 * DRM and network-type settings, preview URLs, per-tier (normal, SD, HD) sub-content ids, BTV ids,
 * pixel text, ratios, file sizes and versions, a usage term, and a list of VideoEpisode entries
 * for a series. Callers fill it with setters and by adding episodes to the list from
 * getSeriesProducts. As in VideoEpisode, the SD tier is read back through getters named Hq.
 * dumpAllField2 logs the parent's fields, then this class's, then each episode through
 * VideoEpisode.logFields.
 */
package com.skt.tgiftcore.video;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.product.model.ProductDetail;

import java.util.Vector;

public class VideoInfo extends ProductDetail {

	/**
	 * Text fields start as "" and numeric sizes as 0, so unset values read back as those.
	 */
	private String releaseDate = "";
	/**
	 * releaseDate and genreName are kept as text; this class does not parse or validate them.
	 */
	private String genreName = "";
	private String metaCode = "";
	/**
	 * artist and artist2 are separate slots read by getArtist and getArtist2; nothing here
	 * combines them.
	 */
	private String artist = "";
	private String artist2 = "";
	/**
	 * Both DRM flags default to false; they have setters but are read here only by dumpAllField2.
	 */
	private boolean downloadDrm = false;
	private boolean streamingDrm = false;
	/**
	 * Both network types default to 2 rather than 0; only getDownloadNetworkType reads one back,
	 * and the streaming value reaches only the dump.
	 */
	private int downloadNetworkType = 2;
	private int streamingNetworkType = 2;
	private String previewUrlLq = "";
	private String previewUrlHq = "";
	private String purchaseDateAndTime = "";
	/**
	 * Defaults to true and is read back through isRoamingRestricted, not through a getter named
	 * after the field.
	 */
	private boolean domesticUseLimit = true;
	private String normalSubContentsId = "";
	/**
	 * The SD id is returned by getHqSubContentsId; the normal and HD ids have getters named after
	 * their tiers.
	 */
	private String sdSubContentsId = "";
	private String hdSubContentsId = "";
	/**
	 * btv defaults to false and changes only through setBtv; the three btv*PixelCid ids are stored
	 * whether or not it is set.
	 */
	private boolean btv = false;
	private String btvNormalPixelCid = "";
	private String btvSdPixelCid = "";
	private String btvHdPixelCid = "";
	/**
	 * normalPixel, sdPixel and hdPixel are what getNormalQualityInfo, getHqQualityInfo and
	 * getHdQualityInfo return.
	 */
	private String normalPixel = "";
	private String sdPixel = "";
	private String hdPixel = "";

	/**
	 * Ratios have setters only and reach only dumpAllField2.
	 */
	private String normalPixelRatio = "";
	private String sdPixelRatio = "";
	private String hdPixelRatio = "";
	/**
	 * Sizes are read through getNormalFileSize, getHqFileSize and getHdFileSize, the middle one
	 * reading the SD value.
	 */
	private int normalPixelFileSize = 0;
	private int sdPixelFileSize = 0;
	private int hdPixelFileSize = 0;
	private String normalPixelVersion = "";
	private String sdPixelVersion = "";
	private String hdPixelVersion = "";
	/**
	 * playTime is stored as text with a setter and a getter; no conversion happens here.
	 */
	private String playTime = "";

	private String gbn = "";
	private String provider = "";
	/**
	 * chapter and chapterUnit are written by setters and printed by the dump; neither has a getter
	 * in this class.
	 */
	private int chapter = 0;
	private String chapterUnit = "";
	/**
	 * seriesTotalCount is set on its own and is not derived from seriesProducts; the dump prints
	 * both, so they can differ, for example a total of 10 with 3 episodes in the list.
	 */
	private int seriesTotalCount = 0;
	/**
	 * Starts at -1, not 0, so an unset term differs from a term set to 0.
	 */
	private int useTerm = -1;
	private String useTermUnit = "";

	/**
	 * hdcp and dolby default to false and change only through setHdcp and setDolby.
	 */
	private boolean hdcp = false;
	private boolean dolby = false;


	/**
	 * Final and created with the object; getSeriesProducts returns this same instance for callers
	 * to fill, and every element must be a VideoEpisode because dumpAllField2 casts each one.
	 */
	private final Vector seriesProducts = new Vector();

	public VideoInfo(int aProductType) {
		super(aProductType);
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setHdPixelRatio(String hdPixelRatio) {
		this.hdPixelRatio = hdPixelRatio;
	}

	public String getGenreName() {
		return genreName;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getArtist() {
		return artist;
	}

	public void setGbn(String gbn) {
		this.gbn = gbn;
	}

	public String getArtist2() {
		return artist2;
	}

	public void setPreviewUrlLq(String previewUrlLq) {
		this.previewUrlLq = previewUrlLq;
	}

	public int getDownloadNetworkType() {
		return downloadNetworkType;
	}

	public void setPreviewUrlHq(String previewUrlHq) {
		this.previewUrlHq = previewUrlHq;
	}

	public String getNormalSubContentsId() {
		return normalSubContentsId;
	}

	public void setNormalPixelVersion(String normalPixelVersion) {
		this.normalPixelVersion = normalPixelVersion;
	}

	public String getHqSubContentsId() {
		return sdSubContentsId;
	}

	public void setSdPixelVersion(String sdPixelVersion) {
		this.sdPixelVersion = sdPixelVersion;
	}

	public String getHdSubContentsId() {
		return hdSubContentsId;
	}

	public void setHdPixelVersion(String hdPixelVersion) {
		this.hdPixelVersion = hdPixelVersion;
	}

	public void setPurchaseDateAndTime(String purchaseDateAndTime) {
		this.purchaseDateAndTime = purchaseDateAndTime;
	}

	public boolean isBtv() {
		return btv;
	}

	public String getBtvNormalPixelCid() {
		return btvNormalPixelCid;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getBtvSdPixelCid() {
		return btvSdPixelCid;
	}

	public void setChapterUnit(String chapterUnit) {
		this.chapterUnit = chapterUnit;
	}

	public String getBtvHdPixelCid() {
		return btvHdPixelCid;
	}

	public void setUseTermUnit(String useTermUnit) {
		this.useTermUnit = useTermUnit;
	}

	public String getNormalQualityInfo() {
		return normalPixel;
	}

	public String getHqQualityInfo() {
		return sdPixel;
	}

	public String getHdQualityInfo() {
		return hdPixel;
	}

	public String getPlayTime() {
		return playTime;
	}

	public String getPreviewUrlLq() {
		return previewUrlLq;
	}

	public int getNormalFileSize() {
		return normalPixelFileSize;
	}

	public int getHqFileSize() {
		return sdPixelFileSize;
	}

	public int getHdFileSize() {
		return hdPixelFileSize;
	}

	public String getNormalVersion() {
		return normalPixelVersion;
	}

	public String getHqVersion() {
		return sdPixelVersion;
	}

	public String getHdVersion() {
		return hdPixelVersion;
	}

	/**
	 * Returns domesticUseLimit; for example setDomesticUseLimit(false) makes this return false,
	 * and without that call it returns true.
	 */
	public boolean isRoamingRestricted() {
		return domesticUseLimit;
	}

	public String getPurchaseDateAndTime() {
		return purchaseDateAndTime;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it are what the dump prints.
	 */
	public Vector getSeriesProducts() {
		return seriesProducts;
	}

	public String getProvider() {
		return provider;
	}

	public int getUseTerm() {
		return useTerm;
	}

	public int getSeriesTotalCount() {
		return seriesTotalCount;
	}

	public boolean isHdcp() {
		return hdcp;
	}

	public boolean isDolby() {
		return dolby;
	}

	@Override
	public void dumpAllField2(String prefix) {
		// Parent fields are logged first; each line carries prefix right after the "++" marker.
		super.dumpAllField2(prefix);
		LOG.info("++%s m_strReleaseDate = %s", prefix, releaseDate);
		LOG.info("++%s m_strGenreName = %s", prefix, genreName);
		LOG.info("++%s m_strMetaCode = %s", prefix, metaCode);
		LOG.info("++%s m_strArtist = %s", prefix, artist);
		LOG.info("++%s m_strArtist2 = %s", prefix, artist2);
		LOG.info("++%s m_bDownloadDrm = %d", prefix, downloadDrm);
		LOG.info("++%s m_bStreamingDrm = %d", prefix, streamingDrm);
		LOG.info("++%s m_nDownloadNetworkType = %d", prefix, downloadNetworkType);
		LOG.info("++%s m_nStreamingNetworkType = %d", prefix, streamingNetworkType);
		LOG.info("++%s m_strPreviewUrlLQ = %s", prefix, previewUrlLq);
		LOG.info("++%s m_strPreviewUrlHQ = %s", prefix, previewUrlHq);
		LOG.info("++%s m_strPurchaseDateAndTime = %s", prefix, purchaseDateAndTime);
		LOG.info("++%s m_bDomesticUseLimit = %d", prefix, domesticUseLimit);
		LOG.info("++%s m_strNormalSubContentsID = %s", prefix, normalSubContentsId);
		LOG.info("++%s m_strSDSubContentsID = %s", prefix, sdSubContentsId);
		LOG.info("++%s m_strHDSubContentsID = %s", prefix, hdSubContentsId);
		LOG.info("++%s m_bBTV = %d", prefix, btv);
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
		LOG.info("++%s m_strProvider = %s", prefix, provider);
		LOG.info("++%s m_nChapter = %d", prefix, chapter);
		LOG.info("++%s m_strChapterUnit = %s", prefix, chapterUnit);
		LOG.info("++%s m_nUseTerm = %d", prefix, useTerm);
		LOG.info("++%s m_strUseTermUnit = %s", prefix, useTermUnit);
		LOG.info("++%s m_bHDCP = %d", prefix, hdcp);
		LOG.info("++%s m_bDolby = %d", prefix, dolby);

		// Series data comes last: the declared total, then the list size and each episode's
		// fields.
		LOG.info("++%s m_nSeriesTotalCount = %d", prefix, seriesTotalCount);
		if (seriesProducts == null) {
			LOG.info("++ m_vecSeriesProduct is null");
		} else {
			// The blank line separates the episode list from the fields above it in the log.
			LOG.info("");
			LOG.info("++%s m_vecSeriesProduct().size() = %d", prefix, seriesProducts.size());
			for (int i = 0; i < seriesProducts.size(); i++) {
				// An element that is not a VideoEpisode throws ClassCastException here and ends
				// the dump.
				VideoEpisode videoEpisode = (VideoEpisode) seriesProducts.elementAt(i);
				LOG.info("++ [%d]", i);
				videoEpisode.logFields(prefix);
			}
		}
	}

	public void setDownloadDrm(boolean downloadDrm) {
		this.downloadDrm = downloadDrm;
	}

	public void setStreamingDrm(boolean streamingDrm) {
		this.streamingDrm = streamingDrm;
	}

	public void setBtv(boolean btv) {
		this.btv = btv;
	}

	public void setDomesticUseLimit(boolean domesticUseLimit) {
		this.domesticUseLimit = domesticUseLimit;
	}

	public void setDownloadNetworkType(int downloadNetworkType) {
		this.downloadNetworkType = downloadNetworkType;
	}

	public void setHdcp(boolean hdcp) {
		this.hdcp = hdcp;
	}

	public void setStreamingNetworkType(int streamingNetworkType) {
		this.streamingNetworkType = streamingNetworkType;
	}

	public void setDolby(boolean dolby) {
		this.dolby = dolby;
	}

	public void setNormalPixelFileSize(int normalPixelFileSize) {
		this.normalPixelFileSize = normalPixelFileSize;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public void setSdPixelFileSize(int sdPixelFileSize) {
		this.sdPixelFileSize = sdPixelFileSize;
	}

	public void setGenreName(String genreName) {
		this.genreName = genreName;
	}

	public void setHdPixelFileSize(int hdPixelFileSize) {
		this.hdPixelFileSize = hdPixelFileSize;
	}

	public void setMetaCode(String metaCode) {
		this.metaCode = metaCode;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setUseTerm(int useTerm) {
		this.useTerm = useTerm;
	}

	public void setArtist2(String artist2) {
		this.artist2 = artist2;
	}

	/**
	 * Sets the declared series total only; it does not resize or check seriesProducts.
	 */
	public void setSeriesTotalCount(int seriesTotalCount) {
		this.seriesTotalCount = seriesTotalCount;
	}

	public void setNormalSubContentsId(String normalSubContentsId) {
		this.normalSubContentsId = normalSubContentsId;
	}

	public void setSdSubContentsId(String sdSubContentsId) {
		this.sdSubContentsId = sdSubContentsId;
	}

	public void setHdSubContentsId(String hdSubContentsId) {
		this.hdSubContentsId = hdSubContentsId;
	}

	public void setBtvNormalPixelCid(String btvNormalPixelCid) {
		this.btvNormalPixelCid = btvNormalPixelCid;
	}

	public void setBtvSdPixelCid(String btvSdPixelCid) {
		this.btvSdPixelCid = btvSdPixelCid;
	}

	public void setBtvHdPixelCid(String btvHdPixelCid) {
		this.btvHdPixelCid = btvHdPixelCid;
	}

	public void setNormalPixel(String normalPixel) {
		this.normalPixel = normalPixel;
	}

	public void setSdPixel(String sdPixel) {
		this.sdPixel = sdPixel;
	}

	public void setHdPixel(String hdPixel) {
		this.hdPixel = hdPixel;
	}

	public void setNormalPixelRatio(String normalPixelRatio) {
		this.normalPixelRatio = normalPixelRatio;
	}

	public void setSdPixelRatio(String sdPixelRatio) {
		this.sdPixelRatio = sdPixelRatio;
	}

	/*
	 * Download parameters read by PurchaseManager; the detail protocol carries the series id, download key and encoding type only, so the others keep these defaults (a discount rate of -1 means no discount).
	 */
	private int discountRate = -1;
	private boolean free = false;
	private String timestamp = "";
	private boolean subscription = false;
	private boolean series = false;
	private String normalPayType = "";
	private String hqPayType = "";
	private String hdPayType = "";
	private String validDate = "";
	private String seriesId = "";
	private String downloadKey = "";
	/**
	 * encodingType starts at -1, not 0, so a value never set by setEncodingType can be told apart
	 * from 0.
	 */
	private int encodingType = -1;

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

	public String getValidDate() {
		return validDate;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public String getDownloadKey() {
		return downloadKey;
	}

	public void setDownloadKey(String downloadKey) {
		this.downloadKey = downloadKey;
	}

	public int getEncodingType() {
		return encodingType;
	}

	public void setEncodingType(int encodingType) {
		this.encodingType = encodingType;
	}
}
