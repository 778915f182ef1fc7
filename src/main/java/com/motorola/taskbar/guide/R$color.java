/*
 * Maps named colors to integer resource handles that views and drawables resolve at run time, for
 * example through Context.getColor, which returns the packed ARGB value for the current
 * configuration. The fields are public static but not final, so they are not compile-time
 * constants: a switch case label cannot use them, and each read fetches the field's current value.
 */
package com.motorola.taskbar.guide;

public final class R$color {
    /**
     * Resolving a handle that has no entry in the current resource table throws
     * Resources.NotFoundException rather than returning a default color.
     */
    public static int adapter_button_bg_color = 2131099685;
    public static int alpha_0 = 2131099705;
    public static int app_icon_color = 2131099708;
    public static int back_button_text_color = 2131099712;
    public static int body_text_color = 2131099722;
    public static int category_summary_color = 2131099779;
    public static int category_title_color = 2131099780;
    public static int close_icon_color = 2131099790;
    public static int color_accent = 2131099799;
    public static int display_icon_color = 2131100053;
    public static int dongle_button_color = 2131100067;
    public static int dongle_button_text_color = 2131100068;
    public static int dongle_divider_color = 2131100069;
    public static int dongle_summary_color = 2131100070;
    public static int dongle_title_color = 2131100071;
    public static int help_icon_color = 2131100120;
    public static int ksh_application_group_color = 2131100147;
    public static int ksh_key_item_background = 2131100148;
    public static int ksh_key_item_color = 2131100149;
    public static int mode_fragment_drop_arrow_color = 2131100820;
    public static int mode_fragment_svg_fill_color = 2131100821;
    public static int on_board_icon_text_color = 2131100939;
    public static int on_board_indicator_no_select = 2131100940;
    public static int on_board_indicator_select = 2131100941;
    public static int pill_button_bg_color = 2131101017;
    public static int pill_button_bg_disable = 2131101018;
    public static int pill_button_ripple_color = 2131101019;
    public static int pill_button_text_color = 2131101020;
    public static int preference_summary_color = 2131101027;
    public static int preference_text_color = 2131101028;
    public static int radio_color = 2131101050;
    public static int radio_select = 2131101052;
    public static int radio_un_select = 2131101053;
    public static int seekbar_bg_color = 2131101262;
    public static int setting_item_bg_check = 2131101336;
    public static int setting_item_icon_tint_check = 2131101339;
    public static int setting_item_icon_tint_uncheck = 2131101340;
    public static int setting_left_color = 2131101344;
    /**
     * The off and on looks of the switch background and thumb are four separate handles, so code
     * that colors a switch by its checked state has to name both members of each pair.
     */
    public static int setting_switch_button_bg_color_off = 2131101349;
    public static int setting_switch_button_bg_color_on = 2131101350;
    public static int setting_switch_button_thumb_color_off = 2131101351;
    public static int setting_switch_button_thumb_color_on = 2131101352;
    public static int setting_text_color = 2131101353;
    public static int setting_text_color_disable = 2131101354;
    public static int setting_window_background_color = 2131101356;
    public static int text_bg_color = 2131101404;
    public static int title_text_color = 2131101417;
    public static int wallpaper_header_text_color = 2131101548;
    public static int wallpaper_item_highlight_color = 2131101549;
    /**
     * window_background_color and setting_window_background_color are distinct handles with
     * distinct values, so changing the resource behind one leaves the other untouched.
     */
    public static int window_background_color = 2131101581;

    private R$color() {
    }
}
