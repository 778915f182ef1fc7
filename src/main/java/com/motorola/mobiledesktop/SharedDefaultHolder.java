/*
 * Exposes one shared BaseHolder instance, created when the class loads.
 */
package com.motorola.mobiledesktop;

public final class SharedDefaultHolder extends BaseHolder {
    public static final SharedDefaultHolder INSTANCE = new SharedDefaultHolder();
}
