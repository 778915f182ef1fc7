package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import java.util.Collection;

/**
 * The app's feature switches and a few shared helpers. The switches below are off until something
 * turns them on: setEnabled switches the app features with the device-owner state, and the core
 * manager raises the FEATURE_* levels from the core service's AIDL version when it connects.
 */
public final class FeatureFlags {
    public static final String TAG = "FeatureFlags";

    /**
     * File name of the encrypted preferences that hold the instant-sharing pairing; the original
     * name is not in the tree, this one is this build's.
     */
    public static String prefsName = "instant_sharing_secure_prefs";

    /** On while this app is not the device owner; see setEnabled. */
    public static boolean enabled = false;

    // Levels raised by MotoDesktopCoreManager from the core service's AIDL version.
    public static boolean FEATURE_AIDL_FEATURE_1 = false;
    public static boolean FEATURE_AIDL_FEATURE_15 = false;
    public static boolean FEATURE_AIDL_FEATURE_19 = false;
    public static boolean FEATURE_AIDL_FEATURE_21 = false;
    public static boolean FEATURE_AIDL_FEATURE_27 = false;
    public static boolean FEATURE_AIDL_FEATURE_32 = false;
    public static boolean FEATURE_AIDL_FEATURE_41 = false;
    public static boolean FEATURE_AIDL_FEATURE_45 = false;
    public static boolean FEATURE_AIDL_FEATURE_48 = false;
    public static boolean FEATURE_AIDL_FEATURE_53 = false;
    public static boolean FEATURE_AIDL_FEATURE_55 = false;
    public static boolean FEATURE_AIDL_FEATURE_58 = false;
    public static boolean FEATURE_AIDL_FEATURE_59 = false;
    public static boolean FEATURE_AIDL_FEATURE_6 = false;
    public static boolean FEATURE_AIDL_FEATURE_60 = false;
    public static boolean FEATURE_AIDL_FEATURE_61 = false;
    public static boolean FEATURE_AIDL_FEATURE_61_EXTRA = false;
    public static boolean FEATURE_AIDL_FEATURE_63 = false;
    public static boolean FEATURE_AIDL_FEATURE_67 = false;
    public static boolean FEATURE_AIDL_FEATURE_68 = false;
    public static boolean FEATURE_AIDL_FEATURE_69 = false;
    public static boolean FEATURE_AIDL_FEATURE_7 = false;
    public static boolean FEATURE_AIDL_FEATURE_7_EXTRA = false;
    public static boolean FEATURE_AIDL_FEATURE_9 = false;
    public static boolean FEATURE_APP_STREAM = false;
    public static boolean FEATURE_AUDIO_PERFORMANCE_OPTIMIZATION = false;
    public static boolean FEATURE_CONTENT_OBSERVER = false;
    public static boolean FEATURE_CORE_PERMISSION_DIALOG = false;
    public static boolean FEATURE_DISPLAY_POWER = false;
    public static boolean FEATURE_DISPLAY_UI_MODE = false;
    public static boolean FEATURE_FOCUS_DISPLAY = false;
    public static boolean FEATURE_FORCE_STOP_PACKAGE = false;
    public static boolean FEATURE_INPUT_CONTROL = false;
    public static boolean FEATURE_LAUNCH_ACTIVITY = false;
    public static boolean FEATURE_LAUNCH_ACTIVITY_WITH_DISPLAY_ID = false;
    public static boolean FEATURE_LAUNCH_INTENT_FOR_PACKAGE = false;
    public static boolean FEATURE_MOTOROLA_SETTING_STRING_TYPE = false;
    public static boolean FEATURE_MULTI_USER_SUPPORT = false;
    public static boolean FEATURE_PACKAGE_CHANGE = false;
    public static boolean FEATURE_PAIRING_CONFIRMATION = false;
    public static boolean FEATURE_POINTER_SIZE = false;
    public static boolean FEATURE_POINTER_STATE = false;
    public static boolean FEATURE_R4_PC_POINTER = false;
    public static boolean FEATURE_REMOVE_READY_PHONE_STATE_PERMISSION = false;
    public static boolean FEATURE_RUNNING_TASK_INFOS = false;
    public static boolean FEATURE_SERIAL = false;
    public static boolean FEATURE_SOFT_AP_CONFIGURATION = false;
    public static boolean FEATURE_START_APP_AS_USER = false;
    public static boolean FEATURE_SYSTEM_SETTING_STRING = false;
    public static boolean FEATURE_TETHERING_FUNCTION = false;
    public static boolean FEATURE_TETHERING_STARTED = false;
    public static boolean FEATURE_TRACKPAD_READY = false;
    public static boolean FEATURE_UNIQUE_ID_ASSOCIATION = false;
    public static boolean FEATURE_USB_FUNCTIONS = false;
    public static boolean FEATURE_VIRTUAL_DISPLAY_FLAGS = false;
    public static boolean FEATURE_VIRTUAL_DISPLAY_V2 = false;
    public static boolean FEATURE_WIFI_DIRECT = false;

