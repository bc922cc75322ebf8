/*
 * Holds one mediaObject entry read by MediaParser, including the key/value pairs of its addInfo
 * elements, which are kept in a Properties table.
 */
package com.skt.tgiftcore.downloader.media;

import com.skt.common.trace.LOG;

import java.util.Properties;

public class MediaObject {
	private String objectId;
	private String objectUri;
	private String objectVersion;
	private String name;
	private long size;
	private long installSize;
	private String type;
	private final Properties additionalInfo = new Properties();

	// Returns the part of the object ID after the last '/'.
	public String getFilename() {
		// Records the index just after each '/'. For example, "a/b/c.apk" moves oldIndex to 2,
		// then 4, and gives "c.apk". An ID without '/' is returned whole, one ending in '/' gives
		// an empty string, and objectId must be set before this is called.
		LOG.verbose(">> getFilenameFromURL()");
		String sFileName = null;
		int oldIndex = 0;
		while (true) {
			final int newIndex = this.objectId.indexOf('/', oldIndex);

			if (newIndex == -1)
				break;
			oldIndex = newIndex + 1;
		}
		sFileName = this.objectId.substring(oldIndex);
		return sFileName;
	}

	public void setSize(final long size) {
		this.size = size;

	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Properties rejects a null key or value with a NullPointerException.
	 */
	public void addProperty(final String key, final String value) {
		additionalInfo.setProperty(key, value);
	}

	public String getName() {
		return name;
	}

	public void setInstallSize(final long installSize) {
		this.installSize = installSize;

	}

	public long getSize() {
		return size;
	}

	public void setType(final String type) {
		this.type = type;

	}

	public void setObjectId(final String objectId) {
		this.objectId = objectId;

	}

	public String getObjectUri() {
		return objectUri;
	}

	public void setObjectVersion(final String objectVersion) {
		this.objectVersion = objectVersion;

	}

	public void setObjectUri(final String objectUri) {
		this.objectUri = objectUri;
	}

}
