package com.gartatra.pad.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) encryption of request values for the signed requests of
 * Utils.setSign, with the result in Base64. The key is a placeholder like the other secrets of
 * the project.
 */
public class AESEncoder {

    private static final String KEY = "YOUR_AES_KEY_16B";

    /**
     * A null text gives null; a failure gives the text unchanged.
     */
    public static String encrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
    }
}
