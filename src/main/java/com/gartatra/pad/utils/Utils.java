/*
 * Static helpers for an Android tablet app, grouped around dialogs, downloading and installing
 * APKs, window and system-UI setup, file checks and copies, formatting, and request signing.
 * installApp builds its target path with getDownApkFile, reports progress through the shared
 * downloadDialog, and hands the finished file to installApk. setSign builds its signature from the
 * text that sortMapByKey produces. A few static fields carry state between calls: lastClickTime is
 * shared by both isFastClick overloads, afterLeftShift links one convertKeyCode call to the next,
 * and Dir and updateFile are reassigned by deleteUpdate and the one-argument getDownApkFile.
 */
package com.gartatra.pad.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.App;
import com.gartatra.pad.R;
import com.gartatra.pad.net.Api;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.pay.RechargeDialog;
import com.gartatra.pad.utils.file.FileDownloadUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.yaoxiaowen.download.utils.LogUtils;
import com.valredex.library.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.namee.permissiongen.PermissionGen;

public class Utils {
    /**
     * Set only when the previous key passed to convertKeyCode was left shift, and cleared by every
     * other key, so it changes the result of the very next call only.
     */
    static boolean afterLeftShift = false;
    /**
     * Reassigned by deleteUpdate and getDownApkFile(Context) to update.apk inside Dir; the
     * two-argument getDownApkFile leaves it untouched.
     */
    public static File updateFile;
    /**
     * The folder chosen by the last deleteUpdate or getDownApkFile(Context) call: external
     * /update/ when storage is mounted, otherwise the app's internal files directory.
     */
    public static File Dir;
    public static int width, height;
    /**
     * Time in epoch milliseconds of the last call that isFastClick accepted; both overloads read
     * and write it, so they share one time window.
     */
    private static long lastClickTime;
    /**
     * Created when the install dialog is confirmed, and updated or dismissed from the download
     * callbacks; null until the first confirmation.
     */
    public static ProgressDialog downloadDialog;

    /**
     * Streams the file through an MD5 digest in 1024-byte chunks and returns lowercase hex.
     * Returns null for a directory or a missing path, and also when opening or reading the file
     * fails.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // read returns -1 only at end of file, so a short read in the middle just updates the
            // digest with fewer bytes.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
        // Signum 1 makes the 16 digest bytes a positive number. toString(16) then drops leading
        // zero nibbles, so a digest whose first byte is 0x0a gives 31 characters, and the loop
        // below restores one zero.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String md5 = bigInt.toString(16);
        // all 32 hex digits, leading zeros included
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        return md5;
    }

    /**
     * Maps a short type code to its display label; any code not listed gives an empty string. A
     * switch on a String throws NullPointerException when typeCode is null.
     */
    public static String getNameShou(String typeCode) {
        String shou = "";
        switch (typeCode) {

            case "ty":
                shou = "吐呜带练";
                break;
            case "cp":
                shou = "唱谱带练";
                break;
            case "yc":
                shou = "真人演唱";
                break;
            case "sfq":
                shou = "演奏示范";
                break;
            case "yzbz":
                shou = "优质伴奏";
                break;
        }
        return shou;
    }

