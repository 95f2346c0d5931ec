/*
 * A singleton wrapper over one private preferences file named "sp_utils". Every read and write
 * opens the file again through the current Application.
 */
package com.galmenex.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in one SharedPreferences file of the current Application.
 */
public class SPUtils {
    private static final SPUtils sInstance = new SPUtils();

    public static SPUtils getInstance() {
        return sInstance;
    }

    /**
     * Utils.init must have run first, or getApp returns null and this call fails.
     */
    private SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    /**
     * An unset key gives "".
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply returns at once and writes to disk in the background, so a later read here already
        // sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
