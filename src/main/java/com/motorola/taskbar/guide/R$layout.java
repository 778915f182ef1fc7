/*
 * Names the layout resources that activities, fragments, list items and preference rows inflate,
 * through Activity.setContentView or LayoutInflater.inflate(handle, parent, attachToRoot). Each
 * inflation builds a fresh view tree, so views found in one inflated copy are not the views of
 * another.
 */
package com.motorola.taskbar.guide;

public final class R$layout {
    public static int activity_guide = 2131558472;
    public static int activity_on_board = 2131558496;
    public static int app_preference_category = 2131558545;
    public static int app_restart_item = 2131558546;
    public static int app_restart_layout = 2131558547;
    public static int color_preference_category = 2131558566;
    public static int display_layout = 2131558621;
    public static int dongle_layout = 2131558624;
    public static int item_layout = 2131558761;
    public static int item_tab = 2131558774;
    public static int mobile_ui_setting_layout = 2131558819;
    public static int mode_layout = 2131558822;
    public static int mode_mobileui_layout = 2131558823;
    public static int mouse_speed_bar = 2131558825;
    public static int onboard_item_view = 2131558892;
    /**
     * The five pager_item handles are five separate layouts, with values 2131558898 to 2131558902
     * in name order.
     */
    public static int pager_item_1 = 2131558898;
    public static int pager_item_2 = 2131558899;
    public static int pager_item_3 = 2131558900;
    public static int pager_item_4 = 2131558901;
    public static int pager_item_5 = 2131558902;
    public static int pref_3_radio_group = 2131558927;
    public static int pref_end = 2131558928;
    public static int pref_radio_group = 2131558929;
    public static int pref_start = 2131558930;
    /**
     * The preference_* layouts are handles apart from the pref_* ones; a preference row takes a
     * layout handle through Preference.setLayoutResource or the android:layout attribute.
     */
    public static int preference_check_box = 2131558935;
    public static int preference_custom = 2131558936;
    public static int preference_footer = 2131558940;
    public static int preference_radio_button = 2131558945;
    public static int setting_layout = 2131558987;
    public static int wallpaper_item = 2131559098;
    public static int wallpaper_layout = 2131559099;

    private R$layout() {
    }
}
