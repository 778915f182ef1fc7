/*
 * Creates threads that all share the stored name and run at maximum priority.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.ThreadFactory;

public final class ThreadNameFactory implements ThreadFactory {
    public final String name;

    public ThreadNameFactory(String name) {
        this.name = name;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r, this.name);
        // 10 is Thread.MAX_PRIORITY.
        t.setPriority(10);
        return t;
    }
}
