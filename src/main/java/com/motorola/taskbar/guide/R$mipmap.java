/*
 * Holds four launcher icon handles, stored as mipmaps so that the system may draw them from a
 * density other than the device's own.
 */
package com.motorola.taskbar.guide;

public final class R$mipmap {
    public static int ic_launcher_onboard = 2131755021;
    public static int ic_launcher_onboard_background = 2131755022;
    public static int ic_launcher_onboard_foreground = 2131755023;
    public static int ic_launcher_onboard_round = 2131755024;

    private R$mipmap() {
    }
}
