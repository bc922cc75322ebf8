/*
 * Collects the vendor, the name and the MediaObject entries that MediaParser reads, in document
 * order; the install notification URI goes through the inherited setMessage.
 */
package com.skt.tgiftcore.downloader.media;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.downloader.parser.ProvisionInfo;

import java.util.Vector;

public class MediaResponse extends ProvisionInfo {
	private String vendor = "";
	private boolean valid = true;
	private String name = "";
	private final Vector mediaObjects = new Vector();

	public MediaResponse() {

	}

	/**
	 * Returns null for a negative index or one at or past the object count, such as index 0 on an
	 * empty list, which is what getMediaObject hits when nothing was parsed.
	 */
	public MediaObject getMediaObjectByIndex(final int nIndex) {
		LOG.verbose(">> getMediaObjectByIndex()");
		if (this.mediaObjects != null && nIndex >= 0 && this.mediaObjects.size() > nIndex) {
			return (MediaObject) this.mediaObjects.elementAt(nIndex);
		}

		return null;
	}

	public MediaObject getMediaObject() {
		LOG.verbose(">> getMediaObject()");
		return getMediaObjectByIndex(0);
	}

	public Vector getMediaObjects() {
		return this.mediaObjects;
	}

	public void setVendor(final String vendor) {
		this.vendor = vendor;
	}

	public void setName(final String sName) {
		this.name = sName;
	}
}
