/*
 * Static Android helpers. They read system properties through reflection with a default, classify
 * the device (fold, tablet, lite, manufacturer), resolve a device name, build JSON messages and
 * check file suffixes. They also keep flags in SharedPreferences or Settings.System. Some results
 * are computed once and kept in static fields: the fold flag at class load, and the tablet and
 * lite flags on their first call. Later changes to the underlying properties or configuration are
 * therefore not seen. Other public static fields are plain state that callers set and read
 * directly.
 */
package com.syteza.continuity.board.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import com.motorola.mobiledesktop.StringUtils4;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class BoardUtils {
    /**
     * Read by isTablet; the value "pad" in this key or the ZUI key, compared ignoring case, marks
     * a tablet.
     */
    private static final String KEY_LGSI_DEVICE_TYPE = "ro.config.lgsi.device.type";

    private static final String KEY_ZUI_DEVICE_TYPE = "ro.config.zui.devicetype";

    private static final String KEY_BUILD_CHARACTERISTIC = "ro.build.characteristics";

    /**
     * Compared with equalsIgnoreCase against the whole property value, not used as a prefix.
     */
    private static final String PREFIX_PAD_DEVICE = "pad";

    private static final String PREFIX_TABLET_DEVICE = "tablet";

    /**
     * The name stored under this file and key, when present, overrides whatever getDeviceName
     * computes.
     */
    private static final String SP_NAME_READYFOR = "readyfor_app";

    private static final String SP_KEY_DEVICE_NAME = "device_name";

    /**
     * Compared with smallestScreenWidthDp using strict greater-than, so exactly 600 dp does not
     * count.
     */
    public static final int MIN_TABLET_WIDTH = 600;

    private static final String TAG = "BoardUtils";

    /**
     * Evaluated once at class load; it is true only for the integer value 1, and false if the
     * property is unset or the reflective read fails.
     */
    private static final boolean IS_FOLD_DEVICE = getIntProperty("ro.vendor.mot.hw.fold", 0) == 1;

    /**
     * Null until isLiteVersion first runs, then holds the cached result.
     */
    private static AtomicBoolean sIsLiteVersion;

    /**
     * Key in the package-named preferences; the value 1 marks the app as initialized.
     */
    public static final String APP_FB_INIT_STATUS_KEY = "fb_initialized";

    public static int defaultWindowType;

    public static boolean isShowPrivacyDialog;

    /**
     * Starts true and is changed only by callers assigning it.
     */
    public static boolean isSupportLDPP = true ;

    /**
     * Holds exactly what setDragEventFromRemote receives, and isDragEventFromRemote returns it.
     */
    private static boolean dragEventFromRemote;

    /**
     * Boxed so that null means not yet computed; it is filled by the first isTabletDevice call.
     */
    private static Boolean isTabletTypeCached;

    /**
     * Selects the global or China branch in getDeviceName; isROW returns it.
     */
    public static boolean isRowProduct;

    public static boolean isCheckedInstallPackage;

    public static final String IS_ACCEPT_BTN_CLICKED = "isAcceptBtnChecked";

    public static final String IS_RADIO_BTN_CHECKED = "isRadioBtnChecked";

    public static final String SPLASH_PREFERENCES = "splash_preferences";

    /**
     * Settings.System key for the fast-transfer toggle; 1 means enabled.
     */
    public static final String KEY_TOGGLE_FAST_TRANSFER = "toggle_fast_transfer";

    public static final String KEY_DEVICE_NAME = "device_name";

    @Deprecated
    public static boolean isROW() {
        return isRowProduct;
    }

    /**
     *  Returns an integer system property.
     * @param key Property key.
     * @param defaultValue Default integer value.
     * @return Integer system property value.
     */
    public static int getIntProperty(String key, int defaultValue) {
        // Starts at the default, so any reflection failure below returns defaultValue unchanged.
        int value = defaultValue;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getIntMethod =
                    systemProperties.getMethod("getInt", String.class, int.class);
            // getInt is static, so the receiver passed to invoke is null; the Integer result is
            // then unboxed.
            value =
                    (int) getIntMethod.invoke(null, key, defaultValue);
        } catch (ClassNotFoundException e) {
            LogUtils.w(TAG, "SystemProperties class not found: "
                    + e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG, "getInt method does not exist: "
                    + e.getMessage());
        } catch (Exception e) { // This takes care of ReflectiveOperationException, IllegalAccessException, etc.
            LogUtils.w(TAG,"Failed to invoke getInt method: "
                    + e.getMessage());
        }
        return value;
    }

    /**
     * Returns a boolean system property.
     * @param key Property key.
     * @param defaultValue Default boolean value.
     * @return Boolean system property value.
     */
    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        // The inner catch logs Exceptions. The outer catch also swallows Errors and anything
        // thrown while logging, so every failure falls through to defaultValue.
        try {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                // For a static Method the receiver argument of invoke is ignored, so passing the
                // Class object works the same as null.
                return (Boolean) systemProperties.getMethod("getBoolean", String.class, boolean.class)
                        .invoke(systemProperties, key, defaultValue);
            } catch (Exception e) {
                LogUtils.w(TAG, e.getMessage());
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * Returns a system property.
     * @param key Property key.
     * @param defaultValue Default string value.
     * @return System property value.
     */
    public static String getProperty(String key, String defaultValue) {
        // Same layered catch as getBooleanProperty; callers such as isTablet pass a null default
        // and test the result with TextUtils.isEmpty.
        try {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                return (String) systemProperties.getMethod("get", String.class, String.class)
                        .invoke(systemProperties, key, defaultValue);
            } catch (Exception e) {
                LogUtils.w(TAG, e.getMessage());
            }
        } catch (Throwable throwable) {
        }
        return defaultValue;
    }

    /**
     * Checks whether the current device is a fold device or virtual tablet mode is enabled.
     *
     * @return true if the device is a fold device or virtual tablet is enabled, false otherwise.
     */
    public static boolean isFoldDevice(Context context) {
        // IS_FOLD_DEVICE is fixed at class load, but the virtual-tablet preference is re-read on
        // each call, so toggling it takes effect at once.
        return IS_FOLD_DEVICE || BoardUtils.isVirtualTabletEnabled(context);
    }

    public static boolean checkIsFirstStart(Context context) {
        // A missing key reads as 0, so a fresh install reports a first start until
        // setAppInitStatus stores 1.
        return 1 != getSharedPreferences(context).getInt(APP_FB_INIT_STATUS_KEY, 0);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Private preferences file named after the package, shared by checkIsFirstStart and
        // setAppInitStatus.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setAppInitStatus(Context context) {
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        getSharedPreferences(context).edit().putInt(APP_FB_INIT_STATUS_KEY, 1).apply();
    }

    public static boolean isLiteVersion() {
        if (sIsLiteVersion == null) {
            sIsLiteVersion = new AtomicBoolean(false);
            // On a parse failure checkLiteVersion replaces sIsLiteVersion with a new instance,
            // which is why the return reads the field again after this call.
            checkLiteVersion(sIsLiteVersion);
        }
        return sIsLiteVersion.get();
    }

    /**
     * According to system, to judge the current version is the lite or non-lite.
     * @param isLiteVersion To store the result.
     */
    private static void checkLiteVersion(AtomicBoolean isLiteVersion) {
        try {
            // An unset property yields the empty string, which Double.valueOf rejects, so devices
            // without it count as lite.
            String versionStr = BoardUtils.getProperty("ro.com.zui.version", "");
            double version = Double.valueOf(versionStr);
            // Example: "14.5" gives 14.5 < 15.0, so lite; "15.0" or "16" gives non-lite.
            isLiteVersion.set(version < 15.0);
            LogUtils.i(TAG, "ZUI version:" + version + " isLiteVersion:" + isLiteVersion.get());
        } catch (NumberFormatException nfe) {
            LogUtils.w(TAG, nfe.getMessage());
            // Sets the static field rather than the parameter, making the cached answer lite =
            // true.
            sIsLiteVersion = new AtomicBoolean(true);
        }
    }

    /**
     * Format message to json string.
     *
     * @param keys The Keys need to contained in creating message.
     * @param values The values need to contained in creating message.
     * @return The json format string.
     */
    public static String formatMessage(String[] keys, Object[] values) {
        // Null arrays or arrays of different lengths return null instead of throwing, so callers
        // must handle a null result.
        if (keys == null || values == null || (keys.length != values.length)) {
            LogUtils.e(TAG, "formatMessage argument invalid keys:"
                    + (keys != null ? keys.length : " is null") + " values:"
                    + (values != null ? values.length : " is null"));
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Pairs are put in index order; a repeated key keeps the later value. Example: keys
            // {"a","b"} with values {1,"x"} gives {"a":1,"b":"x"}.
            for (int i = 0; i < keys.length; i++) {
                jsonObject.put(keys[i], values[i]);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
            // One value JSONObject rejects, such as a NaN or infinite number, discards the whole
            // message.
            return null;
        }
        return jsonObject.toString();
    }

    public static String getFileSuffix(String fileName) {
        // The suffix is the text after the last dot, lower-cased. Example: "IMG.HEIC" gives
        // "heic", "a.tar.gz" gives "gz", and "notes." or "notes" gives null. A null fileName
        // throws NullPointerException.
        int point = fileName.lastIndexOf(".");
        if (point < 0 || point == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(point + 1).toLowerCase();
    }

    public static boolean isIosSpecificPhotoSuffix(String fileName) {
        String suffix = BoardUtils.getFileSuffix(fileName);
        if (suffix == null) {
            return false;
        }
        // Case-insensitive because getFileSuffix lower-cases, so "photo.DNG" matches.
        return suffix.equals("heic") || suffix.equals("heif") || suffix.equals("dng");
    }

    public static boolean isIosDNGPhotoSuffix(String fileName){
        String suffix = BoardUtils.getFileSuffix(fileName);
        // Constant-first equals returns false for a null suffix without throwing.
        return "dng".equals(suffix);
    }

    public static void setDragEventFromRemote(boolean isLocal) {
        dragEventFromRemote = isLocal;
    }

    public static boolean isDragEventFromRemote() {
        return dragEventFromRemote;
    }

    public static void setDefaultWindowType(int defaultWindowValue) {
        defaultWindowType = defaultWindowValue;
    }

    public static int getDefaultWindowType() {
       return defaultWindowType;
    }

    private static boolean isTablet(Context context) {
        String valueSdkTablet = BoardUtils.getProperty(KEY_ZUI_DEVICE_TYPE, null);
        LogUtils.d(TAG, "zuiDeviceType: " + valueSdkTablet);
        // Any one of four signals is enough: either device-type property equal to "pad", build
        // characteristics equal to "tablet", or a wide enough screen.
        boolean isPad = !TextUtils.isEmpty(valueSdkTablet) && valueSdkTablet.equalsIgnoreCase(PREFIX_PAD_DEVICE);
        String lgsiDeviceType = BoardUtils.getProperty(KEY_LGSI_DEVICE_TYPE, null);
        LogUtils.d(TAG, "lgsiDeviceType: " + lgsiDeviceType);
        boolean isLgsiPad = !TextUtils.isEmpty(lgsiDeviceType) && lgsiDeviceType.equalsIgnoreCase(PREFIX_PAD_DEVICE);
        // The default "default" never matches, and a value holding more than just "tablet" does
        // not match either.
        String buildCharacteristic = BoardUtils.getProperty(KEY_BUILD_CHARACTERISTIC, "default");
        LogUtils.d(TAG, "buildCharacteristic: " + buildCharacteristic);
        boolean isTabletWithRes = !TextUtils.isEmpty(buildCharacteristic) && buildCharacteristic.equalsIgnoreCase(PREFIX_TABLET_DEVICE);
        LogUtils.d(TAG, "smallestScreenWidthDp: " + context.getResources().getConfiguration().smallestScreenWidthDp);
        // Example: smallestScreenWidthDp 600 fails the test and 601 passes.
        boolean isWidthEnough = context.getResources().getConfiguration().smallestScreenWidthDp > MIN_TABLET_WIDTH;
        return isPad || isLgsiPad  || isTabletWithRes || isWidthEnough;
    }

    public static boolean isTabletDevice(Context context) {
        if (isTabletTypeCached == null) {
            // Computed with the first context passed in; later configuration changes or a
            // different context do not change the cached answer.
            isTabletTypeCached = isTablet(context);
        }
        return isTabletTypeCached;
    }

    public static boolean isLenovoDevice() {
        // Reads SystemProperties directly rather than through getProperty; the comparison ignores
        // case.
        String phoneManufacturer = SystemProperties.get("ro.product.manufacturer");
        return "LENOVO".equalsIgnoreCase(phoneManufacturer);
    }

    public static boolean isMotoDevice() {
        String phoneManufacturer = SystemProperties.get("ro.product.manufacturer");
        return "motorola".equalsIgnoreCase(phoneManufacturer);
    }

    public static boolean isEnableFastTransfer(Context context) {
        // A missing setting reads as 0; any value other than 1 counts as disabled.
        return Settings.System.getInt(context.getContentResolver(),
                KEY_TOGGLE_FAST_TRANSFER, 0) == 1;
    }

    public static boolean setEnableFastTransfer(Context context, int value) {
        // Returns whether the write succeeded; writing Settings.System requires the app to hold
        // the write-settings permission.
        return Settings.System.putInt(context.getContentResolver(),
                KEY_TOGGLE_FAST_TRANSFER, value);
    }

    /**
     * Get device name of current phone, preferring the saved one.
     *
     * @param context current running Context.
     * @return A String represents device name.
     */
    public static String getDeviceName(Context context) {
        // Starts empty so the finally block can detect that no branch produced a name.
        String name = "";
        try {
            // 在海外需要使用product.en.display属性获取设备名称
            if (isRowProduct) {
                name = getDeviceNameGlobal(context);
                LogUtils.d(TAG, "Global device name is " + name);
            } else {
                name = getDeviceNameChina(context);
                LogUtils.d(TAG, "China region device name is " + name);
            }
        } finally {
            // Runs even if a branch throws. In that case the exception still propagates after this
            // fallback, and the preference lookup below is skipped.
            if (name.isEmpty()) {
                name = getDeviceNameFromModel();
            }
        }

        SharedPreferences sp = context.getSharedPreferences(SP_NAME_READYFOR, Context.MODE_PRIVATE);
        // A stored value wins, even an empty string; only an absent key falls back to the computed
        // name.
        return sp.getString(SP_KEY_DEVICE_NAME, name);
    }

    // 用户没有设置名称的话，先获取zuk.market属性
    private static String getDeviceNameChina(Context context) {
        // 1.用户没有设置名称的话，先获取zuk.market属性
        String deviceName = Settings.Global.getString(context.getContentResolver(),
                Settings.Global.DEVICE_NAME);
        // A settings name equal to Build.MODEL is treated as not set by the user, so the
        // market-name property is tried. A null setting skips this step and falls to the
        // model-based name.
        if (Build.MODEL.equals(deviceName)) {
            deviceName = BoardUtils.getProperty("ro.zuk.product.market", "");
        }
        return TextUtils.isEmpty(deviceName) ? getDeviceNameFromModel() : deviceName;
    }

    private static String getDeviceNameGlobal(Context context) {
        // 1.用户没有设置名称的话，先获取en display属性
        String deviceName = Settings.Global.getString(context.getContentResolver(),
                Settings.Global.DEVICE_NAME);
        // Same rule as the China branch, but the fallback property is the English display name.
        if (Build.MODEL.equals(deviceName)) {
            deviceName = BoardUtils.getProperty("ro.product.en.display", "");
        }
        return TextUtils.isEmpty(deviceName) ? getDeviceNameFromModel() : deviceName;
    }

    public static String getDeviceNameFromModel() {
        // If the model name already starts with the manufacturer name, return it as it is,
        // else return the model name prefixed by the manufacturer name
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Case-sensitive prefix test. Example: manufacturer "Maker" with model "Maker X1" returns
        // "Maker X1", and model "X1" returns "Maker X1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return StringUtils4.concat(manufacturer, " ", model);
        }
    }

    public static Boolean isShareHubEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        // Defaults to enabled when nothing has been stored; the file and key match
        // setShareHubEnabled.
        boolean isEnableShareHub = sp.getBoolean("key_is_share_hub_enabled", true);
        LogUtils.d(TAG, "isShareHubEnabled: " + isEnableShareHub);
        return isEnableShareHub;
    }

    public static void setShareHubEnabled(Context context, Boolean isEnableShareHub) {
        LogUtils.d(TAG, "setShareHubEnabled: " + isEnableShareHub);
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null isEnableShareHub throws NullPointerException when unboxed here.
        editor.putBoolean("key_is_share_hub_enabled", isEnableShareHub);
        editor.apply();

    }

    private static boolean isVirtualTabletEnabled(Context context) {
        // The application context decides which preference file is read; a null context returns
        // false.
        Context virtualTabletContext = context == null ? null : context.getApplicationContext();
        if (virtualTabletContext == null) {
            LogUtils.d(TAG, "isVirtualTabletEnabled, context null");
            return false;
        }
        SharedPreferences virtualTabletSP =
                virtualTabletContext.getSharedPreferences("smart_connect_dbg",
                        Context.MODE_PRIVATE);
        // A debug preference; an absent key means virtual tablet mode is off.
        return virtualTabletSP.getBoolean("virtual_tablet", false);
    }

}
