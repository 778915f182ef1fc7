/*
 * Builds a static map once, at class load, whose keys are numeric codes and whose values are
 * permission string resource ids, as the final put shows. It then answers lookups behind a range
 * guard. Entries are added through a chain of LogFormatter.putCode calls. Each call takes a
 * resource id, the map, a key and a further number, and returns an Integer that becomes the key
 * argument of the next call. codeOf returns -1 for any code outside 1001 to 1999 and for any code
 * with no entry.
 */
package com.motorola.mobiledesktop;

import com.motorola.cn.cta.R;

import java.util.HashMap;

public abstract class PermissionCodes {
    /**
     * Public and mutable. Every entry shown here is added in the static block below before codeOf
     * can run.
     */
    public static final HashMap codeMap = new HashMap();

    static {
        // The first call gets the literal key 1001 and the number 1002. Each later call takes the
        // previous call's returned Integer as its key and the next number from 1003 to 1038.
        // Because every key depends on the call before it, reordering, inserting or removing a
        // line shifts the keys of all the lines after it.
        Integer usbIncompatibilityDialog2 = LogFormatter.putCode(R.string.permission_access_network, codeMap, 1001, 1002);
        Integer usbIncompatibilityDialog3 = LogFormatter.putCode(R.string.permission_access_location, codeMap, usbIncompatibilityDialog2, 1003);
        Integer usbIncompatibilityDialog4 = LogFormatter.putCode(R.string.permission_make_calls, codeMap, usbIncompatibilityDialog3, 1004);
        Integer usbIncompatibilityDialog5 = LogFormatter.putCode(R.string.permission_read_contact, codeMap, usbIncompatibilityDialog4, 1005);
        Integer usbIncompatibilityDialog6 = LogFormatter.putCode(R.string.permission_write_delete_contact, codeMap, usbIncompatibilityDialog5, 1006);
        Integer usbIncompatibilityDialog7 = LogFormatter.putCode(R.string.permission_read_call_log, codeMap, usbIncompatibilityDialog6, 1007);
        Integer usbIncompatibilityDialog8 = LogFormatter.putCode(R.string.permission_write_delete_call_log, codeMap, usbIncompatibilityDialog7, 1008);
        Integer usbIncompatibilityDialog9 = LogFormatter.putCode(R.string.permission_send_sms, codeMap, usbIncompatibilityDialog8, 1009);
        Integer usbIncompatibilityDialog10 = LogFormatter.putCode(R.string.permission_read_sms_mms, codeMap, usbIncompatibilityDialog9,1010);
        Integer usbIncompatibilityDialog11 = LogFormatter.putCode(R.string.permission_write_delete_sms_mms, codeMap, usbIncompatibilityDialog10, 1011);
        Integer usbIncompatibilityDialog12 = LogFormatter.putCode(R.string.permission_send_mms, codeMap, usbIncompatibilityDialog11, 1012);
        Integer usbIncompatibilityDialog13 = LogFormatter.putCode(R.string.permission_receive_sms_mms, codeMap, usbIncompatibilityDialog12, 1013);
        Integer usbIncompatibilityDialog14 = LogFormatter.putCode(R.string.permission_open_camera, codeMap, usbIncompatibilityDialog13, 1014);
        Integer usbIncompatibilityDialog15 = LogFormatter.putCode(R.string.permission_start_recording_audio, codeMap, usbIncompatibilityDialog14, 1015);
        Integer usbIncompatibilityDialog16 = LogFormatter.putCode(R.string.permission_start_recording_call, codeMap, usbIncompatibilityDialog15, 1016);
        Integer usbIncompatibilityDialog17 = LogFormatter.putCode(R.string.permission_access_music_audio_files, codeMap, usbIncompatibilityDialog16, 1017);
        Integer usbIncompatibilityDialog18 = LogFormatter.putCode(R.string.permission_access_photo_video_files, codeMap, usbIncompatibilityDialog17, 1018);
        Integer usbIncompatibilityDialog19 = LogFormatter.putCode(R.string.permission_manage_all_files, codeMap, usbIncompatibilityDialog18, 1019);
        Integer usbIncompatibilityDialog20 = LogFormatter.putCode(R.string.permission_get_phone_number, codeMap, usbIncompatibilityDialog19, 1020);
        Integer usbIncompatibilityDialog21 = LogFormatter.putCode(R.string.permission_access_calendar, codeMap, usbIncompatibilityDialog20, 1021);
        Integer usbIncompatibilityDialog22 = LogFormatter.putCode(R.string.permission_background_screen_capture_recording, codeMap, usbIncompatibilityDialog21, 1022);
        Integer usbIncompatibilityDialog23 = LogFormatter.putCode(R.string.permission_access_account_details, codeMap, usbIncompatibilityDialog22, 1023);
        Integer usbIncompatibilityDialog24 = LogFormatter.putCode(R.string.permission_use_sensors, codeMap, usbIncompatibilityDialog23, 1024);
        Integer usbIncompatibilityDialog25 = LogFormatter.putCode(R.string.permission_access_physical_activity, codeMap, usbIncompatibilityDialog24, 1025);
        Integer usbIncompatibilityDialog26 = LogFormatter.putCode(R.string.permission_collect_read_biometric_id_info, codeMap, usbIncompatibilityDialog25, 1026);
        Integer usbIncompatibilityDialog27 = LogFormatter.putCode(R.string.permission_read_phone_imei, codeMap, usbIncompatibilityDialog26, 1027);
        Integer usbIncompatibilityDialog28 = LogFormatter.putCode(R.string.permission_read_phone_wlan_mac, codeMap, usbIncompatibilityDialog27, 1028);
        Integer usbIncompatibilityDialog29 = LogFormatter.putCode(R.string.permission_read_phone_bt_mac, codeMap, usbIncompatibilityDialog28, 1029);
        Integer usbIncompatibilityDialog30 = LogFormatter.putCode(R.string.permission_read_phone_imei_wlan_mac, codeMap, usbIncompatibilityDialog29, 1030);
        Integer usbIncompatibilityDialog31 = LogFormatter.putCode(R.string.permission_read_phone_imei_bt_mac, codeMap, usbIncompatibilityDialog30, 1031);
        Integer usbIncompatibilityDialog32 = LogFormatter.putCode(R.string.permission_read_phone_wlan_bt_mac, codeMap, usbIncompatibilityDialog31, 1032);
        Integer usbIncompatibilityDialog33 = LogFormatter.putCode(R.string.permission_read_phone_imei_wlan_bt_mac, codeMap, usbIncompatibilityDialog32, 1033);
        Integer usbIncompatibilityDialog34 = LogFormatter.putCode(R.string.permission_turn_on_off_wifi, codeMap, usbIncompatibilityDialog33, 1034);
        Integer usbIncompatibilityDialog35 = LogFormatter.putCode(R.string.permission_turn_on_bluetooth, codeMap, usbIncompatibilityDialog34, 1035);
        Integer usbIncompatibilityDialog36 = LogFormatter.putCode(R.string.permission_turn_on_nfc, codeMap, usbIncompatibilityDialog35, 1036);
        Integer usbIncompatibilityDialog37 = LogFormatter.putCode(R.string.permission_connect_to_nearby_devices, codeMap, usbIncompatibilityDialog36, 1037);
        // The last putCode result is used directly as a map key, mapped to the read-app-list
        // string resource. So this entry's key is whatever that final call returns, not a literal
        // written here.
        codeMap.put(LogFormatter.putCode(R.string.permission_read_write_clipboard, codeMap, usbIncompatibilityDialog37, 1038), Integer.valueOf(R.string.permission_read_app_list));
    }

    /**
     * Returns the resource id mapped to a code, or -1 when the code is out of range or has no
     * entry.
     */
    public static Integer codeOf(int permission) {
        // Only codes strictly between 1000 and 2000 are looked up. codeOf(1000) and codeOf(2000)
        // return -1 at once. codeOf(1500) passes the guard but still returns -1 unless 1500 is a
        // key in the map.
        if (permission <= 1000 || permission >= 2000) {
            return -1;
        }
        HashMap hashMap = codeMap;
        // containsKey is checked first, so a missing key gives -1 rather than the null that
        // HashMap.get would return.
        return !hashMap.containsKey(Integer.valueOf(permission)) ? -1 : (Integer) hashMap.get(Integer.valueOf(permission));
    }
}
