/*
 * Mutable record of one download's progress and metadata; every field is public and callers read
 * or write it directly. The constructor gives every string field except statusText an empty or
 * fixed value, so only statusText starts null. stateCode begins as "N", the retry and thread
 * limits as 2, and startTime as the construction time. presentTotalBytes and _TIMEOUT_ keep the
 * Java defaults of 0 and false.
 */
package com.skt.tgiftcore.downloader.status;

import com.skt.tgiftcore.purchase.DownloadInfo;

public class DownloadState {
    public String statusText;
    public int retryCount;
    public boolean paused;
    public String productId;
    public String productName;
    public String packageName;
    public String url;
    public String savePath;
    public String version;
    public int totalBlocks;
    public int completedBlocks;
    public String contentType;
    public long startTime;
    public String fileHash;
    public String thumbnailUrl;
    public long downloadedBytes;
    public long lastUpdateBytes;
    public long totalBytes;
    public long elapsedTime;
    public int maxRetries;
    public int maxThreads;
    public String title;
    public String description;
    public String category;
    public String iconUrl;
    public String author;
    public String mimeType;
    public String resultMessage;
    public String extra;
    public boolean cancelled;

    public DownloadState() {
        this.retryCount = 0;
        this.paused = false;
        this.productId = "";
        this.productName = "";
        this.packageName = "";
        this.url = "";
        this.savePath = "";
        this.version = "";
        this.totalBlocks = 0;
        this.completedBlocks = 0;
        this.contentType = "";
        this.startTime = System.currentTimeMillis();
        this.fileHash = "";
        this.thumbnailUrl = "";
        this.downloadedBytes = 0L;
        this.lastUpdateBytes = 0L;
        this.totalBytes = 0L;
        this.elapsedTime = 0L;
        this.maxRetries = 2;
        this.maxThreads = 2;
        this.title = "";
        this.description = "";
        this.category = "";
        this.iconUrl = "";
        this.author = "";
        this.mimeType = "";
        this.resultMessage = "";
        this.extra = "";
        this.cancelled = false;

        // Fields declared below the constructor are also set here; request stays null until a
        // DownloadInfo is assigned.
        this.stateCode = "N";
        this.request = null;
        this.errorMessage = "";
        this.errorType = 0;
        this.installPackage = "";
    }

    /**
     * Restamps startTime with the current wall-clock milliseconds, as the constructor does.
     */
    public void resetStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    public String stateCode;
    public DownloadInfo request;
    public String errorMessage;
    public int errorType;
    public String installPackage;
    public long presentTotalBytes;
    public boolean _TIMEOUT_;
}
