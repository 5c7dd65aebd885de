/*
 * Resolves a storage root for the device and builds, creates, lists, searches and sorts the app's
 * media folders under it: scores, dynamic scores, accompaniments, drum files, recordings and a
 * cache. Every path helper calls getBasePath again, so the root is recomputed each time. It
 * depends on flag values in ApplicationVar, on fixed mount points and on the volumes
 * StorageManager reports at that moment. The name-based searches share the static lists
 * searchFileList and searchHomeFileList: a call with count 0 resets the list, and recursive calls
 * with count 1 add to it, so one search must finish before the next starts. The listing helpers
 * split entries into folders and files, order each group, then return folders first.
 */
package com.gartatra.pad.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.App;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.PxFile;
import com.gartatra.pad.model.vo.FileVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static. The mutable static fields are shared by every caller without locking;
 * addIgnore is the only synchronized method.
 */
public class FileUtils {

    /**
     * Fixed mount point that getBasePath's default branch tries first; it is returned whenever the
     * directory exists.
     */
    public static String  ws_basePath="/mnt/sata";
    /**
     * Fallback root for getBasePath's default branch, used only when getSecondaryStoragePath
     * returns an empty string; if this folder is missing too, the primary external storage root is
     * used.
     */
    public static String  cq_basePath="/mnt/link2src";
    public static ArrayList<PxFile> doubleArrayList;
    //图片显示
    public static String xpjyVideoPreviewImage = "/指北者视频预览图";
    //存放动态谱的临时文件
    public static String dtp_cache_Path = "/Android/.data/com.d34ynamic.pad/dtp_cache/";
    //录制指北者视频主目录
    public static String videoRecordingPath = "/指北者录制视频/";
    //录制指北者视频打开动态谱
    public static String videoRecordingDtpPath = "/指北者录制视频/动态谱";
    //录制指北者视频打开乐谱
    public static String videoRecordingYpPath = "/指北者录制视频/乐谱";
    //指北者动态谱
    public static String dynamicMusicPath = "/指北者动态谱/";
    //指北者动态谱下载文件
    public static String dynamicMusicPathMyDownloadPath = "/指北者动态谱/我的下载/";

    //指北者乐谱
    public static String musicScorePath = "/指北者乐谱/";

    //指北者伴奏
    public static String dirAccompanyPath = "/指北者伴奏/";

    //指北者鼓机
    public static String dirDrumPath = "/指北者鼓机/";

    //指北者乐谱下载文件
    public static String musicScoreMyDownloadPath = "/指北者乐谱/我的下载/";

    /**
     * Makes the directory tree if needed, then puts an empty .nomedia file in it, which tells
     * Android's media scanner to skip that folder. An existing regular .nomedia file ends the call
     * early. A failing mkdirs or createNewFile is only printed, never thrown. Because the method
     * is synchronized on the class, two calls never run these checks at the same time.
     */
    public static synchronized void addIgnore(String paths) {
        try {
            File f = new File(paths);
            if (!f.exists()) {
                f.mkdirs();
            }
            f = new File(paths + "/.nomedia");
            if (f.exists() && f.isFile()) {
                return;
            }
            f.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the root that every path helper appends its folder constant to, recomputed on each
     * call. The flag checks run in order, and the first flag equal to the constant decides the
     * branch; when none match, the default branch probes fixed mount points. Each branch ends in a
     * non-null path string, with the primary external storage path as the last resort.
     */
    public static String getBasePath() {
        if ("wchy_hyear".equals(ApplicationVar.factory9)) {
            String path = getSecondaryStoragePath(App.getContext());
            // An empty result means no volume qualified or the lookup threw, so fall back to the
            // primary external storage root.
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStorageDirectory().getPath();//内存根目录
            }
            return path;
        } else if ("wchy_hyear".equals(ApplicationVar.factory13)) {
            // This branch never scans volumes and always uses primary storage.
            return Environment.getExternalStorageDirectory().getPath();//内存根目录
        } else if ("wchy_hyear".equals(ApplicationVar.factory3) || "wchy_hyear".equals(ApplicationVar.factory32) || "wchy_hyear".equals(ApplicationVar.factory10)
                || "wchy_hyear".equals(ApplicationVar.factory14) || "wchy_hyear".equals(ApplicationVar.factory17) || "wchy_hyear".equals(ApplicationVar.factory18)
                || "wchy_hyear".equals(ApplicationVar.factory15) || "wchy_hyear".equals(ApplicationVar.factory30) || "wchy_hyear".equals(ApplicationVar.factory31)
                || "wchy_hyear".equals(ApplicationVar.factory29) || "wchy_hyear".equals(ApplicationVar.factory27)|| "wchy_hyear".equals(ApplicationVar.factory20)
                || "wchy_hyear".equals(ApplicationVar.factory25)
                 || "wchy_hyear".equals(ApplicationVar.factory12)
                ) {
            String path = getSecondaryStoragePath(App.getContext());
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStorageDirectory().getPath();//内存根目录
            }
            return path;
        } else {
            // Default branch order: /mnt/sata if it exists, then the scanned volume or
            // /mnt/link2src, then primary storage. Example: /mnt/sata is absent, the scan returns
            // "" and /mnt/link2src is missing, so the result is the primary external storage path.
            File filetemp = new File(ws_basePath);
            if (filetemp.exists()) {//内置sata
                return filetemp.getPath();
            } else {
                String path = getSecondaryStoragePath(App.getContext());
                if (TextUtils.isEmpty(path)) {//内置link2src
                    path = cq_basePath;
                }
                filetemp = new File(path);
                // Checked again because neither the scanned volume nor the fixed fallback is
                // guaranteed to exist on this device.
                if (filetemp.exists()) {
                    return filetemp.getPath();
                } else {
                    return Environment.getExternalStorageDirectory().getPath();//内存根目录
                }
            }
        }
    }

