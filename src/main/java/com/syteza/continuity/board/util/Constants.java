/*
 * Holds the shared fixed values of the board code: intent extra and preference keys, permission
 * and package strings, provider authorities and column names, numeric type, command and result
 * codes, and four sets of lowercase file extensions that classify a file by its suffix. Every
 * member is static and is read by name, so each value is a contract between the classes that use
 * it. Changing a string or a number changes every key, match or comparison built on it.
 */
package com.syteza.continuity.board.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class Constants {
    public static final String CHECK_EXT_STORAGE_PERMISSION = "check_ext_storage_permission";

    /**
     * the tag notify user whether grant external storage permission.
     */
    public static final String EXT_STORAGE_PERMISSION_GRANTED = "ext_storage_permission_granted";

    public static final String PKG_NAME_SETTINGS = "com.android.settings";

    public static final String OPS_PERMISSION =
            "com.android.settings.SET_OPS_PERMISSION";

    public static final String USAGE_STATS_PERMISSION =
            "android.permission.PACKAGE_USAGE_STATS";

    public static final String OP_GET_USAGE_STATS = "op_get_usage_stats";

    public static final String OP_SYSTEM_ALERT_WINDOW = "op_system_alert_window";

    public static final int RESULT_CODE_APP_PERMISSION = 0x79;

    /**
     * Holds the same package string as SERVICE_PACKAGE_NAME below, so change the two together or
     * they will name different packages.
     */
    public static final String PKG_NAME_FREESTYLE = "com.lenovo.hec.lenovoextend";

    public static final String PREFERENCE_NAME_MOBILE_DESKTOP = "mobile_desktop";

    public static final String PREFERENCE_KEY_CAN_SHOW_SYNC_PROMPT = "can_show_sync_prompt";

    public static final String CACHE = "cache";

    public static final String FILE = "File";
    public static final String SCREEN_MIRROR = "Mirror";
    public static final String IMAGE = "Image";
    public static final String VIDEO = "Video";

    /**
     * Apart from UNKNOWN, each smart-share type is a distinct power of two (1, 2, 4, 8, 16, and 32
     * for COMPRESS further down), so each one has its own bit. For example, 2 | 4 = 6 carries both
     * the image and the video bit, and 6 & 8 = 0 shows that no audio bit is set. UNKNOWN is 0 and
     * sets no bit.
     */
    public static int SMART_SHARE_UNKNOWN_TYPE = 0;
    public static int SMART_SHARE_FOLDER_TYPE = 1;
    public static int SMART_SHARE_IMAGE_TYPE = 2;
    public static int SMART_SHARE_VIDEO_TYPE = 4;
    public static int SMART_SHARE_AUDIO_TYPE = 8;
    public static int SMART_SHARE_DOC_TYPE = 16;

    /**
     * SMART_CLIPBOARD, SHARE_HUB and REMOTE take the values 2, 1 and 0. LOCAL below is also 1, so
     * an int on its own cannot tell LOCAL from SHARE_HUB.
     */
    public static final int SMART_CLIPBOARD = 2;
    public static final int SHARE_HUB = 1;
    public static final int REMOTE = 0;
    public static final String ROUTER_CONTROL_CENTER = "controlCenter";
    public static final int LOCAL = 1;


    public static final int DOWNLOAD_OPTION = 0;

    public static final String DRAG_DATA_CLIP_DESCRIPTION = "smart_connect_drag_clip_data_description";

    /**
     * This is -1, the same value Android uses for Display.INVALID_DISPLAY, so it never equals a
     * real display id, which is never negative.
     */
    public static final int  INVALID_DISPLAY_ID = -1;

    /**
     * Continues the power-of-two series of the SMART_SHARE types above with the next free bit, 32.
     */
    public static int SMART_SHARE_COMPRESS_TYPE = 32;

    /**
     * Entries are lowercase with no leading dot, and HashSet lookup is case-sensitive. A suffix
     * such as "JPG" or ".jpg" must therefore be lowercased and stripped of its dot before
     * contains() returns true. The four extension sets share no entry, so an extension matches at
     * most one of them.
     */
    public static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic",
            "raw", "dng", "nef", "svg", "tiff", "tif", "psd", "eps", "ai", "ico"
    ));

    public static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "avi", "mkv", "mov", "flv", "webm", "wmv", "mpeg", "mpg", "f4v",
            "3gp", "3g2", "h264", "h265", "vp9", "av1", "prores", "dnxhd", "avchd"
    ));

    public static final Set<String> DOC_EXTENSIONS = new HashSet<>(Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "text", "ref", "csv", "txt"
    ));

    public static final Set<String> AUDIO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp3", "wav", "ogg", "m4a", "aac", "flac"
    ));

    public static String NFS_CLIENTLIB_AUTHORITY = "com.lenovo.nfsclientlib.authorities";
    public static String CATEGORY_AUTHORITY = "com.lenovo.hec.vault.nfsfileprovider";

    /**
     * Begins with a dot, unlike the bare entries of the extension sets above, so it is not found
     * by a lookup in those sets as it stands.
     */
    public static String THUMBNAIL_SUFFIX = ".suffix_thm";

    public static String COLUMN_MEDIA_FILE_ID = "file_id";

    public static String COLUMN_MEDIA_LIVE_PHOTO = "live_photo";
    public static String COLUMN_MEDIA_THUMBNAIL = "thumbnail";
    public static String COLUMN_MEDIA_SNAPSHOT_PHOTO = "snapshot_photo";
    public static String COLUMN_MEDIA_CLOUD_PHOTO = "cloud_photo";

    /**
     * The host of this URL is exactly LOGIN_URL_REDIRECT_HOST, so change both together or a host
     * comparison against the constant will stop matching the URL.
     */
    public static final String LOGIN_REDIRECT_URL = "hec://freestyle_app_login";
    public static final String LOGIN_URL_REDIRECT_HOST = "freestyle_app_login";

    /**
     * In the same way, LOGOUT_URL_REDIRECT_HOST must stay equal to the host of this URL.
     */
    public static final String LOGOUT_REDIRECT_URL = "hec://freestyle_app_logout";
    public static final String LOGOUT_URL_REDIRECT_HOST = "freestyle_app_logout";

    public static final String SH_SINGLE = "single";

    public static final String SHA_HB = "sha_hb";

    public static final String FA_SHA_HB = "fa_sha_hb";

    public static final String F_ACC = "f_acc";


    public static final String EXTRA_FS_DO_LOGIN = "fs_do_login";
    public static final String EXTRA_HEC_LOGIN_URL = "hec_login_url";

    public static final int MAX_APP_TO_SHOW_NUM = 5;

    public static final String FINISH_FIRST_SWIPE_OPEN_GUIDE = "finish_first_swipe_open_guide";

    public static final String FINISH_FIRST_SWIPE_GUIDE = "finish_first_swipe_guide";

    /**
     * The trailing underscore is part of the stored key string.
     */
    public static final String PREFERENCE_KEY_IS_AUTO_CONNECT_ENABLED = "auto_connect_enabled_";

    public static final String MOBILE_FILE_SYNC_STATUS = "MobileFileSyncStatus";

    public static final int CHECKIN_TYPE = 2;

    public static final int LUDP_TYPE = 1;

    public static final int CMD_EXT_STORAGE = 2009;

    public static final int CMD_NOTIFY_MOBILE_FILE_SYNC_STATUS = 2012;

    /**
     * Has no initializer, so it reads as 0 until some code assigns it.
     */
    public static int CATEGORY_METHOD;

    public static final String SERVICE_PACKAGE_NAME = "com.lenovo.hec.lenovoextend";

    public static final String SERVICE_CLASS_NAME =
            "com.syteza.continuity.board.sdk.service.FSSDKService";

    /**
     * Category types run consecutively from 0 (RECENT) to 7 (GALLERY), and each value is distinct,
     * so one int selects exactly one category.
     */
    public static int CATEGORY_TYPE_RECENT = 0;
    public static int CATEGORY_TYPE_IMAGE = 1;
    public static int CATEGORY_TYPE_VIDEO = 2;
    public static int CATEGORY_TYPE_DOCUMENTS = 3;
    public static int CATEGORY_TYPE_AUDIO = 4;
    public static int CATEGORY_TYPE_DOWNLOADS = 5;
    public static int CATEGORY_TYPE_FILES = 6;
    public static int CATEGORY_TYPE_GALLERY = 7;

    public static String CATEGORY_PARAMS_METHOD = "method";
    public static String CATEGORY_PARAMS_CATEGORY = "category";
    public static String CATEGORY_PARAMS_CATEGORIES = "categories";

    public static String CATEGORY_PARAMS_OFFSET = "offset";
    public static String CATEGORY_PARAMS_LIMIT = "limit";
    public static String CATEGORY_PARAMS_DEVICE_ID = "realDeviceId";

    public static final int ALTER_UPDATE = 1;

    /**
     * Notification kinds are strings, not ints, so compare them with equals(). For example,
     * "3".equals(NOTIFY_DATA_READY) is true.
     */
    public static String NOTIFY_DATA_READY = "3";
    public static String NOTIFY_FILES_UPDATE = "1";
    public static String NOTIFY_NFS_STATUS = "2";
    public static String NOTIFY_METHOD = "notify_method";

    public static final String PREFERENCE_KEY_SHOW_FILE_STATION_BAR = "show_file_station_bar";
    public static final String PREFERENCE_KEY_SHOW_MINI_TRAY_TIPS_COUNT = "key_show_mini_tray_tips_count";
    public static final String PREFERENCE_KEY_SHOW_BAR_TIPS_COUNT = "key_show_bar_tips_count";
    public static final String PREFERENCE_KEY_DRAG_TO_SHOW_FILE_STATION = "drag_to_show_file_station";
    public static final String PREFERENCE_KEY_IS_ALLOW_SHOW_FILE_STATION = "is_allow_show_file_station_panel";
    public static final String PREFERENCE_KEY_IS_UPDATE_BY_CLIPBOARD = "key_is_update_by_clipboard";
    public static final String PREFERENCE_KEY_CLIPBOARD_UPDATE_TIMES = "key_clipboard_update_times";
    public static final String PREFERENCE_KEY_LAST_CLIPBOARD_UPDATE_LIST_SIZE = "key_last_clipboard_update_list_size";
    public static final String PREFERENCE_KEY_IS_SHARE_HUB_ENABLED = "key_is_share_hub_enabled";
    public static final String PREFERENCE_KEY_SYNC_OVER_MOBILE_DATA = "key_sync_over_mobile_data";

    public static final String PREFERENCE_KEY_AUTO_SYNC_FILE = "auto_sync_file";


    public static final int OPEN_SETTING_BY_CLIPBOARD = 1;
    public static final int OPEN_SETTING_BY_MOBILE_DATA = 2;

    public static final String TAG_TOPOGRAPHY_UPDATED = "TopographyUpdated";

    public static final String TAG_LOG_HEALTH = "LogHealth";
    public static final String TAG_LOG_SUBSCRIBE = "LogSubscribe";
    public static final String TAG_LOG_CONNENT = "LogConnect";
    public static final String TAG_LOG_LOGIN = "LogLogin";

    public static final int WS_SENDER_IDENTITY_R4 = 1;
    public static final int WS_SENDER_IDENTITY_RFA = 2;

    public static final String OPEN_SHARE_HUB_FROM_SHARE = "open_share_hub_from_share";

    public static final String SHOW_FILE_INFO = "show_file_info";
    public static final String SHOW_DELETE_CONFIRM = "show_delete_confirm";

    public static final int OPEN_FAILED = 2;

    /**
     * Half a second, typed long so it can be passed straight to millisecond delay calls.
     */
    public static final long DELAY_FINISH_SPLASH_ACTIVITY_MILLS = 500L;

    public static final int SHOW_MID_PANEL_MAX_COUNT = 3;

    public static final String SHARE_HUB_CACHE_PAUSE_RESULT = "share_hub_cache_pause_result";

    public static final String IS_NOTIFICATION_OPEN = "IS_NOTIFICATION_OPEN";

    public static final String SU_SHA_HB = "su_sha_hb";

    public static final String SH_HUB = "sh_hub";

    public static final int MAX_CHECK_LOGIN_STATE_COUNT = 20;

    /**
     * JPEG is 1 and ORIGIN is 2, the reverse of the order they are declared in, so compare these
     * by name and not by position.
     */
    public static final int IOS_TRANSFER_ORIGIN_TYPE = 2;
    public static final int IOS_TRANSFER_JPEG_TYPE = 1;

    /**
     * Lowercase with no dot, the same form as the extension sets; heic and dng are also entries of
     * IMAGE_EXTENSIONS.
     */
    public static final String IOS_PHOTO_HEIC = "heic";
    public static final String IOS_PHOTO_DNG = "dng";
    public static final String IOS_PHOTO_HEIF = "heif";

    /**
     * Origin kinds run from 1 to 3, with HEIC and HEIF sharing kind 1.
     */
    public static final int IOS_ORIGIN_HEIC_HEIF_TYPE = 1;
    public static final int IOS_ORIGIN_DNG_TYPE = 2;
    public static final int IOS_ORIGIN_OTHER_TYPE = 3;

    public static final int IOS_CONVERT_RETURN_SUCCESS = 0;

    public static final int IO_ERR_CODE = 104;

    public static final int PERMISSION_GRANTED = 1;

    public static final String PLUGIN_ID_ECHO = "62a0d1b0-6184-11ed-9b6a-0242ac120002";

    public static final int MAX_RECENT_APP_NUM = 10;
}
