/*
 * Encrypts text with triple DES in CBC mode with PKCS5 padding, using the class key and IV, and
 * returns the result as one-line Base64. The Map overload serializes the params to JSON with Gson,
 * encrypts them, and passes the Base64 text through Base64Utils.encode.
 */
package com.gartatra.pad.utils;

import com.google.gson.Gson;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;

public class DES3Util {

    private static final String encoding = "UTF-8";
    public static final String iv = "IV_8BYTE";
    public static final String secretKey = "YOUR_3DES_SECRET_KEY_24_BYTES_MIN";

    public static String encode(Map<String, String> params) throws Exception {
        String jsonAppParam = new Gson().toJson(params);
        String encodeData = encode(jsonAppParam, secretKey, iv);
        return Base64Utils.encode(encodeData);

    }

    public static String encode(String rawData, String secretKey, String iv) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key, taken in the platform charset, and
        // throws if fewer than 24 bytes are given.
        DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        SecretKey key = skf.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

        // CBC with DESede needs an 8-byte IV; any other length makes cipher.init throw.
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, key, ips);
        byte[] encryptData = cipher.doFinal(rawData.getBytes(encoding));
        // Removes any CR and LF from the Base64 text so the result is a single line.
        return Base64.encodeBase64String(encryptData).replaceAll("\r", "").replaceAll("\n", "");
    }


}
