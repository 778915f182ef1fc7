/*
 * Executor whose mode picks where each task runs: 0 starts a new thread per task, 1 posts to the
 * main looper, and any other value runs it directly on the caller's thread.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {
    public final int mode;

    public SwitchingExecutor(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                new Thread(runnable).start();
                return;
            case 1:
                new Handler(Looper.getMainLooper()).post(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
