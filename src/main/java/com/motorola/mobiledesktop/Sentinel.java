/*
 * Three distinct marker instances, which can be told apart only by reference identity.
 */
package com.motorola.mobiledesktop;

public final class Sentinel {
    public static final Sentinel FIRST = new Sentinel();
    public static final Sentinel SECOND = new Sentinel();
    public static final Sentinel THIRD = new Sentinel();
}
