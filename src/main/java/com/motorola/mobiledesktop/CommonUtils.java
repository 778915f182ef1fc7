/*
 * Static helpers used across the app: permission and overlay checks, package and intent queries,
 * network and device-model lookups, service start-up, preference setters, and a disk cache for
 * wallpapers received as Base64. The device model, the Quest check and the overlay-screen lookup
 * are each worked out once and kept in static fields, so later calls reuse them. Remote wallpapers
 * are written under the cache directory, and each path is recorded in remoteWallpaperPaths under
 * the same id that names the file. The static initializer reads MobileDesktopApplication.instance,
 * so that field must be set before this class is first used.
 */
package com.motorola.mobiledesktop;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.location.LocationManager;
import android.media.AudioManager;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CommonUtils {
    /** The 62 characters of a short id: a-z, 0-9, then A-Z (PreparedFilesSender's task ids). */
    public static final String[] ALPHABET = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public static String sDeviceSn;
    /**
     * Cached value of the ro.product.model property; null means it has not been read yet, and an
     * empty result is cached like any other value.
     */
    public static String deviceModel;
    /**
     * One shared, mutable instance: the field is final only as a reference, so anything that fills
     * it changes what every other reader sees.
     */
    public static final DisplayMetrics displayMetrics = new DisplayMetrics();
    public static final String quest3Model;
    public static final String quest3SModel;
    public static final String rfaTag;
    public static final String remoteWallpaperDir;
    /**
     * Maps a wallpaper id to its file path; saveRemoteWallpaper adds an entry only after the file
     * is written and flushed, and removes the entry if the write fails.
     */
    public static final ConcurrentHashMap remoteWallpaperPaths;
    /**
     * Cache for isQuestDevice: questDevice means something only once questChecked is true.
     */
    public static boolean questChecked = false;
    public static boolean questDevice = false;
    // -1: not checked yet, 1: overlay settings screen exists, 0: it does not
    public static int overlayPermissionState = -1;
    // The PC's address on the USB tether (the phone is 192.168.201.161 on that link).
    public static String usbIp = "192.168.201.162";

    static {
        // Runs before the fields below are assigned, and its result is discarded.
        Utils.isGoogleServicesAvailable();
        rfaTag = "RFA";
        quest3Model = "Quest 3";
        quest3SModel = "Quest 3S";
        remoteWallpaperPaths = new ConcurrentHashMap();
        // Throws if MobileDesktopApplication.instance is still null when the class loads, which
        // leaves the class unusable.
        remoteWallpaperDir = MobileDesktopApplication.instance.getCacheDir().getPath() + File.separator + "remoteWallpapers";
    }

    /**
     * Returns false only when overlays are not allowed, the system has a screen to grant them, and
     * isQuestDevice is false; in every other case it returns true. The screen lookup runs once and
     * is kept in overlayPermissionState. Example: canDrawOverlays false, screen found and a
     * non-matching model gives false; the same case with no screen found gives true.
     */
    public static boolean checkAlertWindowPermission(Context context) {
        int i = overlayPermissionState;
        if (i == -1) {
            if (isActionResolvable(context, "android.settings.action.MANAGE_OVERLAY_PERMISSION")) {
                overlayPermissionState = 1;
            } else {
                overlayPermissionState = 0;
            }
        }
        boolean z = true;
        boolean z2 = overlayPermissionState > 0;
        boolean canDrawOverlays = Settings.canDrawOverlays(context);
        AssistLog.logInfo("CommonUtils", "checkAlertWindowPermission canDrawOverlays:" + canDrawOverlays + ",isManageOverlayActivityExists:" + z2);
        if (canDrawOverlays || !z2 || isQuestDevice()) {
            z = false;
        }
        return !z;
    }

    public static boolean checkPermission(Context context, String str) {
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result, including a denial, yields
        // false.
        boolean z = ContextCompat.checkSelfPermission(context, str) == 0;
        AssistLog.logInfo("CommonUtils", "p:" + str + " result:" + z);
        return z;
    }

    /**
     * Deletes the children depth-first, then the given file or directory itself. The result
     * reflects only the top-level delete, so a child that could not be removed leaves the
     * directory non-empty and shows up as false.
     */
    public static boolean deleteDirContentRecursive(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (!file.isFile()) {
            // listFiles returns null on an I/O error, and then only the final delete is tried.
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file2 : listFiles) {
                    deleteDirContentRecursive(file2);
                }
            }
        }
        return file.delete();
    }

    /**
     * Builds a path under the cache directory's appIcons folder. An empty subPath returns the
     * folder itself; "x.png" gives <cache>/appIcons/x.png.
     */
    public static String getAppStreamIconPath(Context context, String str) {
        StringBuilder sb = new StringBuilder(context.getCacheDir().getPath());
        sb.append(File.separator);
        sb.append("appIcons");
        if (TextUtils.isEmpty(str)) {
            AssistLog.logInfo("CommonUtils", "getAppStreamIcon subPath is null");
        } else {
            sb.append(File.separator);
            sb.append(str);
        }
        return sb.toString();
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isLocationEnabled();
    }

    /** A call or a VoIP conversation holds the audio. */
    public static boolean isInCall(AudioManager audioManager) {
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /** The VR device chosen in the device list; an empty id clears the choice. */
    public static void saveSelectedDeviceId(Context context, String deviceId) {
        // apply() saves asynchronously: the new value can be read from memory at once but may not
        // be on disk yet.
        context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putString("vr_selected_device_id", deviceId).apply();
    }

    /**
     * Same layout as getAppStreamIconPath, but rooted in the shared Pictures directory instead of
     * the app cache.
     */
    public static String getExternalAppIconPath(String str) {
        StringBuilder sb = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        sb.append(File.separator);
        sb.append("appIcons");
        if (TextUtils.isEmpty(str)) {
            AssistLog.logInfo("CommonUtils", "getAppStreamIcon subPath is null");
        } else {
            sb.append(File.separator);
            sb.append(str);
        }
        return sb.toString();
    }

    public static String getLauncherActivityName(Context context, String str) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(str);
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 131072);
        // Takes the first matching launcher activity's class name, or returns an empty string when
        // the package has none.
        return (queryIntentActivities == null || queryIntentActivities.isEmpty()) ? "" : queryIntentActivities.get(0).activityInfo.name;
    }

    /**
     * Wi-Fi info holds the IPv4 address as an int, and 0 means no address, which gives an empty
     * string. Any exception returns an error text built by ToolHelper instead of throwing, so a
     * non-empty result is not always an address.
     */
    public static String getWifiIpAddress(Context context) {
        try {
            int ipAddress = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getIpAddress();
            return ipAddress == 0 ? "" : intToIpString(ipAddress);
        } catch (Exception e) {
            return ToolHelper.appendExceptionMessage(e, new StringBuilder(" error "));
        }
    }

    /**
     * Unpacks the int low byte first, in the byte order WifiManager uses. Each & 255 keeps a part
     * in 0–255, even for negative ints. Example: 0x0100A8C0 gives 192.168.0.1.
     */
    public static String intToIpString(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append(i & 255);
        sb.append(".");
        sb.append((i >> 8) & 255);
        sb.append(".");
        sb.append((i >> 16) & 255);
        sb.append(".");
        sb.append((i >> 24) & 255);
        return sb.toString();
    }

    /**
     * Any activity that can handle a bare Intent with this action makes the action resolvable.
     * checkAlertWindowPermission relies on this to find the overlay settings screen.
     */
    public static boolean isActionResolvable(Context context, String str) {
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent(str), 0);
        AssistLog.logInfo("CommonUtils", LogFormatter2.concatToBuilder("Is action:", str, " Exists? ").append(!queryIntentActivities.isEmpty()).toString());
        return !queryIntentActivities.isEmpty();
    }

    /**
     * A package the PackageManager doesn't know, or a NullPointerException during the lookup,
     * counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String str) {
        try {
            context.getPackageManager().getApplicationInfo(str, 0);
            AssistLog.logInfo("CommonUtils", "isAppInstalled true:" + str);
            return true;
        } catch (NullPointerException | PackageManager.NameNotFoundException e) {
            AssistLog.logVerbose("CommonUtils", "isAppInstalled false:" + e);
            return false;
        }
    }

    public static boolean isIntentExists(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // A null intent returns false before any query is made.
        if (intent == null) {
            return false;
        }
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        AssistLog.logInfo("CommonUtils", "isIntentExists intent:" + intent.getAction() + ", package:" + intent.getPackage() + " Exists? " + (!queryIntentActivities.isEmpty()));
        return !queryIntentActivities.isEmpty();
    }

    public static boolean isQuestDevice() {
        if (!questChecked) {
            String deviceModel2 = getDeviceModel();
            // An empty or missing model never matches, and the answer is cached even when it is
            // false.
            boolean z = !TextUtils.isEmpty(deviceModel2) && deviceModel2.startsWith("Quest");
            questDevice = z;
            questChecked = true;
        }
        return questDevice;
    }

    /**
     * Paired means DeviceHelper holds a non-empty secret key for the real device id that the given
     * id maps to.
     */
    public static boolean isRealDevicePaired(String str) {
        String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(str);
        boolean z = !TextUtils.isEmpty(DeviceHelper.getInstance().getSecretKeyByRealDeviceId(realDeviceId));
        AssistLog.logInfo("CommonUtils", str + " isPaired: " + z);
        return z;
    }

    /**
     * Both ids are Base64 without line wraps (flag 2), and malformed input throws. The second id's
     * bytes, hashed by ByteRangeChecker with the salt, must equal every byte of the first id. A
     * null on either side gives false.
     */
    public static boolean isSameDevice(String str, String str2) {
        boolean z = false;
        if (str == null || str2 == null) {
            return false;
        }
        HashMap hashMap = BleBroadcastHelper.cache;
        byte[] decode = Base64.decode(str, 2);
        // The first 8 bytes of the first id are used as salt for the second
        byte[] copyOfRange = Arrays.copyOfRange(decode, 0, 8);
        byte[] decode2 = Base64.decode(str2, 2);
        if (Arrays.equals(decode, ByteRangeChecker.hashWithNonce(decode2, copyOfRange))) {
            z = true;
        }
        AssistLog.logInfo("CommonUtils", "isSameDevice: " + z);
        return z;
    }

    /**
     * Flag bit 1 is FLAG_SYSTEM and 128 is FLAG_UPDATED_SYSTEM_APP, so preinstalled apps still
     * count after an update. An unknown package or a null applicationInfo gives false.
     */
    public static boolean isSystemApp(Context context, String str) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager().getPackageInfo(str, 0).applicationInfo;
            if (applicationInfo == null) {
                return false;
            }
            int i = applicationInfo.flags;
            if ((i & 1) != 0 || (i & 128) != 0) {
                AssistLog.logInfo("CommonUtils", "isSystemPackage true:" + str);
                return true;
            }
        } catch (PackageManager.NameNotFoundException unused) {
            LogFormatter2.logConcat("isSystemPackage false NameNotFoundException:", str, "CommonUtils");
        }
        LogUtil.appendIntAndLog("isSystemPackage false:", str, "CommonUtils");
        return false;
    }

    /**
     * Picks each character uniformly from 62 letters and digits using a new java.util.Random. A
     * length of 0 or less returns an empty string, and the character order differs from
     * ALPHABET's.
     */
    public static String randomAlphanumeric(int i) {
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < i; i2++) {
            stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return stringBuffer.toString();
    }

    /**
     * Opens the overlay-permission screen for this app's own package. When isQuestDevice is true
     * and the settings package is installed, the intent is pinned to that package. Any failure to
     * start the activity is printed and ignored.
     */
    public static void requestOverlayPermission(Context context) {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
        if (isQuestDevice() && isAppInstalled(context, "com.android.settings")) {
            intent.setPackage("com.android.settings");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * str is the image in Base64 without line wraps and str2 is the wallpaper id. The bytes go to
     * getRemoteWallpaperPath(str2), replacing any file already there.
     */
    public static void saveRemoteWallpaper(String str, String str2) {
        ConcurrentHashMap concurrentHashMap = remoteWallpaperPaths;
        OutputStream outputStream = null;
        Path path = Paths.get(getRemoteWallpaperPath(str2));
        Path parent = path.getParent();
        // A failure here is only logged; the write below then fails and takes the error path.
        if (!Files.exists(parent)) {
            try {
                Files.createDirectories(parent);
            } catch (Exception e) {
                AssistLog.logWarning("CommonUtils", "saveRemoteWallpaper failed to create directory: " + e);
            }
        }
        try {
            outputStream = Files.newOutputStream(path);
            outputStream.write(Base64.decode(str, 2));
            outputStream.flush();
            // Recorded only after the write and flush succeed, so a failed write never adds an
            // entry to the map.
            concurrentHashMap.put(str2, getRemoteWallpaperPath(str2));
        } catch (Exception e2) {
            AssistLog.logWarning("CommonUtils", "saveRemoteWallpaper failed to write:" + e2);
            // Also drops any earlier entry for this id, since the file may now be truncated or
            // missing.
            concurrentHashMap.remove(str2);
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e3) {
                    AssistLog.logWarning("CommonUtils", "saveRemoteWallpaper failed to close:" + e3);
                }
            }
            throw th;
        }
        // Reached after success or after a caught Exception, and the stream is closed here in both
        // cases.
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.close();
        } catch (Exception e4) {
            AssistLog.logWarning("CommonUtils", "saveRemoteWallpaper failed to close:" + e4);
        }
    }

    /**
     * This setter and the next three share the vr_smart_connect preference file.
     */
    public static void setDashboardSelectTile(MobileDesktopApplication mobileDesktopApplication, String str) {
        SharedPreferences.Editor edit = mobileDesktopApplication.getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE).edit();
        edit.putString("dashboard_select_tile", str);
        edit.apply();
    }

    public static void setDesktopResolution(Context context, String str, String str2) {
        SharedPreferences.Editor edit = context.getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE).edit();
        // One key per id: id "abc" is stored as desktop_resolutions_abc.
        edit.putString("desktop_resolutions_" + str, str2);
        edit.apply();
    }

    public static void setDndMode(Context context, String str, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE).edit();
        // Stored per id under "dnd_mode_" plus the id, following the same pattern as the
        // resolution keys.
        edit.putBoolean("dnd_mode_" + str, z);
        edit.apply();
    }

    public static void setRecentApps(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE).edit();
        edit.putString("recent_apps", str);
        edit.apply();
    }

    public static void setRfaRdpSupportView(Context context, String str) {
        // Stored in readyfor_assist, a different preference file from the setters above.
        SharedPreferences.Editor edit = context.getSharedPreferences("readyfor_assist", Context.MODE_PRIVATE).edit();
        edit.putString("rfa_rdp_support_view", str);
        edit.apply();
    }

    /**
     * Errors from either start call are logged at verbose level and swallowed, so the caller
     * cannot tell whether the service started.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        // Non-system packages have to run as foreground services
        if (!isSystemApp(context, context.getPackageName()) && !isSystemApp(context, "com.motorola.mobiledesktop.core")) {
            try {
                context.startForegroundService(intent);
                return;
            } catch (Exception e) {
                AssistLog.logVerbose("CommonUtils", "startForegroundService exception: " + e);
                return;
            }
        }
        // Plain startService is reached only when this app or the core package is a system app.
        try {
            context.startService(intent);
        } catch (Exception e2) {
            AssistLog.logVerbose("CommonUtils", "startService exception: " + e2);
        }
    }

    public static String getDeviceModel() {
        if (deviceModel == null) {
            // The empty default keeps deviceModel non-null after the first read, so later calls
            // skip the property lookup.
            deviceModel = SystemProperties.get("ro.product.model", "");
        }
        return deviceModel;
    }

    /**
     * The panel dimensions come back in pixels as floats, and the int cast drops fractions (1001.6
     * becomes 1001) before DisplayUtils.roundDownToEven adjusts each side.
     */
    public static Point getRdpDefaultResolution(ContextWrapper contextWrapper) {
        Point point = new Point();
        int dimension = (int) contextWrapper.getResources().getDimension(R.dimen.vr_default_panel_width);
        int dimension2 = (int) contextWrapper.getResources().getDimension(R.dimen.vr_default_panel_height);
        point.x = DisplayUtils.roundDownToEven(dimension);
        int makeEven = DisplayUtils.roundDownToEven(dimension2);
        point.y = makeEven;
        AssistLog.logInfo("CommonUtils", "getRdpDefaultResolution:" + point);
        return point;
    }

    /**
     * Separators in the id become "f", so every id stays a single file directly in
     * remoteWallpaperDir. For example, id "a/b" maps to remoteWallpapers/afb.png.
     */
    public static String getRemoteWallpaperPath(String str) {
        String str2 = remoteWallpaperDir;
        String str3 = File.separator;
        return str2 + str3 + str.replaceAll(str3, "f") + ".png";
    }
}
