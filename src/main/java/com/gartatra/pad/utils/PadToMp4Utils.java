/*
 * Launches activities of another installed app by explicit component name. Each launch passes the
 * language, the home background index and, when one is stored, the user id, all read from
 * SharedPref. getInstance stores the caller's context in a static field and returns a fresh
 * instance on each call. Every launch method reads that shared context, so getInstance must be
 * called first. Two methods catch and print launch failures, while the other two let exceptions
 * reach the caller.
 */
package com.gartatra.pad.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import java.io.File;

public class PadToMp4Utils {
    /**
     * Shared by all instances and replaced on every getInstance call; the launch methods always
     * use the latest one.
     */
    public static  Context context;
    public static  PadToMp4Utils instance;

    public static PadToMp4Utils getInstance(Context c) {
        context=c;
        synchronized (PadToMp4Utils.class) {
            // Each call replaces instance with a new object rather than reusing the old one.
            instance = new PadToMp4Utils();
        }
        return instance;
    }

    private PadToMp4Utils() {
    }

    public void startAccompanyActivity() {
        int homeBgIndex = SharedPref.getInstance(context).getInt("home_bg_index", 0);
        String myLocale = SharedPref.getInstance(context).getString("myLocale", "zh_CN");
        int language_Index = SharedPref.getInstance(context).getInt("language_Index", 0);
        // Only language_Index decides the locale. A stored 2 keeps index 2 with zh_TW; any other
        // value, including the default 0, becomes index 1 with zh_CN. The stored myLocale read
        // above is therefore never sent.
        if (language_Index == 2) {
            myLocale = "zh_TW";
            language_Index = 2;
        } else {
            myLocale = "zh_CN";
            language_Index = 1;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets the launch work when context is not an Activity, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.pds.mp4", "com.pds.mp4.ui.accompany.AccompanyListActivity"));
        intent.putExtra("myLocale", myLocale);
        intent.putExtra("language_Index", language_Index);
        intent.putExtra("home_bg_index", homeBgIndex);
        // When no id is stored, the userId extra is left out rather than sent as null.
        String userId = SharedPref.getInstance(context).getString("userId", null);
        if (null != userId) {
            intent.putExtra("userId", userId);
        }
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as startAccompanyActivity but opens the online list activity; any
     * failure, such as the target app being absent, is printed instead of thrown.
     */
    public void startAccompanyOnlineListActivity() {
        try {
            int homeBgIndex = SharedPref.getInstance(context).getInt("home_bg_index", 0);
            String myLocale = SharedPref.getInstance(context).getString("myLocale", "zh_CN");
            int language_Index = SharedPref.getInstance(context).getInt("language_Index", 0);
            if (language_Index == 2) {
                myLocale = "zh_TW";
                language_Index = 2;
            } else {
                myLocale = "zh_CN";
                language_Index = 1;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.pds.mp4", "com.pds.mp4.ui.accompany_online.AccompanyOnlineListActivity"));
            intent.putExtra("myLocale", myLocale);
            intent.putExtra("language_Index", language_Index);
            intent.putExtra("home_bg_index", homeBgIndex);
            String userId = SharedPref.getInstance(context).getString("userId", null);
            if (null != userId) {
                intent.putExtra("userId", userId);
            }
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the play activity with the given file as intent data, catching and printing any
     * failure, including a null file.
     */
    public void startAccompanyPlayActivity(File file) {
        try {
            int homeBgIndex = SharedPref.getInstance(context).getInt("home_bg_index", 0);
            String myLocale = SharedPref.getInstance(context).getString("myLocale", "zh_CN");
            int language_Index = SharedPref.getInstance(context).getInt("language_Index", 0);
            if (language_Index == 2) {
                myLocale = "zh_TW";
                language_Index = 2;
            } else {
                myLocale = "zh_CN";
                language_Index = 1;
            }
            // The path string becomes the Uri unchanged; for example, /sdcard/a.mp4 parses to a
            // Uri with that path and no scheme.
            Uri uri = Uri.parse(file.toString());
            Intent intent = new Intent(Intent.ACTION_MAIN, uri);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.pds.mp4", "com.pds.mp4.ui.accompany.AccompanyPlayActivity"));
            intent.putExtra("myLocale", myLocale);
            intent.putExtra("language_Index", language_Index);
            intent.putExtra("home_bg_index", homeBgIndex);
            String userId = SharedPref.getInstance(context).getString("userId", null);
            if (null != userId) {
                intent.putExtra("userId", userId);
            }
            context.startActivity(intent);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Opens the same play activity as startAccompanyPlayActivity, but with no data Uri and without
     * catching launch failures.
     */
    public void startAccompanyNullPlayActivity() {
        int homeBgIndex = SharedPref.getInstance(context).getInt("home_bg_index", 0);
        String myLocale = SharedPref.getInstance(context).getString("myLocale", "zh_CN");
        int language_Index = SharedPref.getInstance(context).getInt("language_Index", 0);
        if (language_Index == 2) {
            myLocale = "zh_TW";
            language_Index = 2;
        } else {
            myLocale = "zh_CN";
            language_Index = 1;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.pds.mp4", "com.pds.mp4.ui.accompany.AccompanyPlayActivity"));
        intent.putExtra("myLocale", myLocale);
        intent.putExtra("language_Index", language_Index);
        intent.putExtra("home_bg_index", homeBgIndex);
        String userId = SharedPref.getInstance(context).getString("userId", null);
        if (null != userId) {
            intent.putExtra("userId", userId);
        }
        context.startActivity(intent);
    }
}
