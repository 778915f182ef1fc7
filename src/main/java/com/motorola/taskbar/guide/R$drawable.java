/*
 * Lists the handles of drawable resources: backgrounds, icons, indicators, onboarding
 * illustrations, preloaded wallpapers and highlight states. A handle becomes a Drawable through
 * Context.getDrawable, or is set on a view with setImageResource or setBackgroundResource.
 * Decoding happens at that call, not when the field is read, so holding the int costs nothing
 * while each load may decode an image.
 */
package com.motorola.taskbar.guide;

public final class R$drawable {
    /**
     * Loading a handle that is absent from the resource table throws Resources.NotFoundException.
     * Drawables loaded from the same handle can share constant state, so mutate() is needed before
     * tinting or changing alpha if other users of that drawable must not see the change.
     */
    public static int apply_button_bg = 2131231123;
    public static int bg_bottom_corner_setting = 2131231142;
    public static int bg_corner_setting = 2131231157;
    public static int bg_rectangle_back = 2131231188;
    public static int bg_rectangle_back_border = 2131231189;
    public static int bg_rectangle_next = 2131231190;
    public static int bg_rectangle_setting = 2131231191;
    public static int bg_rectangle_setting_item = 2131231192;
    public static int bg_rectangle_setting_item_help = 2131231193;
    public static int bg_setting_edittext = 2131231218;
    public static int bg_top_corner_setting = 2131231223;
    public static int dongle_button_background = 2131231363;
    public static int ic_adapter = 2131231461;
    /**
     * The plain and _check icons are separate resources with separate handles, for example
     * ic_adapter 2131231461 and ic_adapter_check 2131231462. Showing the other look means loading
     * the other handle.
     */
    public static int ic_adapter_check = 2131231462;
    public static int ic_advanced = 2131231470;
    public static int ic_advanced_check = 2131231472;
    public static int ic_arrow = 2131231508;
    public static int ic_arrow_back = 2131231509;
    public static int ic_arrow_next = 2131231514;
    public static int ic_close = 2131231599;
    public static int ic_desktop_mode = 2131231654;
    public static int ic_display_largest = 2131231669;
    public static int ic_display_size_check = 2131231670;
    public static int ic_display_size_uncheck = 2131231671;
    public static int ic_display_small = 2131231672;
    public static int ic_font_largest = 2131231705;
    public static int ic_font_small = 2131231706;
    public static int ic_help = 2131231750;
    public static int ic_indicator_no_select = 2131231788;
    public static int ic_indicator_select = 2131231789;
    public static int ic_keyboard_check = 2131231804;
    public static int ic_keyboard_uncheck = 2131231805;
    public static int ic_ksh_key_backspace = 2131231806;
    public static int ic_ksh_key_down = 2131231807;
    public static int ic_ksh_key_enter = 2131231808;
    public static int ic_ksh_key_left = 2131231809;
    /**
     * The meta key icon comes in three handles, the plain one plus _mac and _win variants, which
     * line up by name with the tab_name_android, tab_name_mac and tab_name_windows strings.
     */
    public static int ic_ksh_key_meta = 2131231810;
    public static int ic_ksh_key_meta_mac = 2131231811;
    public static int ic_ksh_key_meta_win = 2131231812;
    public static int ic_ksh_key_right = 2131231813;
    public static int ic_ksh_key_up = 2131231814;
    public static int ic_mirror_mode_light = 2131231862;
    public static int ic_mobile_desktop_light = 2131231872;
    public static int ic_mode_resolution = 2131231881;
    public static int ic_mode_resolution_checked = 2131231882;
    /**
     * The nine illustration handles run in consecutive values, 2131232036 for illustration1
     * through 2131232044 for illustration9, and ic_page1 to ic_page5 likewise run from 2131232048
     * to 2131232052. Reaching one handle by arithmetic on another relies on that spacing, which
     * nothing in this class enforces.
     */
    public static int ic_on_boarding_illustration1 = 2131232036;
    public static int ic_on_boarding_illustration2 = 2131232037;
    public static int ic_on_boarding_illustration3 = 2131232038;
    public static int ic_on_boarding_illustration4 = 2131232039;
    public static int ic_on_boarding_illustration5 = 2131232040;
    public static int ic_on_boarding_illustration6 = 2131232041;
    public static int ic_on_boarding_illustration7 = 2131232042;
    public static int ic_on_boarding_illustration8 = 2131232043;
    public static int ic_on_boarding_illustration9 = 2131232044;
    public static int ic_onboard_close = 2131232045;
    public static int ic_page1 = 2131232048;
    public static int ic_page2 = 2131232049;
    public static int ic_page3 = 2131232050;
    public static int ic_page4 = 2131232051;
    public static int ic_page5 = 2131232052;
    public static int ic_phone_ui_without_mirror_light = 2131232092;
    public static int ic_setting_desktop = 2131232556;
    public static int ic_sound = 2131232576;
    public static int ic_sound_checked = 2131232577;
    public static int ic_time_out_checked = 2131232591;
    public static int ic_time_out_unchecked = 2131232592;
    public static int ic_turn_off = 2131232605;
    public static int ic_turn_on = 2131232606;
    public static int ic_wallpaper_check = 2131232637;
    public static int ic_wallpaper_photo_picker = 2131232638;
    public static int ic_wallpaper_uncheck = 2131232639;
    public static int ksh_key_item_background = 2131232682;
    public static int on_board_bg = 2131232845;
    public static int pill_button_background = 2131232874;
    /**
     * Each full-size preload wallpaper is followed by a _small handle one higher; for example,
     * geometry_1 is 2131232948 and geometry_1_small is 2131232949, and the same step holds for all
     * twelve geometry and nature pairs.
     */
    public static int preload_wallpaper_geometry_1 = 2131232948;
    public static int preload_wallpaper_geometry_1_small = 2131232949;
    public static int preload_wallpaper_geometry_2 = 2131232950;
    public static int preload_wallpaper_geometry_2_small = 2131232951;
    public static int preload_wallpaper_geometry_3 = 2131232952;
    public static int preload_wallpaper_geometry_3_small = 2131232953;
    public static int preload_wallpaper_geometry_4 = 2131232954;
    public static int preload_wallpaper_geometry_4_small = 2131232955;
    public static int preload_wallpaper_geometry_5 = 2131232956;
    public static int preload_wallpaper_geometry_5_small = 2131232957;
    public static int preload_wallpaper_geometry_6 = 2131232958;
    public static int preload_wallpaper_geometry_6_small = 2131232959;
    public static int preload_wallpaper_nature_1 = 2131232960;
    public static int preload_wallpaper_nature_1_small = 2131232961;
    public static int preload_wallpaper_nature_2 = 2131232962;
    public static int preload_wallpaper_nature_2_small = 2131232963;
    public static int preload_wallpaper_nature_3 = 2131232964;
    public static int preload_wallpaper_nature_3_small = 2131232965;
    public static int preload_wallpaper_nature_4 = 2131232966;
    public static int preload_wallpaper_nature_4_small = 2131232967;
    public static int preload_wallpaper_nature_5 = 2131232968;
    public static int preload_wallpaper_nature_5_small = 2131232969;
    public static int preload_wallpaper_nature_6 = 2131232970;
    public static int preload_wallpaper_nature_6_small = 2131232971;
    public static int recents_indicator_no_select = 2131232980;
    public static int recents_indicator_select = 2131232981;
    public static int red_dot = 2131232982;
    public static int ripple_bg_back = 2131233077;
    public static int ripple_bg_next = 2131233078;
    public static int seekbar_track = 2131233090;
    public static int setting_window_background = 2131233110;
    public static int settings_switch_button = 2131233111;
    /**
     * The four highlight handles are the plain, focused-or-hovered, hovered-pressed and pressed
     * looks; each is its own resource, so which one appears depends on which handle the caller
     * names.
     */
    public static int wallpaper_item_highlight = 2131233262;
    public static int wallpaper_item_highlight_focused_or_hovered = 2131233263;
    public static int wallpaper_item_highlight_hovered_pressed = 2131233264;
    public static int wallpaper_item_highlight_pressed = 2131233265;
    public static int window_background = 2131233273;

    private R$drawable() {
    }
}
