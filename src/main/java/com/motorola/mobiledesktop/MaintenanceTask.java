package com.motorola.mobiledesktop;

import android.os.Trace;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Kind 0 loads EmojiCompat, kind 1 tidies the executor registry, and any other value ends the
 * share hub cache pause.
 */
public final class MaintenanceTask implements Runnable {
    public final int kind;

    public MaintenanceTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            try {
                Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                // Loads only when an instance has already been set up. Otherwise the task does
                // nothing.
                if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
                    androidx.emoji2.text.EmojiCompat.get().load();
                }
                Trace.endSection();
                return;
            } catch (Throwable error) {
                // The trace section is closed on failure as well, so begin and end stay paired,
                // and the error is rethrown.
                Trace.endSection();
                throw error;
            }
        }
        if (kind == 1) {
            // Drops shut-down executors and purges cancelled tasks from the rest.
            try {
                Iterator iterator = ((AbstractMap) ExecutorRegistry.executors).keySet().iterator();
                while (iterator.hasNext()) {
                    ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) iterator.next();
                    if (executor.isShutdown()) {
                        // Removing through the iterator keeps the key set walk valid while
                        // shut-down executors are dropped.
                        iterator.remove();
                    } else {
                        executor.purge();
                    }
                }
                return;
            } catch (Throwable error) {
                // Errors in this branch go through throwIfFatal and onError. The task then returns
                // instead of rethrowing.
                AbstractEcPoint.throwIfFatal(error);
                CodecOptions.onError(error);
                return;
            }
        }
        MotoDesktopLog.debug("ShareHubCachePauseManager", "Time to disable cache pause.");
        CachePauseManager2.setPauseEnd(-1L);
    }
}
