package com.valredex.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Works out the cache size off the main thread, clearing the cache first when asked, and posts
 * the size left to the handler: what = MSG_SIZE, obj = Long bytes.
 */
public class CacheThread extends Thread {

    public static final int MSG_SIZE = 101;

    private final Context context;
    private final Handler handler;
    private final boolean clear;

    public CacheThread(Context context, Handler handler, boolean clear) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.clear = clear;
    }

    @Override
    public void run() {
        long size = 0;
        try {
            if (clear) {
                DataCleanManager.clearAllCache(context);
            }
            size = DataCleanManager.getTotalCacheSize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_SIZE, Long.valueOf(size));
            handler.sendMessage(msg);
        }
    }
}
