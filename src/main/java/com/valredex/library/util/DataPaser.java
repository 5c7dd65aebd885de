package com.valredex.library.util;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Turns a server reply into a model. The JSON keys are the models' field names (Gson).
 * A null, empty or unreadable reply gives null instead of an exception, so callers test the result.
 */
public class DataPaser {

    private static final Gson gson = new Gson();

    public static <T> T json2Bean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json) || cls == null) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
