/*
 * Holds one shared DefaultInstanceHolder, built during class initialization, for callers needing a
 * default InstanceProvider.
 */
package com.motorola.mobiledesktop;

public final class DefaultInstanceHolder extends InstanceProvider {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
