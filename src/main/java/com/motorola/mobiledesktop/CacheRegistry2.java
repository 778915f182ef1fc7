/*
 * Holds one shared ConnectionStateTracker, built once when the class loads, whose states map
 * starts as an empty HashMap.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

public abstract class CacheRegistry2 {
    public static final ConnectionStateTracker tracker;

    static {
        ConnectionStateTracker connectionStateTracker = new ConnectionStateTracker();
        connectionStateTracker.states = new HashMap<>();
        tracker = connectionStateTracker;
    }
}
