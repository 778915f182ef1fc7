/*
 * Integer resource ids of raw files, which code reads as streams through openRawResource with
 * these ids.
 */
package com.motorola.mobiledesktop;

public final class R$raw {
    public static int app_actions = 2131951616;
    public static int as_loading = 2131951617;
    public static int loading = 2131951620;
    public static int mcp_tools = 2131951621;
    public static int usb_charging = 2131951622;

    private R$raw() {
    }
}
