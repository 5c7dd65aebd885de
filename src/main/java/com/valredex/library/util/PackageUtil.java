package com.valredex.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.gartatra.pad.App;

/**
 * Version facts sent with requests: the system's version (versionNo) and the app's version code.
 */
public class PackageUtil {

    /**
     * Android version of the device, e.g. "9". Never null: HttpUtil drops a request with a null value.
     */
    public static String getSysVersion() {
        String release = Build.VERSION.RELEASE;
        return release == null ? "" : release;
    }

    /**
     * versionCode of this app, or 0 when it cannot be read.
     */
    public static int getVersionCode() {
        Context context = App.getContext();
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
