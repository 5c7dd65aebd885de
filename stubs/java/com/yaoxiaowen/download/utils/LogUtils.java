// Stand-in for the yaoxiaowen downloader (com.yaoxiaowen.download), not served by any registry: downloads with OkHttp 3 and broadcasts progress.
package com.yaoxiaowen.download.utils;

import android.util.Log;

/** Log lines under one tag. */
public class LogUtils {
    private static final String TAG = "download";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