    /**
     * Lists mounted volume paths by calling StorageManager's getVolumePaths through reflection,
     * since the public SDK does not expose it, and picks one. Without the isAllbaifen20 flag it
     * returns the first scanned volume that reports blocks; with the flag it returns the volume
     * with the most free space. Returns "" when nothing qualifies, or when anything in the outer
     * try throws, for example because the method is absent.
     */
    public static String getSecondaryStoragePath(Context mContext) {
        try {
            StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumeList = StorageManager.class.getMethod("getVolumePaths");
            String[] result = (String[]) getVolumeList.invoke(mStorageManager);
            // The first volume in the list is skipped unless one of these flags is set, in which
            // case the scan starts at index 0.
            int i=1;//默认跳过第一个存储卷
            if ("wchy_hyear".equals(ApplicationVar.factory17)||"wchy_hyear".equals(ApplicationVar.factory18) || "wchy_hyear".equals(ApplicationVar.factory25) || "wchy_hyear".equals(ApplicationVar.factory20)) {
                i=0;
            }
            Map<String, Long> map = new HashMap();
            for (; i < result.length; i++) {
                String volumePath = result[i];
                // Empty entries are skipped, so no StatFs is ever built for them.
                if (volumePath.equals("")) {
                    continue;
                }
                //创建一个StatFs对象，参数为你所要获取的路径。
                StatFs statFs = null;
                long count = 0;
                long availCount = 0;
                long size = 0;
                long freeBytes = 0;
                // A StatFs failure is swallowed and leaves count at 0, so that volume is ignored
                // below. Example: 1,000,000 available blocks of 4096 bytes give freeBytes
                // 4,096,000,000, which is logged as 4,000,000 KB.
                try {
                    statFs = new StatFs(volumePath);
                    // 获取每个block的size
                    size = statFs.getBlockSize();// 以字节为单位的大小
                    count = statFs.getBlockCount();// 一共有多少个block数量
                    availCount = statFs.getAvailableBlocks();//剩余容量
                    freeBytes = availCount * size;
                    try {
                        Log.d("", "newpath:" + volumePath + "----blockCount=" + count + "availCount=" + availCount + "blockSize=" + size);
                        Log.d("", "newpath:" + volumePath + "--剩余：" +freeBytes/ 1024);
                        // When factory21 matches, the first non-empty volume reached decides the
                        // result. Its path is returned if it has blocks and contains cfg.ini;
                        // otherwise "" is returned without looking at later volumes.
                        if (ApplicationVar.factory21.equals("wchy_hyear")) {
                            if (count > 0 && new File(volumePath + "/cfg.ini").exists())
                                return volumePath;
                            else
                                return "";
                        }
                    } catch (Exception e) {
                    }

                } catch (Exception e) {
                }
                // A volume counts only if StatFs reported at least one block. Without the
                // isAllbaifen20 flag the first such volume wins; with it, the volume's free space
                // in KB is recorded for the comparison below.
                if (count > 0) {
                    if (!ApplicationVar.isAllbaifen20()){
                        return volumePath;
                    }else {
                        map.put(volumePath, freeBytes/1024);
                    }
                }
            }
            // Picks the largest free space. maxSize starts at 0 and the test is strict, so a
            // volume with 0 KB free is never chosen. On a tie the entry HashMap iteration reaches
            // first is kept, and that order is not defined. Example: {A: 500, B: 2000} returns B.
            if (ApplicationVar.isAllbaifen20()){//全百分比开启，取剩余空间最大的路径
                String maxPath = "";
                long maxSize = 0;
                for (Map.Entry<String, Long> entry : map.entrySet()) {
                    String volumePath = entry.getKey();
                    // For these flags, a USB_DISK0/1/2 volume is replaced by its first listed
                    // child whose name is not Android or 指北者动态谱. listFiles order is not defined,
                    // so which child counts as first depends on the file system. Writing to an
                    // existing key does not change the HashMap's structure, so the ongoing
                    // entrySet iteration stays valid.
                    if ("wchy_hyear".equals(ApplicationVar.factory17)||"wchy_hyear".equals(ApplicationVar.factory18) || "wchy_hyear".equals(ApplicationVar.factory25) || "wchy_hyear".equals(ApplicationVar.factory20)) {//U盘时取其下第一个非自建文件夹
                        File file=new File(volumePath);
                        if (file.exists()){
                            if (file.getPath().contains("USB_DISK1")||file.getPath().contains("USB_DISK0")||file.getPath().contains("USB_DISK2")){
                                File[] files=file.listFiles();
                                for (int j = 0; j < files.length; j++) {
                                    if (!files[j].getName().equals("Android") && !files[j].getName().equals("指北者动态谱")){
                                        File child=files[j];
                                        volumePath=child.getPath();
                                        StatFs statFs = new StatFs(volumePath);
                                        long size = statFs.getBlockSize();// 以字节为单位的大小
                                        long availCount = statFs.getAvailableBlocks();//剩余容量
                                        long freeBytes = availCount * size;
                                        map.put(entry.getKey(), freeBytes/1024);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Read after the possible put above, so when a child folder was substituted
                    // this is the child's free space, and maxPath becomes the child path.
                    long freeKb = entry.getValue();
                    if (maxSize < freeKb) {
                        maxPath = volumePath;
                        maxSize = freeKb;
                    }
                }
                // Falls through to return "" when the map was empty or every volume had 0 KB free.
                if (!maxPath.equals("")) {
                    return maxPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //Mkdir 创建根目录
    public static void init() {
        File file;
        // Creates the dynamic-score cache folder under the current root. getDynamicCacheMusic only
        // builds a path string and creates nothing, so this must run before cache files are
        // written there.
        file = new File(getBasePath() + dtp_cache_Path);   //临时保存动态写谱文件
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    //获取鼓机下载文件下的文件路径
    public static String getDrumDownloadPath(String drumName, String format) {
        // Keeps only the extension of format, from its last '.' onward: "beat.wav" gives ".wav". A
        // format with no '.' makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException, which is not caught here.
        format = format.substring(format.lastIndexOf("."));
        // getDrumPath("") creates the drum root if needed. The name goes through pathSegment, so a
        // '/' in it cannot add a folder level. Example: drumName "a/b" and format "x.mp3" give
        // <root>/指北者鼓机/a_b.mp3.
        File file = new File(getDrumPath("") + "/" + pathSegment(drumName) + format);  //鼓机
        return file.getPath();
    }



    //谱面文件 鼓机
    public static String getDrumPath(String drumName) {
        File file;
        //鼓机文件夹路径
        file = new File(getBasePath() + dirDrumPath + drumName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }


    /**
     * 获取指北者鼓机目录下的文件列表
     *
     * @return
     */
    public static List<File> getDrumList() {
        File file;
        //指北者鼓机文件夹
        file = new File(getBasePath() + dirDrumPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // listFiles returns null if the folder could not be made or read; the null check turns
        // that case into an empty list.
        File[] files = file.listFiles();
        List<File> fileList = new ArrayList<>();
        if (files != null) {
            for (File child : files) {
                // Only top-level entries whose names contain an mp3 or wav extension are kept.
                // Subfolders are not searched, and the directory's own listing order is kept.
                if (subMp3Pathstring(child)) {
                    fileList.add(child);
                }
            }
        }
        return fileList;
    }

    /**
     * 获取指北者乐谱目录下的文件列表
     *
     * @return
     */
    public static List<File> getScoreList() {
        File file;
        file = new File(getBasePath() + musicScorePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The download folder is created before the listing, so it always appears among the
        // folders returned.
        File downloadDir = new File(getBasePath() + musicScoreMyDownloadPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return orderByDate(file.getPath());
    }

    public static List<File> getWpFileList(String path) {
        // Lists any folder the same way as the fixed listings: only its subfolders, newest first.
        // A missing path gives an empty list.
        return orderByDate(path);
    }

    /**
     * 获取录制视频目录下的文件列表
     *
     * @return
     */
    public static List<File> getVideoRecordingList() {
        File file;
        file = new File(getBasePath() + videoRecordingPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Both subfolders are created before the listing, so they appear in the result even on
        // first use.
        File dtpDir = new File(getBasePath() + videoRecordingDtpPath);
        if (!dtpDir.exists()) {
            dtpDir.mkdirs();
        }
        File scoreDir = new File(getBasePath() + videoRecordingYpPath);
        if (!scoreDir.exists()) {
            scoreDir.mkdirs();
        }
        return orderByDate(file.getPath());
    }

    /**
     * 获取动态谱列表
     *
     * @return
     */
    public static List<File> getDynamicMusicList() {
        File file = new File(getBasePath() + dynamicMusicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File downloadDir = new File(getBasePath() + dynamicMusicPathMyDownloadPath);
        if (!downloadDir.exists()) {
            // The mkdirs result is only logged; the listing below runs either way.
            boolean mk = downloadDir.mkdirs();
            Log.i("创建目录--" + downloadDir.getPath(), mk + "");
        }
        return orderByDate(file.getPath());
    }

    //动态谱下载目录下的文件个数
    public static int getDynamicMusicListSize() {

        File downloadDir = new File(getBasePath() + dynamicMusicPathMyDownloadPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // Counts every direct entry of the download folder, files and folders alike. listFiles is
        // called twice, so the count comes from the second listing. Returns 0 when the folder
        // cannot be read.
        if (downloadDir.listFiles() != null) {
            return downloadDir.listFiles().length;
        }
        return 0;
    }

    /**
     * 按日期排序
     *
     * @param path
     * @return
     */
    public static List<File> orderByDate(String path) {
        // Returns only the subfolders of path, newest modification time first. An unreadable or
        // missing path returns an empty list.
        List<File> filesList = new ArrayList<>();
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            // 按日期排序
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Orders oldest first: with f1 at 100 and f2 at 200, diff is 100, so the
                    // result is -1 and f1 goes ahead. The reverse below turns this into newest
                    // first. Mapping the long difference to -1/0/1 avoids the overflow that a cast
                    // to int could cause.
                    long diff = f2.lastModified() - f1.lastModified();
                    if (diff < 0) {
                        return 1;
                    } else if (diff == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }

                @Override
                public boolean equals(Object obj) {
                    // Arrays.sort only calls compare, so this equals override has no effect on the
                    // order.
                    return true;
                }
            });
            //只获取文件夹
            for (File child : files) {
                // Plain files are dropped, and so is a directory named .nomedia.
                if (child.isDirectory() && !child.getName().equals(".nomedia")) {
                    filesList.add(child);
                }
            }
            Collections.reverse(filesList); // 倒序排列
        }
        return filesList;
    }

    // --------- 播放伴奏目录----------- //

    /**
     * 获取指北者伴奏根目录
     *
     * @return File 指北者伴奏根目录
     */
    public static File getAccompany() {
        // Like the other root getters, this creates the folder on demand. searchScore calls these
        // getters only to compare paths, but the folders are still created as a side effect.
        File file = new File(getBasePath() + dirAccompanyPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 指北者乐谱主目录
     */
    public static File getScore() {
        File file = new File(getBasePath() + musicScorePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 指北者动态谱主目录
     */
    public static File getDynamicMusic() {
        File file = new File(getBasePath() + dynamicMusicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 动态谱缓存文件路径"/dtp_cache"
     */
    public static String getDynamicCacheMusic(String filename) {
        // Builds the path string only and creates nothing, so init must have run first.
        // dtp_cache_Path already ends with '/', so the string has "//" before the file name, which
        // the file system reads as a single separator.
        return getBasePath() + dtp_cache_Path + "/" + filename;
    }

    /**
     * 获取乐谱下载文件下的文件路径
     *
     * @param name 乐谱文件名称
     * @return 乐谱下载文件下的文件路径 path + name
     */
    public static String getScoreDownloadPath(String name) {
        File file;
        // name is used as given, without pathSegment, so a '/' in it creates nested folders under
        // the download folder.
        file = new File(getBasePath() + musicScoreMyDownloadPath + name);  //文件夹
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * 获取动态谱下载文件夹路径
     *
     * @param file 未使用
     * @return 动态谱下载文件夹路径
     */
    public static String getDynamicMusicDownloadPath(String file) {
        File downloadDir;
        // Returns the download folder itself, creating it if needed, whatever the argument holds.
        downloadDir = new File(getBasePath() + dynamicMusicPathMyDownloadPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return downloadDir.getPath();
    }

    /**
     * 获取动态谱分类文件夹路径
     *
     * @param name   分类名称
     * @param artist 未使用
     * @return 动态谱分类文件夹路径
     */
    public static String getDynamicMusicPath(String name, String artist) {
        // Builds the category folder path. Unlike the getters above, it does not create the
        // folder.
        File folder = new File(getBasePath() + dynamicMusicPath + name + "/");
        folder.exists();
        return folder.getPath();
    }

    /**
     * 获取伴奏下载文件下的文件路径
     *
     * @param name 伴奏文件名称
     * @return 伴奏下载文件下的文件路径 path + name
     */
    public static String getAccompanyPath(String name) {
        File file;
        // An empty name returns the accompaniment root, creating it if needed.
        file = new File(getBasePath() + dirAccompanyPath + name);  //文件夹
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    // -------- 伴奏下载路径 ---------- //

    /**
     * 获取伴奏下载路径
     *
     * @param name    文件名称
     * @param format  取其后缀的地址
     * @param creator 创作者
     * @return 伴奏下载文件下的文件路径 path + name
     */
    public static String getAccompanyDownloadPath(String name, String format, String creator) {
        // Same precondition as in getDrumDownloadPath: format must contain a '.'. Example: name
        // "Song" and format "track.mp3" give <root>/指北者伴奏/Song.mp3.
        format = format.substring(format.lastIndexOf("."));
        File file = new File(getAccompanyPath("") + "/" + pathSegment(name) + format);  //伴奏
        return file.getPath();
    }

    /**
     * 获取乐谱文件下载路径
     * 失败返回值为空
     *
     * @param name       乐谱名称
     * @param format     文件地址，取其后缀
     * @param uploaderId 上传者 id
     * @return String[] 乐谱下载文件下的文件路径 path + name + "-" + i + format
     * 文件都已存在时返回null
     */
    public static String[] getScoreDownloadPath(String name, String[] format, String uploaderId) {
        // Both values are cleaned first so that neither can add folder levels. pathSegment keeps
        // null as null, and a null uploaderId selects the no-uploader branch below.
        name = pathSegment(name);
        uploaderId = pathSegment(uploaderId);
        // paths holds one slot per page. A slot stays null when that page file already exists, so
        // callers must skip null entries.
        String[] paths = new String[format.length];
        boolean anyMissing = false;
        String extension = "";
        for (int i = 0; i < format.length; i++) {
            extension = format[i];
            extension = extension.substring(extension.lastIndexOf("."));
            String filePath = "";
            if (uploaderId != null) {
                File file = null;
                // A multi-page score gets its own folder named after the score, while a single
                // page goes straight into the uploader folder. Example: uploader "7", name "Song"
                // and formats {"p.jpg","q.png"} give <root>/指北者乐谱/7/Song/Song-1.jpg and
                // .../Song-2.png. One format "p.pdf" gives <root>/指北者乐谱/7/Song-1.pdf.
                if (format.length > 1) {
                    file = new File(getBasePath() + musicScorePath + uploaderId + "/" + name);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    filePath = file.getPath() + "/" + name + "-" + (i + 1) + extension;
                } else {
                    file = new File(getBasePath() + musicScorePath + uploaderId);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    filePath = file.getPath() + "/" + name + "-" + (i + 1) + extension;
                }

            } else {
                if (format.length > 1) {
                    // getScoreDownloadPath(name) first creates <root>/指北者乐谱/我的下载/<name>, so each
                    // page lands in a per-score folder.
                    filePath = getScoreDownloadPath(name) + "/" + name + "-" + (i + 1) + extension;
                } else {
                    File file = new File(getBasePath() + musicScoreMyDownloadPath);  //乐谱
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    filePath = file.getPath() + "/" + name + "-" + (i + 1) + extension;
                }
            }

            File file = new File(filePath);
            if (!file.exists()) {
                paths[i] = filePath;//乐谱
                anyMissing = true;
            }
        }
        // null means every page already exists; this includes the case of an empty format array.
        if (anyMissing) {
            return paths;
        } else {
            return null;
        }
    }

    /**
     * 乐谱下载目录中是否已存在该乐谱文件
     *
     * @param name   乐谱名称
     * @param format 文件地址，取其后缀
     * @return 是否存在
     */
    public static boolean getScoreLocalPath(String name, String[] format) {
        // Checks the same two layouts the no-uploader download uses: the per-score folder and the
        // flat file. It stops at the first page found, so true means at least one page exists, not
        // all of them.
        name = pathSegment(name);
        String extension = "";
        for (int i = 0; i < format.length; i++) {
            extension = format[i];
            extension = extension.substring(extension.lastIndexOf("."));
            File file = new File(getBasePath() + musicScoreMyDownloadPath + name + "/" + name + "-" + (i + 1) + extension);
            File file1 = new File(getBasePath() + musicScoreMyDownloadPath + name + "-" + (i + 1) + extension);
            if (file.exists() || file1.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上传者乐谱目录中是否已存在该乐谱文件
     *
     * @param name   乐谱名称
     * @param format 文件地址，取其后缀
     * @return 是否存在
     */
    public static boolean getScoreLocalUploaderPath(String name, String uploaderid, String[] format) {
        name = pathSegment(name);
        uploaderid = pathSegment(uploaderid);
        String extension = "";
        for (int i = 0; i < format.length; i++) {
            extension = format[i];
            extension = extension.substring(extension.lastIndexOf("."));
            // Checks the same two layouts, but inside the uploader's folder under the score root.
            File file = new File(getBasePath() + musicScorePath + uploaderid + "/" + name + "/" + name + "-" + (i + 1) + extension);//上传者文件夹
            File file1 = new File(getBasePath() + musicScorePath + uploaderid + "/" + name + "-" + (i + 1) + extension);//上传者文件夹
            if (file.exists() || file1.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取乐谱文件下载路径
     *
     * @param name 乐谱文件名称
     * @return File 乐谱下载文件下的文件路径
     */
    public static File getScoreCurrentDownloadPath(String name) {
        // Builds the path only and creates nothing, unlike getScoreCurrentDownloadPath1, which
        // creates the folder.
        return new File(getBasePath() + musicScoreMyDownloadPath + pathSegment(name));
    }

    /**
     * 获取乐谱文件下载路径
     *
     * @param name 乐谱文件名称
     * @return File 乐谱下载文件下的文件路径
     */
    public static File getScoreCurrentDownloadPath1(String name) {
        // Goes through getScoreDownloadPath(String), which creates the folder and uses the name
        // without cleaning it.
        String paths = getScoreDownloadPath(name);
        File file = new File(paths);  //乐谱
        return file;
    }

    /**
     * 获取上传者乐谱文件夹路径
     *
     * @param name       乐谱名称
     * @param uploaderId 上传者id
     * @return 上传者乐谱file文件
     */
    public static File getScoreuploaderCurrentDownloadPath(String name, String uploaderId) {
        // Neither folder is created here. Both parts are cleaned, so the result stays exactly one
        // level under the uploader folder.
        return new File(getBasePath() + musicScorePath + pathSegment(uploaderId) + "/" + pathSegment(name));
    }

    /**
     * 获取动态谱下载路径
     *
     * @param url  文件地址，取其后缀
     * @param name 名称
     * @return 动态谱下载路径
     */
    public static String getDynamicMusicDownloadPath(String url, String name) {
        name = pathSegment(name);
        // The extension is taken from url's last '.'. The one-argument overload returns the
        // download folder, so the file sits directly in it. Example: url "clip.mp4" and name
        // "Song" give <root>/指北者动态谱/我的下载/Song.mp4.
        String format = url.substring(url.lastIndexOf("."));
        return getDynamicMusicDownloadPath(name) + "/" + name + format;
    }

    /**
     * 获取动态谱路径
     *
     * @param url       文件地址，取其后缀
     * @param className 分类名称
     * @param name      名称
     * @return 动态谱路径
     */
    public static String getDynamicMusicPath(String url, String className, String name) {
        className = pathSegment(className);
        name = pathSegment(name);
        String format = url.substring(url.lastIndexOf("."));
        // Example: url "clip.mp4", class "Pop" and name "Song" give <root>/指北者动态谱/Pop/Song.mp4.
        // The category folder is not created here.
        return getDynamicMusicPath(className, name) + "/" + name + format;
    }

    /**
     * Turns a name into a single path component. '/' and the platform separator become '_', and a
     * name of exactly "." or ".." becomes "_" or "__", so it cannot mean the current or parent
     * folder. Example: "a/b" becomes "a_b". Other names, including "..." and the empty string,
     * pass unchanged, and null is returned as null.
     */
    private static String pathSegment(String name) {
        if (name == null) {
            return null;
        }
        String segment = name.replace('/', '_').replace(File.separatorChar, '_');
        if (segment.equals(".") || segment.equals("..")) {
            return segment.replace('.', '_');
        }
        return segment;
    }

    /**
     * Shared result list for search, searchScore1 and the four-argument searchDirectory. Each call
     * with count 0 clears the old list in place before replacing it, so a list a caller received
     * earlier is emptied too.
     */
    public static ArrayList<File> searchFileList;
    /**
     * Shared result list used only by searchHomeDty, with the same reset on count 0.
     */
    public static ArrayList<File> searchHomeFileList;

    /**
     * 只搜索以p变量为名字的文件
     *
     * @param file 定义要查找的目录 file是目录名称
     * @param p    要查找的名字
     * @return ArrayList[File] 查询结果
     * @param count 0 则刷新
     */
    public static ArrayList<File> searchHomeDty(File file, String p, int count) {
        // Recursive calls pass count 1, so nested calls add to the list the top call reset.
        // Matching is a case-sensitive substring test on file names only; folders are walked but
        // never added. An unreadable folder throws inside its own call and is skipped while its
        // siblings continue. If the first call passes a nonzero count while the list is still
        // null, the result is null.
        try {
            if (count == 0) {
                if (searchHomeFileList != null) {
                    searchHomeFileList.clear();
                }
                searchHomeFileList = new ArrayList<File>();
            }
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    //判断是否文件夹
                    if (files[i].isDirectory()) {
                        searchHomeDty(files[i], p, 1);
                    } else {
                        //如果是文件
                        if (files[i].getName().indexOf(p) > -1) {
                            searchHomeFileList.add(files[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return searchHomeFileList;
    }

    /**
     * Same walk and case-sensitive substring match as searchHomeDty, but the matches go into
     * searchFileList.
     */
    public static ArrayList<File> search(File file, String p, int count) {
        try {
            String str;
            if (count == 0) {
                if (searchFileList != null) {
                    searchFileList.clear();
                }
                searchFileList = new ArrayList<File>();
            }
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].isDirectory()) {
                        str = files[i].getName();
                        if (str.indexOf(p) > -1) {
                            searchFileList.add(files[i]);
                        }
                    } else {
                        //如果是目录,则递归继续查询
                        search(files[i], p, 1);
                    }
                }
            }
        } catch (Exception e) {
        }
        return searchFileList;
    }

    /**
     * 按名称相似度搜索文件
     *
     * @param file 定义要查找的目录 file是目录名称
     * @param p    要查找的名字
     * @return List[File] 查询结果
     * @param count 未使用
     * @param isMl 是否把匹配的文件夹加入结果
     */
    public static ArrayList<File> searchScore(File file, String p, int count, boolean isMl) {
        // Unlike the other searches, this one builds a fresh list on each call and ranks results
        // by similarity score. The local doubleArrayList is separate from the static field of the
        // same name.
        ArrayList<File> fileList  = new ArrayList<>();
        try {
            List<PxFile> doubleArrayList=new ArrayList<PxFile>();
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    //判断是否文件夹
                    if (files[i].isDirectory()) {
                        //计算文件名称得分
                        double bdValue= CompareStrSimUtils.isComparison(files[i].getName(),p);
                        if (bdValue>0&&isMl)//大于0且包含文件夹则加入
                            doubleArrayList.add(new PxFile(bdValue,files[i]));
                        searchDirectory(files[i], p, 1,isMl,doubleArrayList);
                    } else {
                        //如果是文件
                        //计算文件名称得分
                        double bdValue=CompareStrSimUtils.isComparison(files[i].getName(),p);
                        if (bdValue>0)
                            doubleArrayList.add(new PxFile(bdValue,files[i]));
                    }
                }
            }
            Collections.sort(doubleArrayList, new Comparator<PxFile>() {
                public int compare(PxFile x, PxFile y) {
                    // The operands are reversed, so the highest score comes first.
                    // Collections.sort is stable, so equal scores keep the order in which they
                    // were found.
                    return (y.getBdValue().compareTo(x.getBdValue()));
                }
            });
            File found=null;
            // The root is compared with the three fixed roots to choose the type filter. Any other
            // root keeps type 0 and is filtered as scores.
            int rootType=0;//默认指北者乐谱
            if (file.getPath().equals(getScore().getPath())){//指北者乐谱
                rootType=0;
            }else if (file.getPath().equals(getAccompany().getPath())){//指北者伴奏
                rootType=1;
            }else if (file.getPath().equals(getDynamicMusic().getPath())){//指北者动态谱
                rootType=2;
            }

            for (PxFile pxFile:doubleArrayList){
                found=pxFile.getFile();
                // Scores keep image and pdf files and every matched folder, accompaniments keep
                // mp3 and wav, and dynamic scores keep mp4. Under the accompaniment and dynamic
                // roots, a folder passes only if its name passes the same extension test.
                if (rootType==0&&subPathstring(pxFile.getFile(),false))//如果是指北者乐谱,且是文件，符合后缀
                    fileList.add(found);
                if (rootType==0&&pxFile.getFile().isDirectory())//如果是指北者乐谱,且是文件夹
                    fileList.add(found);
                if (rootType==1&&subMp3Pathstring(pxFile.getFile())){//如果是指北者伴奏,且符合后缀
                    fileList.add(found);
                }
                if (rootType==2&&subDynamicPathstring(pxFile.getFile(),false)){//如果是指北者动态谱,且符合后缀
                    fileList.add(found);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Recursive helper for searchScore. It adds every positively scored file to the caller's list,
     * and scored folders too when isMl is set. count is not read. An unreadable folder is skipped
     * after its exception is printed.
     */
    public static void searchDirectory(File file,String p,int count,boolean isMl,List<PxFile> doubleArrayList){
        try {
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    //判断是否文件夹
                    if (files[i].isDirectory()) {
                        //计算文件名称得分
                        double bdValue= CompareStrSimUtils.isComparison(files[i].getName(),p);
                        if (bdValue>0&&isMl)//大于0且包含文件夹则加入
                            doubleArrayList.add(new PxFile(bdValue,files[i]));
                        searchDirectory(files[i], p, 1,isMl,doubleArrayList);
                    } else {
                        //如果是文件
                        //计算文件名称得分
                        double bdValue=CompareStrSimUtils.isComparison(files[i].getName(),p);
                        if (bdValue>0)
                            doubleArrayList.add(new PxFile(bdValue,files[i]));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //指北者乐谱、伴奏、动态谱搜索
    public static ArrayList<File> searchScore1(File file, String p, int count, boolean isMl) {

        // Collects substring matches into the shared searchFileList, then replaces that field with
        // a new list ordered by getListScoreByFiles. That step filters files by extension, so the
        // result keeps every matched folder but only score-type files.
        try {
            String str;
            if (count == 0) {
                if (searchFileList != null) {
                    searchFileList.clear();
                }
                searchFileList = new ArrayList<File>();
            }
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    //判断是否文件夹
                    if (files[i].isDirectory()) {
                        str = files[i].getName();
                        if (str.indexOf(p) > -1) {
                            if (isMl) {//包含文件夹
                                searchFileList.add(files[i]);
                            }
                        }
                        // The four-argument searchDirectory is called with count 1, so it appends
                        // to the same searchFileList instead of resetting it.
                        searchDirectory(files[i], p, 1,isMl);
                    } else {
                        //如果是文件
                        if (files[i].getName().indexOf(p) > -1) {
                            searchFileList.add(files[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Runs even when the walk threw, so a partial result is still reordered and returned.
        int size = searchFileList.size();
        searchFileList = (ArrayList<File>) FileUtils.getListScoreByFiles(searchFileList.toArray(new File[size]));
        return searchFileList;
    }

    /**
     * 只搜索以p变量为名字的文件
     *
     * @param file 定义要查找的目录 file是目录名称
     * @param p    要查找的名字
     * @return List[File] 查询结果
     */

    public static List<File> searchDirectory(File file, String p, int count, boolean isMl) {
        // Same case-sensitive substring walk as search, but it also adds matched folders when isMl
        // is set. Recursion with count 1 keeps appending to searchFileList.
        try {
            String str;
            if (count == 0) {
                if (searchFileList != null) {
                    searchFileList.clear();
                }
                searchFileList = new ArrayList<File>();
            }
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    //判断是否文件夹
                    if (files[i].isDirectory()) {
                        str = files[i].getName();
                        if (str.indexOf(p) > -1) {
                            if (isMl) {//包含文件夹
                                searchFileList.add(files[i]);
                            }
                        }
                        searchDirectory(files[i], p, 1,isMl);
                    } else {
                        //如果是文件
                        if (files[i].getName().indexOf(p) > -1) {
                            searchFileList.add(files[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return searchFileList;
    }


    /**
     * 是否包含p变量为名字的文件
     *
     * @param file 定义要查找的目录 file是目录名称
     * @param p    要查找的名字
     * @return 是否存在 boolean
     */
    public static boolean search(File file, String p) {
        // Looks for an exact, case-sensitive name match among the direct children only, with no
        // recursion. A missing or unreadable folder yields false.
        try {
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().equals(p)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 在基础路径下判断file中是否有path为名字这个文件夹，没有则创建该文件夹
     *
     * @param file 基础路径下的父目录
     * @param path 子类目录名称 例如；/dtp
     * @return 是否新建了文件夹 boolean
     */
    public static boolean mkdirFolder(String file, String path) {
        // Joins the base root with file, and adds path as a child when path is not empty. true
        // only says the folder was absent before the call; the mkdirs result is not checked.
        File folder;
        if (TextUtils.isEmpty(path))
            folder = new File(getBasePath() + file);
        else
            folder = new File(getBasePath() + file, path);
        if (!folder.exists()) {
            folder.mkdirs();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Same as mkdirFolder, but file is taken as a full path and the base root is not prepended.
     */
    public static boolean mkdirWpFolder(String file, String path) {
        File folder;
        if (TextUtils.isEmpty(path))
            folder = new File(file);
        else
            folder = new File(file, path);
        if (!folder.exists()) {
            folder.mkdirs();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将path文件路径和name文件夹名称拼接而成的路径创建文件夹
     *
     * @param path 文件路径 例如/mnt/sata、"/dtp"
     * @param name 文件夹名称 如think、music
     * @return 是否新建了文件夹
     */
    public static boolean mkdirFolders(String path, String name) {
        // Same check with path as the parent. Example: ("/mnt/sata", "music") creates
        // /mnt/sata/music and returns true if it was absent.
        File folder = new File(path, name);
        if (!folder.exists()) {
            folder.mkdirs();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件夹
     *
     * @param file 指定删除文件夹的目录
     */
    public static void deleteFolder(File file) {
        // A missing folder is skipped. A plain file passed here is left alone, because
        // deleteDirWihtFile returns for anything that is not a directory.
        if (file.exists()) {
            deleteDirWihtFile(file);
        }
    }

    /**
     * Deletes depth-first: files are removed, subfolders are recursed into, and the folder itself
     * goes last, because File.delete fails on a folder that still has entries. Individual delete
     * results are ignored, so a leftover entry leaves its folder in place.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * 删除文件
     *
     * @param file 文件路径
     */
    public static void deleteFile(File file) {
        // Null or missing files are ignored. A non-empty folder stays, since File.delete only
        // removes empty ones.
        if (file == null || !file.exists())
            return;
        file.delete();
    }

    /**
     * 复制单个文件。
     * String oldPath 原文件路径
     * String newPath 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        // Streams the source into newPath in 1444-byte chunks, creating or truncating the target.
        // A missing source does nothing. I/O errors are printed rather than thrown, so the caller
        // gets no signal that a copy failed.
        try {
            int byteread = 0;
            File file = new File(oldPath);
            if (file.exists()) { //文件存在时

                InputStream inputStream = new FileInputStream(oldPath);     //读入原文件
                FileOutputStream fileOutputStream = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteread);
                }
                inputStream.close();
                fileOutputStream.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 重命名文件
     *
     * @param oldfilename 原文件名称
     * @param newfilename 新文件名
     * @return 新文件
     */
    public static File renameFile(String oldfilename, String newfilename) {
        // Returns null for an empty old or new name. Otherwise it returns a File for the new name
        // whatever renameTo reports, because its boolean result is discarded; callers must check
        // that this file exists.
        File newfile;
        if (TextUtils.isEmpty(oldfilename)) {
            return null;
        }
        if (TextUtils.isEmpty(newfilename)) {
            return null;
        }
        File file = new File(oldfilename);
        //备份的文件
        newfile = new File(newfilename);
        file.renameTo(newfile);

        return newfile;
    }

    //乐谱排序
    public static ArrayList<File> getListScoreByFiles(File[] files) {
        // Splits the input into folders and matching files and sorts each group by name. Files are
        // then re-sorted through FileVo, which carries the page number parsed below, and folders
        // are returned before files. Files that fail the extension test are dropped, and null or
        // empty input gives an empty list.
        ArrayList<File> fileList  = new ArrayList<>();
        ArrayList<File> fileLists = new ArrayList<>();
        ArrayList<File> fileListf = new ArrayList<>();
        if (files != null && files.length > 0) {
            // The first entry's path alone decides isWp for the whole list. When the paths lack
            // "emulated", mp4 and wmv files are also accepted through subMp4AndImagePathstring;
            // otherwise only image and pdf names pass.
            boolean isWp =!files[0].getPath().contains("emulated");//路径不含emulated时为true
            for (int i = 0; i < files.length; i++) {
                File child = files[i];
                // Anything that is not a regular file, including a path that no longer exists,
                // counts as a folder.
                if (!child.isFile()) {
                    fileLists.add(child);
                }
                if (subPathstring(child,isWp)) {
                    fileListf.add(child);
                }
            }
        }
            Collections.sort(fileLists, new Comparator<File>() {
                public int compare(File o1, File o2) {
                    // Every entry in fileLists is a non-file, so the type checks never apply and
                    // the order is by String.compareTo on names; for example "B" sorts before "a".
                    if (o1.isDirectory() && o2.isFile())
                        return -1;
                    if (o1.isFile() && o2.isDirectory())
                        return 1;
                    return o1.getName().compareTo(o2.getName());
                }
            });
            // A folder reaches fileListf only if its name passes the extension test; the type
            // checks keep such folders ahead of the files.
            Collections.sort(fileListf, new Comparator<File>() {
                public int compare(File o1, File o2) {
                    if (o1.isDirectory() && o2.isFile())
                        return -1;
                    if (o1.isFile() && o2.isDirectory())
                        return 1;
                    return o1.getName().compareTo(o2.getName());//文件值
                }
            });
        try {
            //创建容器
            List<FileVo> filevos = new ArrayList<>();
            for (File file : fileListf) {
                FileVo fvo=new FileVo();
                String name = file.getName();
                // Reads a page number from the text between the last '-' and the last '.'. It is
                // only read when that gap, j - i, is more than 1. "a-123.jpg" has i=1 and j=5, so
                // sort=123, and "a-2.jpg" gives 2. "a-.jpg" has j-i=1, so sort is left unset. A
                // value that does not parse is skipped for that file only.
                if (name.contains("-") && name.contains(".")) {
                    try {
                        int i = name.lastIndexOf("-");
                        int j = name.lastIndexOf(".");
                        if (i > 0 && j - i > 1) {
                            fvo.sort = Integer.parseInt(name.substring(i + 1, name.lastIndexOf(".")));
                        }
                    }catch (Exception e){
                    }
                }
                fvo.file=file;
                filevos.add(fvo);
            }

            // FileVo's natural ordering decides the final order of the files. Collections.sort is
            // stable, so files FileVo treats as equal keep the name order from above.
            Collections.sort(filevos);
            fileListf.clear();
            for (FileVo file : filevos) {
                fileListf.add(file.file);

            }
        }catch (Exception e){
        }


        // Folders always come before files in the result.
        fileList.addAll(fileLists);
        fileList.addAll(fileListf);
        return fileList;
    }

    /**
     * 对文件目录进行排序
     *
     * @param files
     * @return
     * @Des 排序
     */
    public static ArrayList<File> getListDynamicMusicByFiles(File[] files) {
        // Works like getListScoreByFiles, but only mp4 files are kept, the order can follow a
        // saved preference, and empty files are deleted from disk during the listing.
        ArrayList<File> fileList  = new ArrayList<>();
        ArrayList<File> fileLists = new ArrayList<>();//文件夹
        ArrayList<File> fileListf = new ArrayList<>();//文件
        if (files != null && files.length > 0) {
            boolean isWp =!files[0].getPath().contains("emulated");//路径不含emulated时为true
            for (int i = 0; i < files.length; i++) {
                File child = files[i];
                if (!child.isFile()) {
                    fileLists.add(child);
                }else {
                    long fileSize=child.length();//判断文件是否大于0
                    // A zero-length file is deleted from disk whatever its extension. A non-empty
                    // file that is not mp4 is just left out.
                    if (subDynamicPathstring(child,isWp) && fileSize>0) {
                        fileListf.add(child);
                    }else if (fileSize==0){
                        deleteFile(child);
                    }
                }
            }
        }

        // The stored preference yuepu_paixu_1 picks the order and defaults to 0. A value of 0
        // sorts by name; any other value sorts by modification time.
        int numOrder = SharedPref.getInstance(App.getContext()).getInt("yuepu_paixu_1",0);
        if (numOrder!=0){
            Collections.sort(fileLists, new Comparator<File>() {
                public int compare(File o1, File o2) {
                    // Returns 1 when o1 is newer, which puts older entries first. Example: o1 at
                    // 300 and o2 at 100 give diff -200, so the result is 1 and o2 comes first.
                    long diff = o2.lastModified() - o1.lastModified();//最新
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }
            });
            Collections.sort(fileListf, new Comparator<File>() {
                public int compare(File o1, File o2) {
                    long diff = o2.lastModified() - o1.lastModified();//最新
                    if (diff < 0)
                        return 1;
                    else if (diff == 0)
                        return 0;
                    else
                        return -1;
                }
            });
            // A value of 1 reverses both lists to newest first; any other non-zero value keeps
            // oldest first.
            if (numOrder==1){//最早
                Collections.reverse(fileLists); // 倒序排列
                Collections.reverse(fileListf); // 倒序排列
        }
        }else {
            // A value of 0 gives the same name order as getListScoreByFiles.
            Collections.sort(fileLists, new Comparator<File>() {
                public int compare(File o1, File o2) {
                    if (o1.isDirectory() && o2.isFile())
                        return -1;
                    if (o1.isFile() && o2.isDirectory())
                        return 1;
                    return o1.getName().compareTo(o2.getName());
                }
            });
            Collections.sort(fileListf, new Comparator<File>() {
                public int compare(File o1, File o2) {
                    if (o1.isDirectory() && o2.isFile())
                        return -1;
                    if (o1.isFile() && o2.isDirectory())
                        return 1;
                    return o1.getName().compareTo(o2.getName());//文件值
                }
            });
        }


          try {
            //创建容器
            List<FileVo> filevos = new ArrayList<>();
              for (File file : fileListf) {
                  FileVo fvo=new FileVo();
                  String name = file.getName();
                  // This parse has no guard of its own: "song-3.mp4" gives 3, but "my-song.mp4"
                  // throws NumberFormatException. The exception reaches the outer catch before
                  // fileListf is cleared, so the whole re-sort is abandoned and the date or name
                  // order from above is kept.
                  if (name.contains("-") && name.contains(".")) {
                      int i = name.lastIndexOf("-");
                      if (i > 0) {
                          fvo.sort = Integer.parseInt(name.substring(i + 1, name.lastIndexOf(".")));
                      }
                  }
                  fvo.file=file;
                  filevos.add(fvo);
              }

            Collections.sort(filevos);
            fileListf.clear();
            for (FileVo file : filevos) {

                fileListf.add(file.file);

            }
        }catch (Exception e){
        }


        fileList.addAll(fileLists);
        fileList.addAll(fileListf);
        return fileList;
    }

    /**
     * 是否是乐谱文件（图片或pdf）
     *
     * @param s
     * @param isWp
     * @return
     */
    public static boolean subPathstring(File s,boolean isWp) {
        // Matches an extension anywhere in the name, not only at the end, so "cover.png.bak"
        // passes. Only all-lower or all-upper extensions match, so "x.Jpg" does not. isWp true
        // widens the set to video through subMp4AndImagePathstring.
        String filename = s.getName();
            if (isWp){
                return subMp4AndImagePathstring(s);
            }else {
                return filename.contains(".jpg") || filename.contains(".JPG") || filename.contains(".png") || filename.contains(".PNG")||
                    filename.contains(".bmp") || filename.contains(".BMP") || filename.contains(".gif") || filename.contains(".GIF")
                    || filename.contains(".jpeg")|| filename.contains(".JPEG") || filename.contains(".pdf") || filename.contains(".PDF");
            }

    }

    /**
     * 是否是mp4文件
     *
     * @param s
     * @return
     */
    public static boolean subDynamicPathstring(File s, boolean isWp) {
        String filename = s.getName();

        // Compares the text after the last '.' exactly. A name with no '.' is compared whole,
        // because lastIndexOf gives -1 and substring then starts at 0; so a file named "mp4"
        // passes. isWp is not read.
        String extensionName = filename.substring(filename.lastIndexOf(".") + 1, filename.length());//获取视频扩展名
        return extensionName.equals("MP4") || extensionName.equals("mp4") ;//判断文件扩展名，筛选以mp4为结尾的文件
    }
    /**
     * 是否是mp4和图片格式
     *
     * @param s
     * @return
     */
    public static boolean subMp4AndImagePathstring(File s) {
        String filename = s.getName();

        // Uses the same substring test as the non-isWp branch of subPathstring, plus .MP4, .mp4
        // and lower-case .wmv.
        return filename.contains(".jpg") || filename.contains(".JPG") || filename.contains(".png") || filename.contains(".PNG")||
                filename.contains(".bmp") || filename.contains(".BMP") || filename.contains(".gif") || filename.contains(".GIF")
                || filename.contains(".jpeg")|| filename.contains(".JPEG") || filename.contains(".pdf") || filename.contains(".PDF")
                || filename.contains(".MP4") || filename.contains(".mp4") || filename.contains(".wmv");
    }

    /**
     * 是否是音乐路径
     *
     * @param s
     * @return
     */
    public static boolean subMp3Pathstring(File s) {
        String filename = s.getName();
        // A substring test for mp3 or wav, matching all-lower or all-upper spellings only.
        return filename.contains(".mp3") || filename.contains(".wav") || filename.contains(".MP3") || filename.contains(".WAV");
    }

    /**
     * java 获取文件名去除扩展名
     *
     * @param filename
     * @return
     */
    public static String getFileNameNoEx(String filename) {
        // Cuts at the last '.': "a.b.mp3" becomes "a.b" and ".nomedia" becomes "". A name with no
        // '.' is returned as is, and null or empty input is returned unchanged. The second
        // condition always holds, since lastIndexOf never returns the string's length.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * 获取目录下音频文件从伴奏目录起的路径列表
     *
     * @param file 定义要查找的目录 file是目录名称
     * @return 路径列表
     */
    public static List<String> searchString(File file) {
        List<String> list = new ArrayList<>();
        try {
            // Looks only at direct children that are audio files. Each path is cut to start at the
            // last "/指北者伴奏/": <root>/指北者伴奏/a.mp3 becomes "/指北者伴奏/a.mp3".
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File child = files[i];
                    if (child.isFile() && subMp3Pathstring(child)) {
                        String path = child.getPath();
                        // If a file path lacks that folder name, lastIndexOf returns -1 and
                        // substring throws; the catch then returns the entries gathered so far. An
                        // unreadable folder also ends in the catch, with an empty list.
                        if (path.contains("/"))
                            path = path.substring(path.lastIndexOf(FileUtils.dirAccompanyPath), path.length());
                        list.add(path);
                    }
                }
            }
        } catch (Exception e) {
        }

        return list;
    }

}
