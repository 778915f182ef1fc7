/*
 * Resource ids for three boolean values, read through the app's resources at run time.
 */
package com.motorola.mobiledesktop;

public final class R$bool {
    public static int is_right_to_left = 0x7f050018;
    public static int lightNavigationBar = 0x7f05001a;
    public static int lightStatusBar = 0x7f05001b;

    private R$bool() {
    }
}
