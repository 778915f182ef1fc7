/*
 * Int string resource IDs for the dialog text: button labels, headings, titles, button messages
 * and a list of permission descriptions. The values ascend in name order but skip numbers, so an
 * ID can't be worked out from its neighbour. Because the fields are non-final, they can't serve as
 * switch case labels.
 */
package com.motorola.cn.cta;

public final class R$string {
    public static int agree = 2132017237;
    public static int basic_message_content = 2132017329;
    /**
     * Each button_message_for_ variant has a _with_privacy partner one above it; for example,
     * button_message_for_complete is 2132017376 and its partner is 2132017377. The four variants
     * (basic_page, complete, only_basic, only_full) give eight IDs in all.
     */
    public static int button_message_for_basic_page = 2132017374;
    public static int button_message_for_basic_page_with_privacy = 2132017375;
    public static int button_message_for_complete = 2132017376;
    public static int button_message_for_complete_with_privacy = 2132017377;
    public static int button_message_for_only_basic = 2132017378;
    public static int button_message_for_only_basic_with_privacy = 2132017379;
    public static int button_message_for_only_full = 2132017380;
    public static int button_message_for_only_full_with_privacy = 2132017381;
    public static int disagree = 2132017771;
    public static int exit_app = 2132017854;
    /**
     * Each permission_ entry is its own string, one per permission named, and the advance and
     * basic sections each have a head1/head2 pair.
     */
    public static int permission_access_account_details = 2132018926;
    public static int permission_access_calendar = 2132018927;
    public static int permission_access_location = 2132018928;
    public static int permission_access_music_audio_files = 2132018929;
    public static int permission_access_network = 2132018930;
    public static int permission_access_photo_video_files = 2132018931;
    public static int permission_access_physical_activity = 2132018932;
    public static int permission_advance_head1 = 2132018933;
    public static int permission_advance_head2 = 2132018934;
    public static int permission_background_screen_capture_recording = 2132018938;
    public static int permission_basic_head1 = 2132018939;
    public static int permission_basic_head2 = 2132018940;
    public static int permission_collect_read_biometric_id_info = 2132018942;
    public static int permission_connect_to_nearby_devices = 2132018943;
    public static int permission_get_phone_number = 2132018961;
    public static int permission_make_calls = 2132018963;
    public static int permission_manage_all_files = 2132018964;
    public static int permission_open_camera = 2132018968;
    public static int permission_read_app_list = 2132018969;
    public static int permission_read_call_log = 2132018970;
    public static int permission_read_contact = 2132018971;
    /**
     * Every combination of imei, wlan mac and bt mac has its own ID, from
     * permission_read_phone_bt_mac 2132018972 to permission_read_phone_wlan_mac 2132018978.
     * Choosing a message therefore means picking one of these seven.
     */
    public static int permission_read_phone_bt_mac = 2132018972;
    public static int permission_read_phone_imei = 2132018973;
    public static int permission_read_phone_imei_bt_mac = 2132018974;
    public static int permission_read_phone_imei_wlan_bt_mac = 2132018975;
    public static int permission_read_phone_imei_wlan_mac = 2132018976;
    public static int permission_read_phone_wlan_bt_mac = 2132018977;
    public static int permission_read_phone_wlan_mac = 2132018978;
    public static int permission_read_sms_mms = 2132018979;
    public static int permission_read_write_clipboard = 2132018980;
    public static int permission_receive_sms_mms = 2132018981;
    public static int permission_send_mms = 2132018984;
    public static int permission_send_sms = 2132018985;
    public static int permission_start_recording_audio = 2132018986;
    public static int permission_start_recording_call = 2132018987;
    /**
     * This permission_summary (2132018988) is not the same int as R$id.permission_summary
     * (2131363900).
     */
    public static int permission_summary = 2132018988;
    public static int permission_turn_on_bluetooth = 2132018996;
    public static int permission_turn_on_nfc = 2132018997;
    public static int permission_turn_on_off_wifi = 2132018998;
    public static int permission_use_sensors = 2132018999;
    public static int permission_write_delete_call_log = 2132019000;
    public static int permission_write_delete_contact = 2132019001;
    public static int permission_write_delete_sms_mms = 2132019002;
    public static int privacy_agreement = 2132019046;
    public static int privacy_file_link_title = 2132019049;
    /**
     * The three use_ titles are not consecutive: 2132019730, 2132019731 and 2132019736.
     */
    public static int use_advance_title = 2132019730;
    public static int use_basic_title = 2132019731;
    public static int use_full_title = 2132019736;

    private R$string() {
    }
}
