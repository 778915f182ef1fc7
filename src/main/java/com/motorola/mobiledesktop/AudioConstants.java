/*
 * Static holder for shared audio flags, tags, a counter and a DongleFragment reference.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;

import com.motorola.taskbar.settings.fragment.DongleFragment;

public abstract class AudioConstants {
    public static String primaryTag;
    public static String secondaryTag;
    public static int counter;
    public static DongleFragment dongleFragment;
    public static boolean isActive;
    public static boolean isPaused;

    static {
        // The static block runs once, on first use of the class, and builds Handlers on that
        // thread, so the thread needs a Looper.
        new ShareHubObserver(1, new Handler());
        new ShareHubObserver(2, new Handler());
        isActive = false;
        isPaused = false;
        new BroadcastEventReceiver(2);
    }
}
