/*
 * Reads and writes int settings in one app-private SharedPreferences file chosen by name. A
 * missing key yields the caller's default.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int values kept in the SharedPreferences file of the given name.
 */
public class X3dPreferenceManager {

    private final SharedPreferences mPreferences;

    public X3dPreferenceManager(String name, Context context) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        mPreferences.edit().putInt(key, value).apply();
    }
}
