/*
 * Thread factory that gives every new thread the same name and the daemon flag chosen at
 * construction; threads are returned unstarted.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.ThreadFactory;
import kotlin.jvm.internal.Intrinsics;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        final String name = this.name;
        // A null name is rejected before any thread is made.
        Intrinsics.checkNotNullParameter(name, "$name");
        final Thread thread = new Thread(runnable, name);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
