/*
 * A single shared instance whose copy and callback can be set up in either order: copyAssetsToSD
 * resets the result fields and starts a worker thread, which walks the asset tree with copyAssets,
 * records any error, sets finished and posts report to the main looper. setFileOperateCallback
 * also posts report when the copy has already finished, and report hands the result to the
 * callback at most once, because it clears the callback before calling it.
 */
package com.gartatra.pad.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets to a folder on storage, on a worker thread. The callback,
 * which may be set after the copy was started, is told the result on the main thread.
 */
public class AssetsHelper {

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private static AssetsHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile FileOperateCallback callback;
    private volatile boolean finished;
    private volatile String errorStr;

    private AssetsHelper(Context context) {
        // Keeps the application context where there is one, since this instance lives on after the
        // caller; the given context is only used when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AssetsHelper getInstance(Context context) {
        // The first caller's context is the one kept; later calls ignore their argument.
        if (instance == null) {
            instance = new AssetsHelper(context);
        }
        return instance;
    }

    /**
     * Starts copying assets/srcPath (a file or a folder, recursively) to sdPath.
     */
    public AssetsHelper copyAssetsToSD(final String srcPath, final String sdPath) {
        // Reset before the thread starts, so a callback set now cannot be given the result of an
        // earlier copy.
        finished = false;
        errorStr = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copyAssets(context.getAssets(), srcPath, new File(sdPath));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure always leaves a non-null errorStr, falling back to toString when
                    // there is no message, because report treats a null errorStr as success.
                    errorStr = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                // Set after errorStr, so whichever thread sees finished as true also sees the
                // error of this run.
                finished = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report();
                    }
                });
            }
        }).start();
        // Returned so the caller can chain setFileOperateCallback.
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
        // The worker's posted report may already have run with no callback to tell, so the result
        // is posted again here.
        if (finished) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    report();
                }
            });
        }
    }

    private void report() {
        FileOperateCallback cb = callback;
        // Also stops when a new copy has reset finished before this posted call ran.
        if (cb == null || !finished) {
            return;
        }
        // If both the worker and setFileOperateCallback posted report, the second call finds no
        // callback and does nothing.
        callback = null;
        if (errorStr == null) {
            cb.onSuccess();
        } else {
            cb.onFailed(errorStr);
        }
    }

    private void copyAssets(AssetManager assets, String assetPath, File target) throws Exception {
        String[] children = assets.list(assetPath);
        // Entries listed under the path mean a folder, which is created and walked; otherwise the
        // path is opened and copied as one file.
        if (children != null && children.length > 0) {
            // An existing folder is reused; a failed mkdirs throws and ends the whole copy as a
            // failure.
            if (!target.exists() && !target.mkdirs()) {
                throw new Exception("mkdirs failed: " + target.getPath());
            }
            for (String child : children) {
                // Child paths are built with "/", e.g. "fonts" and "a.ttf" give the asset
                // "fonts/a.ttf" copied to target/a.ttf.
                copyAssets(assets, assetPath + "/" + child, new File(target, child));
            }
            return;
        }
        InputStream in = assets.open(assetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing file at the target is overwritten.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
