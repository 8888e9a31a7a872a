package com.jalvifen.ghctpms.Global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Unset keys read as "" for strings, -1 for ints (the "never
 * chosen" value the settings screen checks), false for getBoolean and true for
 * getBooleanDefaultTrue.
 */
public class AppSharedPreferences {

    private SharedPreferences mSharedPreferences;

    public AppSharedPreferences(Context context) {
        // Every instance opens the same "ghctpms" file, so values saved through one are read back
        // through any other.
        mSharedPreferences = context.getSharedPreferences("ghctpms", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Unset reads as "", never null.
        return mSharedPreferences.getString(key, "");
    }

    public int getInt(String key) {
        return mSharedPreferences.getInt(key, -1);
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getBooleanDefaultTrue(String key) {
        return mSharedPreferences.getBoolean(key, true);
    }

    public void saveString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after a save already returns the new value.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }
}
