/*
 * Holds a fixed pool of four threads from NamedThreadFactory2, a lock object, and a volatile
 * Handler field that starts out null.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolHost extends BleBroadcastHelper {

    public final Object lock;
    public final ExecutorService executor;
    public volatile Handler handler;

    public ThreadPoolHost() {
        this.lock = new Object();
        this.executor = Executors.newFixedThreadPool(4, new NamedThreadFactory2());
    }
}
