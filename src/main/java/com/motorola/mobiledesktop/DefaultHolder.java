package com.motorola.mobiledesktop;

/**
 * Has no state of its own; callers share the INSTANCE.
 */
public final class DefaultHolder implements ThreadLocalKeyElement {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
