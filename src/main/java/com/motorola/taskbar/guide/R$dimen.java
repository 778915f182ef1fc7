/*
 * Gives handles for dimension resources such as sizes, paddings, radii and window extents.
 * Resources.getDimensionPixelSize converts the stored value to whole pixels for the current screen
 * density, so the same handle can yield different numbers on different displays.
 */
package com.motorola.taskbar.guide;

public final class R$dimen {
    /**
     * getDimensionPixelSize rounds to an integer and turns any non-zero size below one pixel into
     * 1, while getDimension keeps the fractional pixel value; thin lines and small radii are where
     * the two differ.
     */
    public static int button_line_size = 2131165375;
    public static int button_radius = 2131165376;
    public static int config_width = 2131165431;
    public static int helper_height = 2131166159;
    public static int helper_width = 2131166160;
    public static int icon_padding = 2131166171;
    public static int icon_size = 2131166173;
    public static int indicator_size = 2131166176;
    public static int indicator_space = 2131166177;
    public static int ksh_item_margin_start = 2131166191;
    public static int ksh_item_padding = 2131166192;
    public static int ksh_item_text_size = 2131166193;
    public static int ksh_layout_width = 2131166194;
    /**
     * Despite its name this is an ordinary dimension handle, not
     * ViewGroup.LayoutParams.MATCH_PARENT (which is -1); reading it returns whatever size the
     * resource holds.
     */
    public static int match_parent = 2131166655;
    public static int on_board_button_text_size = 2131166952;
    public static int on_board_desc_text_size = 2131166953;
    public static int on_board_icon_margin = 2131166954;
    public static int on_board_icon_size = 2131166955;
    public static int on_board_title_text_size = 2131166956;
    public static int page_indicator_diameter = 2131166958;
    public static int page_indicator_span = 2131166959;
    public static int radio_switch_interval = 2131167015;
    public static int recents_indicator_size = 2131167018;
    public static int recents_indicator_space = 2131167019;
    public static int red_dot_icon_size = 2131167020;
    public static int space_10dp = 2131167084;
    public static int wallpaper_container_padding = 2131167240;
    public static int wallpaper_item_basic_height = 2131167241;
    public static int wallpaper_item_basic_width = 2131167242;
    public static int wallpaper_item_padding_end = 2131167243;
    public static int wallpaper_preview_height = 2131167244;
    public static int wallpaper_preview_width = 2131167245;
    public static int window_height = 2131167249;
    public static int window_round_corner = 2131167250;
    public static int window_width = 2131167251;

    private R$dimen() {
    }
}
