/*
 * Holds the integer resource ids of launcher icons and other mipmap images, each field mapping one
 * name to one id that code passes to Android resource lookups, such as setting an icon or loading
 * a drawable.
 */
package com.motorola.mobiledesktop;

public final class R$mipmap {
    public static int ic_launcher = 2131755018;
    public static int ic_launcher_file_transfer = 2131755019;
    public static int ic_launcher_file_transfer_round = 2131755020;
    public static int ic_launcher_pc = 2131755025;
    public static int ic_launcher_pc_round = 2131755026;
    public static int ic_launcher_round = 2131755027;
    public static int ic_mobile_trackpad = 2131755032;
    public static int ic_moto_connect = 2131755033;
    public static int ic_moto_connect_round = 2131755034;
    public static int ic_remote = 2131755035;
    public static int ic_smart_connect = 2131755036;
    public static int ic_smart_connect_round = 2131755037;
    public static int pointer_spot_laser = 2131755041;
    public static int rfa_ic_launcher = 2131755042;
    public static int rfa_ic_launcher_round = 2131755043;

    /**
     * The private constructor keeps this holder of static ids from being instantiated.
     */
    private R$mipmap() {
    }
}