    // Build and product switches.
    public static boolean ACTIVITY_MANAGER_PROXY_ENABLED = false;
    public static boolean ENABLED = false;
    public static boolean ENABLE_WIFI_LAUNCHER = false;
    public static boolean FEATURE_APP_STREAMING = false;
    public static boolean FEATURE_BLUETOOTH_AUDIO = false;
    public static boolean FEATURE_JTAG_MIRACAST = false;
    public static boolean FEATURE_JTAG_WEBCAM = false;
    public static boolean FEATURE_RECORD_STARTED_APP = false;
    public static boolean FEATURE_RF_AUDIO_INPUT = false;
    public static boolean FEATURE_START_APP = false;
    public static boolean FEATURE_START_SHORTCUT = false;
    public static boolean FEATURE_TASK_CACHE = false;
    public static boolean FEATURE_WEBCAM = false;
    public static boolean FEATURE_WIFI_AP_API = false;
    public static boolean IS_DISPLAY_MODE_SUPPORTED = false;
    public static boolean IS_JCXPERF_SUPPORTED = false;
    public static boolean IS_MOTOINPUTCPP_SUPPORTED = false;
    public static boolean IS_R4PERF_SUPPORTED = false;
    public static boolean IS_READY_CHECK_SUPPORTED = false;
    public static boolean IS_SUPPORT_APP_STREAMING = false;
    public static boolean OVERLAY_ENABLED = false;
    public static boolean PAIRING_CONFIRM = false;
    public static boolean RESTRICTED_FEATURES = false;
    public static boolean STRICT_APP_MATCH = false;
    public static boolean USE_DEFAULT_DISPLAY_SIZE = false;
    public static boolean USE_SHARED_PREFERENCES = false;
    public static boolean accDisabled = false;
    public static boolean accSupported = false;
    public static boolean accessoryDisabled = false;
    public static boolean accessorySupported = false;
    public static boolean addNewTaskFlag = false;
    public static boolean appStreamEnabled = false;
    public static boolean appStreamSupported = false;
    public static boolean canEnableBluetoothDirectly = false;
    public static boolean canEnableLocationDirectly = false;
    public static boolean connectivityDisabled = false;
    public static boolean coreManagerEnabled = false;
    public static boolean coreManagerSupported = false;
    public static boolean coreReady = false;
    public static boolean coreServiceEnabled = false;
    public static boolean coreSupported = false;
    public static boolean cutoutEnabled = false;
    public static boolean deleteAccountSupported = false;
    public static boolean desktopDisabled = false;
    public static boolean desktopSupported = false;
    public static boolean discoveryStateSupported = false;
    public static boolean displaySupported = false;
    public static boolean featureDisabled = false;
    public static boolean featureEnabled = false;
    public static boolean fileLogEnabled = false;
    public static boolean forceEnabled = false;
    public static boolean forceNoDisplay = false;
    public static boolean hasSettingsPermission = false;
    public static boolean hideAudioOutput = false;
    public static boolean hideCableTab = false;
    public static boolean hideNotificationAndMouseSettings = false;
    public static boolean hideVrDeviceType = false;
    public static boolean hotspotSupported = false;
    public static boolean i3Enabled = false;
    public static boolean isCompatibilityModeEnabled = false;
    public static boolean isLite = false;
    public static boolean isRestricted = false;
    public static boolean isSupported = false;
    public static boolean launchWithOptions = false;
    public static boolean legacyEduDisabled = false;
    public static boolean legacyUsbTether = false;
    public static boolean limitedMode = false;
    public static boolean liteTooltipsEnabled = false;
    public static boolean localSettingsOnly = false;
    public static boolean miracastDisabled = false;
    public static boolean miracastEnabled = false;
    public static boolean motoDesktopCoreEnabled = false;
    public static boolean motoDesktopEnabled = false;
    public static boolean multiMonitorEnabled = false;
    public static boolean nearbyDisplaysEnabled = false;
    public static boolean oemTetheringEnabled = false;
    public static boolean overrideWelcomeDesc = false;
    public static boolean pcPointerEnabled = false;
    public static boolean pointerSizeEnabled = false;
    public static boolean prefsDisabled = false;
    public static boolean preventFocusWindow = false;
    public static boolean rdpEnabled = false;
    public static boolean readyForEnabled = false;
    public static boolean requiresOverlayCheck = false;
    public static boolean sEnabled = false;
    public static boolean scKeyboardEnabled = false;
    public static boolean screenShareEnabled = false;
    public static boolean secondaryInputDisabled = false;
    public static boolean showHeadsUp = false;
    public static boolean skipCoreVersionCheck = false;
    public static boolean specialRotation = false;
    public static boolean supportsCustomPointerIcon = false;
    public static boolean supportsPointerQuery = false;
    public static boolean suppressDelayedStart = false;
    public static boolean tabletWindowModeEnabled = false;
    public static boolean tetheringSupported = false;
    public static boolean uniqueIdAssociationSupported = false;
    public static boolean useActivityLauncher = false;
    public static boolean useAlarmScheduler = false;
    public static boolean useAospApiService = false;
    public static boolean useDefaultDisplayContext = false;
    public static boolean useLocalPrefs = false;
    public static boolean usePresetFeatures = false;
    public static boolean vdmEnabled = false;
    public static boolean vrEnabled = false;
    public static boolean walletSetupEnabled = false;
    public static boolean webCamEnabled = false;
    public static boolean webcamSupported = false;
    public static boolean wifiDirectGoMode = false;

