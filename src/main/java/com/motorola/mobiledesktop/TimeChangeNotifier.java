/*
 * Static state shared by all callers: a listener set, a registration flag, one receiver and a
 * main-looper Handler. postRefresh queues a BackgroundTask with code 1 to run later on the main
 * thread.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import com.motorola.readyfor.dashboard.utils.ClipboardDowntimeTimeChangeReceiver;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class TimeChangeNotifier {
    public static boolean isRegistered;
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ClipboardDowntimeTimeChangeReceiver timeChangeReceiver = new ClipboardDowntimeTimeChangeReceiver();

    public static void postRefresh() {
        mainHandler.post(new BackgroundTask(1));
    }
}
