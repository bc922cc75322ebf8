package com.skt.tgiftcore.product.model;

import android.graphics.Bitmap;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.image.ImageItem;

import java.util.Vector;

/**
 * Detailed product data carried as a command. The command id goes to BaseCommand. Price, download
 * count, rate and valuer count hold -1 until their setters run.
 */
public class ProductDetail extends BaseCommand {
	// ********************************************************
	// private 멤버 변수
	// ********************************************************
	/**
	 * 상품 아이디
	 */
	private String productId = "";

	/**
	 * 이미지 URL
	 */
	private String imgUrl = "";

	/**
	 * 제목
	 */
	private String title = "";

	/**
	 * 가격
	 */
	private int tstorePrice = -1;

	/**
	 * 프리미엄 가격
	 */
	private int freemiumPrice = -1;

	/**
	 * 상세 설명
	 */
	private String description = "";

	/**
	 * 연령 등급
	 */
	private int grade = 0;

	/**
	 * 구입 여부
	 */
	private boolean purchasable = true;

	/**
	 * 신규 상품 여부 (true : 신규)
	 */
	private boolean newProduct = false;

	/**
	 * 단말 지원 여부 (true : 지원)
	 */
	private boolean supportDevice = false;

	/**
	 * 상품 시작일
	 */
	private String startDate = "";

	/**
	 * 상품 종료일
	 */
	private String endDate = "";

	/**
	 * 채널 아이디
	 */
	private String channelId = "";

	/**
	 * 카테고리 넘버
	 */
	private String categoryNumber = "";

	/**
	 * 현재까지 다운로드 횟수
	 */
	private int downloadCount = -1;

	/**
	 * 평점
	 */
	private float rate = -1;

	/**
	 * 평가 회원 수
	 */
	private int valuerCount = -1;

	/**
	 * 이미지
	 */
	private Bitmap image = null;

	/**
	 * 추천 상품 리스트
	 */
	private Vector recommendList = null;

	/**
	 * 연결된 App 정보 리스트
	 */
	private Vector launcherList = null;

	/**
	 * Preview image vector
	 */
	private Vector previewProducts = null;

	/**
	 * The command id is passed straight to BaseCommand. Every other field keeps its declared
	 * default until a setter runs.
	 */
	public ProductDetail(int nCommandID) {
		super(nCommandID);
	}

