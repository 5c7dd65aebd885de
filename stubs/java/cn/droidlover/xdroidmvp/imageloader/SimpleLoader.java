// Stand-in for the XDroidMvp library's Glide loader (not served by any registry): a plain loader over okhttp and BitmapFactory.
package cn.droidlover.xdroidmvp.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Decodes local files and downloads http(s) images with okhttp on a worker thread, then sets them on
 * the ImageView on the main thread (unless the view was given another image meanwhile). Decoded
 * images are kept in a small memory cache. While loading, or when the load fails, the options'
 * placeholder resources are shown if set.
 */
class SimpleLoader implements ILoader {
    private static final int MAX_SIDE = 1024;

    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-loader");
            t.setDaemon(true);
            return t;
        }
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();
    /**
     * Images are kept only in this in-memory cache, so they are decoded or downloaded again after
     * the process restarts. Glide by default also keeps them in a disk cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private OkHttpClient client;

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        load(target, url, 0, options);
    }

    @Override
    public void loadCorner(String url, ImageView target, int radius, Options options) {
        load(target, url, radius, options);
    }

    private void load(final ImageView target, final String url, final int radius, final Options options) {
        if (target == null) {
            return;
        }
        if (options != null && options.scaleType != null) {
            target.setScaleType(options.scaleType);
        }
        synchronized (requests) {
            requests.put(target, url);
        }
        if (TextUtils.isEmpty(url)) {
            showRes(target, options == null ? Options.RES_NONE : options.loadErrorResId);
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            show(target, cached, radius);
            return;
        }
        showRes(target, options == null ? Options.RES_NONE : options.loadingResId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(url);
                } catch (Exception e) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (requests) {
                            if (!url.equals(requests.get(target))) {
                                return;
                            }
                        }
                        if (result != null) {
                            show(target, result, radius);
                        } else {
                            showRes(target, options == null ? Options.RES_NONE : options.loadErrorResId);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String url) throws Exception {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Response response = client().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                byte[] bytes = response.body().bytes();
                return decodeBytes(bytes);
            } finally {
                response.close();
            }
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        return BitmapFactory.decodeFile(path, opts);
    }

    private Bitmap decodeBytes(byte[] bytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    private static int sampleSize(int width, int height) {
        int sample = 1;
        while (width / sample > MAX_SIDE || height / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static void show(ImageView target, Bitmap bitmap, int radius) {
        if (radius > 0) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(target.getResources(), bitmap);
            drawable.setCornerRadius(radius);
            drawable.setAntiAlias(true);
            target.setImageDrawable(drawable);
        } else {
            target.setImageBitmap(bitmap);
        }
    }

    private static void showRes(ImageView target, int resId) {
        if (resId != Options.RES_NONE && resId != 0) {
            target.setImageResource(resId);
        } else {
            target.setImageDrawable((Drawable) null);
        }
    }
}
