package com.skt.tgiftcore.product.model;

import com.skt.common.trace.LOG;

/**
 * Plain holder for a linked app's product id, package name and version code. Fields start as ""
 * and 0, so the getters return non-null values until a setter stores null.
 */
public class ProductInfo {
	/**
	 * 상품 아이디
	 */
	private String productId = "";

	/**
	 * 연결된 App 패키지명
	 */
	private String packageName = "";

	/**
	 * App 버전 정보
	 */
	private int versionCode = 0;

	/**
	 * 상품 아이디
	 * 
	 * @return productId
	 */
	public String getProductId() {
		return this.productId;
	}

	/**
	 * 버전코드
	 * 
	 * @param strVersionCode
	 */
	public void setVersionCode(int strVersionCode) {
		this.versionCode = strVersionCode;
	}

	/**
	 * 상품 아이디
	 * 
	 * @param productId
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 패키지명
	 * 
	 * @return packageName
	 */
	public String getPackageName() {
		return this.packageName;
	}

	/**
	 * 패키지명
	 * 
	 * @param packageName
	 */
	public void setPackageName(String packageName) {
		// Stores the value as given, with no null or empty check.
		this.packageName = packageName;
	}

	/**
	 * 버전코드
	 * 
	 * @return versionCode
	 */
	public int getVersionCode() {
		return this.versionCode;
	}

	/**
	 * 멤버 변수 로그 출력
	 */
	public void logFields(String strPrefix) {
		// The prefix goes into every line so entries from several objects can be told apart in the
		// log.
		LOG.info("++%s m_strProductID = %s", strPrefix, this.productId);
		LOG.info("++%s m_strPackageName = %s", strPrefix, this.packageName);
		LOG.info("++%s m_nVersionCode = %d", strPrefix, this.versionCode);
	}
}
