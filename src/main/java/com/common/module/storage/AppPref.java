package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one SharedPreferences file. The context is only touched on the first read
 * or write, so a service may ask for it before its own context is attached.
 */
public class AppPref {

    private static final String FILE_NAME = "AppPref";

    private final Context context;
    private SharedPreferences preferences;

    private AppPref(Context context) {
        this.context = context;
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    private SharedPreferences prefs() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public String getValue(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public int getValue(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
