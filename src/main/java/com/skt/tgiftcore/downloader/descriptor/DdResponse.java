/*
 * Collects what DdParser reads from a descriptor: the vendor, the name, the media objects in
 * document order and an optional DdError, which stays null unless a setError element was parsed.
 */
package com.skt.tgiftcore.downloader.descriptor;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.downloader.parser.ProvisionInfo;

import java.util.Vector;

public class DdResponse extends ProvisionInfo {
	private String vendor = "";
	private boolean valid = true;
	private String name = "";
	private final Vector mediaObjects = new Vector();
	private DdError error = null;

	public DdResponse() {
	}

	/**
	 * Returns null instead of throwing when nIndex is negative or not below the object count; for
	 * example, with two objects index 2 gives null.
	 */
	public DdMediaObject getMediaObjectByIndex(final int nIndex) {
		LOG.verbose(">> getMediaObjectByIndex()");
		if (this.mediaObjects != null && nIndex >= 0 && this.mediaObjects.size() > nIndex) {
			return (DdMediaObject) this.mediaObjects.elementAt(nIndex);
		}

		return null;
	}

	public void setError(final DdError error) {
		this.error = error;
	}

	/**
	 * Returns null when no mediaObject element was parsed.
	 */
	public DdMediaObject getMediaObject() {
		LOG.verbose(">> getMediaObject()");
		return getMediaObjectByIndex(0);
	}

	public String getName() {
		return name;
	}

	public Vector getMediaObjects() {
		return this.mediaObjects;
	}

	public void setVendor(final String strVendor) {
		this.vendor = strVendor;
	}

	public DdError getError() {
		return error;
	}

	public void setName(final String sName) {
		this.name = sName;
	}
}
