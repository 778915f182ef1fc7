/*
 * Supplies the view ID handles used to find views inside inflated layouts, through
 * View.findViewById or Activity.findViewById. A lookup searches only the tree it is called on, so
 * an ID declared in one layout yields null when searched for in a tree built from another.
 */
package com.motorola.taskbar.guide;

public final class R$id {
    /**
     * One ID may appear in several layouts. findViewById returns the first match it meets, so if
     * two views in the same tree share an ID, only one of them can be reached that way.
     */
    public static int app_icon = 2131361993;
    public static int app_list_view = 2131362002;
    public static int app_name = 2131362003;
    public static int app_search_view = 2131362006;
    public static int app_status = 2131362008;
    public static int app_summary = 2131362009;
    public static int app_title = 2131362010;
    public static int back = 2131362070;
    public static int back_icon = 2131362077;
    public static int bottom_bar = 2131362130;
    public static int browser_more_wallpaper = 2131362149;
    public static int btn_display_minus = 2131362165;
    public static int btn_display_plus = 2131362166;
    public static int btn_font_minus = 2131362171;
    public static int btn_font_plus = 2131362172;
    public static int btn_page_back = 2131362177;
    public static int btn_page_next = 2131362178;
    public static int close_window = 2131362345;
    public static int display_desc = 2131362624;
    public static int display_seekbar = 2131362625;
    public static int display_summary = 2131362626;
    public static int display_title = 2131362627;
    public static int dongle_setting_desc = 2131362646;
    public static int dongle_upgrade = 2131362647;
    public static int dongle_version = 2131362648;
    public static int dongle_version_title = 2131362649;
    public static int font_desc = 2131362890;
    public static int font_seekbar = 2131362891;
    public static int font_summary = 2131362892;
    public static int font_title = 2131362893;
    /**
     * A fragment transaction given this ID places its fragment in the view that carries it. If no
     * view in the activity's hierarchy has the ID, the commit fails with an
     * IllegalArgumentException reporting that no view was found.
     */
    public static int fragment_container = 2131362920;
    public static int got_it = 2131363092;
    public static int guideline_horizontal_bottom = 2131363106;
    public static int guideline_horizontal_end = 2131363107;
    public static int guideline_horizontal_start = 2131363108;
    public static int guild_list = 2131363109;
    public static int icon = 2131363164;
    public static int image_current_wallpaper = 2131363194;
    public static int indicator = 2131363214;
    public static int ll_phoneUi = 2131363373;
    public static int menu = 2131363450;
    public static int mode_radio_group = 2131363529;
    public static int more_detail = 2131363551;
    public static int next = 2131363688;
    public static int ob_desc = 2131363757;
    public static int ob_icon = 2131363758;
    public static int ob_title = 2131363759;
    public static int on_board_indicator = 2131363771;
    public static int on_board_view_pager = 2131363772;
    public static int orientation_container = 2131363807;
    public static int orientation_radio_group = 2131363808;
    public static int parent = 2131363872;
    /**
     * RadioGroup.getCheckedRadioButtonId returns one of these handles, or -1 when nothing is
     * checked, so a handler comparing against them must also cover -1. Because the fields are not
     * final, that comparison has to use if/else rather than a switch.
     */
    public static int radio_default = 2131364022;
    public static int radio_group = 2131364023;
    public static int radio_large = 2131364024;
    public static int radio_largest = 2131364025;
    public static int radio_off = 2131364026;
    public static int radio_on = 2131364027;
    public static int rb_desktop = 2131364034;
    public static int rb_land = 2131364035;
    public static int rb_mirror = 2131364036;
    public static int rb_phoneUi = 2131364037;
    public static int rb_portrait = 2131364038;
    public static int seekbar = 2131364214;
    public static int settings_help = 2131364263;
    public static int settings_help_mobile = 2131364264;
    public static int settings_list = 2131364266;
    public static int summary = 2131364435;
    public static int switch_tab = 2131364449;
    public static int text = 2131364496;
    public static int textView = 2131364506;
    public static int title = 2131364532;
    public static int title_bar = 2131364545;
    public static int toolbar = 2131364559;
    public static int tv_apply = 2131364672;
    public static int tv_orientation = 2131364688;
    public static int tv_resolution = 2131364697;
    public static int upgrade_info = 2131364717;
    public static int upgrade_layout = 2131364718;
    public static int wallpaper_image = 2131364804;
    public static int wallpaper_list = 2131364805;
    public static int wallpaper_root = 2131364806;

    private R$id() {
    }
}
