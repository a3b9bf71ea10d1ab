/*
 * Holds one shared parameter map, sorted by key, that each request fills between resetParams and
 * getParamsMap, and signs that map with MD5. The TreeMap keeps keys in natural string order, and
 * that order sets the order of pairs in the signed string.
 */
package com.talrivel.saas.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数和签名。每次请求先 resetParams()（放入当前时间戳），再 putParams(..)，
 * 然后用 getParamsMap() 取出参数表，getSign(参数表) 得到签名，时间戳从同一个参数表里取。
 * 签名 = 按键排序后 "k1=v1&k2=v2&...&kn=vn" 的 MD5（小写十六进制），时间戳也参与签名。
 */
public class ParameterUtils {

    private static TreeMap<String, String> params = new TreeMap<>();

    private ParameterUtils() {
    }

    /** 开始一组新的参数：清空参数表，放入当前时间戳 */
    public static synchronized void resetParams() {
        // A new map is created instead of clearing the old one, so a map returned by an earlier
        // getParamsMap keeps its contents.
        params = new TreeMap<>();
        params.put(Constant.TIME_STAMP, String.valueOf(System.currentTimeMillis()));
    }

    /** 没有自己参数的请求：不加任何参数，只签时间戳 */
    public static synchronized void noParams() {
    }

    /** 加入一个参数，值为 null 时不加 */
    public static synchronized void putParams(String key, String value) {
        // Putting a key again overwrites its earlier value.
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /** 当前这组参数 */
    public static synchronized TreeMap<String, String> getParamsMap() {
        // Returns the live map, so later putParams calls change what the caller holds.
        return params;
    }

    /** 参数表的签名 */
    public static String getSign(TreeMap<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // {a=1, b=2} gives "a=1&b=2"; values are not URL-encoded. An empty or null map
                // hashes the empty string.
                builder.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, high nibble first, so the result is
                // 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