    public static void expShowDialog(final Context mContext) {
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        // With no stored userId the user counts as logged out: a toast is shown, LoginActivity
        // opens with extra index = 1, and no dialog appears.
        if (userId == null) {
            ToastUtil.show(mContext, "请先登录", 1);
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("index", 1);
            mContext.startActivity(intent);
            return;
        }
        // Tells a logged-in user the device has expired. Confirming opens RechargeDialog;
        // cancelling only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("您的设备已过期，请及时充值后使用")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确认按钮回调函数
                        RechargeDialog rechargeDialog = new RechargeDialog(mContext);
                        rechargeDialog.show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消按钮回调函数
                    }
                }).show();
        // Applied after show() to the dialog that show() returned, so only the two buttons can
        // close it; back and outside taps do not.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void showWbDialog(final Context mContext) {
        // Asks for external storage to be inserted. Confirming ends the whole process with
        // System.exit(0); cancelling leaves the app running without storage.
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("您的设备没有外部存储，请插上外部存储后使用")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确认按钮回调函数
                        System.exit(0);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消按钮回调函数
                    }
                }).show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /*设置系统时间*/
    public static void setSystemTime(final long curTime) {
        // Changing the wall clock needs a system-level permission; any exception it throws is
        // printed and swallowed, so callers get no signal of failure.
        try {
            SystemClock.setCurrentTimeMillis(curTime);//修改的是系统时间
            SystemClock.uptimeMillis();//获取从开机至今的时间，不包括深度睡眠，单位毫秒
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one named activity of another package as a launcher VIEW intent. NEW_TASK lets a
     * non-Activity context start it. An unknown package or class is not caught here, so
     * startActivity throws to the caller.
     */
    public static void openApp(Context context, String packName, String className) {
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //此ComponentName中的包名和名字必须对应手机中的正确的包名和名字
        //在manifest文件中<activity>下的"android:name"字段里
        //包名在manifest文件中<manifest>下的"package"字段里
        ComponentName cn = new ComponentName(packName, className);
        intent.setComponent(cn);
        intent.setAction("android.intent.action.VIEW");
        context.startActivity(intent);

    }

    public static void startAPP(Context context, String appPackageName) {
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // activity; the exception that startActivity then throws is swallowed, so the call
        // silently does nothing.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Asks the user to confirm, then downloads the APK at url into the update folder while a
     * horizontal progress dialog shows percent. On success installApk is called and the dialog is
     * dismissed; on error a toast is shown and the dialog is dismissed. Cancelling the
     * confirmation starts nothing.
     */
    public static void installApp(Context context, String url) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示")
                .setMessage("确定安装《唱首歌App》吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确认按钮回调函数
                        downloadDialog = new ProgressDialog(context);
                        downloadDialog.setTitle("正在下载《唱首歌App》");
                        downloadDialog.setIcon(R.mipmap.ic_launcher);
                        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        downloadDialog.setCancelable(false);
                        downloadDialog.setCanceledOnTouchOutside(false);
                        downloadDialog.setIndeterminate(false);
                        downloadDialog.show();

                        // Resolves to update/<name>.apk on mounted external storage, otherwise to
                        // the same name in internal files, without changing the shared Dir or
                        // updateFile.
                        File file = getDownApkFile(context, "想唱就唱");
                        FileDownloadUtils.getInstance().startDownLoadFileSingle(url, file.getPath(), new FileDownloadUtils.FileDownLoaderCallBack() {
                            @Override
                            public void downLoadCompleted(BaseDownloadTask task) {
                                installApk(file, context);
                                ToastUtil.show(context, "下载完成", 1);
                                if (downloadDialog != null) {
                                    downloadDialog.dismiss();
                                }
                            }

                            @Override
                            public void downLoadError(BaseDownloadTask task, Throwable e) {
                                ToastUtil.show(context, "下载失败，请重新升级", 1);
                                e.printStackTrace();
                                if (downloadDialog != null) {
                                    downloadDialog.dismiss();
                                }
                            }

                            @Override
                            public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {//循环调用
                                // Percent is the truncated ratio: 512000 of 2048000 bytes gives
                                // 25.0, then 25. With totalBytes 0 and soFarBytes 0 the division
                                // gives NaN, and the int cast turns that into 0.
                                double soFar = Double.valueOf(soFarBytes);
                                double total = Double.valueOf(totalBytes);
                                double result = (soFar / total) * 100;
                                int percent = (int) result;
                                if (downloadDialog != null) {
                                    downloadDialog.setProgress(percent);
                                }
                            }
                        });

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消按钮回调函数
                    }
                }).show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    //获取机器SN号
    public static String getDeviceSN() {
        // Build.SERIAL is read with no permission check here; the value the platform returns
        // depends on the API level and on what the app has been granted.
        return android.os.Build.SERIAL;
    }

    /**
     * Sends an explicit broadcast to a settings receiver with the on or off action for this mode,
     * then stores the choice under "hy_model" so it can be read back later. sendBroadcast returns
     * no result, so the success toast is shown whether or not the receiver acted.
     */
    public static void setHyModel(Context mContext, boolean select) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.CustomSettingsReceiver"));
        if (select) {
            intent.setAction("xp_service_action_eye_model_yes");
        } else {
            intent.setAction("xp_service_action_eye_model_no");
        }
        mContext.sendBroadcast(intent);
        SharedPref.getInstance(mContext).putBoolean("hy_model", select);
        ToastUtil.showMessage(mContext, mContext.getString(R.string.set_success));
    }

    /**
     * Same pattern as setHyModel, with the grey-mode actions, and the stored key is "hs_model".
     */
    public static void setKpModel(Context mContext, boolean select) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.CustomSettingsReceiver"));
        if (select) {
            intent.setAction("xp_service_action_grey_model_yes");
        } else {
            intent.setAction("xp_service_action_grey_model_no");
        }
        mContext.sendBroadcast(intent);
        SharedPref.getInstance(mContext).putBoolean("hs_model", select);
        ToastUtil.showMessage(mContext, mContext.getString(R.string.set_success));
    }

    public static void hideBottomUIMenu(Activity mActivity) {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = mActivity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            Window window = mActivity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(params);
        }
    }

    /**
     * Scales the ImageView's height to the screen width while keeping the image's aspect ratio;
     * the width in the layout params is not touched.
     */
    public static void fitImage(Activity activity, ImageView iv, float imgwidth, float imgheigh) {
        //得到图片的宽高
        float srcwidth = imgwidth;
        float srcheigh = imgheigh;
        //屏幕的宽度
        int deviceWidth = activity.getWindowManager().getDefaultDisplay()
                .getWidth();
        //屏幕的高度
        float height = (deviceWidth / srcwidth) * srcheigh;// 等比例计算出高度
        ViewGroup.LayoutParams lp = iv
                .getLayoutParams(); // 取控件当前的布局参数
        // For example, a 1080-pixel-wide screen and a 540 x 300 image give (1080 / 540) * 300 =
        // 600, so the view becomes 600 pixels high.
        lp.height = (int) height;// 控件的高设为计算出的高度
        iv.setLayoutParams(lp);
    }

    /**
     * Sends the media-scanner broadcast for one file URI so the system media index picks up a new
     * or changed file at that path.
     */
    public static void notifySystemToScan(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);//一个在后台扫描SD卡的系统服务
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Blocks the calling thread for up to about three seconds, so call it off the UI thread. It
     * returns true when ping exits with status 0 or the fallback socket connects, and false on any
     * IO failure or interruption.
     */
    public static boolean pingIPAddress() {
        try {
            Process p;
            try {
                // -c 1 sends a single echo request and -w 3 caps the whole run at three seconds,
                // so waitFor returns quickly even when no reply comes.
                p = Runtime.getRuntime().exec("ping -c 1 -w 3 server.example");
            } catch (IOException noPing) {
                // no ping program on this system: reach the server's port instead
                try (java.net.Socket socket = new java.net.Socket()) {
                    // The connect timeout is 3000 ms; a refused or timed-out connect throws
                    // IOException, which the outer catch turns into false.
                    socket.connect(new java.net.InetSocketAddress("server.example", 8000), 3000);
                    return true;
                }
            }
            int status = p.waitFor();
            if (status == 0) {
                return true;
            } else {
                return false;
            }
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Counts whole days between two yyyy-MM-dd strings parsed in the default time zone. The result
     * is never below 0 or exactly 0 for parseable input except when the end date is earlier; an
     * unparseable string gives 0.
     */
    public static long dateDiff(String startTime, String endTime) {
        // 按照yyyy-MM-dd格式生成一个simpledateformate对象
        long days = 0;
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long diff;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();

            // Long division truncates toward zero: dates two days apart give 2, while a gap
            // shorter than one day, in either direction, gives 0.
            days = diff / nd;
            // 计算差多少天
            long hour = diff % nd / nh;
            // 计算差多少小时
            long min = diff % nd % nh / nm;
            // 计算差多少分钟
            long sec = diff % nd % nh % nm / 1000;
            // 计算差多少秒
        } catch (ParseException e) {

            e.printStackTrace();
            return 0;
        }
        // Maps the truncated count: 1 or more is returned as is, 0 (same day) becomes 1, and a
        // negative count (end before start) becomes 0.
        if (days >= 1) {
            return days;
        } else if (days == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Opens the package installer for an APK uri. From API 24 the receiver gets temporary read
     * access to the uri, which a content uri needs; earlier versions start in a new task instead.
     */
    public static void openApk(Uri uri, Context context) {
        String type = "application/vnd.android.package-archive";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, type);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, type);
        context.startActivity(intent);
    }

    //安装软件
    public static void installApk(File apkfile, Context mContext) {

        // Builds an install intent for a downloaded APK; any failure, such as a file outside the
        // provider's configured paths, is printed and swallowed.
        try {
            String type = "application/vnd.android.package-archive";
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(mContext, "com.gartatra.pad.provider", apkfile);
            } else {
                uri = Uri.fromFile(apkfile);
            }
            intent.setDataAndType(uri, type);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制assets目录下的文件到存储卡上
     *
     * @param mContext
     * @param fileName 在 app/assets 下的文件名字
     * @param destPath SDCARD 目录上的目录
     * @return fileName在SDCARD上的全路径
     */
    public static File copyAssetsFile(Context mContext, String fileName, String destPath) {
        // Copies one asset file to destPath/fileName, overwriting an existing file, and returns
        // that File, or null on any failure. mkdir creates only the last folder of destPath, so
        // its parent must already exist.
        try {
            InputStream is = mContext.getAssets().open(fileName);
            File destFile = new File(destPath);
            if (!destFile.exists()) {
                destFile.mkdir();
            }
            File file = new File(destPath + File.separator + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream os = new FileOutputStream(file);
            int len = 0;
            byte[] bytes = new byte[1024];
            // read returns -1 at end of stream; bytes are written in chunks of up to 1024.
            while ((len = is.read(bytes)) > 0) {
                os.write(bytes, 0, len);
            }
            is.close();
            os.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isAppInstall(Context mContext, String uri) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not installed; catching it leaves
            // packageInfo null, which is what the check below reports as false.
            packageInfo = mContext.getPackageManager().getPackageInfo(uri, 0);
        } catch (Exception e) {
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    //复制配置文件到SD卡：
    public static void copyMusicConfigToSD(Activity activity) {
        // Uses one known backing-track file as a marker: when it is missing, the whole "mp4" asset
        // folder is copied into the backing-track folder on external storage. Success and failure
        // are only logged.
        String musicsAllPath = Environment.getExternalStorageDirectory().getPath() + "/伴奏";
        String configPath = musicsAllPath + "/月亮代表我的心bE伴奏.mp3";
        File file = new File(configPath);
        if (!file.exists()) {
            AssetsHelper.getInstance(activity).copyAssetsToSD("mp4", musicsAllPath).setFileOperateCallback(new AssetsHelper.FileOperateCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.e("复制成功");
                }

                @Override
                public void onFailed(String error) {
                    LogUtils.e("复制失败");
                }
            });

        } else {
            LogUtils.e("文件存在 ==" + " " + activity.getPackageName());
        }
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param dV1 被加数
     * @param dV2 加数
     * @return 两个参数的和
     */
    public static double add(double dV1, double dV2) {
        // Double.toString yields the shortest decimal for each value, so add(0.1, 0.2) sums exact
        // decimals 0.1 and 0.2 and returns 0.3 rather than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(dV1));
        BigDecimal b2 = new BigDecimal(Double.toString(dV2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算
     *
     * @param dV1 被减数
     * @param dV2 减数
     * @return 两个参数的差
     */
    public static double sub(double dV1, double dV2) {
        // Same decimal round trip as add: sub(0.3, 0.1) returns 0.2 instead of the plain double
        // result 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(dV1));
        BigDecimal b2 = new BigDecimal(Double.toString(dV2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * 把秒数转化为时间
     *
     * @param value
     * @return
     */
    public static String calculateTime(int value) {

        // Formats a count of seconds as mm:ss with zero padding. Minutes are not split into hours,
        // so 65 gives 01:05 and 3725 gives 62:05.
        String time = null;
        int minuteTemp = 0;
        int secondTemp = 0;
        if (value >= 60) {
            minuteTemp = value / 60;
            secondTemp = value % 60;
            if (minuteTemp >= 0 && minuteTemp < 10) {
                //判断秒
                if (secondTemp >= 0 && secondTemp < 10) {
                    time = "0" + minuteTemp + ":" + "0" + secondTemp;
                } else {
                    time = "0" + minuteTemp + ":" + secondTemp;
                }
            } else {
                //判断秒
                if (secondTemp >= 0 && secondTemp < 10) {
                    time = minuteTemp + ":" + "0" + secondTemp;
                } else {
                    time = minuteTemp + ":" + secondTemp;
                }
            }
        } else if (value < 60) {
            secondTemp = value;
            if (secondTemp >= 0 && secondTemp < 10) {
                time = "00:" + "0" + secondTemp;
            } else {
                time = "00:" + secondTemp;
            }
        }
        return time;

    }

    /**
     * Returns true, and records the time, only when more than 1000 ms have passed since the last
     * accepted call. Calls at 0, 600 and 1200 ms return true, false, true, because 600 is measured
     * against 0 and the rejected call does not move the mark.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    /**
     * Same check with a caller-chosen window in milliseconds. It shares lastClickTime with the
     * one-second version, so a call accepted by either overload starts the window for both.
     */
    public synchronized static boolean isFastClick(int time) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > time) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * Turns the dialog into a non-blocking panel in the top-right corner.
     */
    public static void initCommonDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        // NOT_TOUCH_MODAL passes touches outside the dialog to the windows behind it, and
        // WATCH_OUTSIDE_TOUCH still reports those touches to the dialog as outside events.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = window.getAttributes();
        // DIM_BEHIND is on, but a dim amount of 0 leaves the content behind fully visible.
        lp.dimAmount = 0f;
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        window.setAttributes(lp);
    }

    /**
     * Accepts a path whose text after the last dot is one of the listed audio extensions. Matching
     * is exact and case-sensitive, so "MP3" passes but "Mp3" does not, and "a.tar.mp3" is judged
     * by "mp3" alone. A null path throws.
     */
    public static boolean verify(String path) {
        if (!path.contains(".")) {
            return false;
        }
        String s = path.substring(path.lastIndexOf(".") + 1);
        switch (s) {
            case "mp3":
            case "mid":
            case "m3u":
            case "aif":
            case "iff":
            case "mpa":
            case "wav":
            case "wma":
            case "ogg":
            case "flac":
            case "MP3":
            case "m4a":
            case "ape":
            case "alac":
                return true;
        }
        return false;
    }

    /**
     * Same last-dot extension test, accepting the listed image types and PDF in all-lowercase or
     * all-uppercase form only.
     */
    public static boolean verifyImgPdf(String path) {
        if (!path.contains(".")) {
            return false;
        }
        String s = path.substring(path.lastIndexOf(".") + 1);
        switch (s) {
            case "jpg":
            case "JPG":
            case "jpeg":
            case "JPEG":
            case "gif":
            case "GIF":
            case "png":
            case "PNG":
            case "bmp":
            case "BMP":
            case "pdf":
            case "PDF":
                return true;
        }
        return false;
    }

    /**
     * Last-dot extension test that accepts only "pdf" or "PDF".
     */
    public static boolean verifyPdf(String path) {
        if (!path.contains(".")) {
            return false;
        }
        String s = path.substring(path.lastIndexOf(".") + 1);
        switch (s) {
            case "pdf":
            case "PDF":
                return true;
        }
        return false;
    }

    /**
     * Last-dot extension test for images: jpg, jpeg, gif, png and bmp, in all-lowercase or
     * all-uppercase form only.
     */
    public static boolean verifyImg(String path) {
        if (!path.contains(".")) {
            return false;
        }
        String s = path.substring(path.lastIndexOf(".") + 1);
        switch (s) {
            case "jpg":
            case "JPG":
            case "jpeg":
            case "JPEG":
            case "gif":
            case "GIF":
            case "png":
            case "PNG":
            case "bmp":
            case "BMP":
                return true;
        }
        return false;
    }

    /**
     * Last-dot extension test that accepts only "mp4" or "MP4".
     */
    public static boolean verifymp4(String path) {
        if (!path.contains(".")) {
            return false;
        }
        String s = path.substring(path.lastIndexOf(".") + 1);
        switch (s) {
            case "mp4":
            case "MP4":
                return true;
        }
        return false;
    }

    /**
     * Deletes any update.apk left in the update folder. It also reassigns the shared Dir and
     * updateFile fields the same way getDownApkFile(Context) does, so it can be called before a
     * new download; failures are printed and ignored.
     */
    public static void deleteUpdate(Context context) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                Dir = new File(Environment.getExternalStorageDirectory(), "/update/");
                if (!Dir.exists()) {
                    Dir.mkdir();
                }
            } else {
                Dir = context.getFilesDir();
            }
            updateFile = new File(Dir.getPath(), "update.apk");
            if (updateFile.exists()) {
                updateFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks external /update/ when storage is mounted, otherwise internal files, and records both
     * the folder and update.apk in the shared static fields before returning the file. The file
     * itself is not created.
     */
    public static File getDownApkFile(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Dir = new File(Environment.getExternalStorageDirectory(), "/update/");
            if (!Dir.exists()) {
                Dir.mkdir();
            }
        } else {
            Dir = context.getFilesDir();
        }
        updateFile = new File(Dir.getPath(), "update.apk");
        return updateFile;
    }

    public static File getDownApkFile(Context context, String fileName) {
        // A local variable hides the static Dir, so this overload leaves the shared fields as they
        // were.
        File Dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Dir = new File(Environment.getExternalStorageDirectory(), "/update/");
            if (!Dir.exists()) {
                Dir.mkdir();
            }
        } else {
            Dir = context.getFilesDir();
        }
        return new File(Dir.getPath(), fileName + ".apk");
    }

    /**
     * Asks for the listed runtime permissions under request code 100; the grant results come back
     * to the given activity under that code.
     */
    public static void initPermission(Activity activity) {
        PermissionGen.with(activity)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.INTERNET,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_SETTINGS,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.FOREGROUND_SERVICE,
                        Manifest.permission.READ_CONTACTS
                )
                .request();
    }

    /**
     * Writes the bitmap as PNG to a fixed file name in the Api.LOCALASKOPEN folder, replacing the
     * previous image. The quality argument has no effect for a lossless format like PNG. The File
     * is returned even if writing failed.
     */
    public static File saveBitmapsByFile(Context context, Bitmap bitmap) {
        File path = new File(Api.LOCALASKOPEN);
        if (!path.exists()) {
            path.mkdir();
        }
        File picfile = new File(Api.LOCALASKOPEN + "idcard.jpg");
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(picfile);
            //压缩保存到本地
            bitmap.compress(Bitmap.CompressFormat.PNG, 5, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picfile;
    }

    /**
     * Same as saveBitmapsByFile, but writes to the face-image file name in the same folder.
     */
    public static File saveBitmapsByFaceFile(Context context, Bitmap bitmap) {
        File path = new File(Api.LOCALASKOPEN);
        if (!path.exists()) {
            path.mkdir();
        }
        File picfile = new File(Api.LOCALASKOPEN + "idcard_face.jpg");
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(picfile);
            //压缩保存到本地
            bitmap.compress(Bitmap.CompressFormat.PNG, 5, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picfile;
    }

    public static void removeDuplicate(List<String> list) {
        //用LinkedHashSet去重并保持原有顺序
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
    }

    public static boolean isMobileNO(String mobiles) {

        // Accepts exactly eleven digits whose first digit is 1; there are no spaces, signs or
        // country prefixes. A null argument throws.
        Pattern p = Pattern.compile("^(1[0-9])[0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();

    }

    public static String getEthernetMac() {
        String result = null;
        BufferedReader br = null;
        try {
            // Returns the first line of the eth0 address file, or null when the file cannot be
            // opened or read.
            br = new BufferedReader(new FileReader("sys/class/net/eth0/address"));
            result = br.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Converts each byte to a two-character lowercase hex string, or returns null for a null or
     * empty array.
     */
    public static String[] bytesToHexStrings(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            String[] hexStr = new String[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 gives "ff" instead of
                // "ffffffff"; a value below 16, such as 5, gives "5" and is padded to "05".
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexStr[i] = hex;
            }
            return hexStr;
        }
        return null;
    }

    /**
     * Signs a request in place and returns the same map. The timestamp is read once and used both
     * in the digest input and as the new "timestamp" entry. The digest input is ip, the ascending
     * key-value text, the word "timestamp", the time, and a fixed constant, all joined. The MD5 of
     * that input is AES-encrypted to form the sign. A receiver has to rebuild the same string from
     * the decrypted values to check it.
     */
    public static Map<String, String> setSign(Map<String, String> pMap, String ip) {
        String currentSysTime = "" + System.currentTimeMillis();
        // The digest covers the map before "timestamp" is added, so the timestamp appears only in
        // the explicit suffix. For an empty map sortMapByKey returns null, which string
        // concatenation writes as the four letters "null".
        String md5 = MD5Util.MD5Encode(ip + sortMapByKey(pMap, true) + "timestamp" + currentSysTime + "YOUR_SIGN_SALT");
        String sign = AESEncoder.encrypt(md5);
        pMap.put("timestamp", currentSysTime);
        // Overwriting values of existing keys does not change the map's structure, so iterating
        // while putting is allowed. Every value, the new timestamp included, is replaced by its
        // AES form.
        for (Map.Entry<String, String> kv : pMap.entrySet()) {
            String key = kv.getKey();
            String value = kv.getValue();
            pMap.put(key, AESEncoder.encrypt(value));
        }
        // Added after the loop so the sign, already encrypted, is not encrypted a second time.
        pMap.put("sign", sign);
        return pMap;
    }

    /**
     * Returns the keys and values joined with no separators, in ascending or descending key order,
     * or null for a null or empty map.
     */
    public static String sortMapByKey(Map<String, String> oriMap, final boolean isRise) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        // String.compareTo orders by UTF-16 code units, so it is case-sensitive: "B" sorts before
        // "a".
        Map<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                if (isRise) {
                    return key1.compareTo(key2);
                } else {
                    return key2.compareTo(key1);
                }
            }
        });
        sortedMap.putAll(oriMap);
        String joined = "";
        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // With {b=2, a=1} and isRise true the result is "a1b2". A null value adds the text
            // "null".
            joined += key + value;
        }
        return joined;
    }

    /**
     * Epoch milliseconds as a decimal string.
     */
    public static String getCurrentTimeMillis() {
        String currentTimeMillis = "";
        return currentTimeMillis + System.currentTimeMillis();
    }

    /**
     * Timestamp in the default time zone, like 20240131_235959 in form, usable as a file name that
     * sorts by time.
     */
    public static String getCurrentDateName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        return dateFormat.format(date);
    }

    /**
     * Masks characters at indexes 3 to 6 with '*' and keeps the rest, so an 11-character number
     * becomes its first three characters, ****, and its last four. Null, empty, or input of six
     * characters or fewer gives an empty string.
     */
    public static String setPhone(String pNumber) {

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(pNumber)) {
            if (pNumber.length() > 6) {
                for (int i = 0; i < pNumber.length(); i++) {
                    if (i < 3 || i > 6) {
                        sb.append(pNumber.charAt(i));

                    } else {
                        sb.append('*');
                    }
                }
            }
        }

        return sb.toString();

    }

    //将按键码转换为对应的索引
    public static int convertKeyCode(int keyCode) {
        // Maps the number-row keys to 0 to 9 and returns every other key code unchanged.
        int code = keyCode;
        if (keyCode == KeyEvent.KEYCODE_0) {
            code = 0;
        } else if (keyCode == KeyEvent.KEYCODE_1) {
            code = 1;
        } else if (keyCode == KeyEvent.KEYCODE_2) {
            code = 2;
        } else if (keyCode == KeyEvent.KEYCODE_3) {
            code = 3;
            // Only right after a left-shift key does 3 map to 12; otherwise it maps to 3.
            if (afterLeftShift) code = 12;
        } else if (keyCode == KeyEvent.KEYCODE_4) {
            code = 4;
        } else if (keyCode == KeyEvent.KEYCODE_5) {
            code = 5;
        } else if (keyCode == KeyEvent.KEYCODE_6) {
            code = 6;
        } else if (keyCode == KeyEvent.KEYCODE_7) {
            code = 7;
        } else if (keyCode == KeyEvent.KEYCODE_8) {
            code = 8;
            // Only right after a left-shift key does 8 map to 11. So SHIFT_LEFT, then 8, then 8
            // gives 11, then 8.
            if (afterLeftShift) code = 11;
        } else if (keyCode == KeyEvent.KEYCODE_9) {
            code = 9;
        }
        // Runs for every key, so the shift state lasts exactly one following key. A left-shift key
        // passed here is itself returned as its own key code.
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
            afterLeftShift = true;
        } else {
            afterLeftShift = false;
        }

        return code;
    }

    //设置全屏
    public static void initTitle(Activity activity) {
        // requestWindowFeature must run before the activity's content view is set, or the
        // framework throws. The low-profile flag dims the system bars without hiding them.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        window.setAttributes(params);
    }

    /**
     * Resets the login state in preferences: guest login off, and userId and username set to null.
     * expShowDialog reads userId to decide whether to send the user to log in.
     */
    public static void clear() {
        SharedPref.getInstance(App.getContext()).putBoolean("login_Type_Youke", false);
        SharedPref.getInstance(App.getContext()).putString("userId", null);
        SharedPref.getInstance(App.getContext()).putString("username", null);
    }

    /**
     * Scans every installed package for one fixed package name and returns its versionCode, or 0
     * when it is not installed.
     */
    public static int getMp4VersionCode(Activity context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals("com.pds.mp4")) {
                return packageInfo.versionCode;
            }
        }
        return 0;
    }

    //发送停止播放的广播
    public static void stopOtherMp3(Context context) {
        // Sends two implicit broadcasts by action name; any receivers registered for them stop
        // local playback and the metronome. Nothing is sent to a specific component.
        Intent intent = new Intent("LocalFragment_action");
        context.sendBroadcast(intent);
        Intent stopMetronome = new Intent("metronomeActivity_Action_stop");
        context.sendBroadcast(stopMetronome);
    }

    //发送停止播放的广播
    public static void stopAcc(Context context) {
        // Sends only the local-playback stop broadcast and leaves the metronome running.
        Intent intent = new Intent("LocalFragment_action");
        context.sendBroadcast(intent);
    }

    /**
     * Maps n from 1 to 8 to the label for n + 1 tracks, so 1 gives 两轨 (two tracks) and 8 gives 九轨
     * (nine tracks). Any other value gives an empty string.
     */
    public static String getShou(int value) {
        String shou = "";
        switch (value) {
            case 1:
                shou = "两轨";
                break;
            case 2:
                shou = "三轨";
                break;
            case 3:
                shou = "四轨";
                break;
            case 4:
                shou = "五轨";
                break;
            case 5:
                shou = "六轨";
                break;
            case 6:
                shou = "七轨";
                break;
            case 7:
                shou = "八轨";
                break;
            case 8:
                shou = "九轨";
                break;
        }
        return shou;
    }

    /**
     * Always returns true, whatever the activity passed.
     */
    public static boolean isAuthModel(Activity activity) {
        return true;
    }


}
