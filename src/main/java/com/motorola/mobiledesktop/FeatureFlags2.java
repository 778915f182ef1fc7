package com.motorola.mobiledesktop;

/**
 * What the connected Moto desktop core service can do. MotoDesktopCoreManager.upgradeFeatureFlags and
 * AppInitTask raise the FEATURE_* levels from the core's AIDL and package versions when it
 * connects; the rest are switches of this build, off unless named otherwise. enabled follows the
 * device-owner state through updateFeatureFlags.
 */
public final class FeatureFlags2 {
    /** On while this app is not the device owner. */
    public static boolean enabled = false;

    // Raised from the core's versions.
    public static boolean FEATURE_ACTIVITY_STATE_CALLBACK = false;
    public static boolean FEATURE_AIDL_1 = false;
    public static boolean FEATURE_AIDL_101 = false;
    public static boolean FEATURE_AIDL_102 = false;
    public static boolean FEATURE_AIDL_105 = false;
    public static boolean FEATURE_AIDL_106 = false;
    public static boolean FEATURE_AIDL_113 = false;
    public static boolean FEATURE_AIDL_115 = false;
    public static boolean FEATURE_AIDL_121 = false;
    public static boolean FEATURE_AIDL_126 = false;
    public static boolean FEATURE_AIDL_17 = false;
    public static boolean FEATURE_AIDL_19 = false;
    public static boolean FEATURE_AIDL_21 = false;
    public static boolean FEATURE_AIDL_24 = false;
    public static boolean FEATURE_AIDL_25 = false;
    public static boolean FEATURE_AIDL_26 = false;
    public static boolean FEATURE_AIDL_32 = false;
    public static boolean FEATURE_AIDL_38 = false;
    public static boolean FEATURE_AIDL_40 = false;
    public static boolean FEATURE_AIDL_41 = false;
    public static boolean FEATURE_AIDL_45 = false;
    public static boolean FEATURE_AIDL_48 = false;
    public static boolean FEATURE_AIDL_53 = false;
    public static boolean FEATURE_AIDL_59 = false;
    public static boolean FEATURE_AIDL_60 = false;
    public static boolean FEATURE_AIDL_61 = false;
    public static boolean FEATURE_AIDL_61_EXTRA = false;
    public static boolean FEATURE_AIDL_63 = false;
    public static boolean FEATURE_AIDL_66 = false;
    public static boolean FEATURE_AIDL_67 = false;
    public static boolean FEATURE_AIDL_68 = false;
    public static boolean FEATURE_AIDL_7 = false;
    public static boolean FEATURE_AIDL_70 = false;
    public static boolean FEATURE_AIDL_71 = false;
    public static boolean FEATURE_AIDL_73 = false;
    public static boolean FEATURE_AIDL_76 = false;
    public static boolean FEATURE_AIDL_80 = false;
    public static boolean FEATURE_AIDL_85 = false;
    public static boolean FEATURE_AIDL_93 = false;
    public static boolean FEATURE_AIDL_96 = false;
    public static boolean FEATURE_AIDL_97 = false;
    public static boolean FEATURE_ALARM = false;
    public static boolean FEATURE_AUDIO_SETTING = false;
    public static boolean FEATURE_CLIENT_DEVICE_INFO = false;
    public static boolean FEATURE_COMPATIBILITY_MODE = false;
    public static boolean FEATURE_CONNECTING_WIFI_DISPLAY = false;
    public static boolean FEATURE_CONTENT_OBSERVER = false;
    public static boolean FEATURE_CORE_MIRACAST = false;
    public static boolean FEATURE_CORE_QS = false;
    public static boolean FEATURE_CORE_SHARED_PHONE_NETWORK = false;
    public static boolean FEATURE_CURRENT_DISPLAY_MODE = false;
    public static boolean FEATURE_DEVICE_OWNER_MODE = false;
    public static boolean FEATURE_DISPLAY_MODES = false;
    public static boolean FEATURE_DISPLAY_POWER = false;
    public static boolean FEATURE_DISPLAY_UI_MODE = false;
    public static boolean FEATURE_DRAG_DROP = false;
    public static boolean FEATURE_ENABLE_RADIO = false;
    public static boolean FEATURE_FIELD_REFLECT = false;
    public static boolean FEATURE_FORCE_STOP_PACKAGE = false;
    public static boolean FEATURE_GET_SERIAL = false;
    public static boolean FEATURE_GRANT_URI_PERMISSION = false;
    public static boolean FEATURE_INPUT_CONTROL = false;
    public static boolean FEATURE_IP_WEBCAM = false;
    public static boolean FEATURE_LAUNCH_ACTIVITY = false;
    public static boolean FEATURE_LAUNCH_INTENT_FOR_PACKAGE = false;
    public static boolean FEATURE_LAUNCH_ON_DISPLAY = false;
    public static boolean FEATURE_LAUNCH_WITH_BUNDLE = false;
    public static boolean FEATURE_MOTO_DISPLAY = false;
    public static boolean FEATURE_MOTO_SETTING_STRING = false;
    public static boolean FEATURE_MOTO_SETTING_WITH_TYPE = false;
    public static boolean FEATURE_MOVE_ROOT_TASK = false;
    public static boolean FEATURE_MULTI_USER = false;
    public static boolean FEATURE_PACKAGE_CHANGE = false;
    public static boolean FEATURE_POINTER = false;
    public static boolean FEATURE_POINTER_ICON_VISIBLE = false;
    public static boolean FEATURE_POINTER_SIZE = false;
    public static boolean FEATURE_QUERY_BY_PAGING = false;
    public static boolean FEATURE_RESTRICTED_DISPLAY = false;
    public static boolean FEATURE_RUNNING_TASKS = false;
    public static boolean FEATURE_RUNNING_TASK_INFOS = false;
    public static boolean FEATURE_SEND_PENDING_INTENT = false;
    public static boolean FEATURE_SMARTCONNECT_OVER_VDM = false;
    public static boolean FEATURE_SOFT_AP = false;
    public static boolean FEATURE_START_APP_AS_USER = false;
    public static boolean FEATURE_START_APP_WITH_OPTIONS = false;
    public static boolean FEATURE_SUPPORT_GO_INTENT = false;
    public static boolean FEATURE_SUPPORT_HOTSPOT = false;
    public static boolean FEATURE_SUPPORT_LOCATION = false;
    public static boolean FEATURE_SUPPORT_WIFI = false;
    public static boolean FEATURE_TASK_STACK_LISTENER = false;
    public static boolean FEATURE_TETHERING_STATE = false;
    public static boolean FEATURE_UNIQUE_ID_ASSOCIATION = false;
    public static boolean FEATURE_USB_ACCESSORY = false;
    public static boolean FEATURE_USB_CURRENT_FUNCTIONS = false;
    public static boolean FEATURE_USB_TETHERING = false;
    public static boolean FEATURE_VDM_PROXY = false;
    public static boolean FEATURE_VIRTUAL_DISPLAY_FLAGS = false;
    public static boolean FEATURE_VIRTUAL_DISPLAY_V2 = false;
    public static boolean FEATURE_WEBRTC_AUDIO = false;
    public static boolean FEATURE_WIFI_DIRECT = false;
    public static boolean coreFeaturesInitialized = false;

