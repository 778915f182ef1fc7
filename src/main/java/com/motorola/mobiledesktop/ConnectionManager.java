package com.motorola.mobiledesktop;

/**
 * Merged class left by R8: one class, several roles chosen by the kind given to the constructor.
 * Kind 1 is SoftLazyValue's stand-in for a cached null, kind 14 the shared "no source" value
 * handed to the descriptors (ValueConstants.defaultInstance), kind 16 the shared DesktopConstants
 * pool marker compared by identity, and kind 20 the clock given to the slice list builders.
 * Each role is told apart by identity only, so it has no further members.
 * (The device-discovery role, ConnectionManager.getInstance(context), is
 * manager.MotoDiscoveryManager.)
 */
public final class ConnectionManager {
    public final int kind;

    public ConnectionManager(int kind) {
        this.kind = kind;
    }
}
