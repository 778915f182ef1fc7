/*
 * Holds an int counter that other code updates atomically through the shared static field updater
 * rather than through locks.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicCounterHolder extends DeviceFeatures {
    public static final AtomicIntegerFieldUpdater countUpdater = AtomicIntegerFieldUpdater.newUpdater(AtomicCounterHolder.class, "m");
    // Looked up by name through countUpdater.
    public volatile int m = 0;
}