    private FeatureFlags() {
    }

    /** Switches the app features on or off, e.g. off while this app is the device owner. */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Switches the callers read through a method; off in this build unless noted. */
    public static boolean isBrandFeatureEnabled() {
        return false;
    }

    public static boolean isSecondaryScanEnabled() {
        return false;
    }

    /** Same switch as displaySupported. */
    public static boolean isDisplaySupported() {
        return displaySupported;
    }

    public static boolean isFileTransferEnabled() {
        return false;
    }

    public static boolean isLiteFeatureEnabled() {
        return false;
    }

    public static boolean isUniversalControlSupported() {
        return false;
    }

    public static boolean isAgreementRequired() {
        return false;
    }

    public static boolean hasExtendedPreset() {
        return false;
    }

    public static boolean isUvcDevice() {
        return false;
    }

    /**
     * The service ids the application looks up at start: the fixed id each service helper passes
     * to BaseServiceHelper / SCBaseServiceHelper (32 is McpServiceHelper, 1001 FeaturesServiceHelper).
     * TurnToTransferServiceHelper takes its id from whoever creates it and is not listed.
     */
    public static int[] serviceTypes = {1, 2, 3, 5, 9, 10, 13, 15, 16, 17, 19, 20, 21, 22, 24, 25, 26, 27, 29, 30,
            32, 168, 169, 202, 204, 1001};