    // Build switches.
    public static boolean ACC_DISABLED = false;
    public static boolean ACC_SUPPORTED = false;
    public static boolean AS_OPENED_APPS = false;
    public static boolean COMPATIBILITY_MODE_ENABLED = false;
    public static boolean DISPLAY_CLIENT_TYPE_CHECK = false;
    public static boolean DRAG_DROP_CORE = false;
    public static boolean FEATURE_CORE_TILE = false;
    public static boolean FEATURE_DESKTOP_COMMIT_TEXT = false;
    public static boolean FEATURE_DESKTOP_INPUT_METHOD_LISTENER = false;
    public static boolean FEATURE_FOLD_DEVICE_STATE = false;
    public static boolean FEATURE_GO_INTENT = false;
    public static boolean FEATURE_POINTER_ICON_SIZE = false;
    public static boolean FEATURE_REMOTE_POINTER_ICON_SIZE = false;
    public static boolean FEATURE_RESOLUTION = false;
    public static boolean FEATURE_ROTATE_DISPLAY = false;
    public static boolean FEATURE_UNIVERSAL_CONTROL = false;
    public static boolean FEATURE_WIFI_AP_API = false;
    public static boolean FEATURE_WIFI_TETHERING = false;
    public static boolean FORCE_ROTATE_ENABLED = false;
    public static boolean FULL_SCREEN_POINTER_V = false;
    public static boolean MATCH_TASK_USER = false;
    public static boolean MOTO_CORE_ENABLED = false;
    public static boolean POINTER_ICON_FULL_SCREEN = false;
    public static boolean POINTER_ICON_FULL_SCREEN_V = false;
    public static boolean PROJECTION = false;
    public static boolean PROJECTION_TOUCH = false;
    public static boolean RDP_TETHERING_ENABLED = false;
    public static boolean ROTATE_DISPLAY = false;
    public static boolean SUPPORT_AUDIO_SETTINGS_DIALOG = false;
    public static boolean SUPPORT_MOTO_EXT = false;
    public static boolean SUPPORT_NEARBY_DISPLAYS = false;
    public static boolean SUPPORT_WIRELESS_DISPLAY = false;
    public static boolean TOP_VISIBLE_TASK_ENABLED = false;
    public static boolean VDM_ACTIVITY_LISTENER = false;
    public static boolean VD_ANIMATION = false;
    public static boolean WAKE_UP_DISPLAY = false;
    public static boolean accessoryOverride = false;
    public static boolean accessorySupported = false;
    public static boolean allDisplaysEnabled = false;
    public static boolean appStreamingEnabled = false;
    public static boolean asFeatureEnabled = false;
    public static boolean canToggleDirectly = false;
    public static boolean compatibilityEnabled = false;
    public static boolean coreManagerSupported = false;
    public static boolean desktopCoreSupported = false;
    public static boolean displayFeatureEnabled = false;
    public static boolean displaySupported = false;
    public static boolean enableConnectHistory = false;
    public static boolean extraFeatureEnabled = false;
    public static boolean forceReadyForUsb = false;
    // The platform's levels (Android 12 and 13), which the pairing permissions depend on.
    public static boolean isAtLeastS = android.os.Build.VERSION.SDK_INT >= 31;
    public static boolean isAtLeastT = android.os.Build.VERSION.SDK_INT >= 33;
    public static boolean isCoreEnabled = false;
    public static boolean isPointerIconEnabled = false;
    public static boolean launchViaCoreManager = false;
    public static boolean lockSettingsEnabled = false;
    public static boolean motoDesktopCoreSupported = false;
    public static boolean motoDesktopEnabled = false;
    public static boolean motoDisplaySupported = false;
    public static boolean pcPanelEnabled = false;
    public static boolean remoteDisplayEnabled = false;
    public static boolean resolutionSupported = false;
    public static boolean showSecondWelcomePage = false;
    public static boolean skipReadyForUsb = false;
    public static boolean supportChangeResolution = false;
    public static boolean supportCreateVirtualDisplay = false;
    public static boolean supportCreateWithoutTask = false;
    public static boolean supportDesktopDisplayControl = false;
    public static boolean supportDisplayFlags = false;
    public static boolean supportDisplayIdApi = false;
    public static boolean supportDisplayMode = false;
    public static boolean supportMultiUser = false;
    public static boolean supportPcImeFlag = false;
    public static boolean supportPhysicalDisplayInfo = false;
    public static boolean supportProjection = false;
    public static boolean supportRotationFlag = false;
    public static boolean supportVdm = false;
    public static boolean supportsCacheReset = false;
    public static boolean supportsDisplayId = false;
    public static boolean supportsForceStop = false;
    public static boolean supportsLaunchDisplayId = false;
    public static boolean supportsPreventFocus = false;
    public static boolean supportsStartTethering = false;
    public static boolean supportsTetheredHotspot = false;
    public static boolean supportsTouchInput = false;
    public static boolean turnOnSwitchesDirectly = false;
    public static boolean usbWebcamSupported = false;
    public static boolean useCoreActivityLaunch = false;
    public static boolean useCoreBluetooth = false;
    public static boolean useCoreLocationSettings = false;
    public static boolean useCoreManager = false;
    public static boolean useCoreReceiver = false;
    public static boolean useLaunchDisplayOptions = false;
    public static boolean useOwnPackageName = false;
    public static boolean useScAudioSettings = false;
    public static boolean vdmEnabled = false;
    public static boolean wifiDisplaySupported = false;

    private FeatureFlags2() {
    }

    /** Called with false while this app is the device owner, and with true otherwise. */
    public static void updateFeatureFlags(boolean value) {
        enabled = value;
    }
}
