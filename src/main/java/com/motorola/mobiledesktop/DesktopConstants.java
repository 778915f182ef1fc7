/*
 * Holds two shared instances, each created once when the class loads.
 */
package com.motorola.mobiledesktop;

public final class DesktopConstants {
    public static final ConnectionManager pool = new ConnectionManager(16);
    public static final ModeDispatcher scheduler = new ModeDispatcher(17);
}