    /**
     * The service helpers the app has created, by service id. Each helper puts itself here from
     * the BaseServiceHelper / SCBaseServiceHelper constructor; a later helper of the same id
     * replaces the earlier one.
     */
    public static final java.util.concurrent.ConcurrentHashMap<Integer, Object> serviceHelpers =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** Called by the service helpers' base constructors with their id. */
    public static void registerServiceHelper(int serviceId, Object helper) {
        serviceHelpers.put(serviceId, helper);
    }

    /**
     * The helper created for serviceId, or null while none has been created (the start then
     * creates the ones it needs).
     */
    public static Object getServiceHelper(int serviceId, Context context) {
        // the phone's notification sharing (5) listens for its peers from the start
        if (serviceId == 5) {
            return NtfServiceHelper.getInstance(context);
        }
        // the screen share (202) hears a PC's start from the start too
        if (serviceId == 202) {
            return ScreenShareServiceHelper.getInstance(context);
        }
        // and so does the phone's messages (SMS) service (204), which the PC's messages app asks
        if (serviceId == 204) {
            return MessageHelper.getInstance(context);
        }
        return serviceHelpers.get(serviceId);
    }

    /**
     * Whether the share hub cache is paused, as last read by refreshCachePauseState: the pause end
     * time stored in "mobile_desktop" / "share_hub_cache_pause" (-1 = not paused) lies ahead.
     */
    public static boolean cachePaused = false;

    /** Re-reads the stored share hub cache pause end time into cachePaused. */
    public static void refreshCachePauseState(Context context) {
        long pauseTime = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getLong("share_hub_cache_pause", -1L);
        cachePaused = pauseTime != -1L && pauseTime > System.currentTimeMillis();
        Log.d(TAG, "refreshCachePauseState pauseTime=" + pauseTime + ", cachePaused=" + cachePaused);
    }

    /**
     * Hilt's switch for the fragment getContext() fix: true only when a module of the app disables
     * the fix, and no module here does.
     */
    public static boolean shouldDisableGetContextFix(Context context) {
        return false;
    }

    /** The height of the system navigation bar, 0 when the platform defines none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /** Gives the status bar and the navigation bar the activity's background colour. */
    public static void applyColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        activity.getWindow().setNavigationBarColor(color);
    }

    /** The string resource as written, markup included, for the caller to parse as HTML. */
    public static String getHtmlText(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String toLogString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** The name the user gave the device, or its model when none is set. */
    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        if (name == null || name.isEmpty()) {
            return Build.MODEL;
        }
        return name;
    }

    /** State of the remote-control switch, kept in the app's preferences; 0 when never set. */
    public static int getSwitchStatus(Context context) {
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("remote_controller_switch_status", 0);
    }

    public static void setSwitchStatus(Context context, int status) {
        context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putInt("remote_controller_switch_status", status).apply();
    }

    /**
     * Sets text only when it differs, so a binding pass does not reset the cursor or relayout for
     * an unchanged value. Spanned text is compared by content as well as by spans.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof android.text.Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.length() == oldText.length()) {
            boolean same = true;
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) != oldText.charAt(i)) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return;
            }
        }
        view.setText(text);
    }

    /** Range check of a read or write of byteCount bytes at offset into something of size bytes. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static void addIfNotNull(Collection collection, Object element) {
        if (element != null) {
            collection.add(element);
        }
    }

    /** Whether ip lies in the USB tether's /24 (the current one, else the last the phone had). */
    public static boolean isUsbIp(String ip) {
        String usbIp = NetUtils.getUsbInterfaceAddress();
        if (usbIp == null) {
            usbIp = NetUtils.lastUsbInterfaceAddress;
        }
        return usbIp != null && ip != null && NetUtils.isIpFormat(ip) && NetUtils.isInSameSubnet(24, usbIp, ip);
    }

    /** Whether the remote desktop on displayId shows the phone unlocked, kept in the app's preferences. */
    public static void updateLockState(Context context, int displayId, boolean unlocked) {
        context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("desktop_unlocked_" + displayId, unlocked).apply();
    }
}
