/*
 * Holds integer handles for this package's array resources, one static field per array. A handle
 * is passed to a Resources call such as getStringArray, getIntArray or obtainTypedArray, which
 * loads the array's contents at run time.
 */
package com.motorola.taskbar.guide;

public final class R$array {
    public static int display_size_descriptions = 2130903064;
    public static int entryvalues_font_size = 2130903068;
    public static int font_size_descriptions = 2130903072;
    public static int onboarding_icons_hdmi = 2130903107;
    public static int onboarding_icons_rdp = 2130903108;
    public static int onboarding_messages_hdmi = 2130903109;
    public static int onboarding_messages_rdp = 2130903110;
    public static int onboarding_titles_hdmi = 2130903111;
    public static int onboarding_titles_rdp = 2130903112;
    public static int open_app_option_array = 2130903113;
    public static int open_app_option_value = 2130903114;
    public static int power_save_array = 2130903117;
    public static int power_save_times = 2130903118;
    public static int preload_wallpapers_array = 2130903119;
    public static int timeout_array = 2130903143;
    public static int timeout_times = 2130903144;

    /**
     * The private constructor keeps the holder from being instantiated, so the fields are only
     * read statically.
     */
    private R$array() {
    }
}
