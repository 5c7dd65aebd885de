// Stand-in for the yaoxiaowen downloader (com.yaoxiaowen.download), not served by any registry: downloads with OkHttp 3 and broadcasts progress.
package com.yaoxiaowen.download;

/** Broadcast extra name and the states a FileInfo goes through. */
public final class DownloadConstant {
    /** Extra of every state broadcast: the task's FileInfo (Serializable). */
    public static final String EXTRA_INTENT_DOWNLOAD = "yaoxiaowen_download_extra";

    public static final int DOWNLOAD_STATUS_WAIT = 41;
    public static final int DOWNLOAD_STATUS_PREPARE = 42;
    public static final int DOWNLOAD_STATUS_LOADING = 43;
    public static final int DOWNLOAD_STATUS_FAIL = 45;
    public static final int DOWNLOAD_STATUS_COMPLETE = 46;

    private DownloadConstant() {
    }
}
