package com.motorola.mobiledesktop.chooser;

import android.content.Context;

/**
 * The external display mode chosen by name (ModeChooserActivity.setModeFromName), kept in the
 * app's preferences under its mode key (s_desktop, s_tv, s_video_chat, s_game, s_mirror).
 */
public final class ModeStore {
    public static final String PREFS = "mode_chooser";
    public static final String KEY_MODE = "mode";

    public static void saveMode(Context context, String modeKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MODE, modeKey).apply();
    }
}
