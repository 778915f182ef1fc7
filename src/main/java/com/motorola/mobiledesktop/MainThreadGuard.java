package com.motorola.mobiledesktop;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadGuard {
    /** The main thread, cached on first use. */
    public static Thread mainThread;
    public final HashSet items = new HashSet();

    /**
     * The main thread is cached in mainThread on first use. This throws off
     * that thread, or if any item remains.
     */
    public final void assertNoPendingItems() {
        if (MainThreadGuard.mainThread == null) {
            MainThreadGuard.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != MainThreadGuard.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator iterator = items.iterator();
        if (iterator.hasNext()) {
            throw ToolHelper.failCast(iterator);
        }
    }
}
