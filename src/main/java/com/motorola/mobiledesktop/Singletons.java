/*
 * Holds one IotStatusManager2, created when this class is first initialized and shared by every
 * reader of instance.
 */
package com.motorola.mobiledesktop;

public abstract class Singletons {

    public static final IotStatusManager2 instance = new IotStatusManager2();
}
