package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.motorola.leanbacklauncher.overlay.OverlayService;

/**
 * Static helpers over a single private preferences file.
 */
public abstract class CheckInPrefs {
    public static final String TAG = "CKIN.".concat(CheckInPrefs.class.getSimpleName());
    public static final String PREFIX = "CHKIN.";
    // Log tags: "CKIN." and the caller's simple class name, cut to Log's 23-character limit.
    public static final String TAG_PREFIX = "CKIN.";
    public static final int MAX_TAG_LENGTH = 23;
    public static final String DEFAULT_TAG = "CKIN";
    // Frame 0 of Thread.getStackTrace is getStackTrace itself; frame 1 is the code building the tag.
    public static final int STACK_INDEX = 1;
    public static final int SCHEMA_VERSION = 3;
    // Debug logging is off only on user builds whose tags lack "intcfg"
    public static final boolean DEBUG = !("user".equals(Build.TYPE) && !StringUtils3.contains(Build.TAGS, "intcfg", false));
    public static final String SDK_NAME = "CHKIN";
    public static final int SDK_VERSION = 23;
    public static final long INTERVAL = 8L;
    public static final int EVENT_ID = 402;

    public static int getIntValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.motorola.checkinSDK.checkInEventPrefFile", Context.MODE_PRIVATE);
        // A missing key reads as 0.
        int value = sharedPreferences.getInt(key, 0);
        if (DEBUG) {
            Log.d(TAG, ToolHelper.concatStringsWithInt(value, "getIntegerCountValue for ", key, " is value = "));
        }
        return value;
    }

    public static void setBooleanValue(OverlayService context, String key, boolean value) {
        if (DEBUG) {
            Log.d(TAG, "setting boolean value for " + key + ", with value = " + value);
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("com.motorola.checkinSDK.checkInEventPrefFile", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        // apply() updates memory at once and writes to disk in the background, so a later read in
        // this process sees the value.
        edit.apply();
    }

    /**
     * Value comes before key, the reverse of setBooleanValue.
     */
    public static void setIntValue(Context context, int value, String key) {
        if (DEBUG) {
            Log.d(TAG, ToolHelper.concatStringsWithInt(value, "setting int value for ", key, ", with value = "));
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("com.motorola.checkinSDK.checkInEventPrefFile", Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.apply();
    }
}
