package com.gartatra.pad.utils;

import java.security.MessageDigest;

/**
 * MD5 digest of a string as 32 lower-case hex digits.
 */
public class MD5Util {

    /**
     * The text is read as UTF-8. A null text gives null.
     */
    public static String MD5Encode(String origin) {
        if (origin == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(origin.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() < 2) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
