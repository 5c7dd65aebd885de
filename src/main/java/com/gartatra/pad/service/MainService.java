/*
 * Frees storage by deleting rarely played music. On creation, a background thread compares the
 * free megabytes under FileUtils.getBasePath() with a threshold. While space is still short, it
 * runs up to three deletion passes of widening scope, measuring again between them. Each pass
 * removes the music file, its dynamic cache copy and its MusicVo row.
 */
package com.gartatra.pad.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.util.Log;

import com.gartatra.pad.db.DatabaseModel;
import com.gartatra.pad.db.MusicVo;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.utils.FileUtils;

import java.io.File;
import java.util.List;

public class MainService extends Service {

    public static String action = "";

    private String sdcard = Environment.getExternalStorageState();
    private String state = Environment.MEDIA_MOUNTED;
    private static final String TAG = "MainService";


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final int finalSize;
        if (ApplicationVar.isAllbaifen20()) {
            // getAllRom is in megabytes, so this is 5% of the volume: a 64000 MB volume gives a
            // 3200 MB threshold.
            finalSize = (int) (getAllRom() / 20);
        } else {
            // Fixed threshold of 5 × 1024 = 5120 MB.
            finalSize = 1024 * 5; //剩余空间小于5G开始删除音乐
        }
        new Thread() {
            public void run() {
                super.run();
                float availableMb = getAvailableRom();
                Log.d("", "剩余空间" + availableMb + "M");
                // Passes run from narrowest to widest, and each later one runs only if a fresh
                // measurement is still below the threshold.
                if (availableMb < finalSize) {
                    deleteMusic(0);
                    if (getAvailableRom() < finalSize) {
                        deleteMusic(1);
                    }
                    if (getAvailableRom() < finalSize) {
                        deleteMusic(2);
                    }
                }
            }
        }.start();
    }

    /**
     * Type 0 matches items never clicked, type 1 fewer than 3 clicks and type 2 fewer than 10,
     * each also more than 30 days past getClickDataLong; any other type deletes nothing. 30 days
     * is 86400 × 30 × 1000 = 2,592,000,000 ms, which is above the int maximum of 2,147,483,647, so
     * the L suffix keeps the product in long arithmetic.
     */
    public static void deleteMusic(int type) {//0 没点击过的 1 点击3次以下 2 点击10次以下
        List<MusicVo> musicListCur = DatabaseModel.getInstance().getQueryAll(MusicVo.class);
        long currentTimeMillis = System.currentTimeMillis();
        for (MusicVo musicVo : musicListCur) {
            long longTime = musicVo.getClickDataLong();
            boolean shouldDelete = false;
            if (type == 0) {
                if ((currentTimeMillis - longTime) > 86400L * 30 * 1000 && musicVo.getClickCount() == 0) {
                    shouldDelete = true;
                }
            } else if (type == 1) {
                if ((currentTimeMillis - longTime) > 86400L * 30 * 1000 && musicVo.getClickCount() < 3) {
                    shouldDelete = true;
                }
            } else if (type == 2) {
                if ((currentTimeMillis - longTime) > 86400L * 30 * 1000 && musicVo.getClickCount() < 10) {
                    shouldDelete = true;
                }
            }
            // The results of delete() are ignored, so the row is removed whether or not either
            // file existed or was deleted; every row with the same path goes with it.
            if (shouldDelete) {//30天内没点击的 删除
                File file = new File(musicVo.getPath());
                if (file.exists()) {
                    file.delete();
                }
                File cacheFile = new File(FileUtils.getDynamicCacheMusic(musicVo.getName()));
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                DatabaseModel.getInstance().deleteWhere(MusicVo.class, "path", musicVo.getPath());
            }
        }
    }

    /**
     * Block math stays in long and is integer-divided to megabytes before widening to float, so
     * fractions are dropped: 1,000,000 free 4096-byte blocks give 4,096,000,000 bytes, which is
     * 3906 MB.
     */
    public static float getAvailableRom() {
        String path = FileUtils.getBasePath();
        File file = new File(path);
        StatFs statFs = new StatFs(file.getPath());
        long blocSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blocSize / 1024 / 1024;

    }

    public static float getAllRom() {
        String path = FileUtils.getBasePath();
        File file = new File(path);
        StatFs statFs = new StatFs(file.getPath());
        long blocSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        return blocSize * totalBlocks / 1024 / 1024;
    }

    /**
     * Total external storage in decimal megabytes (it divides by 1000, unlike the binary units
     * above), or -1 when the state captured at construction is not mounted.
     */
    private long getTotalSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        if (sdcard.equals(state)) {
            long blocSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            long size = totalBlocks * blocSize;
            long sd = size / 1000 / 1000;
            return sd;
        } else {
            return -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
