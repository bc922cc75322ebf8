/*
 * Holds one mediaObject entry of a descriptor as DdParser.parseMediaObject fills it in; that
 * parser resets size and installSize to 0 before it reads their text.
 */
package com.skt.tgiftcore.downloader.descriptor;

public class DdMediaObject {
	private String objectId;
	private String objectUri;
	private String objectVersion;
	private String name;
	/**
	 * Byte count from the size element; it stays 0 when the element's text is empty.
	 */
	private long size;
	/**
	 * Filled from the installSize element by the same rule as size.
	 */
	private long installSize;
	private String type;

	public DdMediaObject() {
	}

	public long getSize() {
		return this.size;
	}

	public void setName(final String sName) {
		this.name = sName;
	}

	public void setSize(final long nSize) {
		this.size = nSize;
	}

	public String getObjectUri() {
		return objectUri;
	}

	public void setInstallSize(final long installSize) {
		this.installSize = installSize;
	}

	public void setType(final String sType) {
		this.type = sType;
	}

	public void setObjectId(final String sObjectId) {
		this.objectId = sObjectId;
	}

	public void setObjectVersion(final String sObjectVersion) {
		this.objectVersion = sObjectVersion;
	}

	public void setObjectUri(final String sObjectUri) {
		this.objectUri = sObjectUri;
	}
}
