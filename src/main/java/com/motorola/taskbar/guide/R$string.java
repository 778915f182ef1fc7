/*
 * Holds handles for the app's localized text: settings labels and summaries, onboarding and guide
 * copy, dongle upgrade messages, keyboard key and shortcut group names, and wallpaper headings.
 * Context.getString and TextView.setText resolve a handle against the locale active at each call,
 * so text already set on a view stays in the old language until it is set again.
 */
package com.motorola.taskbar.guide;

public final class R$string {
    /**
     * getString(handle, args...) passes the resolved text to String.format, so a string with
     * placeholders needs arguments in the matching order and type; getString with no arguments
     * returns the placeholders as written.
     */
    public static int app_continue = 2132017282;
    public static int app_continue_detail = 2132017283;
    public static int app_not_found = 2132017287;
    public static int app_restart = 2132017289;
    public static int app_restart_detail = 2132017290;
    public static int back = 2132017325;
    public static int btn_got_it = 2132017371;
    public static int button_text_browser = 2132017382;
    public static int desktop_auto_add = 2132017696;
    public static int desktop_auto_add_summary = 2132017697;
    public static int display_setting = 2132017783;
    public static int display_summary_custom = 2132017785;
    public static int dnd_setting_summary = 2132017789;
    public static int dnd_setting_title = 2132017790;
    public static int done = 2132017795;
    public static int dongle_new_version = 2132017797;
    public static int dongle_setting = 2132017798;
    public static int dongle_setting_desc = 2132017799;
    public static int dongle_setting_title = 2132017800;
    public static int dongle_setting_version = 2132017801;
    public static int dongle_upgrade = 2132017802;
    public static int dongle_upgrading = 2132017803;
    public static int dongle_upgrading_tip = 2132017804;
    public static int footer_btn_more_detail = 2132017984;
    public static int footer_summary = 2132017985;
    public static int guide_next = 2132018033;
    /**
     * The guide summaries and titles are each numbered 1 to 5 and run in consecutive values:
     * guide_summary_1 is 2132018034 through guide_summary_5 at 2132018038, then guide_title_1 is
     * 2132018039 through guide_title_5 at 2132018043.
     */
    public static int guide_summary_1 = 2132018034;
    public static int guide_summary_2 = 2132018035;
    public static int guide_summary_3 = 2132018036;
    public static int guide_summary_4 = 2132018037;
    public static int guide_summary_5 = 2132018038;
    public static int guide_title_1 = 2132018039;
    public static int guide_title_2 = 2132018040;
    public static int guide_title_3 = 2132018041;
    public static int guide_title_4 = 2132018042;
    public static int guide_title_5 = 2132018043;
    public static int guide_window_name = 2132018044;
    /**
     * The keyboard_key_* handles, from app_tray to tab in name order, take the consecutive values
     * 2132018236 to 2132018270, thirty-five in all, one per name.
     */
    public static int keyboard_key_app_tray = 2132018236;
    public static int keyboard_key_back = 2132018237;
    public static int keyboard_key_backspace = 2132018238;
    public static int keyboard_key_button_template = 2132018239;
    public static int keyboard_key_copy = 2132018240;
    public static int keyboard_key_cut = 2132018241;
    public static int keyboard_key_dpad_center = 2132018242;
    public static int keyboard_key_dpad_down = 2132018243;
    public static int keyboard_key_dpad_left = 2132018244;
    public static int keyboard_key_dpad_right = 2132018245;
    public static int keyboard_key_dpad_up = 2132018246;
    public static int keyboard_key_enter = 2132018247;
    public static int keyboard_key_forward_del = 2132018248;
    public static int keyboard_key_home = 2132018249;
    public static int keyboard_key_insert = 2132018250;
    public static int keyboard_key_media_fast_forward = 2132018251;
    public static int keyboard_key_media_next = 2132018252;
    public static int keyboard_key_media_play_pause = 2132018253;
    public static int keyboard_key_media_previous = 2132018254;
    public static int keyboard_key_media_rewind = 2132018255;
    public static int keyboard_key_media_stop = 2132018256;
    public static int keyboard_key_move_end = 2132018257;
    public static int keyboard_key_move_home = 2132018258;
    public static int keyboard_key_multi_task = 2132018259;
    public static int keyboard_key_multi_task_focus = 2132018260;
    public static int keyboard_key_num_lock = 2132018261;
    public static int keyboard_key_numpad_template = 2132018262;
    public static int keyboard_key_page_down = 2132018263;
    public static int keyboard_key_page_up = 2132018264;
    public static int keyboard_key_paste = 2132018265;
    public static int keyboard_key_screenshot_screen = 2132018266;
    public static int keyboard_key_screenshot_tool = 2132018267;
    public static int keyboard_key_screenshot_window = 2132018268;
    public static int keyboard_key_space = 2132018269;
    public static int keyboard_key_tab = 2132018270;
    /**
     * Shortcut group headings and their entries share one prefix; the applications and system
     * groups are set apart only by their names, not by any structure in the values.
     */
    public static int keyboard_shortcut_group_applications = 2132018271;
    public static int keyboard_shortcut_group_applications_assist = 2132018272;
    public static int keyboard_shortcut_group_applications_browser = 2132018273;
    public static int keyboard_shortcut_group_applications_calculate = 2132018274;
    public static int keyboard_shortcut_group_applications_calendar = 2132018275;
    public static int keyboard_shortcut_group_applications_contacts = 2132018276;
    public static int keyboard_shortcut_group_applications_email = 2132018277;
    public static int keyboard_shortcut_group_applications_google_map = 2132018278;
    public static int keyboard_shortcut_group_applications_music = 2132018279;
    public static int keyboard_shortcut_group_applications_sms = 2132018280;
    public static int keyboard_shortcut_group_applications_youtube = 2132018281;
    public static int keyboard_shortcut_group_system = 2132018282;
    public static int keyboard_shortcut_group_system_back = 2132018283;
    public static int keyboard_shortcut_group_system_home = 2132018284;
    public static int keyboard_shortcut_group_system_notifications = 2132018285;
    public static int keyboard_shortcut_group_system_recents = 2132018286;
    public static int keyboard_shortcut_group_system_shortcuts_helper = 2132018287;
    public static int keyboard_shortcut_group_system_switch_input = 2132018288;
    public static int learn_more_title = 2132018306;
    public static int mobile_settings_apply = 2132018534;
    public static int mobile_settings_mode_phone = 2132018535;
    public static int mode_setting = 2132018546;
    public static int onboard_app_name = 2132018770;
    public static int onboarding_msg_audio = 2132018771;
    public static int onboarding_msg_basic = 2132018772;
    public static int onboarding_msg_game = 2132018773;
    public static int onboarding_msg_hub = 2132018774;
    public static int onboarding_msg_settings = 2132018775;
    public static int onboarding_msg_share = 2132018776;
    public static int onboarding_msg_side_panel = 2132018777;
    /**
     * Two welcome message handles exist, one per suffix (HDMI and RDP), beside a single welcome
     * title; R$array likewise has _hdmi and _rdp variants of the onboarding icons, messages and
     * titles.
     */
    public static int onboarding_msg_welcome_HDMI = 2132018778;
    public static int onboarding_msg_welcome_RDP = 2132018779;
    public static int onboarding_msg_window_size = 2132018780;
    public static int onboarding_title_audio = 2132018781;
    public static int onboarding_title_basic = 2132018782;
    public static int onboarding_title_game = 2132018783;
    public static int onboarding_title_hub = 2132018784;
    public static int onboarding_title_settings = 2132018785;
    public static int onboarding_title_share = 2132018786;
    public static int onboarding_title_side_panel = 2132018787;
    public static int onboarding_title_welcome = 2132018788;
    public static int onboarding_title_window_size = 2132018789;
    public static int permission_needed_allow_access_button_label = 2132018965;
    public static int permission_needed_explanation = 2132018966;
    /**
     * The three pointer size labels line up by name with the radio_default, radio_large and
     * radio_largest view IDs in R$id.
     */
    public static int pointer_default = 2132019017;
    public static int pointer_large = 2132019018;
    public static int pointer_largest = 2132019019;
    public static int power_save_category_summary = 2132019026;
    public static int power_save_category_title = 2132019027;
    public static int quick_settings_done = 2132019077;
    public static int setting_help = 2132019284;
    public static int setting_mobile_title = 2132019285;
    public static int setting_multi_playback_summary = 2132019286;
    public static int setting_multi_playback_title = 2132019287;
    public static int settings_advanced = 2132019290;
    public static int settings_display_and_font = 2132019309;
    public static int settings_display_mode = 2132019310;
    public static int settings_display_orientation = 2132019311;
    public static int settings_display_resolution = 2132019312;
    public static int settings_display_summary = 2132019313;
    public static int settings_display_title = 2132019314;
    public static int settings_font_summary = 2132019318;
    public static int settings_font_title = 2132019319;
    public static int settings_keyboard = 2132019324;
    public static int settings_keyboard_helper = 2132019325;
    public static int settings_keyboard_helper_summary = 2132019326;
    /**
     * The desktop, mirror, phone, land and portrait mode labels share names with the rb_desktop,
     * rb_mirror, rb_phoneUi, rb_land and rb_portrait view IDs; nothing here links them, so each
     * label is paired with its button where both are used.
     */
    public static int settings_mode_desktop = 2132019331;
    public static int settings_mode_dialog_button = 2132019332;
    public static int settings_mode_dialog_msg = 2132019333;
    public static int settings_mode_land = 2132019334;
    public static int settings_mode_mirror = 2132019335;
    public static int settings_mode_phone = 2132019336;
    public static int settings_mode_portrait = 2132019337;
    public static int settings_mouse = 2132019338;
    public static int settings_mouse_and_keyboard = 2132019339;
    public static int settings_mouse_fast = 2132019340;
    public static int settings_mouse_pointer = 2132019341;
    public static int settings_mouse_primary_button = 2132019342;
    public static int settings_mouse_primary_left = 2132019343;
    public static int settings_mouse_primary_right = 2132019344;
    public static int settings_mouse_slow = 2132019345;
    public static int settings_mouse_speed = 2132019346;
    public static int settings_name = 2132019347;
    public static int settings_open_same_app = 2132019349;
    public static int settings_open_same_app_summary = 2132019350;
    public static int settings_phone_in_window = 2132019352;
    public static int settings_phone_in_window_summary = 2132019353;
    public static int settings_screen_timeout = 2132019357;
    public static int settings_screen_wallpaper = 2132019358;
    public static int settings_text_input = 2132019363;
    public static int settings_virtual_keyboard = 2132019373;
    public static int settings_virtual_keyboard_summary = 2132019374;
    public static int sound_setting = 2132019464;
    public static int system_settings_language_input = 2132019514;
    public static int system_settings_name = 2132019515;
    public static int tab_name_android = 2132019516;
    public static int tab_name_mac = 2132019517;
    public static int tab_name_windows = 2132019518;
    public static int time_out_category_summary = 2132019539;
    public static int time_out_category_title = 2132019540;
    public static int toast_tutorial = 2132019561;
    public static int wallpaper_head_line_current_set = 2132019764;
    public static int wallpaper_head_line_pick_picture = 2132019765;

    private R$string() {
    }
}
