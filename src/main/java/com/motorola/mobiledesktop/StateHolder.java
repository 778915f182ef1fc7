package com.motorola.mobiledesktop;

/**
 * A holder of one readiness flag, read by ChannelCallback.isReady (null or not ready = false).
 * What sets it is not shown in the tree; ready starts false.
 */
public final class StateHolder {
    public boolean ready;
}
