package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.motorola.readyfor.dashboard.utils.ShareHubTimeChangeReceiver;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The phone side's share hub cache pause ("ShareHubCachePauseManager"): caching of share hub files
 * stops until an absolute end time, kept in the "mobile_desktop" preferences under
 * "share_hub_cache_pause" (-1 = not paused). FileStationR4Dispatcher.onR4ApplicationStarted fills
 * in the context, preferences and stored end time and registers timeChangeReceiver; the pause view
 * picks the end time, and an alarm on handler (MaintenanceTask) ends the pause when it is reached.
 */
public final class CachePauseManager2 {
    private static final String TAG = "ShareHubCachePauseManager";
    private static final String KEY_PAUSE_TIME = "share_hub_cache_pause";

    public static Context appContext;
    public static SharedPreferences sharedPreferences;
    /** End of the pause in wall-clock milliseconds, -1 when not paused. */
    public static long pauseTime = -1L;
    /** Set when the user turns pausing on, cleared when it ends. */
    public static boolean paused;
    public static boolean receiverRegistered;
    public static final ShareHubTimeChangeReceiver timeChangeReceiver = new ShareHubTimeChangeReceiver();
    public static final CopyOnWriteArraySet<CachePauseListener> listeners = new CopyOnWriteArraySet<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static final MaintenanceTask pauseEndTask = new MaintenanceTask(2);

    private CachePauseManager2() {
    }

    public static boolean isCachePaused() {
        return pauseTime != -1L && pauseTime > System.currentTimeMillis();
    }

    /** Whether a pause is set, its end reached or not (a clock moved past it leaves it set until it is ended). */
    public static boolean isPaused() {
        return pauseTime != -1L;
    }

    /**
     * Sets the end of the pause (-1 ends it now), stores it, re-arms the end alarm and tells the
     * listeners.
     */
    public static void setPauseEnd(long endMillis) {
        MotoDesktopLog.info(TAG, "setPauseEnd:" + endMillis);
        pauseTime = endMillis;
        if (endMillis == -1L) {
            paused = false;
        }
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(KEY_PAUSE_TIME, pauseTime);
            editor.apply();
        }
        restartPauseAlarm();
        handler.post(CachePauseManager2::notifyPauseStateChanged);
    }

    public static void disableCachePause() {
        MotoDesktopLog.debug(TAG, "[cache pause] disablePause()");
        setPauseEnd(-1L);
    }

    /** Schedules the end of the pause for the current end time (after a clock change too). */
    public static void restartPauseAlarm() {
        handler.removeCallbacks(pauseEndTask);
        if (pauseTime != -1L) {
            long delay = Math.max(0L, pauseTime - System.currentTimeMillis());
            handler.postDelayed(pauseEndTask, delay);
        }
    }

    /** Tells every listener (the file station, the pause view, the share hub screen) the current state. */
    public static void notifyPauseStateChanged() {
        boolean isPaused = isCachePaused();
        for (CachePauseListener listener : listeners) {
            listener.onCachePauseChanged(isPaused);
        }
    }
}
