/*
 * Executor that posts tasks to an Android Handler chosen by mode: mode 0 uses a main-looper
 * Handler created in the constructor, mode 1 a Handler assigned to target later, and mode 2 the
 * p2pChannel handler of a WifiDirectStorageManager. With no handler, mode 1 drops the task without
 * a trace and mode 2 drops it and logs a warning.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class HandlerExecutor2 implements Executor {
    public final int mode;
    /**
     * Left null by the mode-1 constructor; a caller must set it to a Handler before tasks will
     * run.
     */
    public Object target;

    public HandlerExecutor2(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                // mode 1 posts to a handler that may be set later
                return;
            default:
                this.target = new Handler(Looper.getMainLooper());
                return;
        }
    }

    public HandlerExecutor2(WifiDirectStorageManager wifiDirectStorageManager) {
        this.mode = 2;
        this.target = wifiDirectStorageManager;
    }

    @Override
    public final void execute(Runnable r) {
        switch (this.mode) {
            case 0:
                ((Handler) this.target).post(r);
                return;
            case 1:
                Handler handler = (Handler) this.target;
                if (handler != null) {
                    handler.post(r);
                    return;
                }
                return;
            default:
                WifiDirectStorageManager wifiDirectStorageManager = (WifiDirectStorageManager) this.target;
                Handler handler2 = (Handler) wifiDirectStorageManager.p2pChannel;
                if (handler2 == null) {
                    MotoDesktopLog.warnNoDetail("MountPointManager", "mBgHandler is null");
                    return;
                } else if (!handler2.post(r)) {
                    MotoDesktopLog.warnNoDetail("MountPointManager", ((Handler) wifiDirectStorageManager.p2pChannel) + " is shutting down");
                    return;
                } else {
                    return;
                }
        }
    }
}
