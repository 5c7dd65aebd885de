/*
 * One static call turns text into single-line Base64 for its callers, passing null through
 * unchanged.
 */
package com.gartatra.pad.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of a string's UTF-8 bytes, on one line.
 */
public class Base64Utils {

    public static String encode(String data) {
        if (data == null) {
            return null;
        }
        try {
            return Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 is unsupported; the platform's default charset is used
            // instead.
            return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        }
    }
}
