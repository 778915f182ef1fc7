/*
 * Static pass-throughs to ViewConfiguration's scaled minimum and maximum fling velocities. The
 * device, input source and axis are given per call, and the values are returned unchanged.
 */
package com.motorola.mobiledesktop;

import android.view.ViewConfiguration;

public abstract class FlingVelocityCompat {
    public static int maxFlingVelocity(ViewConfiguration configuration, int deviceId, int source, int axis) {
        return configuration.getScaledMaximumFlingVelocity(
                deviceId, source, axis);
    }

    public static int minFlingVelocity(ViewConfiguration configuration, int deviceId, int source, int axis) {
        return configuration.getScaledMinimumFlingVelocity(
                deviceId, source, axis);
    }
}
