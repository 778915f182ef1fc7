package com.motorola.mobiledesktop;

public abstract class InstanceHolder {
    /**
     * Created once when the class initializes. Every reader sees the same ClientIdMatcher.
     */
    public static final ClientIdMatcher instance = new ClientIdMatcher();
}
