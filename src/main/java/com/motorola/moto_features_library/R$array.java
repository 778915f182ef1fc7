/*
 * Holds ids of array resources, one static int per name; pass them to Resources lookups such as
 * getStringArray or obtainTypedArray, since the ints are keys, not the arrays.
 */
package com.motorola.moto_features_library;

public final class R$array {
    /**
     * The fields are not final, so Java does not inline them; each read takes the current field
     * value. The ids share the 0x7f03 prefix but are not contiguous, so never derive one id from
     * another.
     */
    public static int balls = 0x7f030000;
    public static int blacklist = 0x7f030003;
    public static int cake_slice_ninja = 0x7f030005;
    public static int carrier_app_signature = 0x7f030006;
    public static int china_supported_freeform_app_pkgs = 0x7f030007;
    public static int cli_games_hardcoded = 0x7f030008;
    public static int entertainment_prc_whitelist = 0x7f03001b;
    public static int game_blacklist = 0x7f030021;
    public static int game_whitelist = 0x7f030022;
    public static int golf_adventures = 0x7f03002d;
    public static int more_games = 0x7f03003d;
    public static int scooter_xtreme = 0x7f030053;
    public static int skip_categorize = 0x7f030057;
    public static int stack_bounce = 0x7f03005c;
    public static int supported_features = 0x7f03005d;
    public static int supported_freeform_landscape_pkg = 0x7f03005e;
    public static int supported_freeform_pkg = 0x7f03005f;
    public static int tiger_run = 0x7f030066;
    public static int vc_prc_whitelist = 0x7f030072;
    public static int vc_whitelist = 0x7f030073;

    /**
     * Private so the class is never instantiated.
     */
    private R$array() {
    }
}