	public void setRate(float fRate) {
		this.rate = fRate;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	/**
	 * Keeps the caller's Vector reference. Later changes to that Vector show up here and in
	 * dumpAllField2.
	 */
	public void setPreviewProducts(Vector previewProducts) {
		this.previewProducts = previewProducts;
	}

	@Override
	public void dumpAllField2(String thText) {
		// Base command fields are logged first, so this object's fields follow them in the output.
		super.dumpAllField2(thText);

		LOG.info("++%s m_strProductId = %s", thText, this.productId);
		LOG.info("++%s m_strImgURL = %s", thText, this.imgUrl);
		LOG.info("++%s m_strTitle = %s", thText, this.title);
		LOG.info("++%s m_nTstorePrice = %d", thText, this.tstorePrice);
		LOG.info("++%s m_nTfreemiumPrice = %d", thText, this.freemiumPrice);
		LOG.info("++%s m_strDescription = %s", thText, this.description);
		LOG.info("++%s m_nGrade = %d", thText, this.grade);
		LOG.info("++%s m_bNew = %d", thText, this.newProduct);
		LOG.info("++%s m_bPurchase = %d", thText, this.purchasable);
		LOG.info("++%s m_bSupportDevice = %d", thText, this.supportDevice);
		LOG.info("++%s m_strStartDate = %s", thText, this.startDate);
		LOG.info("++%s m_strEndDate = %s", thText, this.endDate);
		LOG.info("++%s m_strChannelID = %s", thText, this.channelId);
		LOG.info("++%s m_strCategoryNumber = %s", thText, this.categoryNumber);
		LOG.info("++%s m_nDownloadCount = %d", thText, this.downloadCount);
		LOG.info("++%s m_fRate = %d", thText, this.rate);
		LOG.info("++%s m_nValuerCount = %d", thText, this.valuerCount);

		// A null list logs one line and is skipped. An empty list logs only its size of 0.
		if (this.previewProducts == null) {
			LOG.info("++ m_vecPreviewProduct is null");
		} else {
			LOG.info("++");
			LOG.info("++%s m_vecPreviewProduct().size() = %d", thText,
					this.previewProducts.size());

			for (int i = 0; i < this.previewProducts.size(); i++) {
				// Every element must be an ImageItem, or this cast throws ClassCastException. A
				// null element throws NullPointerException at logFields.
				ImageItem imageItem = (ImageItem) this.previewProducts
						.elementAt(i);
				LOG.info("++ [%d]", i);
				imageItem.dumpImageUrl(thText);
			}
		}

		// Unlike the other two lists, the non-null branch is tested first here. It also ends with
		// an extra "++" separator line.
		if (this.recommendList != null) {
			LOG.info("++");
			LOG.info("++%s m_vecRecommand().size() = %d", thText,
					this.recommendList.size());

			for (int i = 0; i < this.recommendList.size(); i++) {
				// Every element must be a ProductSummary, or this cast throws ClassCastException.
				ProductSummary productSummary = (ProductSummary) this.recommendList
						.elementAt(i);
				LOG.info("++ [%d]", i);

				productSummary.logFields(thText);
			}
			LOG.info("++");
		} else {
			LOG.info("++ m_vecRecommand is null");
		}

		if (this.launcherList == null) {
			LOG.info("++ m_vecLauncher is null");
		} else {
			LOG.info("++");
			LOG.info("++%s m_vecLauncher().size() = %d", thText,
					this.launcherList.size());
			for (int i = 0; i < this.launcherList.size(); i++) {
				// Every element must be a ProductInfo, or this cast throws ClassCastException.
				ProductInfo productInfo = (ProductInfo) this.launcherList
						.elementAt(i);
				LOG.info("++ [%d]", i);
				productInfo.logFields(thText);
			}
		}
	}

	/**
	 * 추천 상품 리스트
	 * 
	 * @return recommendList
	 */
	public Vector getRecommendList() {
		// Returns the stored Vector itself, not a copy. It is null until setRecommendList is
		// called.
		return this.recommendList;
	}

	/**
	 * 연결된 App 정보 리스트
	 * 
	 * @return launcherList
	 */
	public Vector getLauncherList() {
		return this.launcherList;
	}

	// ********************************************************
	// 멤버 변수 접근자
	// ********************************************************

	/**
	 * 추천 상품 리스트
	 * 
	 * @param strRecommendList
	 */
	public void setRecommendList(Vector strRecommendList) {
		// The Vector is stored as given. Its elements must be ProductSummary for dumpAllField2 to
		// log them.
		this.recommendList = strRecommendList;
	}

	/**
	 * 신규 상품 여부 (true : 신규)
	 * 
	 * @param strNewProduct
	 */
	public void setNew(boolean strNewProduct) {
		this.newProduct = strNewProduct;
	}

	/**
	 * 상품 아이디
	 * 
	 * @param strProductId
	 */
	public void setProductId(String strProductId) {
		this.productId = strProductId;
	}

	/**
	 * 연결된 App 정보 리스트
	 * 
	 * @param strLauncherList
	 */
	public void setLauncherList(Vector strLauncherList) {
		// The Vector is stored as given. Its elements must be ProductInfo for dumpAllField2 to log
		// them.
		this.launcherList = strLauncherList;
	}

	/**
	 * 구매 가능 유무
	 * 
	 * @param strPurchasable
	 */
	public void setPurchasable(boolean strPurchasable) {
		this.purchasable = strPurchasable;
	}

	/**
	 * 이미지 URL
	 * 
	 * @param strImgUrl
	 */
	public void setImgUrl(String strImgUrl) {
		this.imgUrl = strImgUrl;
	}

	/**
	 * 단말 지원 유무
	 * 
	 * @param strSupportDevice
	 */
	public void setSupportDevice(boolean strSupportDevice) {
		this.supportDevice = strSupportDevice;
	}

	/**
	 * 가격
	 * 
	 * @param strTstorePrice
	 */
	public void setTstorePrice(int strTstorePrice) {
		this.tstorePrice = strTstorePrice;
	}

	/**
	 * 상품 제목
	 * 
	 * @param strTitle
	 */
	public void setTitle(String strTitle) {
		this.title = strTitle;
	}

	/**
	 * 프리미엄 가격
	 * 
	 * @param strFreemiumPrice
	 */
	public void setFreemiumPrice(int strFreemiumPrice) {
		this.freemiumPrice = strFreemiumPrice;
	}

	/**
	 * 상품 아이디
	 * 
	 * @return productId
	 */
	public String getProductId() {
		return this.productId;
	}

	/**
	 * 상품 설명
	 * 
	 * @param strDescription
	 */
	public void setDescription(String strDescription) {
		this.description = strDescription;
	}

	/**
	 * 연령 등급
	 * 
	 * @param strGrade
	 */
	public void setGrade(int strGrade) {
		this.grade = strGrade;
	}

	/**
	 * 이미지 URL
	 * 
	 * @return imgUrl
	 */
	public String getImgUrl() {
		return this.imgUrl;
	}

	/**
	 * 시작일자
	 * 
	 * @param strStartDate
	 */
	public void setStartDate(String strStartDate) {
		this.startDate = strStartDate;
	}

	/**
	 * 현재까지 다운로드 된 수
	 * 
	 * @param strDownloadCount
	 */
	public void setDownloadCount(int strDownloadCount) {
		this.downloadCount = strDownloadCount;
	}

	/**
	 * 상품 제목
	 * 
	 * @return title
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * 종료일자
	 * 
	 * @param strEndDate
	 */
	public void setEndDate(String strEndDate) {
		this.endDate = strEndDate;
	}

	/**
	 * 평가 회원 수
	 * 
	 * @param strValuerCount
	 */
	public void setValuerCount(int strValuerCount) {
		this.valuerCount = strValuerCount;
	}

	/**
	 * 상품 설명
	 * 
	 * @return description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * 채널 아이디
	 * 
	 * @param strChannelId
	 */
	public void setChannelId(String strChannelId) {
		this.channelId = strChannelId;
	}

	/**
	 * 가격
	 * 
	 * @return tstorePrice
	 */
	public int getTstorePrice() {
		return this.tstorePrice;
	}

	/**
	 * 카테고리 넘버
	 * 
	 * @param strCategoryNumber
	 */
	public void setCategoryNumber(String strCategoryNumber) {
		this.categoryNumber = strCategoryNumber;
	}

	/**
	 * 프리미엄 가격
	 * 
	 * @return freemiumPrice
	 */
	public int getFreemiumPrice() {
		return this.freemiumPrice;
	}

	/**
	 * 연령 등급
	 * 
	 * @return grade
	 */
	public int getGrade() {
		return this.grade;
	}

	/**
	 * 신규 상품 여부 (true : 신규)
	 * 
	 * @return newProduct
	 */
	public boolean isNew() {
		return this.newProduct;
	}

	/**
	 * 구매 가능 유무
	 * 
	 * @return purchasable
	 */
	public boolean isPurchasable() {
		return this.purchasable;
	}

	/**
	 * Preview image vector
	 * 
	 * @return previewProducts
	 */
	public Vector getPreviewProducts() {
		// Returns the stored Vector itself. It is null until setPreviewProducts is called.
		return this.previewProducts;
	}

	/**
	 * 단말 지원 유무
	 * 
	 * @return supportDevice
	 */
	public boolean isSupportDevice() {
		return this.supportDevice;
	}

	/**
	 * 시작일자
	 * 
	 * @return startDate
	 */
	public String getStartDate() {
		return this.startDate;
	}

	/**
	 * 종료일자
	 * 
	 * @return endDate
	 */
	public String getEndDate() {
		return this.endDate;
	}

	/**
	 * ChannelId
	 * 
	 * @return channelId
	 */
	public String getChannelId() {
		return this.channelId;
	}

	/**
	 * 카테고리 넘버
	 * 
	 * @return categoryNumber
	 */
	public String getCategoryNumber() {
		return this.categoryNumber;
	}

	/**
	 * 현재까지 다운로드 된 수
	 * 
	 * @return downloadCount
	 */
	public int getDownloadCount() {
		return this.downloadCount;
	}

	/**
	 * 평점
	 * 
	 * @return rate
	 */
	public float getRate() {
		return this.rate;
	}

	/**
	 * 평가 회원 수
	 * 
	 * @return valuerCount
	 */
	public int getValuerCount() {
		return this.valuerCount;
	}

	public Bitmap getImage() {
		return this.image;
	}
}
