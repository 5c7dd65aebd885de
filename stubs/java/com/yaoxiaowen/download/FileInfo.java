// Stand-in for the yaoxiaowen downloader (com.yaoxiaowen.download), not served by any registry: downloads with OkHttp 3 and broadcasts progress.
package com.yaoxiaowen.download;

import java.io.Serializable;

/** State of one download, sent with each broadcast: bytes so far, total size, status, file. */
public class FileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String downloadUrl;
    private String filePath;
    private long size;
    private long downloadLocation;
    private int downloadStatus = DownloadConstant.DOWNLOAD_STATUS_WAIT;

    public FileInfo(String downloadUrl, String filePath) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Total length in bytes; 0 while unknown. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Bytes written so far. */
    public long getDownloadLocation() {
        return downloadLocation;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    /** One of the DownloadConstant.DOWNLOAD_STATUS_* values (46 = complete). */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
