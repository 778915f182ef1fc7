/*
 * Holds ids of string resources; pass them to Context.getString or Resources.getString to get
 * text, since each int is only a key.
 */
package com.motorola.moto_features_library;

public final class R$string {
    /**
     * Ids share the 0x7f14 prefix and are non-final, so they are read at run time rather than
     * inlined.
     */
    public static int interact_across_users = 0x7f1403d7;
    public static int key_calls = 0x7f140403;
    public static int key_dark_aware = 0x7f140404;
    public static int key_forbid_my_key = 0x7f14040a;
    public static int key_freeform_app = 0x7f14040d;
    public static int key_freeform_package_name = 0x7f140414;
    public static int key_freeform_package_user_id = 0x7f140415;
    public static int key_high_performance = 0x7f14041a;
    public static int key_launch_freeform = 0x7f14041d;
    public static int key_notification = 0x7f140422;
    public static int key_palm_rejection = 0x7f140432;
    public static int key_repeat_callers = 0x7f140434;
    public static int key_reply_in_freeform = 0x7f140435;
    public static int key_touch_sensitivity = 0x7f140439;
    public static int key_whitelist_call = 0x7f14043b;
    public static int more_games = 0x7f140574;

    private R$string() {
    }
}
