/*
 * Holds one shared instance of an otherwise empty final class, reached through INSTANCE.
 */
package com.motorola.mobiledesktop;

public final class DefaultHolder3 {
    public static final DefaultHolder3 INSTANCE = new DefaultHolder3();
}
