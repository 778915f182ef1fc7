package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes to a named preferences file (the callers use "mobile_desktop" in private mode 0).
 */
public final class PrefsUtils {
    public static final String TAG = "PrefsUtils";

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void putBoolean(Context context, String name, int mode, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, mode).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
