/*
 * Holds one shared instance, created when the class loads.
 */
package com.motorola.mobiledesktop;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
