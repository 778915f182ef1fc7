package com.syteza.continuity.board.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread checks and posting for the board's UI work.
 */
public class ThreadUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task on the main thread's queue, after what is already posted there. */
    public static void postOnMainThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
