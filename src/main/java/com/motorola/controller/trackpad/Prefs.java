/*
 * Static helpers that read and write ints and booleans in the app's private shared-preferences
 * file, named after the package, plus the key names stored in it. Writes go through apply, so
 * later reads see the new value at once while the disk commit finishes in the background. Key is a
 * source-retention annotation used only to hold the string constants.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

    public final class Prefs {

        /**
         * Returns the same file that the other helpers open on their own with the same name and
         * mode.
         */
        public static SharedPreferences getPreferences(Context ctx) {
            return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        }
    
        public static int getInt(Context ctx, String key, int defaultValue) {
            return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
        }
    
        public static void putInt(Context ctx, String key, int value) {
            // apply returns without waiting for the write to reach disk.
            ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }
    
        public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
            return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        }
    
        public static void putBoolean(Context ctx, String key, boolean value) {
            ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
        String KEY_TUTORIAL_SHOWED = "HdmiTutorialShowed";

        String TRACK_PAD_MODE = "TrackpadMode";
        String TRACK_PAD_ORIENTATION ="TrackpadOrientation";
        String TRACK_PAD_REMOTE_TOOLTIPS = "TrackpadRemoteTooltips";
        String POINTER_MODE = "PointerMode";
        String SHOW_LASER_TIP = "ShowLaserTip";
        String SHOW_SWITCH_MODE_TIP = "ShowSwitchModeTip";
        String SHOW_CHOOSE_VIEW_FIRST = "ShowChooserView";

        String HAS_SHOWN_TRACKPAD_HELP = "HasTrackpadHelp";
        String MODE_CHOOSER_BUBBLE_ENABLE = "ModeChooserBubbleEnable";
        String NAV_TRACK_PAD_GUIDE = "NavTrackpadGuide";
        }
}
