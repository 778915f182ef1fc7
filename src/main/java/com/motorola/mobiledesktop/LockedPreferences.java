/*
 * Opens the locked_preferences file in device-protected storage after first moving it there from
 * the context's default storage. Also exposes the ordinary settings_pref file.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import kotlin.jvm.internal.Intrinsics;

public final class LockedPreferences {
    public static final String TAG;
    public final Context context;
    public final SharedPreferences preferences;

    static {
        boolean debugEnabled = DebugFlags.debuggable;
        TAG = CodecOptions.logTag();
    }

    public LockedPreferences(Context context) {
        this.context = context;
        Context storageContext = context.createDeviceProtectedStorageContext();
        // Device-protected storage can be read before the user unlocks the device. The move is
        // tried on every construction, and a false result is only logged before the file is opened
        // anyway.
        if (!storageContext.moveSharedPreferencesFrom(context, "locked_preferences")) {
            Log.w(TAG, "Failed to migrate Shared Preference ");
        }
        SharedPreferences sharedPreferences = storageContext.getSharedPreferences("locked_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.preferences = sharedPreferences;
    }

    public final SharedPreferences getSettingsPreferences() {
        // Unlike preferences, this file is read through the original context, not the
        // device-protected one.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }

}
