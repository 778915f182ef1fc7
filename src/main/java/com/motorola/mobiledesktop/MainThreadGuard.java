package com.motorola.mobiledesktop;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadGuard {
    public final HashSet items = new HashSet();

    /**
     * The main thread is cached in DesktopModeManager.workerThread on first use. This throws off
     * that thread, or if any item remains.
     */
    public final void assertNoPendingItems() {
        if (DesktopModeManager.workerThread == null) {
            DesktopModeManager.workerThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != DesktopModeManager.workerThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator iterator = items.iterator();
        if (iterator.hasNext()) {
            throw ToolHelper.failCast(iterator);
        }
    }
}
