/*
 * Two static calls use one named private SharedPreferences file as an int store: readInt falls
 * back to defValue for an absent key, and write stores a value for later reads.
 */
package com.gartatra.pad.utils.yd;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes ints in a named preferences file.
 */
public class PreferenceHelper {

    public static int readInt(Context context, String fileName, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static void write(Context context, String fileName, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // apply saves to disk in the background; reads in the same process see the new value at
        // once.
        sp.edit().putInt(key, value).apply();
    }
}
