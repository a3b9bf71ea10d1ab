/*
 * Wraps one Bundle. Each putData overload writes a typed entry and returns the same factory, and
 * end returns that Bundle itself, so further putData calls would still change a Bundle already
 * handed out.
 */
package com.talrivel.saas.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 链式构造页面间传递的 Bundle：BundleFactory.builder().putData(k, v)...end()
 */
public class BundleFactory {

    private final Bundle bundle = new Bundle();

    /**
     * Private, so instances come only from builder().
     */
    private BundleFactory() {
    }

    public static BundleFactory builder() {
        return new BundleFactory();
    }

    public BundleFactory putData(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleFactory putData(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleFactory putData(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public BundleFactory putData(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public BundleFactory putData(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleFactory putData(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    /** 目录坐标等 Map：以 HashMap 放入(可序列化) */
    public BundleFactory putData(String key, java.util.Map<String, Integer> value) {
        // The map is copied into a HashMap because Map itself is not Serializable. A null map
        // stores null under the key.
        bundle.putSerializable(key, value == null ? null : new java.util.HashMap<>(value));
        return this;
    }

    public BundleFactory putData(String key, Parcelable value) {
        // Stored with putParcelable, so the receiver reads it back with getParcelable.
        bundle.putParcelable(key, value);
        return this;
    }

    /** 构造完成 */
    public Bundle end() {
        // Returns the builder's own Bundle, not a copy.
        return bundle;
    }
}
