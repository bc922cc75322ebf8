/*
 * Mutable record describing one downloadable content item: its identity, URLs, descriptive text,
 * size, storage and install paths, retry and state counters, timing and an optional icon. It has
 * no behaviour beyond plain field access. Fields are protected, so subclasses such as
 * DetailedContentInfo can use them directly.
 */
package com.skt.tgiftcore.data.structs;

import android.graphics.drawable.Drawable;

public class ContentInfo {

	/**
	 * String fields default to the empty string rather than null, so getters return "" until a
	 * setter runs; setters accept null and the getter then returns it unchanged.
	 */
	protected String pid = "";	
	protected String contentName = "";	
	/**
	 * state and installState start at 0 and are stored exactly as given; no range is checked here.
	 */
	protected int    state = 0;	
	protected String contentType = "";	
	protected String savePath = "";	
	/**
	 * The only numeric field with a non-zero default; it keeps 2 until setPriority is called.
	 */
	protected int    priority = 2;	
	protected String downloadUrl = "";
	protected String thumbnailUrl = "";	
	protected String title = "";	
	protected String author = "";	
	protected String description = "";
	protected String version = "";		
	protected long totalSize = 0L;		
	protected String packageName = "";		
	protected String installPath = "";		
	/**
	 * retryCount and flags are stored unchanged; nothing in this class increments, validates or
	 * interprets them.
	 */
	protected int    retryCount = 0;		
	protected int    flags = 0;	
	protected int    installState = 0;
	protected String errorMessage  = "";
	/**
	 * The only field that starts as null.
	 */
	protected Drawable icon = null;
 
	/**
	 * startTime and endTime default to 0L; the class does not check that endTime follows
	 * startTime.
	 */
	protected long startTime = 0L;
	protected long endTime  =  0L;
	protected String statusText = "";
	/**
	 * Defaults to "N" rather than the empty string, unlike the other string fields.
	 */
	protected String downloadType = "N";	
	
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	
	public void setIcon(final Drawable icon) {
		// Clearing first has no lasting effect: the field ends up holding exactly the argument,
		// which may be null.
		this.icon = null;
		this.icon = icon;
	}
	
	public void setStatusText(final String statusText) {
		this.statusText = statusText;
	}
	
	public void setStartTime(final long startTime) {
		this.startTime = startTime;
	}
	
	public void setDownloadType(final String downloadType) {
		this.downloadType = downloadType;
	}
	
	public String getStatusText() {
		return statusText;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public void setEndTime(final long endTime) {
		this.endTime = endTime;
	}
	
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	public String getDownloadType() {
		return downloadType;
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	
	public String getPid() {
		return pid;
	}
	
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public String getContentName() {
		return contentName;
	}
	
	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	
	public int getState() {
		return state;
	}
	
	public void setInstallState(int installState) {
		this.installState = installState;
	}
	
	public void setDownloadUrl(final String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getContentType() {
		return contentType;
	}
	
	public void setThumbnailUrl(final String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	
	public String getSavePath() {
		return savePath;
	}
	
	public void setTitle(final String title) {
		this.title = title;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public void setAuthor(final String author) {
		this.author = author;
	}
	
	public String getDownloadUrl() {
		return downloadUrl;
	}
	
	public void setDescription(final String description) {
		this.description = description;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}	
	
	public void setVersion(final String version) {
		this.version = version;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setPackageName(final String packageName) {
		this.packageName = packageName;
	}
	
	public String getAuthor() {
		return author;
	}
	
	public void setInstallPath(final String installPath) {
		this.installPath = installPath;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setErrorMessage(final String errorMessage)
	{
		this.errorMessage = errorMessage;
	}	
	
	public String getVersion() {
		return version;
	}
	
	public long getTotalSize() {
		return totalSize;
	}
	
	public String getInstallPath() {
		return installPath;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public int getRetryCount() {
		return retryCount;
	}
	
	public int getFlags() {
		return flags;
	}
	
	public int getInstallState() {
		return installState;
	}
	
	public String getErrorMessage()
	{
		return errorMessage;
	}
	
	public Drawable getIcon() {
		// Both branches return the field as stored, so the result is null exactly when no icon was
		// set or null was passed to setIcon.
		if(icon == null) {
			return null;
		} else {
			return icon;
		}
	}	
	
	public long getStartTime() {
		return startTime;
	}
	
	public long getEndTime() {
		return endTime;
	}
}
