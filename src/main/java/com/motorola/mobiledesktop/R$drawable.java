/*
 * Maps drawable names to the integer IDs that Android resource lookups take, as one table of
 * static int fields on a final class that cannot be instantiated. Callers read a field such as
 * ic_rf5_close and pass the number to a platform call like Context.getDrawable,
 * ImageView.setImageResource or View.setBackgroundResource, which resolves it against the app's
 * packaged resources. No field depends on another, and nothing runs when the class loads beyond
 * the field initializers, so there is no call order to keep. In the order shown, every value
 * starts with 0x7f08 and the values rise from one field to the next, so no two fields share a
 * value.
 */
package com.motorola.mobiledesktop;

/**
 * Declared final with only a private constructor, so it is purely a holder of static fields: it
 * has no instances and no subclasses, and each field is reached as R$drawable.name. The $ is an
 * ordinary identifier character in Java, so the class name has to be written exactly as it stands
 * wherever it is imported or referenced.
 */
public final class R$drawable {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: 0x7f is the package byte of
     * the app's own resources, 0x08 is the type byte shared by every field in this class, and the
     * low 16 bits are the entry index. For this field, 0x7f08018d splits into package 0x7f, type
     * 0x08 and entry 0x018d, which is 397 in decimal. Because the high byte is 0x7f, every value
     * stays below 0x80000000 and is positive as a Java int, so plain signed comparison and sorting
     * keep them in the order shown.
     */
    public static int ai_file_file_info_dialog_bg = 0x7f08018d;
    /**
     * The fields are static but not final, so they are not compile-time constants: they cannot
     * appear as case labels in a switch statement or as annotation element values, and each read
     * fetches the current field value at run time instead of a number inlined into the caller.
     * Code that dispatches on a drawable ID has to use an if/else chain or a map keyed by these
     * ints, because a switch over them will not compile.
     */
    public static int ai_file_file_info_dialog_btn_bg = 0x7f08018e;
    public static int ai_file_file_info_dialog_icon = 0x7f08018f;
    /**
     * Since nothing here is final, any code that can see the class could assign a new number to a
     * field, and every later reader in any class would then pass that number to resource lookups.
     * Resources.getDrawable throws Resources.NotFoundException when the ID matches no resource, so
     * a wrong value shows up at run time as that exception or as a different image being drawn,
     * never as a compile error.
     */
    public static int air_mouse_panel_circle_shape_bg = 0x7f080190;
    public static int bg_account_positive_button = 0x7f08019f;
    public static int bg_add_other_device_cancel = 0x7f0801a0;
    public static int bg_add_other_device_done = 0x7f0801a1;
    public static int bg_ai_file_drag_shadow = 0x7f0801a2;
    public static int bg_ai_file_drag_shadow_mark = 0x7f0801a3;
    public static int bg_appstream_stroke_line = 0x7f0801a4;
    public static int bg_base_view = 0x7f0801a5;
    /**
     * Values are not contiguous: bg_base_view holds 0x7f0801a5 and the next field,
     * bg_btn_negative_dialog, holds 0x7f0801a7, so 0x7f0801a6 belongs to no field here. Code must
     * not move from one drawable to its neighbour by adding 1 to an ID; it should always name the
     * field it wants.
     */
    public static int bg_btn_negative_dialog = 0x7f0801a7;
    public static int bg_btn_sync_device = 0x7f0801a8;
    public static int bg_btn_vr = 0x7f0801a9;
    public static int bg_button_corner_solid_18 = 0x7f0801aa;
    public static int bg_button_corner_stroke_18_1 = 0x7f0801ab;
    public static int bg_button_corner_stroke_28 = 0x7f0801ac;
    public static int bg_button_corner_stroke_outside_28 = 0x7f0801ad;
    public static int bg_camera = 0x7f0801ae;
    public static int bg_circle_surface_dim = 0x7f0801af;
    public static int bg_cli_remind = 0x7f0801b0;
    public static int bg_clipboard_selected_primary_stroke = 0x7f0801b1;
    public static int bg_common_devices_files = 0x7f0801b2;
    public static int bg_common_page_bottom_negative_button = 0x7f0801b3;
    public static int bg_common_page_bottom_positive_button = 0x7f0801b4;
    public static int bg_d9e3f8 = 0x7f0801b6;
    public static int bg_dashboard_connect_btn = 0x7f0801b7;
    public static int bg_dashboard_display_available = 0x7f0801b8;
    public static int bg_device_ai_action_tip_card = 0x7f0801b9;
    public static int bg_dialog = 0x7f0801ba;
    public static int bg_download_software_textview = 0x7f0801bb;
    public static int bg_e5f2ff_f0efff = 0x7f0801bc;
    public static int bg_edit_device_name = 0x7f0801bd;
    public static int bg_edit_mode_dash_gray = 0x7f0801be;
    public static int bg_edit_mode_dash_primary = 0x7f0801bf;
    public static int bg_feature_dashboard_connect_btn = 0x7f0801c0;
    public static int bg_file_selected_primary_stroke = 0x7f0801c1;
    public static int bg_grant_permission_maybe_later = 0x7f0801c3;
    public static int bg_legacy_update_close = 0x7f0801c4;
    public static int bg_legal_notice_button = 0x7f0801c5;
    public static int bg_list_card_check_more = 0x7f0801c6;
    public static int bg_main_corner_icon_bg = 0x7f0801c7;
    public static int bg_main_corner_icon_bg_connected = 0x7f0801c8;
    public static int bg_menu_account_manage = 0x7f0801c9;
    public static int bg_menu_common = 0x7f0801ca;
    public static int bg_menu_item_corner_solid_12 = 0x7f0801cb;
    public static int bg_nearby_display_dialog = 0x7f0801cc;
    public static int bg_nearby_display_dialog_et = 0x7f0801cd;
    public static int bg_nearby_display_item_icon = 0x7f0801ce;
    public static int bg_progressbar_ebe8e5_0076db = 0x7f0801cf;
    public static int bg_qs_btn = 0x7f0801d0;
    public static int bg_r16_rgbf5f3f1 = 0x7f0801d1;
    public static int bg_r16_surface_bright = 0x7f0801d2;
    public static int bg_r20_rgb0e131e = 0x7f0801d3;
    /**
     * The distance between neighbouring values varies: bg_r20_rgb0e131e holds 0x7f0801d3 and this
     * field holds 0x7f0801da, a jump of 7 entries. Subtracting one ID from another therefore does
     * not count how many drawables lie between them, and a range check written against two fields
     * can include numbers that match no field in this class.
     */
    public static int bg_rf5_as_tab = 0x7f0801da;
    public static int bg_rf5_device_tip = 0x7f0801db;
    public static int bg_rf5_nearby_display_item = 0x7f0801dc;
    public static int bg_rf5_offline_stroke = 0x7f0801dd;
    public static int bg_rf5_online = 0x7f0801de;
    public static int bg_rf5_primary_filled_enabled = 0x7f0801df;
    public static int bg_rf5_primary_filled_enabled_outside = 0x7f0801e0;
    public static int bg_rf5_side_menu = 0x7f0801e1;
    public static int bg_rf6_dashboard_tile = 0x7f0801e2;
    public static int bg_rf6_mc_btn = 0x7f0801e3;
    public static int bg_rf6_mc_edu_back_btn_stroke = 0x7f0801e4;
    public static int bg_rf6_mc_edu_btn = 0x7f0801e5;
    public static int bg_rf6_mc_edu_next_btn = 0x7f0801e6;
    public static int bg_rf8_search_bar = 0x7f0801e7;
    public static int bg_rf9_app_stream_tab = 0x7f0801e8;
    public static int bg_rf9_btn_close_all = 0x7f0801e9;
    public static int bg_rf9_mc_btn = 0x7f0801ea;
    public static int bg_rf9_rdp_btn = 0x7f0801eb;
    public static int bg_round_32_alpha_12 = 0x7f0801ec;
    public static int bg_sc21_dashboard_tile_drag = 0x7f0801ed;
    public static int bg_sc21_dashboard_tile_highlight = 0x7f0801ee;
    public static int bg_sc21_dashboard_tile_normal = 0x7f0801ef;
    public static int bg_sc31_global_setting_selected = 0x7f0801f0;
    public static int bg_search_app = 0x7f0801f1;
    public static int bg_sharehub_data_selected_primary_stroke = 0x7f0801f3;
    public static int bg_smart_actions_try_out_btn = 0x7f0801f4;
    public static int bg_toast = 0x7f0801f5;
    public static int bg_top_bottom_corner = 0x7f0801f6;
    public static int bg_top_cornor = 0x7f0801f8;
    public static int bg_translate_black_alpha_40 = 0x7f0801f9;
    public static int bg_vr_appstream_item = 0x7f0801fc;
    public static int bg_vr_common_corner_bth = 0x7f0801fd;
    public static int bg_vr_feature_dnd = 0x7f0801fe;
    public static int bg_vr_stop_activities = 0x7f0801ff;
    public static int bg_vr_sync_close = 0x7f080200;
    public static int bg_welcome_button = 0x7f080201;
    public static int bg_wireless_camera_box = 0x7f080202;
    public static int btn_bg = 0x7f080209;
    public static int btn_connect_bg = 0x7f080210;
    public static int btn_disable_bg = 0x7f080211;
    public static int btn_disconnect_bg = 0x7f080212;
    public static int btn_file_transfer_bg = 0x7f080213;
    public static int btn_rf6_add_device_bg = 0x7f080218;
    public static int btn_see_how_it_work_bg = 0x7f080219;
    public static int bubble_background_circle_with_shadow = 0x7f08021a;
    public static int button_no_background = 0x7f08021b;
    public static int button_yes_background = 0x7f080223;
    public static int card_view_chromecast_image = 0x7f080226;
    public static int card_view_miracast_image = 0x7f080227;
    public static int card_view_pad_image = 0x7f080228;
    public static int card_view_pc_image = 0x7f080229;
    public static int card_view_phone_image = 0x7f08022a;
    public static int chooser_item_bg = 0x7f080237;
    public static int chooser_logo = 0x7f080238;
    public static int chooser_ready_for_icon = 0x7f080239;
    public static int chooser_sc_loading = 0x7f08023a;
    public static int cli_chooser = 0x7f08023f;
    public static int cli_close = 0x7f080240;
    public static int close_button = 0x7f080242;
    public static int close_fullscreen_24 = 0x7f080243;
    public static int close_fullscreen_24_vr = 0x7f080244;
    public static int combine_bg_add_device_action = 0x7f080247;
    public static int combine_bg_add_device_title = 0x7f080248;
    public static int combine_ic_add_device = 0x7f080249;
    public static int combine_navigation_bg = 0x7f08024a;
    public static int combine_ripple_round_corner = 0x7f08024b;
    public static int common_switch_thumb = 0x7f08025f;
    public static int common_switch_track = 0x7f080260;
    public static int desktop_splashscreen = 0x7f080273;
    public static int dialog_checkbox = 0x7f08027b;
    public static int dialog_two_button_background = 0x7f08027d;
    public static int dialog_two_button_icon = 0x7f08027e;
    public static int disconnect_button_bg = 0x7f08027f;
    public static int divider_rectangle_dp12 = 0x7f080281;
    public static int do_not_disturb_on = 0x7f080282;
    public static int download_failed = 0x7f08028c;
    public static int download_notification_icon = 0x7f08028f;
    /**
     * The direction pad images run in name order, not in the order of the directions: dpad_down
     * 0x7f080296, dpad_left 0x7f080297, dpad_right 0x7f08029a and dpad_up 0x7f08029c, with
     * dpad_ok_bg_nor, dpad_ok_bg_pre and dpad_ripple_drawable between them. Mapping a key
     * direction to an icon has to go through the named fields; an offset from dpad_down such as +2
     * would land on dpad_ok_bg_nor, not on another arrow.
     */
    public static int dpad_btn_ok = 0x7f080294;
    public static int dpad_btn_ok_selector = 0x7f080295;
    public static int dpad_down = 0x7f080296;
    public static int dpad_left = 0x7f080297;
    public static int dpad_ok_bg_nor = 0x7f080298;
    public static int dpad_ok_bg_pre = 0x7f080299;
    public static int dpad_right = 0x7f08029a;
    public static int dpad_ripple_drawable = 0x7f08029b;
    public static int dpad_up = 0x7f08029c;
    public static int edit_mode_right_fragment_bg = 0x7f08029f;
    public static int external_bg_top_cornor = 0x7f0802a2;
    public static int external_bg_top_cornor_tablet = 0x7f0802a3;
    public static int fg_vr_btn_filled_neutral = 0x7f0802a4;
    public static int fg_vr_btn_filled_primary = 0x7f0802a5;
    public static int fg_vr_btn_neutral = 0x7f0802a6;
    public static int fg_vr_btn_outline_primary = 0x7f0802a7;
    public static int fg_vr_btn_tonal_primary = 0x7f0802a8;
    public static int fg_vr_rdp_orientation_landscape = 0x7f0802a9;
    public static int fg_vr_rdp_orientation_portrait = 0x7f0802aa;
    public static int fg_vr_tab = 0x7f0802ab;
    public static int file_card_icon_selected = 0x7f0802ac;
    public static int floating_window_titlebar_background = 0x7f0802b7;
    public static int fs_dialog_12radius_bg = 0x7f0802b8;
    /**
     * The ten numbered sending frames, gif_file_send_sending_01 to gif_file_send_sending_10, hold
     * 0x7f0802c9 to 0x7f0802d2 one after another, just above the base field gif_file_send_sending
     * at 0x7f0802c8. Computing frame n as sending_01 + (n − 1) gives the right ID only for n from
     * 1 to 10: n = 10 gives 0x7f0802d2, but n = 11 gives 0x7f0802d3, which is
     * gif_file_send_waiting, and no error is raised because that ID exists.
     */
    public static int gif_file_send_sending = 0x7f0802c8;
    public static int gif_file_send_sending_01 = 0x7f0802c9;
    public static int gif_file_send_sending_02 = 0x7f0802ca;
    public static int gif_file_send_sending_03 = 0x7f0802cb;
    public static int gif_file_send_sending_04 = 0x7f0802cc;
    public static int gif_file_send_sending_05 = 0x7f0802cd;
    public static int gif_file_send_sending_06 = 0x7f0802ce;
    public static int gif_file_send_sending_07 = 0x7f0802cf;
    public static int gif_file_send_sending_08 = 0x7f0802d0;
    public static int gif_file_send_sending_09 = 0x7f0802d1;
    public static int gif_file_send_sending_10 = 0x7f0802d2;
    /**
     * gif_file_send_waiting sits at 0x7f0802d3, exactly one past the last sending frame, and its
     * numbered frames follow at 0x7f0802d4 to 0x7f0802dd. The two ten-frame runs are back to back,
     * so an index that runs past frame 10 in the sending set silently shows a waiting image, and
     * one that runs below waiting_01 by two reaches the last sending frame.
     */
    public static int gif_file_send_waiting = 0x7f0802d3;
    public static int gif_file_send_waiting_01 = 0x7f0802d4;
    public static int gif_file_send_waiting_02 = 0x7f0802d5;
    public static int gif_file_send_waiting_03 = 0x7f0802d6;
    public static int gif_file_send_waiting_04 = 0x7f0802d7;
    public static int gif_file_send_waiting_05 = 0x7f0802d8;
    public static int gif_file_send_waiting_06 = 0x7f0802d9;
    public static int gif_file_send_waiting_07 = 0x7f0802da;
    public static int gif_file_send_waiting_08 = 0x7f0802db;
    public static int gif_file_send_waiting_09 = 0x7f0802dc;
    public static int gif_file_send_waiting_10 = 0x7f0802dd;
    public static int ic_activitycenter = 0x7f0802e4;
    public static int ic_air_mouse_scroll = 0x7f0802f1;
    public static int ic_airmouse = 0x7f0802f2;
    public static int ic_airmouse_gestures = 0x7f0802f3;
    /**
     * Variants of one icon are not always neighbours: ic_arrow_back holds 0x7f080315 but
     * ic_arrow_back_white holds 0x7f080317, with 0x7f080316 matching no field here. Switching
     * between a normal and a white variant has to use both named fields, since adding 1 to
     * ic_arrow_back gives an ID no field in this class declares.
     */
    public static int ic_arrow_back = 0x7f080315;
    public static int ic_arrow_back_white = 0x7f080317;
    public static int ic_arrow_detail = 0x7f080318;
    public static int ic_arrow_next = 0x7f08031a;
    public static int ic_arrow_previous = 0x7f08031b;
    public static int ic_available_device = 0x7f080320;
    public static int ic_baseline_audio_24 = 0x7f080322;
    public static int ic_baseline_close_24 = 0x7f080323;
    public static int ic_baseline_keyboard_black_24 = 0x7f080324;
    public static int ic_blur_on = 0x7f080327;
    public static int ic_bottom_pc = 0x7f080328;
    public static int ic_bottom_settings = 0x7f080329;
    public static int ic_bud_case = 0x7f08034a;
    public static int ic_bud_left = 0x7f08034b;
    public static int ic_bud_right = 0x7f08034c;
    public static int ic_camera_select = 0x7f080354;
    public static int ic_camera_switch = 0x7f080355;
    public static int ic_cast = 0x7f080357;
    public static int ic_charging = 0x7f080358;
    public static int ic_chipboard = 0x7f080361;
    public static int ic_chooser_bubble = 0x7f080362;
    /**
     * ic_close, ic_close_24, ic_close_24_vr and ic_close_24_white hold the consecutive values
     * 0x7f08036f to 0x7f080372. They are separate drawables with separate IDs, so passing the
     * wrong one to a view compiles and runs and simply draws a different close image; nothing in
     * the numbers tells the variants apart.
     */
    public static int ic_close = 0x7f08036f;
    public static int ic_close_24 = 0x7f080370;
    public static int ic_close_24_vr = 0x7f080371;
    public static int ic_close_24_white = 0x7f080372;
    public static int ic_close_for_devlce_list = 0x7f080374;
    public static int ic_close_webcam = 0x7f080376;
    public static int ic_cloud_drive_permission_request = 0x7f080377;
    public static int ic_connect_circle_bg = 0x7f080378;
    public static int ic_connect_hdmi = 0x7f080379;
    public static int ic_connect_rdp = 0x7f08037a;
    public static int ic_connect_status_connect_circle_bg = 0x7f08037b;
    public static int ic_connect_status_disconnect_circle_bg = 0x7f08037c;
    public static int ic_connect_status_hdmi_connect = 0x7f08037d;
    public static int ic_connect_status_hdmi_disconnect = 0x7f08037e;
    public static int ic_connect_status_miracast_connect = 0x7f08037f;
    public static int ic_connect_status_pc_connect = 0x7f080380;
    public static int ic_connect_status_pc_disconnect = 0x7f080381;
    public static int ic_connect_wireless = 0x7f080382;
    public static int ic_connected_presentation_quality = 0x7f080383;
    public static int ic_connected_presentation_resolution = 0x7f080384;
    public static int ic_controlmenu = 0x7f08038d;
    public static int ic_copy = 0x7f08038e;
    public static int ic_cut = 0x7f080391;
    public static int ic_d_pad = 0x7f080392;
    public static int ic_dashboard_battery = 0x7f080393;
    public static int ic_dashboard_bluetooth = 0x7f080394;
    public static int ic_dashboard_cable = 0x7f080395;
    public static int ic_dashboard_cellular = 0x7f080396;
    public static int ic_dashboard_disconnect = 0x7f080397;
    public static int ic_dashboard_edit_delete = 0x7f080398;
    public static int ic_dashboard_nearby = 0x7f080399;
    public static int ic_dashboard_p2p = 0x7f08039a;
    public static int ic_dashboard_sync = 0x7f08039b;
    public static int ic_dashboard_wifi = 0x7f08039c;
    public static int ic_data = 0x7f08039d;
    public static int ic_data_connected = 0x7f08039e;
    public static int ic_default_avatar = 0x7f08039f;
    public static int ic_delete = 0x7f0803a0;
    public static int ic_delete_bubble_background = 0x7f0803a2;
    public static int ic_delete_bubble_foreground = 0x7f0803a3;
    public static int ic_delete_clip_data = 0x7f0803a4;
    public static int ic_delete_wifidisplay = 0x7f0803a5;
    public static int ic_desktop_mode = 0x7f0803a6;
    public static int ic_device = 0x7f0803ac;
    public static int ic_display = 0x7f0803b3;
    public static int ic_display_connected = 0x7f0803b4;
    public static int ic_downward_arrow = 0x7f0803bb;
    public static int ic_drawer_devices = 0x7f0803bc;
    public static int ic_drawer_home = 0x7f0803bd;
    public static int ic_drawer_settings = 0x7f0803be;
    public static int ic_drawer_tips = 0x7f0803bf;
    public static int ic_external_setup_connecting = 0x7f0803c4;
    public static int ic_favorite = 0x7f0803c6;
    public static int ic_file_apps = 0x7f0803c8;
    /**
     * The ic_file_ icons from ic_file_apps (0x7f0803c8) to ic_file_zips (0x7f0803d3) mix file-type
     * icons with others: ic_file_explorer, ic_file_explorer_connected and the four
     * ic_file_transfer fields fall between ic_file_photos and ic_file_videos purely by name order.
     * A file-type picker must map each type to its own field, because the run from apps to zips is
     * not made up of type icons alone.
     */
    public static int ic_file_audios = 0x7f0803c9;
    public static int ic_file_documents = 0x7f0803ca;
    public static int ic_file_explorer = 0x7f0803cb;
    public static int ic_file_explorer_connected = 0x7f0803cc;
    public static int ic_file_photos = 0x7f0803cd;
    public static int ic_file_transfer = 0x7f0803ce;
    public static int ic_file_transfer_pc = 0x7f0803cf;
    public static int ic_file_transfer_phone = 0x7f0803d0;
    public static int ic_file_transfer_text = 0x7f0803d1;
    public static int ic_file_videos = 0x7f0803d2;
    public static int ic_file_zips = 0x7f0803d3;
    public static int ic_fileuniontile = 0x7f0803d5;
    public static int ic_flip_open_to_continue = 0x7f0803d6;
    public static int ic_floating_desktop = 0x7f0803d7;
    public static int ic_folder = 0x7f0803d8;
    public static int ic_help = 0x7f080406;
    public static int ic_holdanddrag = 0x7f08040a;
    public static int ic_home = 0x7f08040b;
    public static int ic_illustration_data = 0x7f08040f;
    public static int ic_illustration_display = 0x7f080410;
    public static int ic_illustration_display_not_connect = 0x7f080411;
    public static int ic_illustration_no_app_opened = 0x7f080412;
    /**
     * ic_illustration_pc0 to ic_illustration_pc6 hold 0x7f080413 to 0x7f080419 in step. Selecting
     * image n as pc0 + n works for n from 0 to 6, but n = 7 gives 0x7f08041a, which is
     * ic_illustration_pc_not_connect, so any index used this way has to be bounded to seven images
     * first.
     */
    public static int ic_illustration_pc0 = 0x7f080413;
    public static int ic_illustration_pc1 = 0x7f080414;
    public static int ic_illustration_pc2 = 0x7f080415;
    public static int ic_illustration_pc3 = 0x7f080416;
    public static int ic_illustration_pc4 = 0x7f080417;
    public static int ic_illustration_pc5 = 0x7f080418;
    public static int ic_illustration_pc6 = 0x7f080419;
    public static int ic_illustration_pc_not_connect = 0x7f08041a;
    public static int ic_illustration_pop_window_accessories = 0x7f08041b;
    public static int ic_illustration_pop_window_keep_in_mind = 0x7f08041c;
    public static int ic_illustration_pop_window_switching_display_modes = 0x7f08041d;
    public static int ic_illustration_pop_window_welcome = 0x7f08041e;
    public static int ic_illustration_rdp_connected = 0x7f08041f;
    public static int ic_illustration_stream_apps = 0x7f080420;
    public static int ic_illustration_webcam = 0x7f080421;
    /**
     * The welcome page illustrations are numbered 0, 1, 2_display, 2_pc and 4, holding 0x7f080422
     * to 0x7f080426 in that order. An offset from page_0 does not match the number in the name:
     * page_0 + 3 is ic_illustration_welcome_page_2_pc, and page_4 is at + 4, so the page for a
     * given step has to be chosen by field, not by arithmetic.
     */
    public static int ic_illustration_welcome_page_0 = 0x7f080422;
    public static int ic_illustration_welcome_page_1 = 0x7f080423;
    public static int ic_illustration_welcome_page_2_display = 0x7f080424;
    public static int ic_illustration_welcome_page_2_pc = 0x7f080425;
    public static int ic_illustration_welcome_page_4 = 0x7f080426;
    public static int ic_iot_buds = 0x7f080436;
    public static int ic_iot_setup = 0x7f080437;
    public static int ic_iot_speaker = 0x7f080438;
    public static int ic_iot_tag = 0x7f080439;
    public static int ic_iot_watch = 0x7f08043a;
    public static int ic_launcher_background = 0x7f08044a;
    public static int ic_launcher_file_transfer_background = 0x7f08044d;
    public static int ic_launcher_file_transfer_foreground = 0x7f08044e;
    public static int ic_launcher_foreground = 0x7f08044f;
    public static int ic_launcher_moto_connect_background = 0x7f080450;
    public static int ic_launcher_moto_connect_foreground = 0x7f080451;
    public static int ic_launcher_pc_background = 0x7f080452;
    public static int ic_launcher_pc_foreground = 0x7f080453;
    public static int ic_launcher_ready_for_background = 0x7f080454;
    public static int ic_launcher_ready_for_foreground = 0x7f080455;
    public static int ic_launcher_ready_for_mono = 0x7f080456;
    public static int ic_launcher_smart_connect_background = 0x7f080457;
    public static int ic_launcher_smart_connect_foreground = 0x7f080458;
    public static int ic_launcher_smart_connect_monochrome_foreground = 0x7f080459;
    public static int ic_logo_motorola_outlined = 0x7f08045f;
    public static int ic_memory_40dp = 0x7f08046d;
    public static int ic_menu_display_max = 0x7f080470;
    public static int ic_menu_display_min = 0x7f080471;
    public static int ic_menu_display_min_24 = 0x7f080472;
    public static int ic_meta_horizon_app = 0x7f080474;
    public static int ic_mirror_mode_disable = 0x7f080475;
    public static int ic_mirrormode = 0x7f080477;
    public static int ic_mirrormode_phone = 0x7f080478;
    public static int ic_mobile_desktop = 0x7f08047e;
    public static int ic_mobile_desktop_connected = 0x7f08047f;
    public static int ic_mode_chooser_close = 0x7f080481;
    public static int ic_mode_chooser_close_normal = 0x7f080482;
    public static int ic_mode_chooser_close_selected = 0x7f080483;
    public static int ic_mode_chooser_desktop = 0x7f080484;
    public static int ic_mode_chooser_game = 0x7f080485;
    public static int ic_mode_chooser_tv = 0x7f080486;
    public static int ic_mode_chooser_videochat = 0x7f080487;
    public static int ic_mode_chooser_windows = 0x7f080488;
    public static int ic_more_settings = 0x7f08048b;
    public static int ic_moto_connect_monochrome_foreground = 0x7f08048c;
    public static int ic_nav_close = 0x7f080516;
    public static int ic_nav_close_cli = 0x7f080517;
    public static int ic_nav_close_white = 0x7f080518;
    public static int ic_nav_gray_close = 0x7f080519;
    public static int ic_new_folder = 0x7f08051a;
    public static int ic_no_connect_circle_bg = 0x7f08051b;
    public static int ic_note = 0x7f080520;
    public static int ic_notification_mobile_desktop = 0x7f080523;
    public static int ic_open_the_phone = 0x7f08052f;
    /**
     * ic_page_guide_normal 0x7f080535, ic_page_normal 0x7f080536 and ic_page_select 0x7f080537 are
     * adjacent by name order. A page indicator that swaps between normal and selected images must
     * name both fields; adding 1 to ic_page_guide_normal yields ic_page_normal, another unselected
     * image, not a selected one.
     */
    public static int ic_page_guide_normal = 0x7f080535;
    public static int ic_page_normal = 0x7f080536;
    public static int ic_page_select = 0x7f080537;
    public static int ic_paste = 0x7f080538;
    public static int ic_pc_or_tablet = 0x7f08053b;
    public static int ic_pc_panel_cast_screen = 0x7f08053c;
    public static int ic_pc_panel_file_explorer = 0x7f08053d;
    public static int ic_pc_panel_mirror_phone = 0x7f08053e;
    public static int ic_pc_panel_settings = 0x7f08053f;
    public static int ic_pc_panel_stream_app = 0x7f080540;
    public static int ic_pc_panel_webcam = 0x7f080541;
    public static int ic_phone_folder = 0x7f080546;
    /**
     * The ic_phone_logo_ fields hold 20 consecutive values from 0x7f080547 to 0x7f08055a, ordered
     * only by name. ic_phone_logo_unknown_device is inside the run at 0x7f080558, two entries
     * before its end, rather than first or last, so a fallback for an unrecognised device has to
     * reference that field directly instead of taking the first or last ID of the run.
     */
    public static int ic_phone_logo_asus = 0x7f080547;
    public static int ic_phone_logo_black_shark = 0x7f080548;
    public static int ic_phone_logo_dji = 0x7f080549;
    public static int ic_phone_logo_honor = 0x7f08054a;
    public static int ic_phone_logo_lenovo = 0x7f08054b;
    public static int ic_phone_logo_meizu = 0x7f08054c;
    public static int ic_phone_logo_mi = 0x7f08054d;
    public static int ic_phone_logo_motorola = 0x7f08054e;
    public static int ic_phone_logo_nio = 0x7f08054f;
    public static int ic_phone_logo_nubia_redmagic = 0x7f080550;
    public static int ic_phone_logo_nubia_z = 0x7f080551;
    public static int ic_phone_logo_one_plus = 0x7f080552;
    public static int ic_phone_logo_oppo = 0x7f080553;
    public static int ic_phone_logo_realme = 0x7f080554;
    public static int ic_phone_logo_rog = 0x7f080555;
    public static int ic_phone_logo_samsung = 0x7f080556;
    public static int ic_phone_logo_t = 0x7f080557;
    public static int ic_phone_logo_unknown_device = 0x7f080558;
    public static int ic_phone_logo_vivo = 0x7f080559;
    public static int ic_phone_logo_zte = 0x7f08055a;
    public static int ic_photo_video_transfer = 0x7f08055d;
    public static int ic_pinchzoom = 0x7f08055e;
    public static int ic_power = 0x7f080560;
    public static int ic_presentation_connected = 0x7f080561;
    public static int ic_rdp_hdmi = 0x7f080565;
    public static int ic_rdp_hdmi_connect = 0x7f080566;
    public static int ic_rdp_pc = 0x7f080567;
    public static int ic_rdp_pc_connect = 0x7f080568;
    public static int ic_rdp_wifi_connect = 0x7f080569;
    public static int ic_ready_for_accent_color = 0x7f08056a;
    public static int ic_ready_for_foreground = 0x7f08056b;
    public static int ic_ready_for_icon = 0x7f08056c;
    public static int ic_ready_for_icon_single_color = 0x7f08056d;
    public static int ic_ready_for_single_color = 0x7f08056e;
    public static int ic_readyfor_svg = 0x7f08056f;
    public static int ic_red_danger = 0x7f080571;
    public static int ic_refresh = 0x7f080572;
    public static int ic_remove_no_shadow = 0x7f080573;
    public static int ic_rf5_add = 0x7f080574;
    public static int ic_rf5_add_circle = 0x7f080575;
    public static int ic_rf5_app_streaming_2 = 0x7f080576;
    /**
     * Each shown pair of a base ic_rf5_ icon and its _inuse form sits one apart, for example
     * ic_rf5_apps at 0x7f080577 and ic_rf5_apps_inuse at 0x7f080578, or ic_rf5_computer at
     * 0x7f080595 and its _inuse form at 0x7f080596. That adjacency follows from name order alone
     * and nothing in the class enforces it, so toggling between the two states is kept correct
     * only by naming both fields.
     */
    public static int ic_rf5_apps = 0x7f080577;
    public static int ic_rf5_apps_inuse = 0x7f080578;
    public static int ic_rf5_apps_no_support_night = 0x7f080579;
    public static int ic_rf5_arrow_back = 0x7f08057a;
    public static int ic_rf5_arrow_back_white = 0x7f08057b;
    public static int ic_rf5_arrow_forward = 0x7f08057c;
    public static int ic_rf5_arrow_forward_welcome = 0x7f08057d;
    public static int ic_rf5_arrow_forward_welcome_black = 0x7f08057e;
    public static int ic_rf5_assignment = 0x7f08057f;
    public static int ic_rf5_assignment_inuse = 0x7f080580;
    public static int ic_rf5_bluetooth = 0x7f080581;
    public static int ic_rf5_bluetooth_connect_guide = 0x7f080582;
    public static int ic_rf5_cable_pairing_1 = 0x7f080583;
    public static int ic_rf5_cable_pairing_2 = 0x7f080584;
    public static int ic_rf5_cellphone = 0x7f080585;
    public static int ic_rf5_check_circle = 0x7f080586;
    public static int ic_rf5_check_circle_default = 0x7f080587;
    public static int ic_rf5_check_circle_default_gray = 0x7f080588;
    public static int ic_rf5_check_circle_outline = 0x7f080589;
    public static int ic_rf5_check_outside = 0x7f08058a;
    public static int ic_rf5_checkbox_checked = 0x7f08058b;
    public static int ic_rf5_checkbox_no_checked = 0x7f08058c;
    public static int ic_rf5_chevron_back = 0x7f08058d;
    public static int ic_rf5_chevron_right = 0x7f08058e;
    public static int ic_rf5_chromecast = 0x7f08058f;
    public static int ic_rf5_close = 0x7f080590;
    public static int ic_rf5_close_outside = 0x7f080591;
    public static int ic_rf5_close_tips = 0x7f080592;
    public static int ic_rf5_close_white = 0x7f080593;
    public static int ic_rf5_compatible_displays = 0x7f080594;
    public static int ic_rf5_computer = 0x7f080595;
    public static int ic_rf5_computer_inuse = 0x7f080596;
    public static int ic_rf5_description = 0x7f080597;
    public static int ic_rf5_desktop_windows = 0x7f080598;
    public static int ic_rf5_desktop_windows_inuse = 0x7f080599;
    public static int ic_rf5_desktop_windows_vr = 0x7f08059a;
    public static int ic_rf5_devices = 0x7f08059b;
    public static int ic_rf5_edit = 0x7f08059c;
    public static int ic_rf5_edit_square = 0x7f08059d;
    public static int ic_rf5_error = 0x7f08059e;
    public static int ic_rf5_error_outside = 0x7f08059f;
    public static int ic_rf5_explore_experiences = 0x7f0805a0;
    public static int ic_rf5_feedback_card = 0x7f0805a1;
    public static int ic_rf5_file = 0x7f0805a2;
    public static int ic_rf5_file_inuse = 0x7f0805a3;
    public static int ic_rf5_file_no_support_night = 0x7f0805a4;
    public static int ic_rf5_file_refresh = 0x7f0805a5;
    public static int ic_rf5_file_refresh_outside = 0x7f0805a6;
    public static int ic_rf5_file_transfer_1 = 0x7f0805a7;
    public static int ic_rf5_file_transfer_2 = 0x7f0805a8;
    public static int ic_rf5_headphones = 0x7f0805a9;
    public static int ic_rf5_home = 0x7f0805aa;
    public static int ic_rf5_image = 0x7f0805ab;
    public static int ic_rf5_info_outline = 0x7f0805ac;
    public static int ic_rf5_info_outline_outside = 0x7f0805ad;
    public static int ic_rf5_laptop = 0x7f0805ae;
    public static int ic_rf5_link_off_quick_setting = 0x7f0805af;
    public static int ic_rf5_location_on = 0x7f0805b0;
    public static int ic_rf5_lock = 0x7f0805b1;
    public static int ic_rf5_lock_inuse = 0x7f0805b2;
    public static int ic_rf5_lock_open = 0x7f0805b3;
    public static int ic_rf5_lock_open_view = 0x7f0805b4;
    public static int ic_rf5_mc_edu_close = 0x7f0805b5;
    public static int ic_rf5_mobile_mirror = 0x7f0805b6;
    public static int ic_rf5_mobile_mirror_inuse = 0x7f0805b7;
    public static int ic_rf5_mobile_mirror_no_support_night = 0x7f0805b8;
    public static int ic_rf5_mobile_screen_share = 0x7f0805b9;
    public static int ic_rf5_monitor = 0x7f0805ba;
    public static int ic_rf5_moto_connect_logo = 0x7f0805bb;
    public static int ic_rf5_moto_connect_logo_white = 0x7f0805bc;
    public static int ic_rf5_nd_alert = 0x7f0805bd;
    public static int ic_rf5_nd_dongle = 0x7f0805be;
    public static int ic_rf5_nd_illus1 = 0x7f0805bf;
    public static int ic_rf5_nd_indicator_normal = 0x7f0805c0;
    public static int ic_rf5_nd_indicator_select = 0x7f0805c1;
    public static int ic_rf5_nd_media_output = 0x7f0805c2;
    public static int ic_rf5_nd_rf_logo_white = 0x7f0805c3;
    public static int ic_rf5_paring_loading = 0x7f0805c4;
    public static int ic_rf5_paring_success = 0x7f0805c5;
    public static int ic_rf5_play_arrow = 0x7f0805c6;
    public static int ic_rf5_play_circle = 0x7f0805c7;
    public static int ic_rf5_qr_code_scanner = 0x7f0805c8;
    public static int ic_rf5_retrigger_edu = 0x7f0805c9;
    public static int ic_rf5_reverse_triangle = 0x7f0805ca;
    public static int ic_rf5_rf_logo_colored_light = 0x7f0805cb;
    public static int ic_rf5_rf_logo_outside = 0x7f0805cc;
    public static int ic_rf5_sc = 0x7f0805cd;
    public static int ic_rf5_sc_expand_less = 0x7f0805ce;
    public static int ic_rf5_sc_expand_more = 0x7f0805cf;
    public static int ic_rf5_search = 0x7f0805d0;
    public static int ic_rf5_settings = 0x7f0805d1;
    public static int ic_rf5_settings_outside = 0x7f0805d2;
    public static int ic_rf5_share = 0x7f0805d3;
    public static int ic_rf5_smartphone = 0x7f0805d4;
    public static int ic_rf5_smartphone_inuse = 0x7f0805d5;
    public static int ic_rf5_stop = 0x7f0805d6;
    public static int ic_rf5_sync = 0x7f0805d7;
    public static int ic_rf5_sync_offline = 0x7f0805d8;
    public static int ic_rf5_tablet = 0x7f0805d9;
    public static int ic_rf5_tips_and_updates = 0x7f0805da;
    public static int ic_rf5_tv = 0x7f0805db;
    public static int ic_rf5_tv_no_support_night = 0x7f0805dc;
    public static int ic_rf5_videocam = 0x7f0805dd;
    public static int ic_rf5_videocam_inuse = 0x7f0805de;
    public static int ic_rf5_videocam_no_support_night = 0x7f0805df;
    public static int ic_rf5_volume_up = 0x7f0805e0;
    public static int ic_rf5_wc_background = 0x7f0805e1;
    public static int ic_rf5_wc_light = 0x7f0805e2;
    public static int ic_rf5_wc_mask = 0x7f0805e3;
    public static int ic_rf5_wc_off = 0x7f0805e4;
    public static int ic_rf5_wc_on = 0x7f0805e5;
    public static int ic_rf5_wc_switch_camera = 0x7f0805e6;
    public static int ic_rf5_wc_tracking = 0x7f0805e7;
    public static int ic_rf5_wc_zoom = 0x7f0805e8;
    public static int ic_rf5_welcome_to_redesign = 0x7f0805e9;
    public static int ic_rf5_wifi = 0x7f0805ea;
    public static int ic_rf5_wifi_outside = 0x7f0805eb;
    public static int ic_rf5_wifi_tethering = 0x7f0805ec;
    public static int ic_rf5_wifi_tethering_inuse = 0x7f0805ed;
    public static int ic_rf6_account_edit = 0x7f0805ee;
    public static int ic_rf6_activity_center = 0x7f0805ef;
    public static int ic_rf6_add = 0x7f0805f0;
    public static int ic_rf6_airmouse = 0x7f0805f1;
    public static int ic_rf6_arrow_back = 0x7f0805f2;
    public static int ic_rf6_arrow_forward = 0x7f0805f3;
    public static int ic_rf6_arrow_right_alt = 0x7f0805f4;
    public static int ic_rf6_avatar = 0x7f0805f5;
    public static int ic_rf6_cable_pairing_1 = 0x7f0805f6;
    public static int ic_rf6_cable_pairing_2 = 0x7f0805f7;
    public static int ic_rf6_check = 0x7f0805f8;
    public static int ic_rf6_check_circle = 0x7f0805f9;
    public static int ic_rf6_check_outside = 0x7f0805fa;
    public static int ic_rf6_chevron_right = 0x7f0805fb;
    public static int ic_rf6_close_button = 0x7f0805fc;
    public static int ic_rf6_close_outside = 0x7f0805fd;
    public static int ic_rf6_control_menu = 0x7f0805fe;
    public static int ic_rf6_cta_icon = 0x7f0805ff;
    public static int ic_rf6_delete = 0x7f080600;
    public static int ic_rf6_delete_device_name = 0x7f080601;
    public static int ic_rf6_device_frame = 0x7f080602;
    public static int ic_rf6_device_settings = 0x7f080603;
    public static int ic_rf6_devices = 0x7f080604;
    public static int ic_rf6_document = 0x7f080605;
    public static int ic_rf6_edit = 0x7f080606;
    public static int ic_rf6_feedback = 0x7f080607;
    public static int ic_rf6_feedback_card = 0x7f080608;
    public static int ic_rf6_file_move = 0x7f080609;
    public static int ic_rf6_file_move_inuse = 0x7f08060a;
    public static int ic_rf6_file_refresh_outside = 0x7f08060b;
    public static int ic_rf6_file_station = 0x7f08060c;
    public static int ic_rf6_file_transfer_1 = 0x7f08060d;
    public static int ic_rf6_file_transfer_2 = 0x7f08060e;
    public static int ic_rf6_file_type = 0x7f08060f;
    public static int ic_rf6_flex_control_edu_1 = 0x7f080610;
    public static int ic_rf6_flex_control_edu_2 = 0x7f080611;
    public static int ic_rf6_front_hand = 0x7f080612;
    public static int ic_rf6_gesture_edu_1 = 0x7f080613;
    public static int ic_rf6_gesture_edu_2 = 0x7f080614;
    public static int ic_rf6_gesture_edu_check = 0x7f080615;
    public static int ic_rf6_gesture_illustration = 0x7f080616;
    public static int ic_rf6_gesture_navigation = 0x7f080617;
    public static int ic_rf6_help = 0x7f080618;
    public static int ic_rf6_hold_and_drag = 0x7f080619;
    public static int ic_rf6_home = 0x7f08061a;
    public static int ic_rf6_img = 0x7f08061b;
    public static int ic_rf6_info = 0x7f08061c;
    public static int ic_rf6_location_on = 0x7f08061d;
    public static int ic_rf6_logo = 0x7f08061e;
    public static int ic_rf6_logo_pairing = 0x7f08061f;
    public static int ic_rf6_mc_about = 0x7f080620;
    public static int ic_rf6_mc_arrow_down = 0x7f080621;
    public static int ic_rf6_mc_arrow_down_disable = 0x7f080622;
    public static int ic_rf6_mc_arrow_up = 0x7f080623;
    public static int ic_rf6_mc_chromecast = 0x7f080624;
    public static int ic_rf6_mc_clear = 0x7f080625;
    public static int ic_rf6_mc_delete = 0x7f080626;
    public static int ic_rf6_mc_edit = 0x7f080627;
    public static int ic_rf6_mc_home = 0x7f080628;
    public static int ic_rf6_mc_miracast = 0x7f080629;
    public static int ic_rf6_mc_moto_logo = 0x7f08062a;
    public static int ic_rf6_mc_privacy = 0x7f08062b;
    public static int ic_rf6_mc_tick = 0x7f08062c;
    public static int ic_rf6_mc_tutorial = 0x7f08062d;
    public static int ic_rf6_onboarding_check = 0x7f08062e;
    public static int ic_rf6_pinch_zoom = 0x7f08062f;
    public static int ic_rf6_qs_info = 0x7f080630;
    public static int ic_rf6_quick_settings_dialog = 0x7f080631;
    public static int ic_rf6_ready_for_icon = 0x7f080632;
    public static int ic_rf6_readyfor_logo = 0x7f080633;
    public static int ic_rf6_scroll = 0x7f080634;
    public static int ic_rf6_search = 0x7f080635;
    public static int ic_rf6_setting_switch_check = 0x7f080636;
    public static int ic_rf6_setting_switch_uncheck = 0x7f080637;
    public static int ic_rf6_settings = 0x7f080638;
    public static int ic_rf6_shape_bg_icon = 0x7f080639;
    public static int ic_rf6_share = 0x7f08063a;
    public static int ic_rf6_shield = 0x7f08063b;
    public static int ic_rf6_swipe = 0x7f08063c;
    public static int ic_rf6_swipe_and_hold = 0x7f08063d;
    public static int ic_rf6_swipe_left = 0x7f08063e;
    public static int ic_rf6_swipe_right = 0x7f08063f;
    public static int ic_rf6_tablet = 0x7f080640;
    public static int ic_rf6_tap = 0x7f080641;
    public static int ic_rf6_three_finger_hold = 0x7f080642;
    public static int ic_rf6_three_finger_swipe_up = 0x7f080643;
    public static int ic_rf6_toolbar_add = 0x7f080644;
    public static int ic_rf6_trackpad = 0x7f080645;
    public static int ic_rf6_triangle = 0x7f080646;
    public static int ic_rf6_tutorial_check = 0x7f080647;
    public static int ic_rf6_tv = 0x7f080648;
    public static int ic_rf6_two_finger_tap = 0x7f080649;
    public static int ic_rf6_ui_screen = 0x7f08064a;
    public static int ic_rf6_universal_control = 0x7f08064b;
    public static int ic_rf6_universal_control_inuse = 0x7f08064c;
    public static int ic_rf7_permission_need = 0x7f08064d;
    public static int ic_rf8_ai_search_file_apk = 0x7f08064e;
    /**
     * The ic_rf8_ai_search_file_ icons run from apk at 0x7f08064e to zip at 0x7f080658 in name
     * order of the type suffix. ic_rf8_ai_search_file_unknown sits at 0x7f080656, between txt and
     * word, so a lookup from file extension to icon has to list each pairing explicitly and fall
     * back to the unknown field by name, not by its position in the run.
     */
    public static int ic_rf8_ai_search_file_audio = 0x7f08064f;
    public static int ic_rf8_ai_search_file_excel = 0x7f080650;
    public static int ic_rf8_ai_search_file_folder = 0x7f080651;
    public static int ic_rf8_ai_search_file_pdf = 0x7f080652;
    public static int ic_rf8_ai_search_file_play_video = 0x7f080653;
    public static int ic_rf8_ai_search_file_ppt = 0x7f080654;
    public static int ic_rf8_ai_search_file_txt = 0x7f080655;
    public static int ic_rf8_ai_search_file_unknown = 0x7f080656;
    public static int ic_rf8_ai_search_file_word = 0x7f080657;
    public static int ic_rf8_ai_search_file_zip = 0x7f080658;
    public static int ic_rf8_catchmeup = 0x7f080659;
    public static int ic_rf8_file_category_audio = 0x7f08065a;
    public static int ic_rf8_file_category_audio_on_surface_variant = 0x7f08065b;
    public static int ic_rf8_file_category_recent_on_surface_variant = 0x7f08065c;
    public static int ic_rf8_file_category_tye_documents_on_surface_variant = 0x7f08065d;
    public static int ic_rf8_file_category_type_documents = 0x7f08065e;
    public static int ic_rf8_file_category_type_downloads = 0x7f08065f;
    public static int ic_rf8_file_category_type_downloads_on_surface_variant = 0x7f080660;
    public static int ic_rf8_file_category_type_folders_on_surface_variant = 0x7f080661;
    public static int ic_rf8_file_category_type_images = 0x7f080662;
    public static int ic_rf8_file_category_type_images_on_surface_variant = 0x7f080663;
    public static int ic_rf8_file_category_videos = 0x7f080664;
    public static int ic_rf8_file_category_videos_on_surface_variant = 0x7f080665;
    public static int ic_rf9_arrow_forward_welcome = 0x7f080666;
    public static int ic_rf9_close_on_primary_container = 0x7f080667;
    public static int ic_rf9_delete = 0x7f080668;
    public static int ic_rf9_edu = 0x7f080669;
    public static int ic_rf9_in_downtime = 0x7f08066a;
    public static int ic_rf9_sync = 0x7f08066b;
    public static int ic_sc1_account = 0x7f08066d;
    public static int ic_sc1_account_logout = 0x7f08066e;
    public static int ic_sc1_add = 0x7f08066f;
    public static int ic_sc1_app_streaming = 0x7f080670;
    public static int ic_sc1_apps = 0x7f080671;
    public static int ic_sc1_assignment = 0x7f080672;
    public static int ic_sc1_avatar = 0x7f080673;
    public static int ic_sc1_batwing = 0x7f080674;
    public static int ic_sc1_black = 0x7f080675;
    public static int ic_sc1_bubble = 0x7f080676;
    public static int ic_sc1_chromecast_gradient = 0x7f080677;
    public static int ic_sc1_chromecast_ntf = 0x7f080678;
    public static int ic_sc1_close_cli = 0x7f080679;
    public static int ic_sc1_close_primary = 0x7f08067a;
    public static int ic_sc1_cross_control = 0x7f08067b;
    public static int ic_sc1_device_family = 0x7f08067c;
    public static int ic_sc1_devices = 0x7f08067d;
    public static int ic_sc1_feedback_card = 0x7f08067e;
    public static int ic_sc1_finish = 0x7f08067f;
    public static int ic_sc1_folder = 0x7f080680;
    public static int ic_sc1_hdmi_gradient = 0x7f080681;
    public static int ic_sc1_home = 0x7f080682;
    public static int ic_sc1_link_off = 0x7f080683;
    public static int ic_sc1_lock = 0x7f080684;
    public static int ic_sc1_mc = 0x7f080685;
    public static int ic_sc1_miracast_gradient = 0x7f080686;
    public static int ic_sc1_mix_01 = 0x7f080687;
    public static int ic_sc1_open = 0x7f080688;
    public static int ic_sc1_pairing_check = 0x7f080689;
    public static int ic_sc1_scanning_displays = 0x7f08068a;
    public static int ic_sc1_scanning_displays_timeout = 0x7f08068b;
    public static int ic_sc1_scanning_displays_unavailable = 0x7f08068c;
    public static int ic_sc1_smart_connect_icon = 0x7f08068d;
    public static int ic_sc1_sync = 0x7f08068e;
    public static int ic_sc1_trackpad_check = 0x7f08068f;
    public static int ic_sc1_update = 0x7f080690;
    public static int ic_sc1_usbc_gradient = 0x7f080691;
    public static int ic_sc1_volume_unavailable = 0x7f080692;
    public static int ic_sc1_volume_up = 0x7f080693;
    public static int ic_sc1_white = 0x7f080694;
    public static int ic_sc2_ai_grid_style = 0x7f080695;
    public static int ic_sc2_ai_list_style = 0x7f080696;
    public static int ic_sc2_ai_loading_bottom_right_gradients = 0x7f080697;
    public static int ic_sc2_ai_loading_top_left_gradients = 0x7f080698;
    public static int ic_sc2_ai_logo = 0x7f080699;
    public static int ic_sc2_ai_now_word = 0x7f08069a;
    public static int ic_sc2_ai_search = 0x7f08069b;
    public static int ic_sc2_ai_select = 0x7f08069c;
    public static int ic_sc2_ai_word = 0x7f08069d;
    public static int ic_sc2_checkbox_file_selected = 0x7f08069e;
    public static int ic_sc2_checkbox_file_unselected = 0x7f08069f;
    public static int ic_sc2_devices = 0x7f0806a0;
    public static int ic_sc2_display = 0x7f0806a1;
    public static int ic_sc2_display_over_apps = 0x7f0806a2;
    public static int ic_sc2_display_over_other_apps = 0x7f0806a3;
    public static int ic_sc2_edit = 0x7f0806a4;
    public static int ic_sc2_feedback = 0x7f0806a5;
    public static int ic_sc2_file_on = 0x7f0806a6;
    public static int ic_sc2_front_hand = 0x7f0806a7;
    public static int ic_sc2_location_on = 0x7f0806a8;
    public static int ic_sc2_meta_quest3 = 0x7f0806a9;
    public static int ic_sc2_meta_quest3s = 0x7f0806aa;
    public static int ic_sc2_moto_ai_logo = 0x7f0806ab;
    public static int ic_sc2_normal_search = 0x7f0806ac;
    public static int ic_sc2_operate_file_download = 0x7f0806ad;
    public static int ic_sc2_operate_file_folder = 0x7f0806ae;
    public static int ic_sc2_operate_file_info = 0x7f0806af;
    public static int ic_sc2_operate_file_open = 0x7f0806b0;
    public static int ic_sc2_operate_file_share = 0x7f0806b1;
    public static int ic_sc2_pad = 0x7f0806b2;
    public static int ic_sc2_pad_frame = 0x7f0806b3;
    public static int ic_sc2_pc = 0x7f0806b4;
    public static int ic_sc2_pc_generic_frame = 0x7f0806b5;
    public static int ic_sc2_pc_thinkpad_frame = 0x7f0806b6;
    public static int ic_sc2_permission_need = 0x7f0806b7;
    public static int ic_sc2_phone = 0x7f0806b8;
    public static int ic_sc2_phone_frame = 0x7f0806b9;
    public static int ic_sc2_search_gray = 0x7f0806ba;
    public static int ic_sc2_talk = 0x7f0806bb;
    public static int ic_sc2_three_dots = 0x7f0806bc;
    public static int ic_sc2_win11_wallpapers = 0x7f0806bd;
    /**
     * Name order here is plain character order, which puts digits before the underscore: '2' and
     * '3' (0x32, 0x33) sort before '_' (0x5f). That is why ic_sc32_all_device_black at 0x7f0806be
     * and the ic_sc33_ fields come before ic_sc3_add at 0x7f0806c9, even though "sc3" reads as the
     * shorter prefix.
     */
    public static int ic_sc32_all_device_black = 0x7f0806be;
    public static int ic_sc32_choose_page_file_transfer = 0x7f0806bf;
    public static int ic_sc32_download_fail = 0x7f0806c0;
    public static int ic_sc32_downloading = 0x7f0806c1;
    public static int ic_sc32_sync_complete = 0x7f0806c2;
    public static int ic_sc32_sync_fail = 0x7f0806c3;
    public static int ic_sc32_syncing = 0x7f0806c4;
    public static int ic_sc32_syncing_bg = 0x7f0806c5;
    public static int ic_sc33_sharehub_cb_select = 0x7f0806c6;
    public static int ic_sc33_sharehub_cb_unselect = 0x7f0806c7;
    public static int ic_sc33_sharehub_top_gray_bg_unselect = 0x7f0806c8;
    public static int ic_sc3_add = 0x7f0806c9;
    public static int ic_sc3_add_device = 0x7f0806ca;
    public static int ic_sc3_add_device_primary = 0x7f0806cb;
    public static int ic_sc3_apk_type = 0x7f0806cc;
    public static int ic_sc3_audio_type = 0x7f0806cd;
    public static int ic_sc3_battery_usage = 0x7f0806ce;
    public static int ic_sc3_battery_usage_black = 0x7f0806cf;
    public static int ic_sc3_cable = 0x7f0806d0;
    public static int ic_sc3_campaign = 0x7f0806d1;
    public static int ic_sc3_campaign_black = 0x7f0806d2;
    public static int ic_sc3_check = 0x7f0806d3;
    public static int ic_sc3_clean = 0x7f0806d4;
    public static int ic_sc3_cloud_connection_notice = 0x7f0806d5;
    public static int ic_sc3_downtime_switch_off = 0x7f0806d6;
    public static int ic_sc3_excel_type = 0x7f0806d7;
    public static int ic_sc3_file = 0x7f0806d8;
    public static int ic_sc3_file_type = 0x7f0806d9;
    public static int ic_sc3_files = 0x7f0806da;
    public static int ic_sc3_files_preview = 0x7f0806db;
    public static int ic_sc3_files_selected = 0x7f0806dc;
    public static int ic_sc3_guide_link_off = 0x7f0806dd;
    public static int ic_sc3_home = 0x7f0806de;
    public static int ic_sc3_home_selected = 0x7f0806df;
    public static int ic_sc3_horizon_add_circle = 0x7f0806e0;
    public static int ic_sc3_horizon_delete_circle = 0x7f0806e1;
    public static int ic_sc3_horizon_onboarding = 0x7f0806e2;
    public static int ic_sc3_image_type = 0x7f0806e3;
    public static int ic_sc3_img_load_fail = 0x7f0806e4;
    public static int ic_sc3_iphone = 0x7f0806e5;
    public static int ic_sc3_iphone13_and_older_wallpaper = 0x7f0806e6;
    public static int ic_sc3_iphone14_wallpaper = 0x7f0806e7;
    public static int ic_sc3_iphone15_wallpaper = 0x7f0806e8;
    public static int ic_sc3_iphone16_wallpaper = 0x7f0806e9;
    public static int ic_sc3_iphone_forehead_frame = 0x7f0806ea;
    public static int ic_sc3_iphone_notch_frame = 0x7f0806eb;
    public static int ic_sc3_landscape_mode = 0x7f0806ec;
    public static int ic_sc3_link_off = 0x7f0806ed;
    public static int ic_sc3_loading_placeholder = 0x7f0806ee;
    public static int ic_sc3_next = 0x7f0806ef;
    public static int ic_sc3_notification_control = 0x7f0806f0;
    public static int ic_sc3_notification_control_black = 0x7f0806f1;
    public static int ic_sc3_pad_onboarding = 0x7f0806f2;
    public static int ic_sc3_pdf_type = 0x7f0806f3;
    public static int ic_sc3_permission_audio = 0x7f0806f4;
    public static int ic_sc3_permission_camera = 0x7f0806f5;
    public static int ic_sc3_permission_contacts = 0x7f0806f6;
    public static int ic_sc3_permission_message = 0x7f0806f7;
    public static int ic_sc3_permission_microphone = 0x7f0806f8;
    public static int ic_sc3_permission_notifications = 0x7f0806f9;
    public static int ic_sc3_permission_photo = 0x7f0806fa;
    public static int ic_sc3_phone_call = 0x7f0806fb;
    public static int ic_sc3_phone_onboarding = 0x7f0806fc;
    public static int ic_sc3_phone_wallpaper = 0x7f0806fd;
    public static int ic_sc3_photo_gallery_preview = 0x7f0806fe;
    public static int ic_sc3_portrait_mode = 0x7f0806ff;
    public static int ic_sc3_ppt_type = 0x7f080700;
    public static int ic_sc3_received = 0x7f080701;
    public static int ic_sc3_receiving = 0x7f080702;
    public static int ic_sc3_remind = 0x7f080703;
    public static int ic_sc3_scan_qr_code = 0x7f080704;
    public static int ic_sc3_screen_share_mirror_phone = 0x7f080705;
    public static int ic_sc3_screen_share_virtual_phone = 0x7f080706;
    public static int ic_sc3_screenshare = 0x7f080707;
    public static int ic_sc3_screenshare_tab = 0x7f080708;
    public static int ic_sc3_security = 0x7f080709;
    public static int ic_sc3_send_files = 0x7f08070a;
    public static int ic_sc3_settings_advanced = 0x7f08070b;
    public static int ic_sc3_settings_device_phone = 0x7f08070c;
    public static int ic_sc3_settings_image_wallpaper = 0x7f08070d;
    public static int ic_sc3_settings_message = 0x7f08070e;
    public static int ic_sc3_settings_notifications = 0x7f08070f;
    public static int ic_sc3_sharehub = 0x7f080710;
    public static int ic_sc3_show_qr_code = 0x7f080711;
    public static int ic_sc3_tablet_wallpaper = 0x7f080712;
    public static int ic_sc3_txt_type = 0x7f080713;
    public static int ic_sc3_update = 0x7f080714;
    public static int ic_sc3_video_start = 0x7f080715;
    public static int ic_sc3_video_type = 0x7f080716;
    public static int ic_sc3_vr_onboarding_land = 0x7f080717;
    public static int ic_sc3_webcam = 0x7f080718;
    public static int ic_sc3_wifi = 0x7f080719;
    public static int ic_sc3_word_type = 0x7f08071a;
    public static int ic_sc3_zip_type = 0x7f08071b;
    /**
     * By the same character order, '_' sorts after '3', so ic_sc_account_delete at 0x7f08071c
     * follows ic_sc3_zip_type at 0x7f08071b. Fields sharing a readable prefix such as ic_sc are
     * therefore not one contiguous block of values; the ic_sc1, ic_sc2, ic_sc3 and ic_sc_ groups
     * each occupy their own stretch.
     */
    public static int ic_sc_account_delete = 0x7f08071c;
    public static int ic_sc_flip_open_to_continue = 0x7f08071d;
    public static int ic_sc_foreground = 0x7f08071e;
    public static int ic_scan = 0x7f08071f;
    public static int ic_scanner_disabled = 0x7f080720;
    public static int ic_scroll = 0x7f080722;
    public static int ic_sd_card_black_24dp = 0x7f080723;
    public static int ic_search = 0x7f080724;
    public static int ic_second_screen_disable = 0x7f080726;
    public static int ic_secure_vault = 0x7f080727;
    public static int ic_setting = 0x7f08072b;
    public static int ic_settings = 0x7f08072e;
    public static int ic_share_hub_cache_pause = 0x7f080731;
    public static int ic_smart_action_app_streaming = 0x7f080737;
    public static int ic_smart_action_connect_display = 0x7f080738;
    public static int ic_smart_actions_ai = 0x7f080739;
    public static int ic_smart_actions_ai_dark = 0x7f08073a;
    public static int ic_smart_actions_cross_control = 0x7f08073b;
    public static int ic_smart_actions_screen_share = 0x7f08073c;
    public static int ic_smart_connect = 0x7f08073d;
    public static int ic_smart_connect_monochrome_foreground = 0x7f08073f;
    public static int ic_storage_black_24dp = 0x7f080743;
    public static int ic_stream_apps = 0x7f080744;
    public static int ic_stream_apps_connected = 0x7f080745;
    public static int ic_subject_tracking = 0x7f080746;
    public static int ic_success_check = 0x7f080747;
    public static int ic_swipe = 0x7f080748;
    public static int ic_swipeandhold = 0x7f080749;
    public static int ic_swipeleft = 0x7f08074a;
    public static int ic_swiperight = 0x7f08074b;
    public static int ic_tap = 0x7f08074c;
    public static int ic_threefingerhold = 0x7f08074d;
    public static int ic_threefingerswipeup = 0x7f08074e;
    public static int ic_torch = 0x7f080759;
    public static int ic_trackpad = 0x7f08075a;
    public static int ic_trackpad_volume = 0x7f08075b;
    public static int ic_transfer_files_logo = 0x7f08075c;
    public static int ic_tutorial_hdmi_accessory = 0x7f08075f;
    public static int ic_tutorial_hdmi_keep_in_mind = 0x7f080760;
    public static int ic_tutorial_hdmi_switch_mode = 0x7f080761;
    public static int ic_tutorial_hdmi_welcome = 0x7f080762;
    public static int ic_tutorial_ready_for_welcome = 0x7f080763;
    public static int ic_tv_or_display = 0x7f080765;
    public static int ic_twofingertap = 0x7f080766;
    public static int ic_unfavorite = 0x7f080768;
    public static int ic_unlock = 0x7f080769;
    public static int ic_update = 0x7f08076a;
    public static int ic_usb_black_24dp = 0x7f08076b;
    public static int ic_usb_webcam = 0x7f08076c;
    public static int ic_vr_page_normal = 0x7f08077a;
    public static int ic_vr_page_select = 0x7f08077b;
    public static int ic_vr_unpair = 0x7f08077c;
    public static int ic_webcam = 0x7f080780;
    public static int ic_webcam_able = 0x7f080781;
    public static int ic_webcam_connected = 0x7f080782;
    public static int ic_webcam_disable = 0x7f080783;
    public static int ic_webcam_facing = 0x7f080784;
    public static int ic_webcam_light = 0x7f080785;
    public static int ic_webcam_mute = 0x7f080786;
    public static int ic_webcam_select = 0x7f080787;
    public static int ic_webcam_switch = 0x7f080788;
    public static int ic_webcam_torch = 0x7f080789;
    public static int ic_webcam_zoom = 0x7f08078a;
    public static int ic_wifi_black = 0x7f08078c;
    public static int ic_wireless_connected = 0x7f08078e;
    public static int ic_wireless_dongle = 0x7f08078f;
    public static int icon_device_distance_guide = 0x7f080794;
    public static int icon_file_file_receive = 0x7f080795;
    public static int icon_folder_file_receive = 0x7f080796;
    public static int icon_launcher_ready_for = 0x7f080797;
    public static int icon_menu_desktop = 0x7f080798;
    public static int icon_menu_disconnect = 0x7f080799;
    public static int icon_menu_keyboard = 0x7f08079a;
    public static int icon_menu_screenshot = 0x7f08079b;
    public static int icon_menu_windowswitch = 0x7f08079c;
    public static int icon_picture_file_receive = 0x7f08079d;
    public static int icon_qr_code_scan_guide = 0x7f08079e;
    public static int icon_text_file_receive = 0x7f08079f;
    public static int icon_video_file_receiver = 0x7f0807a0;
    public static int icon_well_light_guide = 0x7f0807a1;
    public static int icon_wifi_guide = 0x7f0807a2;
    public static int indicator_no_select = 0x7f0807a6;
    public static int indicator_select = 0x7f0807a7;
    /**
     * Gaps can be wide: live_photo holds 0x7f0807ae and the next field holds 0x7f0807d7, a jump of
     * 0x29, or 41 entries, with none of those numbers assigned to a field in this class. Any table
     * sized or indexed by entry number would be mostly empty across such stretches, so maps keyed
     * by the ID fit these values better than arrays.
     */
    public static int live_photo = 0x7f0807ae;
    public static int microsoft = 0x7f0807d7;
    public static int microsoft_2 = 0x7f0807d8;
    public static int mode_bubble_shadow = 0x7f0807db;
    /**
     * The mode chooser background fields do not share one stem per mode: the chat mask is
     * mode_chooser_chat_mask_bg while its focus image is mode_chooser_video_chat_focus_bg, and the
     * window focus and selector use "window" while the mask uses "windows". Code that builds a
     * drawable name from a mode name by string concatenation would not reach all of them, so each
     * mode's images are best referenced through their fields.
     */
    public static int mode_chooser_chat_mask_bg = 0x7f0807dc;
    public static int mode_chooser_desktop_focus_bg = 0x7f0807dd;
    public static int mode_chooser_desktop_mask_bg = 0x7f0807de;
    public static int mode_chooser_desktop_selector = 0x7f0807df;
    public static int mode_chooser_disable_bg = 0x7f0807e0;
    public static int mode_chooser_game_focus_bg = 0x7f0807e1;
    public static int mode_chooser_game_mask_bg = 0x7f0807e2;
    public static int mode_chooser_game_selector = 0x7f0807e3;
    public static int mode_chooser_mirror_disable_bg = 0x7f0807e4;
    public static int mode_chooser_mirror_nor_bg = 0x7f0807e5;
    public static int mode_chooser_mirror_pre_bg = 0x7f0807e6;
    public static int mode_chooser_mirror_selector = 0x7f0807e7;
    public static int mode_chooser_nor_bg = 0x7f0807e8;
    public static int mode_chooser_pre_bg = 0x7f0807e9;
    public static int mode_chooser_tv_focus_bg = 0x7f0807ea;
    public static int mode_chooser_tv_mask_bg = 0x7f0807eb;
    public static int mode_chooser_tv_selector = 0x7f0807ec;
    public static int mode_chooser_video_chat_focus_bg = 0x7f0807ed;
    public static int mode_chooser_video_chat_selector = 0x7f0807ee;
    public static int mode_chooser_window_focus_bg = 0x7f0807ef;
    public static int mode_chooser_window_selector = 0x7f0807f0;
    public static int mode_chooser_windows_mask_bg = 0x7f0807f1;
    public static int mode_menu_drawer_selector = 0x7f0807f2;
    public static int mode_rdp_feature_btn = 0x7f0807f3;
    public static int mode_rdp_para_btn = 0x7f0807f4;
    public static int mode_select_button = 0x7f0807f5;
    public static int mode_select_button_small = 0x7f0807f6;
    public static int motosystem_icon = 0x7f0807f7;
    /**
     * nav_tab_indicator holds 0x7f080839, 0x42 or 66 entries past the previous field's 0x7f0807f7,
     * one of the widest jumps between neighbours in the class. The size of a gap carries no
     * meaning a caller can rely on; only the exact value held by a field identifies its drawable.
     */
    public static int nav_tab_indicator = 0x7f080839;
    public static int open_in_full_24 = 0x7f08084f;
    public static int open_in_full_24_vr = 0x7f080850;
    public static int open_sc_guide_line = 0x7f080851;
    public static int open_sc_guide_mark = 0x7f080852;
    public static int panel_background_rounded = 0x7f080856;
    public static int phone_chooser_desktop = 0x7f080863;
    public static int phone_chooser_game = 0x7f080864;
    public static int phone_chooser_hub = 0x7f080865;
    public static int phone_chooser_mirror = 0x7f080866;
    public static int phone_chooser_tv = 0x7f080867;
    public static int phone_chooser_video = 0x7f080868;
    public static int phone_chooser_windows = 0x7f080869;
    /**
     * Most pointer_ fields come in threes with consecutive values for normal, large and largest
     * sizes, for example pointer_arrow_icon 0x7f080872, pointer_arrow_large_icon 0x7f080873 and
     * pointer_arrow_largest_icon 0x7f080874. Picking a size as base + 0, 1 or 2 gives the right
     * image for such a trio, from pointer_alias_icon through pointer_crosshair_icon, but not for
     * every pointer field, as the groups below show.
     */
    public static int pointer_alias_icon = 0x7f08086c;
    public static int pointer_alias_large_icon = 0x7f08086d;
    public static int pointer_alias_largest_icon = 0x7f08086e;
    public static int pointer_all_scroll_icon = 0x7f08086f;
    public static int pointer_all_scroll_large_icon = 0x7f080870;
    public static int pointer_all_scroll_largest_icon = 0x7f080871;
    public static int pointer_arrow_icon = 0x7f080872;
    public static int pointer_arrow_large_icon = 0x7f080873;
    public static int pointer_arrow_largest_icon = 0x7f080874;
    public static int pointer_cell_icon = 0x7f080875;
    public static int pointer_cell_large_icon = 0x7f080876;
    public static int pointer_cell_largest_icon = 0x7f080877;
    public static int pointer_context_menu_icon = 0x7f080878;
    public static int pointer_context_menu_large_icon = 0x7f080879;
    public static int pointer_context_menu_largest_icon = 0x7f08087a;
    public static int pointer_copy_icon = 0x7f08087b;
    public static int pointer_copy_large_icon = 0x7f08087c;
    public static int pointer_copy_largest_icon = 0x7f08087d;
    public static int pointer_crosshair_icon = 0x7f08087e;
    public static int pointer_crosshair_large_icon = 0x7f08087f;
    public static int pointer_crosshair_largest_icon = 0x7f080880;
    /**
     * The four pointer_drag_drop_ fields have no large or largest forms: pointer_drag_drop_file
     * holds 0x7f080881 and adding 1 gives 0x7f080882, pointer_drag_drop_file_icon, a different
     * image rather than a larger one. A size lookup that adds an offset would return the wrong
     * drawable here without any error, so size variants must be chosen per field.
     */
    public static int pointer_drag_drop_file = 0x7f080881;
    public static int pointer_drag_drop_file_icon = 0x7f080882;
    public static int pointer_drag_drop_text = 0x7f080883;
    public static int pointer_drag_drop_text_icon = 0x7f080884;
    public static int pointer_grab_icon = 0x7f080885;
    public static int pointer_grab_large_icon = 0x7f080886;
    public static int pointer_grab_largest_icon = 0x7f080887;
    public static int pointer_grabbing_icon = 0x7f080888;
    public static int pointer_grabbing_large_icon = 0x7f080889;
    public static int pointer_grabbing_largest_icon = 0x7f08088a;
    public static int pointer_hand_icon = 0x7f08088b;
    public static int pointer_hand_large_icon = 0x7f08088c;
    public static int pointer_hand_largest_icon = 0x7f08088d;
    public static int pointer_help_icon = 0x7f08088e;
    public static int pointer_help_large_icon = 0x7f08088f;
    public static int pointer_help_largest_icon = 0x7f080890;
    public static int pointer_horizontal_double_arrow_icon = 0x7f080891;
    public static int pointer_horizontal_double_arrow_large_icon = 0x7f080892;
    public static int pointer_horizontal_double_arrow_largest_icon = 0x7f080893;
    public static int pointer_nodrop_icon = 0x7f080894;
    public static int pointer_nodrop_large_icon = 0x7f080895;
    public static int pointer_nodrop_largest_icon = 0x7f080896;
    /**
     * The pointer_spot_ anchor, hover, laser and touch icons hold four single values, 0x7f080897
     * to 0x7f08089a, with no size variants, and pointer_text_icon follows at 0x7f08089b. Adding 1
     * or 2 to a spot icon for a larger size would return the next spot icon or the text pointer
     * instead.
     */
    public static int pointer_spot_anchor_icon = 0x7f080897;
    public static int pointer_spot_hover_icon = 0x7f080898;
    public static int pointer_spot_laser_icon = 0x7f080899;
    public static int pointer_spot_touch_icon = 0x7f08089a;
    public static int pointer_text_icon = 0x7f08089b;
    public static int pointer_text_large_icon = 0x7f08089c;
    public static int pointer_text_largest_icon = 0x7f08089d;
    public static int pointer_top_left_diagonal_double_arrow_icon = 0x7f08089e;
    public static int pointer_top_left_diagonal_double_arrow_large_icon = 0x7f08089f;
    public static int pointer_top_left_diagonal_double_arrow_largest_icon = 0x7f0808a0;
    public static int pointer_top_right_diagonal_double_arrow_icon = 0x7f0808a1;
    public static int pointer_top_right_diagonal_double_arrow_large_icon = 0x7f0808a2;
    public static int pointer_top_right_diagonal_double_arrow_largest_icon = 0x7f0808a3;
    public static int pointer_vertical_double_arrow_icon = 0x7f0808a4;
    public static int pointer_vertical_double_arrow_large_icon = 0x7f0808a5;
    public static int pointer_vertical_double_arrow_largest_icon = 0x7f0808a6;
    public static int pointer_vertical_text_icon = 0x7f0808a7;
    public static int pointer_vertical_text_large_icon = 0x7f0808a8;
    public static int pointer_vertical_text_largest_icon = 0x7f0808a9;
    public static int pointer_wait_icon = 0x7f0808aa;
    public static int pointer_wait_large_icon = 0x7f0808ab;
    public static int pointer_wait_largest_icon = 0x7f0808ac;
    public static int pointer_zoom_in_icon = 0x7f0808ad;
    public static int pointer_zoom_in_large_icon = 0x7f0808ae;
    public static int pointer_zoom_in_largest_icon = 0x7f0808af;
    public static int pointer_zoom_out_icon = 0x7f0808b0;
    public static int pointer_zoom_out_large_icon = 0x7f0808b1;
    public static int pointer_zoom_out_largest_icon = 0x7f0808b2;
    /**
     * progress_rf5_nd_audio holds 0x7f0808cd, 0x1b or 27 entries past
     * pointer_zoom_out_largest_icon at 0x7f0808b2. As elsewhere, the two neighbours are unrelated
     * drawables, and nothing between them is assigned to a field in this class.
     */
    public static int progress_rf5_nd_audio = 0x7f0808cd;
    public static int progressbar_drawable = 0x7f0808ce;
    public static int progressbar_files_progress_bg = 0x7f0808cf;
    public static int resize_cover_window_background = 0x7f0808d7;
    public static int resize_cover_window_forbidden_background = 0x7f0808d8;
    public static int rf5_bg_top_cornor = 0x7f0808d9;
    public static int rf5_checkbox_selector = 0x7f0808da;
    public static int rf5_common_switch_thumb = 0x7f0808db;
    public static int rf5_common_switch_track = 0x7f0808dc;
    public static int rf5_outside_bg_top_cornor = 0x7f0808dd;
    public static int rf5_sc_permission_bg = 0x7f0808de;
    public static int rf5_setting_switch_thumb = 0x7f0808df;
    public static int rf5_setting_switch_track = 0x7f0808e0;
    /**
     * Three track pairs share nearly the same name but hold separate values:
     * switch_common_track_off and on at 0x7f080982 and 0x7f080983, rf5_switch_common_track_off and
     * on at 0x7f0808e1 and 0x7f0808e2, and rfa_switch_common_track_off and on at 0x7f080930 and
     * 0x7f080931. Changing only the prefix in a reference changes which drawable is loaded, so the
     * prefix has to match the one the surrounding code expects.
     */
    public static int rf5_switch_common_track_off = 0x7f0808e1;
    public static int rf5_switch_common_track_on = 0x7f0808e2;
    public static int rf5_switch_selector = 0x7f0808e3;
    public static int rf5_switch_selector_gray_default = 0x7f0808e4;
    public static int rf5_switch_setting_track_off = 0x7f0808e5;
    public static int rf5_switch_setting_track_on = 0x7f0808e6;
    public static int rf6_app_stream_item_bg = 0x7f0808e7;
    public static int rf6_app_streaming_bg = 0x7f0808e8;
    public static int rf6_bg_welcome_back = 0x7f0808e9;
    public static int rf6_bg_welcome_back_black = 0x7f0808ea;
    public static int rf6_bg_welcome_next_white = 0x7f0808eb;
    public static int rf6_clipboard_item_bg = 0x7f0808ec;
    public static int rf6_clipboard_remind_bg = 0x7f0808ed;
    public static int rf6_dashboard_btn = 0x7f0808ee;
    public static int rf9_bg_common_click_item_outline = 0x7f0808ef;
    public static int rf9_bg_welcome_next = 0x7f0808f0;
    public static int rf9_bg_welcome_privacy_permission_btn = 0x7f0808f1;
    public static int rf9_bg_welcome_settings = 0x7f0808f2;
    public static int rf9_switch_bg_selector_gray_default = 0x7f0808f3;
    public static int rfa_action_bar_item_background_material = 0x7f0808f4;
    public static int rfa_berlin = 0x7f0808f5;
    public static int rfa_bg_app_stream_search = 0x7f0808f6;
    public static int rfa_bg_common_fill_btn = 0x7f0808f7;
    public static int rfa_bg_common_stroke_btn = 0x7f0808f8;
    public static int rfa_bg_connected_quality = 0x7f0808f9;
    public static int rfa_bg_connected_rdp_timer = 0x7f0808fa;
    public static int rfa_bg_connected_resolution = 0x7f0808fb;
    public static int rfa_bg_main_corner_icon = 0x7f0808fc;
    public static int rfa_bg_paired_action_lenovo = 0x7f0808fd;
    public static int rfa_bg_paired_action_qr = 0x7f0808fe;
    public static int rfa_bg_wel_enter_l = 0x7f0808ff;
    public static int rfa_bg_wel_enter_v = 0x7f080900;
    public static int rfa_btn_radio_material_anim = 0x7f080901;
    public static int rfa_btn_radio_off_from_mtrl = 0x7f080902;
    public static int rfa_btn_radio_off_mtrl = 0x7f080903;
    public static int rfa_btn_radio_off_to_on_mtrl_animation = 0x7f080904;
    public static int rfa_btn_radio_on_from_mtrl = 0x7f080905;
    public static int rfa_btn_radio_on_mtrl = 0x7f080906;
    public static int rfa_btn_radio_on_to_off_mtrl_animation = 0x7f080907;
    public static int rfa_common_btn_bg = 0x7f080908;
    public static int rfa_common_switch_thumb = 0x7f080909;
    public static int rfa_common_switch_track = 0x7f08090a;
    public static int rfa_control_background = 0x7f08090b;
    public static int rfa_ic_applist_default = 0x7f08090c;
    public static int rfa_ic_arrow_next = 0x7f08090d;
    public static int rfa_ic_back = 0x7f08090e;
    public static int rfa_ic_connect = 0x7f08090f;
    public static int rfa_ic_data = 0x7f080910;
    public static int rfa_ic_delete = 0x7f080911;
    public static int rfa_ic_device_phone = 0x7f080912;
    public static int rfa_ic_file = 0x7f080913;
    public static int rfa_ic_illustration_file = 0x7f080914;
    public static int rfa_ic_launcher_ready_for_tablet_back = 0x7f080915;
    public static int rfa_ic_launcher_ready_for_tablet_front = 0x7f080916;
    public static int rfa_ic_menu_more_overflow = 0x7f080917;
    public static int rfa_ic_mobile_desktop = 0x7f080918;
    public static int rfa_ic_quality = 0x7f080919;
    public static int rfa_ic_resolution = 0x7f08091a;
    public static int rfa_ic_search = 0x7f08091b;
    public static int rfa_ic_search_clear = 0x7f08091c;
    public static int rfa_ic_service_connected_bg = 0x7f08091d;
    public static int rfa_ic_setting = 0x7f08091e;
    public static int rfa_ic_tablet_tutorial1 = 0x7f08091f;
    public static int rfa_ic_tablet_tutorial2 = 0x7f080920;
    public static int rfa_ic_tablet_tutorial3 = 0x7f080921;
    public static int rfa_ic_tablet_tutorial4 = 0x7f080922;
    public static int rfa_ic_time_used = 0x7f080923;
    public static int rfa_ic_wel_data_l = 0x7f080924;
    public static int rfa_ic_wel_data_v = 0x7f080925;
    public static int rfa_ic_wel_file_l = 0x7f080926;
    public static int rfa_ic_wel_file_v = 0x7f080927;
    public static int rfa_ic_wel_mobile_desktop_l = 0x7f080928;
    public static int rfa_ic_wel_mobile_desktop_v = 0x7f080929;
    public static int rfa_ic_welcome_device_landscape = 0x7f08092a;
    public static int rfa_ic_welcome_device_vertical = 0x7f08092b;
    public static int rfa_icon_launcher_freerdp = 0x7f08092c;
    public static int rfa_recyclerview_divider = 0x7f08092d;
    public static int rfa_rogue = 0x7f08092e;
    public static int rfa_sierra = 0x7f08092f;
    public static int rfa_switch_common_track_off = 0x7f080930;
    public static int rfa_switch_common_track_on = 0x7f080931;
    public static int rfa_tahoe = 0x7f080932;
    public static int rfa_welcome_bg = 0x7f080933;
    public static int rfa_yukon = 0x7f080934;
    public static int sc2_ai_edittext_cursor_color = 0x7f080939;
    public static int sc2_checkbox_selector_file = 0x7f08093a;
    public static int sc_display_empty_state = 0x7f08093b;
    public static int sc_display_empty_state_disabled = 0x7f08093c;
    public static int seekbar_tick_mark_material = 0x7f080941;
    public static int selector_chevron_down = 0x7f080946;
    public static int selector_device_favorite = 0x7f080947;
    public static int selector_file_icon_fg = 0x7f080948;
    public static int selector_file_item_bg = 0x7f080949;
    public static int selector_file_item_fg = 0x7f08094a;
    public static int selector_fragment_fg = 0x7f08094b;
    public static int selector_mirror_phone_btn_bg = 0x7f08094c;
    public static int selector_para_tv_bg = 0x7f08094d;
    public static int selector_phone_on_pc_btn_bg = 0x7f08094e;
    public static int selector_resolution_tv_bg = 0x7f08094f;
    public static int selector_sc2_ai_choose_device_category = 0x7f080950;
    public static int selector_select_button_small = 0x7f080951;
    public static int selector_text = 0x7f080952;
    public static int selector_thumb_seekbar = 0x7f080953;
    public static int selector_virtual_phone_btn_bg = 0x7f080954;
    public static int selector_webcam_btn_bg = 0x7f080955;
    public static int shadow_fragment = 0x7f080958;
    public static int shape_full_tab_indicator = 0x7f080959;
    public static int shape_rf5_nd_audio_thumb = 0x7f08095a;
    public static int shape_seekbar_btn = 0x7f08095b;
    public static int shape_tab_bg = 0x7f08095c;
    public static int share_hub_share_card = 0x7f080960;
    public static int sharehub_file_cb_selector = 0x7f080963;
    public static int shareunion_files_normal_icon = 0x7f080964;
    public static int shareunion_files_one_file_normal_icon = 0x7f080965;
    public static int shareunion_files_video_icon = 0x7f080966;
    public static int skip_ll_background_states = 0x7f080967;
    public static int ss_arrow_ltr = 0x7f080968;
    public static int ss_arrow_rtl = 0x7f080969;
    public static int ss_check_small = 0x7f08096a;
    public static int ss_connect_device_bg = 0x7f08096b;
    public static int ss_cross_control = 0x7f08096c;
    public static int ss_dialog_bg = 0x7f08096d;
    public static int ss_display_settings = 0x7f08096e;
    /**
     * The floating maximize and minimize icons come in adjacent dark and light forms, 0x7f08096f
     * to 0x7f080972, and the reconnect backgrounds repeat the pattern at 0x7f080979 to 0x7f08097c.
     * Choosing between dark and light is a choice between two fields; the numbers carry no theme
     * information that code could test.
     */
    public static int ss_ic_floating_maximize_dark = 0x7f08096f;
    public static int ss_ic_floating_maximize_light = 0x7f080970;
    public static int ss_ic_floating_minimize_dark = 0x7f080971;
    public static int ss_ic_floating_minimize_light = 0x7f080972;
    public static int ss_ic_menu_audio = 0x7f080973;
    public static int ss_ic_menu_keyboard = 0x7f080974;
    public static int ss_ic_menu_maxmize = 0x7f080975;
    public static int ss_ic_menu_minimize = 0x7f080976;
    public static int ss_ic_menu_stop = 0x7f080977;
    public static int ss_lockscreen_notification_icon = 0x7f080978;
    public static int ss_reconnect_device_bg_dark = 0x7f080979;
    public static int ss_reconnect_device_bg_light = 0x7f08097a;
    public static int ss_reconnect_dialog_bg_dark = 0x7f08097b;
    public static int ss_reconnect_dialog_bg_light = 0x7f08097c;
    /**
     * ss_resolution_setting and ss_resolution_settings differ by one trailing letter yet hold
     * different values, 0x7f08097d and 0x7f08097e. Referencing one in place of the other compiles
     * and loads a real drawable, so a mix-up between them only shows as the wrong image on screen.
     */
    public static int ss_resolution_setting = 0x7f08097d;
    public static int ss_resolution_settings = 0x7f08097e;
    public static int stroke_12_click_event_selector = 0x7f080980;
    public static int switch_common_track_off = 0x7f080982;
    public static int switch_common_track_on = 0x7f080983;
    public static int thumb_seekbar = 0x7f08098c;
    public static int tool_tip_panel_rounded_background = 0x7f08098f;
    public static int trackpad_actionbar_chooser = 0x7f080993;
    public static int trackpad_actionbar_help = 0x7f080994;
    public static int trackpad_actionbar_laser = 0x7f080995;
    public static int trackpad_actionbar_mode = 0x7f080996;
    public static int trackpad_actionbar_mouse = 0x7f080997;
    public static int trackpad_actionbar_rotate_left = 0x7f080998;
    public static int trackpad_air_boxline_bg = 0x7f080999;
    public static int trackpad_auto_lock = 0x7f08099a;
    public static int trackpad_auto_lock_open = 0x7f08099b;
    public static int trackpad_back_24px = 0x7f08099c;
    public static int trackpad_bottom_back = 0x7f08099d;
    public static int trackpad_bottom_home = 0x7f08099e;
    public static int trackpad_bottom_menu = 0x7f08099f;
    public static int trackpad_circle_bg = 0x7f0809a0;
    public static int trackpad_cli_line_bg = 0x7f0809a1;
    public static int trackpad_close_24px = 0x7f0809a2;
    public static int trackpad_container_bg = 0x7f0809a3;
    public static int trackpad_helper_open_phone = 0x7f0809a4;
    public static int trackpad_ic_menu = 0x7f0809a5;
    /**
     * The trackpad_major_ and trackpad_minor_ fields form eight pairs, each a base image followed
     * directly by its _animation form, from 0x7f0809a6 to 0x7f0809b5. Every base value ends in an
     * even hex digit and its animation is the next odd value, for example trackpad_minor_b_c at
     * 0x7f0809b2 and trackpad_minor_b_c_animation at 0x7f0809b3.
     */
    public static int trackpad_major_a_b = 0x7f0809a6;
    public static int trackpad_major_a_b_animation = 0x7f0809a7;
    public static int trackpad_major_b_a = 0x7f0809a8;
    public static int trackpad_major_b_a_animation = 0x7f0809a9;
    public static int trackpad_major_b_c = 0x7f0809aa;
    public static int trackpad_major_b_c_animation = 0x7f0809ab;
    public static int trackpad_major_c_b = 0x7f0809ac;
    public static int trackpad_major_c_b_animation = 0x7f0809ad;
    public static int trackpad_minor_a_b = 0x7f0809ae;
    public static int trackpad_minor_a_b_animation = 0x7f0809af;
    public static int trackpad_minor_b_a = 0x7f0809b0;
    public static int trackpad_minor_b_a_animation = 0x7f0809b1;
    public static int trackpad_minor_b_c = 0x7f0809b2;
    public static int trackpad_minor_b_c_animation = 0x7f0809b3;
    public static int trackpad_minor_c_b = 0x7f0809b4;
    public static int trackpad_minor_c_b_animation = 0x7f0809b5;
    public static int trackpad_panel_bg = 0x7f0809b6;
    public static int trackpad_pop_bg = 0x7f0809b7;
    public static int trackpad_ripple_10_percent_drawable = 0x7f0809b8;
    public static int trackpad_ripple_drawable = 0x7f0809b9;
    public static int trackpad_rotation_shape = 0x7f0809ba;
    public static int trackpad_tip_close = 0x7f0809bb;
    public static int trackpad_tip_content_bg = 0x7f0809bc;
    public static int trackpad_tip_triangle = 0x7f0809bd;
    public static int trackpad_tutorial_icon_bg = 0x7f0809be;
    /**
     * trackpad_tutorial_indicator_nor 0x7f0809bf, trackpad_tutorial_indicator_select 0x7f0809c0
     * and trackpad_tutorial_indicator_selector 0x7f0809c1 are three distinct drawables. The
     * selector field is a separate entry from the two state images, so code setting an indicator
     * image needs to pick which of the three it means rather than treating them as one resource.
     */
    public static int trackpad_tutorial_indicator_nor = 0x7f0809bf;
    public static int trackpad_tutorial_indicator_select = 0x7f0809c0;
    public static int trackpad_tutorial_indicator_selector = 0x7f0809c1;
    public static int trackpad_tutorial_item_bg = 0x7f0809c2;
    public static int trackpad_tutorial_select_icon = 0x7f0809c3;
    public static int trygeturi_cover_content_bg = 0x7f0809c5;
    public static int usb_bottom_background = 0x7f0809cb;
    public static int vault_btn_bg_cancel = 0x7f0809d2;
    public static int vault_btn_bg_confirm = 0x7f0809d3;
    public static int vr_call = 0x7f0809e9;
    public static int vr_legal_list_item_background_states = 0x7f0809ea;
    public static int vr_mode_rdp_para_btn = 0x7f0809eb;
    public static int vr_ring = 0x7f0809ec;
    public static int vr_stream = 0x7f0809ed;
    /**
     * webcam_btn_bg, webcam_btn_bg_disable and webcam_btn_bg_selected hold 0x7f0809f2, 0x7f0809f3
     * and 0x7f0809f4. A button that changes its background with its state has to map each state to
     * one of these fields explicitly; the class offers no link between the three beyond their
     * names.
     */
    public static int webcam_btn_bg = 0x7f0809f2;
    public static int webcam_btn_bg_disable = 0x7f0809f3;
    public static int webcam_btn_bg_selected = 0x7f0809f4;
    public static int webcam_circle_btn = 0x7f0809f5;
    public static int webcam_cli_tool_background = 0x7f0809f6;
    public static int webcam_tool_background = 0x7f0809f7;
    public static int xiaotian_card_btn_normal_state = 0x7f0809fa;
    public static int xiaotian_card_inner_card = 0x7f0809fb;
    public static int xiaotian_card_inner_card_bg = 0x7f0809fc;
    /**
     * The last field holds the highest value, 0x7f0809fd, entry 0x09fd or 2557; the first field is
     * entry 397. The span from 397 to 2557 covers 2161 entry numbers but this class declares 1243
     * fields, so many numbers in that span match no field here and cannot be used with these
     * lookups.
     */
    public static int xiaotian_smart_connect_icon = 0x7f0809fd;

    /**
     * Private and empty, this is the only constructor, so no code outside the class can create an
     * R$drawable, and nothing inside the class does either; every use goes through the static
     * fields.
     */
    private R$drawable() {}
}
