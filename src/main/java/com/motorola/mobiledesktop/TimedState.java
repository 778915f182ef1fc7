/*
 * Mutable holder that pairs an enabled flag with a long timestamp.
 */
package com.motorola.mobiledesktop;

public final class TimedState {
    public boolean enabled;
    public long timestamp;
}
