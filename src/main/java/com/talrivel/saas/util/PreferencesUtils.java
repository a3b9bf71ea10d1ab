/*
 * Typed get and put wrappers over one private SharedPreferences file named saas_preferences. Every
 * put writes synchronously with commit and returns whether the write succeeded. Every two-argument
 * getter calls its three-argument form with a fixed default.
 */
package com.talrivel.saas.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置的读写，所有值都存在同一个文件里
 */
public class PreferencesUtils {

    /** 偏好设置文件名 */
    public static final String PREFERENCE_NAME = "saas_preferences";

    private PreferencesUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        // Android caches one SharedPreferences instance per name, so looking it up on every call
        // returns the same object.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit blocks the calling thread until the write finishes; putting a null string removes
        // the key.
        return preferences(context).edit().putString(key, value).commit();
    }

    /** 没有存过时返回 null */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return preferences(context).edit().putInt(key, value).commit();
    }

    /** 没有存过时返回 -1 */
    public static int getInt(Context context, String key) {
        // A missing key cannot be told apart from a stored -1; use the three-argument form when -1
        // is a valid value.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return preferences(context).edit().putLong(key, value).commit();
    }

    /**
     * 没有存过时返回 {@link Constant#USERDEFAULTID}（0），所以未登录时读到的用户id就是 USERDEFAULTID
     */
    public static long getLong(Context context, String key) {
        // The default here is Constant.USERDEFAULTID, which RecordStudyTools therefore sends as
        // userId while no user id is stored.
        return getLong(context, key, Constant.USERDEFAULTID);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return preferences(context).getLong(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return preferences(context).edit().putBoolean(key, value).commit();
    }

    /** 没有存过时返回 false */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }
}
