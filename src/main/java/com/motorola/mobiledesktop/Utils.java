/*
 * Static helpers that read and write flags in the "mobile_desktop" shared preferences, probe what
 * the device is (tablet, foldable, region, SoC vendor, telephony), build launcher app lists
 * filtered by black and white lists, hash package signers with SHA-256 to match them against known
 * hashes, and start activities on a chosen display or in freeform bounds. The launch path runs
 * startActivityAdaptAllProduct, then startActivityWithBounds, then isFreeformAvailable and
 * applyFreeformLaunchBounds, which finds its display through getR4RunningDisplayId2 and
 * getCurrentDisplayIdOnPhone2. Signature checks run isPackageSignatureTrusted, then
 * getSha256SignaturesByPkg, then getSha256Hashes. State shared across calls lives in static
 * fields: the tablet and MTK caches, the signature list, and the last freeform window size.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.icu.util.TimeZone;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.PluginWhiteListUtils;
import com.alvonor.smartconnect.plugin.bean.PluginInfoBean;
import com.motorola.cn.shareunion.utils.JsonHelper;
import com.motorola.controller.trackpad.TrackpadActivity;
import com.motorola.mobiledesktop.appstream.AppInfo;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.beans.FreeStyleCtrlData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.NavActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyforassist.application.GlobalApp;
import com.syteza.continuity.board.util.BoardUtils;

import java.lang.reflect.Type;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Declared abstract so it is never instantiated; every member is static and called through the
 * class name.
 */
public abstract class Utils {
    public static String defaultStringValue = "";
    public static final String TAG = "Utils";
    /**
     * Last freeform window size in pixels. applyFreeformLaunchBounds overwrites both on every
     * call, so they hold the size of the most recent launch only.
     */
    public static float freeformWindowWidth;
    public static float freeformWindowHeight;
    /**
     * Uppercase digits, so bytesToHex and getSha256Hashes produce uppercase hex. Every comparison
     * against known hashes uses equalsIgnoreCase, so lowercase entries in knownSignatureHashes
     * still match.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Values of ro.product.device for which isWirelessWebcamSupported returns false even when the
     * webcam action resolves; the wrapper makes the list read-only.
     */
    public static final List unsupportedDeviceModels = Collections.unmodifiableList(Arrays.asList(new String[]{"eqe", "blanc"}));
    /**
     * Appended to the black list that checkWhiteListApp and getFilteredAppList build; it is passed
     * to addAll, so it must be a Collection of package-name strings.
     */
    public static final StringListView defaultBlackList = new StringListView();
    /**
     * Exact package-plus-class pairs that getFilteredAppList drops even when their package is on
     * no black list; ComponentName.equals compares both parts.
     */
    public static final List excludedComponents = Arrays.asList(new ComponentName("com.motorola.camera3", "com.motorola.camera.MirrorCameraActivity"), new ComponentName("com.motorola.camera5", "com.motorola.camera.MirrorCameraActivity"));
    /**
     * Set once in the static block from build properties; true only for a "user" build signed with
     * release keys.
     */
    public static final boolean IS_RELEASE_BUILD;
    /**
     * Records the latest isTablet result. isTablet reads it only to log a change, so it never
     * short-circuits the computation.
     */
    public static Boolean cachedIsTablet = null;
    /**
     * Tri-state cache for isMtkPlatform: -1 not yet computed, 1 MTK, 0 other.
     */
    public static int cachedIsMtkPlatform = -1;
    /**
     * Accepted hashes as of the latest isPackageSignatureTrusted call; cleared and refilled on
     * each call, so it never keeps entries from an earlier plugin white list.
     */
    public static final ArrayList cachedSignatures = new ArrayList();
    /**
     * Hex SHA-256 digests that count as accepted signers; they seed the set in
     * isPackageSignatureTrusted and are matched case-insensitively.
     */
    public static final List knownSignatureHashes = Arrays.asList(new String[]{"c463fa2a0351086dd6328d9daf6218146ee1651521c1cb6b4c538f85eeec7a3c", "be8804a55e9045a580d204979f6efb15c058731aa1021b78c046feab8ae76a26", "d960acf507008c167083b2d659e9e615545b468e438bfd91f9874f0b13aa6823"});
    /**
     * Maps a hex signer digest to a readable label; filled in the static block below.
     */
    public static final HashMap signatureNames;
    /**
     * Feature ids that shouldBlockCloudFeature treats specially. The elements are autoboxed
     * Integers, which is why the lookup boxes id with Integer.valueOf before calling contains.
     */
    public static final HashSet featureFlagCodes = new HashSet(Arrays.asList(15, 1, 3, 13, 26, 202, 5002, 5000, 5001));

    static {
        // With "" as the default this call never yields null. A device without the tags property
        // therefore gets "" and fails the contains test.
        String buildTags = SystemProperties.get("ro.build.tags", "");
        // Both parts must hold: for example type "userdebug" with "release-keys" gives false, and
        // type "user" with "test-keys" also gives false.
        IS_RELEASE_BUILD = "user".equals(SystemProperties.get("ro.build.type", "")) && buildTags != null && buildTags.contains("release-keys");
        // Filled locally and published to the final field only when complete, so no reader sees a
        // partly filled map.
        HashMap names = new HashMap();
        names.put("9d6eae941e0746dbba295d3b5551718dc6b5adbb553b3268acfc2df6191ac3b6", "common(debug)");
        names.put("c463fa2a0351086dd6328d9daf6218146ee1651521c1cb6b4c538f85eeec7a3c", "common(release)");
        names.put("ab92681535f44b602a9e7a383a55b1d678225b19dc1039eb3dc4b9b87711d5a6", "common2(debug)");
        names.put("be8804a55e9045a580d204979f6efb15c058731aa1021b78c046feab8ae76a26", "common2(release)");
        signatureNames = names;
    }

    /**
     * Builds one AppInfo per launchable activity that getFilteredAppList returns, so an app with
     * two launcher activities yields two entries with the same pkg. Any exception, including one
     * from icon loading, is logged and turns the whole result into an empty list.
     */
    public static List getNotificationAppList2(BaseAppCompatActivity activity, int userId) {
        LogUtil.logIntValue(userId, "getNotificationAppList() userId:", "Utils");
        try {
            List retList = new ArrayList();
            ArrayList resolveList = getFilteredAppList(userId, activity);
            MotoDesktopLog.debug("Utils", "getNotificationAppList() size() :" + resolveList.size());
            PackageManager pm = activity.getPackageManager();
            Iterator it = resolveList.iterator();
            while (it.hasNext()) {
                ResolveInfo resolve = (ResolveInfo) it.next();
                AppInfo app = new AppInfo();
                ApplicationInfo appInfo = resolve.activityInfo.applicationInfo;
                app.name = appInfo.loadLabel(pm).toString();
                app.pkg = appInfo.packageName;
                app.userId = userId;
                // The icon comes from AppIcons, given the app's own drawable, its target SDK and
                // the requested user, so icons for a work profile resolve under that user.
                app.icon = AppIcons.getIcon(activity, app.pkg, appInfo.loadIcon(pm), appInfo.targetSdkVersion, new UserHandle(userId));
                retList.add(app);
            }
            // When this flag is on, getFilteredAppList returns the launcher list unfiltered. This
            // step is then the only filtering, against the list of opened apps that
            // AppStreamManager reports.
            if (FeatureFlags.motoDesktopEnabled) {
                List openedAppBlackList = AppStreamManager.getInstance(activity).getOpenedAppBlackList2();
                retList = (List) retList.stream().filter(new ListContainsFilter(openedAppBlackList, 3)).collect(Collectors.toList());
            }
            MotoDesktopLog.debug("Utils", "getNotificationAppList() retList size() :" + retList.size());
            return retList;
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("Utils", "getNotificationAppList fail", e);
            return new ArrayList();
        }
    }

    /**
     * Three conditions must all pass: the camera-desktop property is exactly "1", some activity
     * handles the start-webcam action, and the device code is not in unsupportedDeviceModels. For
     * example, property "1", action resolvable, device "eqe" gives false.
     */
    public static boolean isWirelessWebcamSupported(Context context) {
        if (!"1".equals(SystemProperties.get("ro.product.motcameradesktop"))) {
            return false;
        }
        boolean isSupported = isActionSupported(context, "com.motorola.motcameradesktop.webcam.action.START_WIRELESS_WEBCAM");
        if (isSupported) {
            String productModel = SystemProperties.get("ro.product.device");
            if (!unsupportedDeviceModels.contains(productModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the user's launcher activities through the core manager and returns the package of the
     * first one whose label equals appName ignoring case, or null when none matches. appName must
     * be non-null, because equalsIgnoreCase is called on it.
     */
    public static String findPackageByAppName(int userId, String appName) {
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        List resolveInfoList = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).queryIntentActivitiesByPaging2(userId, intent);
        MotoDesktopLog.debug("Utils", "getPkgByAppName resolveInfoList:" + resolveInfoList);
        for (ResolveInfo info : (List<ResolveInfo>) resolveInfoList) {
            String queryAppName = info.loadLabel(MobileDesktopApplication.instance.getPackageManager()).toString();
            StringBuilder sb = new StringBuilder();
            sb.append("getPkgByAppName appName:").append(appName).append(", queryAppName:").append(queryAppName).append(", resolvePackageName:").append(info.resolvePackageName).append(", packageName:").append(info.activityInfo.packageName);
            MotoDesktopLog.debug("Utils", sb.toString());
            if (appName.equalsIgnoreCase(queryAppName)) {
                String pkg = info.resolvePackageName;
                // resolvePackageName is usually empty for ordinary activities, so the activity's
                // own package is the normal fallback.
                if (TextUtils.isEmpty(pkg) && info.activityInfo != null) {
                    pkg = info.activityInfo.packageName;
                }
                return pkg;
            }
        }
        return null;
    }

    /**
     * Fold devices, including ones simulated through the debug preference, always return false. A
     * board-reported tablet returns true, as do automotive and Quest devices. Any other device
     * returns true when its screen diagonal is at least 7 inches. Each call recomputes the answer;
     * the caches below are only updated and logged.
     */
    public static boolean isTablet(Context context) {
        boolean isFoldDeviceOrSimulated = isFoldDeviceOrSimulated(context);
        boolean z = false;
        if (!isFoldDeviceOrSimulated) {
            if (BoardUtils.isTabletDevice(context)) {
                z = true;
            } else {
                if (!context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") && !CommonUtils.isQuestDevice()) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    // Works on a copy, so the dpi floor below never changes the shared
                    // GlobalApp.displayMetrics.
                    metrics.setTo(GlobalApp.displayMetrics);
                    // The stable density acts as a floor for xdpi and ydpi, so a panel that
                    // reports a low dpi cannot inflate the computed diagonal.
                    float stableDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
                    float xdpi = Math.max(metrics.xdpi, stableDpi);
                    float ydpi = Math.max(metrics.ydpi, stableDpi);
                    MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
                    int[] physicalDisplayInfo = null;
                    // Physical panel size from the core service is preferred. A missing manager or
                    // an exception is only logged and leaves physicalDisplayInfo null, which
                    // selects the metrics fallback below.
                    if (FeatureFlags2.supportPhysicalDisplayInfo) {
                        try {
                            IMotoDesktopManager desktopManager = coreManager.motoDesktopManager;
                            if (desktopManager != null) {
                                physicalDisplayInfo = desktopManager.getPhysicalDisplayInfo();
                            } else {
                                MotoDesktopLog.error("MotoDesktopCoreManager", "getPhysicalDisplayInfo mMotoDesktopManager is null");
                            }
                        } catch (Exception e) {
                            LogHelper.logErrorWithBuilder(e, new StringBuilder("getPhysicalDisplayInfo error:"), "MotoDesktopCoreManager");
                        }
                    }
                    int physicalWidth;
                    int physicalHeight;
                    if (physicalDisplayInfo != null) {
                        physicalWidth = physicalDisplayInfo[0];
                        physicalHeight = physicalDisplayInfo[1];
                    } else {
                        physicalWidth = metrics.widthPixels;
                        physicalHeight = metrics.heightPixels;
                        // Zero means the shared metrics were read before they were filled. They
                        // are refreshed from the global device bounds and written back, so later
                        // calls get real sizes without this retry.
                        if (physicalWidth == 0 || physicalHeight == 0) {
                            // Refresh the cached metrics so later calls see the real size
                            DisplayMetrics refreshedMetrics = new DisplayMetrics();
                            refreshedMetrics.setTo(DisplayUtils.getGlobalDeviceBounds(context));
                            GlobalApp.displayMetrics.setTo(refreshedMetrics);
                            physicalWidth = refreshedMetrics.widthPixels;
                            physicalHeight = refreshedMetrics.heightPixels;
                            MotoDesktopLog.warn("Utils", "isPad get physicalWidth and physicalHeight failed, try get displayMetrics again, rect:" + refreshedMetrics);
                        }
                    }
                    // The diagonal in inches is sqrt((w/xdpi)^2 + (h/ydpi)^2). For example,
                    // 1600x2560 at 320 dpi gives sqrt(5.0^2 + 8.0^2) = 9.43, which is a tablet;
                    // 1080x2400 at 400 dpi gives sqrt(2.7^2 + 6.0^2) = 6.58, which is not.
                    double widthSquare = Math.pow(physicalWidth / xdpi, 2.0);
                    if (Math.sqrt(Math.pow(physicalHeight / ydpi, 2.0) + widthSquare) >= 7.0) {
                        z = true;
                    }
                } else {
                    z = true;
                }
                // DisplayUtils.cachedFlag is updated only on this branch, that is for devices that
                // are neither folds nor board-reported tablets.
                Boolean cachedIsPad = DisplayUtils.cachedFlag;
                if (cachedIsPad == null || cachedIsPad.booleanValue() != z) {
                    MotoDesktopLog.debug("Utils", "isPad result changed to: " + z);
                    DisplayUtils.cachedFlag = Boolean.valueOf(z);
                }
            }
        }
        // Runs for every path, folds included, so cachedIsTablet always holds the latest answer.
        Boolean bool = cachedIsTablet;
        if (bool == null || bool.booleanValue() != z) {
            MotoDesktopLog.debug("Utils", "isTablet result changed to: " + z);
            cachedIsTablet = Boolean.valueOf(z);
        }
        return z;
    }

    /**
     * Keeps the first and last characters around "***": "abcd" gives "a***d". With one or two
     * characters only the first is kept, so "ab" gives "a***". Null or empty input gives "".
     */
    public static String maskString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int length = str.length();
        if (length > 2) {
            return str.charAt(0) + "***" + str.charAt(length - 1);
        }
        return str.charAt(0) + "***";
    }

    /**
     * Whether the settings' search row shows the plain "Search" title instead of the AI search
     * one: where the region rules of this class drop the global branding (PRC tablets, as
     * isPrcRegion). Reading: the condition is not shown in the tree.
     */
    public static boolean isSearchTitleEnabled() {
        // Same result as isPrcRegion: a tablet whose ro.config.zui.region equals "prc" ignoring
        // case.
        return isPrcRegion();
    }

    public static boolean isPrcRegion() {
        // isTablet runs first, so the full tablet check happens on every call. A missing region
        // property yields null, and "prc".equalsIgnoreCase(null) is false.
        return isTablet(MobileDesktopApplication.instance) && "prc".equalsIgnoreCase(SystemProperties.get("ro.config.zui.region", null));
    }

    /**
     * Returns the display of the first running task that belongs to this app's package. When no
     * such task exists, or the task list is null, it falls back to the phone's current display:
     * the cover display when the lid is closed, otherwise 0.
     */
    public static int getR4RunningDisplayId2(Context context) {
        int displayId = -1;
        List runningTaskInfos = MotoDesktopCoreManager.getInstance(context).getRunningTaskInfos();
        if (runningTaskInfos != null) {
            Iterator it = runningTaskInfos.iterator();
            while (true) {
                if (it.hasNext()) {
                    MotoRunningTaskInfoNew taskInfo = (MotoRunningTaskInfoNew) it.next();
                    // Only a task reported as running counts; the loop breaks at the first match,
                    // so with tasks on two displays the earlier one in the list wins.
                    if (taskInfo != null && "com.motorola.mobiledesktop".equals(taskInfo.pkg) && taskInfo.isRunning) {
                        displayId = taskInfo.displayId;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // -1 means no running task was found.
        if (displayId == -1) {
            displayId = getCurrentDisplayIdOnPhone2();
        }
        LogUtil.logIntValue(displayId, "getR4RunningDisplayId() displayId : ", "Utils");
        return displayId;
    }

    /**
     * True when the trackpad activity at that exact component resolves on this device;
     * openTrackPad2 makes the same check before choosing its fallback.
     */
    public static boolean hasTrackpadActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.motorola.systemui.desk", "com.motorola.trackpad.TrackpadActivity"));
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Picks candidates uniformly from 50000 to 59999, since nextInt(10000) yields 0 to 9999, and
     * repeats until a ServerSocket binds. Failed binds are logged and retried without limit.
     */
    public static int getRandomSocketPort() {
        int candidatePort = 0;
        boolean foundAvailablePort = false;
        Random random = new SecureRandom();
        while (!foundAvailablePort) {
            candidatePort = 50000 + random.nextInt(10000);
            ServerSocket serverSocket = null;
            try {
                serverSocket = new ServerSocket(candidatePort);
                foundAvailablePort = true;
            } catch (Exception e2) {
                MotoDesktopLog.errorWithThrowable("Utils", "Port is used:" + candidatePort, e2);
            } finally {
                // The probe socket is closed in finally, so the port is returned unbound and the
                // caller must bind it itself.
                if (serverSocket != null) {
                    try {
                        serverSocket.close();
                    } catch (Exception e4) {
                        MotoDesktopLog.errorWithThrowable("Utils", "Close serverSocket error", e4);
                    }
                }
            }
        }
        LogUtil.logIntValue(candidatePort, "getRandomSocketPort candidatePort:", "Utils");
        return candidatePort;
    }

    /**
     * Returns true when any SHA-256 of the package's signers equals, ignoring case, either a
     * built-in hash or a non-empty signature from the plugin white list. An empty name returns
     * false. A package that is not installed yields no hashes and therefore false.
     */
    public static boolean isPackageSignatureTrusted(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        HashSet hashSignatures = new HashSet(knownSignatureHashes);
        // Works on a copy of the white list, so changes made to it elsewhere during the loop do
        // not affect this iteration.
        ArrayList whiteList = new ArrayList(PluginWhiteListUtils.whiteList);
        Iterator it = whiteList.iterator();
        while (it.hasNext()) {
            PluginInfoBean bean = (PluginInfoBean) it.next();
            String sig = bean.getSignature();
            if (!TextUtils.isEmpty(sig)) {
                hashSignatures.add(sig);
            }
        }
        // The shared list is cleared and refilled from the merged set, so it holds no duplicates
        // and reflects only this call's white list.
        cachedSignatures.clear();
        cachedSignatures.addAll(hashSignatures);
        ArrayList sha256 = getSha256SignaturesByPkg(pkgName);
        // Compares every accepted hash with every signer hash and returns at the first match; the
        // order of the loops does not change the result.
        for (String knownSig : (ArrayList<String>) cachedSignatures) {
            for (String realSig : (ArrayList<String>) sha256) {
                if (knownSig.equalsIgnoreCase(realSig)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Draws 16 characters from the 62-character alphabet with SecureRandom, so each call yields
     * 62^16 possible strings.
     */
    public static String generateRandomString() {
        String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 16; i++) {
            sb.append(allowedChars.charAt(random.nextInt(allowedChars.length())));
        }
        return sb.toString();
    }

    public static boolean isTurnToTransfer(Context context) {
        // Returns false until something writes "turn_to_transfer".
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("turn_to_transfer", false);
    }

    public static String getRealDeviceId(Context context) {
        // Returns "" until generateRealDeviceId has stored an id.
        String realDeviceId = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("device_id", "");
        LogFormatter3.logMessage("getRealDeviceId:", realDeviceId, "Utils");
        return realDeviceId;
    }

    public static boolean isXiaomiTablet() {
        // Requires a tablet, the desktop feature flag, and a Build.MANUFACTURER equal, ignoring
        // case, to the compared vendor string; isTablet is evaluated first.
        return isTablet(MobileDesktopApplication.instance) && FeatureFlags.motoDesktopEnabled && Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public static void setFirstTimeRequestOtherPermission(Context context, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        edit.putBoolean("first_time_request_other_permission", value);
        // apply() writes to disk in the background, but reads in the same process see the new
        // value at once, so isFirstTimeRequestOtherPermission reflects it immediately.
        edit.apply();
    }

    /** The legacy-update education screen is due until its marker holds "SC3.0". */
    public static boolean needsLegacyUpdateEdu(Context context) {
        return !"SC3.0".equals(context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("legacy_update_edu_showed", ""));
    }

    /** Starts the activity, logging instead of failing when nothing handles the intent. */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            // Only ActivityNotFoundException is caught; any other exception, such as a
            // SecurityException, propagates to the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MotoDesktopLog.warn("Utils", "startActivitySafely no activity for " + intent);
        }
    }

    /** Opens this app's page in system settings, where its permissions are granted. */
    public static void openSettings(Activity activity) {
        // The package URI carries this activity's own package name, so the settings page that
        // opens is this app's.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        startActivitySafely(activity, intent);
    }

    public static boolean isFirstTimeRequestOtherPermission(Context context) {
        // Defaults to false when the flag was never written.
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_time_request_other_permission", false);
    }

    public static void openLocationSettings(Context context) {
        try {
            Intent it = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            // The intent is pinned to the settings package and given extra flags only on Quest
            // devices where that package is installed; everywhere else the system picks the
            // handler.
            if (CommonUtils.isQuestDevice() && CommonUtils.isAppInstalled(context, "com.android.settings")) {
                it.setPackage("com.android.settings");
                it.addFlags(268468224);
            }
            // Any failure, including a missing handler, is logged at debug level and swallowed.
            context.startActivity(it);
        } catch (Exception e) {
            MotoDesktopLog.debugWithThrowable("Utils", "jumpSettingLocation() Exception", e);
        }
    }

    /**
     * Quest devices return 4; otherwise a DeviceFeatures form factor of 2 maps to 3, and any other
     * value maps to 1.
     */
    public static int getFormFactor() {
        if (CommonUtils.isQuestDevice()) {
            return 4;
        }
        int deviceFormFactor = DeviceFeatures.getFormFactor(MobileDesktopApplication.instance);
        if (deviceFormFactor == 2) {
            return 3;
        }
        return 1;
    }

    /**
     * Pins the market-details intent to the first of two store packages that is installed. If
     * neither is, it tries launchBrowserForApp and stops when that succeeds; if the browser launch
     * fails, the unpinned market intent is started anyway, for any handler to take. Exceptions are
     * logged.
     */
    public static void launchAppStore(Context context, String pkg) {
        try {
            Intent it = new Intent("android.intent.action.VIEW");
            it.setData(Uri.parse("market://details?id=" + pkg));
            if (CodecOptions.isPackageInstalled(context, "com.android.vending")) {
                it.setPackage("com.android.vending");
            } else if (CodecOptions.isPackageInstalled(context, "com.lenovo.leos.appstore")) {
                it.setPackage("com.lenovo.leos.appstore");
            } else if (launchBrowserForApp(context, pkg)) {
                return;
            }
            context.startActivity(it);
        } catch (Exception e) {
            CommonUtils2.logErrorWithMessage(e, "launchAppStore error:", "Utils");
        }
    }

    /**
     * Returns this app's int versionCode, or -1 when the package lookup fails.
     */
    public static int getSCVersionCode(Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            int versionCode = packInfo.versionCode;
            MotoDesktopLog.debug("Utils", "getSCVersionCode versioncode:" + versionCode);
            return versionCode;
        } catch (Exception e) {
            MotoDesktopLog.debug("Utils", "getSCVersionCode error:" + e.toString());
            return -1;
        }
    }

    /**
     * The web URL depends only on the time zone: exactly "Asia/Shanghai" selects the first URL,
     * and every other zone selects the second. It returns true when startActivity did not throw.
     */
    public static boolean launchBrowserForApp(Context context, String pkg) {
        try {
            Intent it = new Intent("android.intent.action.VIEW");
            if (isChinaTimeZone()) {
                it.setData(Uri.parse("https://appstore.example/redsea/" + pkg));
            } else {
                it.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            }
            context.startActivity(it);
            return true;
        } catch (Exception e) {
            CommonUtils2.logErrorWithMessage(e, "launchBrowser error:", "Utils");
            return false;
        }
    }

    /**
     * Returns hex SHA-256 digests of the package's signers. With several signers only the current
     * APK signers are hashed; with one signer the whole signing-certificate history is hashed, so
     * older rotated certificates match as well. An unknown package is logged and returns an empty
     * list.
     */
    public static ArrayList getSha256SignaturesByPkg(String pkgName) {
        ArrayList sha256Signatures = new ArrayList();
        try {
            PackageManager pm = MobileDesktopApplication.instance.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 134217728);
            // Missing signing info leaves the list empty rather than failing.
            if (!(pkgInfo == null || pkgInfo.signingInfo == null)) {
                if (pkgInfo.signingInfo.hasMultipleSigners()) {
                    sha256Signatures.addAll(getSha256Hashes(pkgInfo.signingInfo.getApkContentsSigners()));
                } else {
                    sha256Signatures.addAll(getSha256Hashes(pkgInfo.signingInfo.getSigningCertificateHistory()));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            MotoDesktopLog.warnWithThrowable("Utils", "getSha256SignaturesByPkg", e);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("getSha256SignaturesByPkg packageName ").append(pkgName).append(", signatures ").append(sha256Signatures.toString());
        MotoDesktopLog.debug("Utils", sb.toString());
        return sha256Signatures;
    }

    /**
     * Colors every case-insensitive occurrence of keyWord in text. The search restarts after each
     * match, so matches never overlap: for "aaa" with "aa" only index 0 gets a span. A blank
     * keyword returns the text without spans; a null keyword throws.
     */
    public static SpannableString highlightText(int highLightColor, String text, String keyWord) {
        SpannableString ss = new SpannableString(text);
        if (TextUtils.isEmpty(keyWord.trim())) {
            return ss;
        }
        String searchKey = keyWord.toLowerCase();
        String lowerText = text.toLowerCase();
        int transIndex = lowerText.indexOf(searchKey);
        while (transIndex != -1) {
            int index = transIndex + searchKey.length();
            // The span covers the match's length in the lowercased text; the same indices are
            // applied to the original text.
            ss.setSpan(new ForegroundColorSpan(highLightColor), transIndex, transIndex + searchKey.length(), 33);
            transIndex = lowerText.indexOf(searchKey, index);
        }
        return ss;
    }

    /**
     * A stored JSON set takes priority. Without one, the set is built from the server-paired
     * devices whose id is non-empty and not enabled for sharing type 2; it is saved and a copy is
     * returned.
     */
    public static HashSet getShareHubLocalUntrustedDeviceIdList() {
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        String jsonString = sp.getString("preference_key_share_hub_local_untrusted_device_id", null);
        if (!TextUtils.isEmpty(jsonString)) {
            Type type = new TypeToken<HashSet<String>>() {
            }.getType();
            HashSet list = (HashSet) new Gson().fromJson(jsonString, type);
            MotoDesktopLog.debug("Utils", "getShareHubLocalUntrustedDeviceIdList : " + list);
            return list;
        }
        HashSet deviceIdList = new HashSet();
        // Copies the paired-device list before iterating, so the loop does not walk the helper's
        // live list.
        ArrayList srvPairedDevices = new ArrayList(DeviceHelper.getInstance().getServerPairedDevices());
        Iterator it = srvPairedDevices.iterator();
        while (it.hasNext()) {
            PairedDevice device = (PairedDevice) it.next();
            String deviceId = device.deviceId;
            if (!TextUtils.isEmpty(deviceId) && !InstantSharingManager.getInstance(MobileDesktopApplication.instance).isDeviceEnabled(2, deviceId)) {
                deviceIdList.add(deviceId);
            }
        }
        // After this save the key always holds text: even an empty set is stored as "[]", which is
        // non-empty. Later calls therefore read the stored set and never recompute it from paired
        // devices.
        saveShareHubLocalUntrustedDeviceIdList(deviceIdList);
        return new HashSet(deviceIdList);
    }

    /**
     * Logs the analytics event, then tries VIEW_DOWNLOADS in the first documents-UI package, then
     * in the second, then in whatever activity resolves first. When nothing resolves, nothing
     * opens and nothing is thrown. Only ActivityNotFoundException is caught on the first two
     * tries.
     */
    public static void openDocumentUiDownloadFolder(Context context) {
        if (context == null) {
            MotoDesktopLog.warnNoDetail("Utils", "openDocumentUiDownloadFolder, context is null return.");
            return;
        }
        try {
            Analytics2.getInstance(context).logEvent("f_acc");
            Intent intent = new Intent("android.intent.action.VIEW_DOWNLOADS");
            intent.setPackage("com.google.android.documentsui");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MotoDesktopLog.warnWithThrowable("Utils", "open VIEW_DOWNLOADS in com.google.android.documentsui failed", e);
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW_DOWNLOADS");
                intent2.setPackage("com.android.documentsui");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            } catch (ActivityNotFoundException e2) {
                MotoDesktopLog.warnWithThrowable("Utils", "open VIEW_DOWNLOADS in com.android.documentsui failed", e2);
                Intent fallback = new Intent("android.intent.action.VIEW_DOWNLOADS");
                // The last attempt is pinned to the package of the first resolver; every step adds
                // FLAG_ACTIVITY_NEW_TASK, so any context can make the call.
                List<ResolveInfo> fallbackHandlers = context.getPackageManager().queryIntentActivities(fallback, 65536);
                if (!fallbackHandlers.isEmpty()) {
                    try {
                        fallback.setPackage(fallbackHandlers.get(0).activityInfo.packageName);
                        fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(fallback);
                    } catch (Exception e3) {
                        MotoDesktopLog.warnWithThrowable("Utils", "open VIEW_DOWNLOADS in fallback mode failed", e3);
                    }
                }
            }
        }
    }

    /**
     * Unlike the local list, an absent or empty key returns an empty set; nothing is derived or
     * saved.
     */
    public static HashSet getShareHubRemoteUntrustedDeviceIdList() {
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        String jsonString2 = sp.getString("preference_key_share_hub_sync_untrusted_device_id", null);
        if (TextUtils.isEmpty(jsonString2)) {
            return new HashSet();
        }
        Type type = new TypeToken<HashSet<String>>() {
        }.getType();
        HashSet list = (HashSet) new Gson().fromJson(jsonString2, type);
        MotoDesktopLog.debug("Utils", "getShareHubRemoteUntrustedDeviceIdList : " + list);
        return list;
    }

    public static void openNavActivity2(Context context) {
        MotoDesktopLog.debug("Utils", "openNavActivity()");
        Intent it = new Intent(context, NavActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityOptions options = ActivityOptions.makeBasic();
        // Launches on the cover display when the lid is supported and the UI is set to show there;
        // otherwise on display 0.
        options.setLaunchDisplayId(CliManagerHelper.isLidSupported() && CliManagerHelper.isShowOnCliScreen(context) ? CliManagerHelper.getCliDisplay() : 0);
        context.startActivity(it, options.toBundle());
    }

    public static String[] getWfdPowerSavingTime() {
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        // Stored as "a,b" text; the default "15,0" yields {"15", "0"}. Parsing the parts is left
        // to the caller.
        return sp.getString("WFD_POWER_SAVING_TIME", "15,0").split(",");
    }

    /**
     * Prefers the trackpad activity at the external component and falls back to the in-app
     * TrackpadActivity when that does not resolve. It launches with user_trigger false, on the
     * cover or default display, either through the core manager or directly depending on the flag.
     */
    public static void openTrackPad2(Context context) {
        MotoDesktopLog.debug("Utils", "openTrackPad()");
        Intent targetIntent = new Intent();
        targetIntent.setComponent(new ComponentName("com.motorola.systemui.desk", "com.motorola.trackpad.TrackpadActivity"));
        if (context.getPackageManager().resolveActivity(targetIntent, 0) == null) {
            targetIntent = new Intent(context, TrackpadActivity.class);
        }
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.putExtra("user_trigger", false);
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setLaunchDisplayId(CliManagerHelper.isLidSupported() && CliManagerHelper.isShowOnCliScreen(context) ? CliManagerHelper.getCliDisplay() : 0);
        if (FeatureFlags2.launchViaCoreManager) {
            MotoDesktopCoreManager.getInstance(context).startWin365(targetIntent, options.toBundle());
        } else {
            context.startActivity(targetIntent, options.toBundle());
        }
    }

    /**
     * Edits the list in place through the iterator, so the caller's list must support remove. Null
     * or empty maps are always dropped. Maps with a "wfd" key are dropped only when the Wi-Fi
     * Direct preference is false, and that preference defaults to true.
     */
    public static void filterWfdEntries(List regionConfigInfoList) {
        if (regionConfigInfoList != null && !regionConfigInfoList.isEmpty()) {
            boolean isWfdSettingsEnabled = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("preference_key_wifi_direct_enabled", true);
            MotoDesktopLog.debug("Utils", "isWfdSettingsEnabled: " + isWfdSettingsEnabled);
            Iterator it = regionConfigInfoList.iterator();
            while (it.hasNext()) {
                Map regionInfo = (Map) it.next();
                if (regionInfo == null || regionInfo.isEmpty() || (!isWfdSettingsEnabled && regionInfo.containsKey("wfd"))) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Each byte becomes two uppercase digits, high nibble first. The & 15 strips sign extension,
     * so byte -1 gives "FF". A null array throws.
     */
    public static String bytesToHex(byte[] src) {
        StringBuilder hexString = new StringBuilder(src.length * 2);
        for (byte b : src) {
            hexString.append(HEX_DIGITS[(b >> 4) & 15]);
            hexString.append(HEX_DIGITS[b & 15]);
        }
        return hexString.toString();
    }

    /** CTA (China type approval) rules apply to PRC builds. */
    public static boolean isCtaBuild() {
        return isPrcRegion();
    }

    /** Under CTA, data use is allowed once the user has accepted the legal/privacy notice. */
    public static boolean isCtaAllowed(Context context) {
        return isLegalPrivacyChecked(context);
    }

    /**
     * False until the user's legal and privacy consent is stored.
     */
    public static boolean isLegalPrivacyChecked(Context context) {
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("legal_privacy_check", false);
    }

    public static boolean isSwipeToStreamEnabled(Context context) {
        // The Global setting defaults to 1, so swipe-to-stream counts as enabled until it is set
        // to another value.
        boolean isEnabled = MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(), "ready_for_swipe_to_stream", 1) == 1;
        CommonUtils2.appendBooleanAndLog(new StringBuilder("readSwipeToStreamEnabled: "), "Utils", isEnabled);
        return isEnabled;
    }

    /**
     * Hashes the UTF-8 bytes and emits 64 lowercase hex characters. Single-digit values are
     * zero-padded, so byte 0x0A gives "0a". This differs from the uppercase output of
     * getSha256Hashes.
     */
    public static String sha256Hex(String base) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(base.getBytes(StandardCharsets.UTF_8));
        StringBuilder hexString = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    public static void requestNotificationListenerAccess(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // The extra names this app's package for the listener settings screen. Any failure to
        // start is logged and swallowed.
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(67108864);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogHelper.logError(e, "RequestNotificationListenerAccess error:", "Utils");
        }
    }

    /**
     * Trims, uppercases and decodes two characters per byte. Length/2 rounds down, so a trailing
     * odd character is ignored: "0a1" gives the single byte 0x0A. Null or "" returns null, but "
     * " passes that check and yields an empty array.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        String hexString2 = hexString.trim().toUpperCase();
        byte[] d = new byte[hexString2.length() / 2];
        char[] hexChars = hexString2.toCharArray();
        for (int i = 0; i < d.length; i++) {
            int pos = i * 2;
            // The first character's digit index is shifted into the high nibble and ORed with the
            // second's: "A5" gives 160 | 5 = 0xA5, stored as byte -91.
            int high = (byte) "0123456789ABCDEF".indexOf(hexChars[pos]) << 4;
            d[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(hexChars[pos + 1]) | high);
        }
        return d;
    }

    /**
     * Written as a JSON array from a List copy; getShareHubLocalUntrustedDeviceIdList reads it
     * back into a HashSet.
     */
    public static void saveShareHubLocalUntrustedDeviceIdList(HashSet deviceIdList) {
        MotoDesktopLog.debug("Utils", "saveShareHubLocalUntrustedDeviceIdList: " + deviceIdList);
        List mListDeviceIdList = new ArrayList(deviceIdList);
        String jsonString = new Gson().toJson(mListDeviceIdList);
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("preference_key_share_hub_local_untrusted_device_id", jsonString);
        editor.apply();
    }

    /**
     * Blank input, after trimming, is invalid. Other input is invalid when it contains any of < >
     * * / | ? or -. For example "a-b" is invalid and "abc" is valid. A null argument throws at
     * trim().
     */
    public static boolean isInputInvalid(String inputString) {
        if (!TextUtils.isEmpty(inputString.trim())) {
            // Inside the character class, \\| is an escaped bar and the trailing - is literal.
            Pattern pat = Pattern.compile("[<>*/|?\\||-]");
            Log.d("inputJudge", "pattern: " + pat);
            Matcher mat = pat.matcher(inputString);
            Log.d("inputJudge", "matcher: " + mat);
            if (mat.find()) {
                return true;
            }
        } else {
            Log.d("inputJudge", "editText.length(): " + inputString.length());
            return true;
        }
        return false;
    }

    public static void setAsBadgeState(ContextWrapper contextWrapper, int state) {
        LogUtil.logIntValue(state, "setAsBadgeState state:", "Utils");
        SharedPreferences sp = contextWrapper.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("as_badge_state", state);
        editor.apply();
    }

    /**
     * True when at least one activity resolves the bare action; only a false result is logged.
     */
    public static boolean isActionSupported(Context context, String action) {
        Intent intent = new Intent(action);
        List activities = context.getPackageManager().queryIntentActivities(intent, 65536);
        if (activities.size() > 0) {
            return true;
        }
        MotoDesktopLog.debug("Utils", "isActionSupport: " + action + "' false");
        return false;
    }

    public static void setAuthData(Context context, String authData) {
        // Logs only the masked value, so the log never shows the whole auth data.
        LogFormatter3.logMessage("setAuthData authData:", maskString(authData), "Utils");
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_auth_data", authData);
        editor.apply();
    }

    public static boolean isAndroid15OrAbove() {
        // Compares the runtime SDK level with 35.
        return Build.VERSION.SDK_INT >= 35;
    }

    /**
     * The key is suffixed with the device id, so each remote device has its own flag. commit()
     * writes synchronously, unlike the apply() calls elsewhere.
     */
    public static void setAutoConnectEnabled(String realDeviceId, boolean enable) {
        MotoDesktopLog.debug("Utils", "setAutoConnectEnabled: " + enable + ", realDeviceId = " + realDeviceId);
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("auto_connect_enabled_" + realDeviceId, enable);
        editor.commit();
    }

    /**
     * Builds the black list from the JSON array in the Global setting plus defaultBlackList. A
     * stored control list can then extend the black list or supply a white list. The package
     * passes when it is not blacklisted and the white list is empty or contains it; for example,
     * white list ["a"] rejects "b". Any exception returns false.
     */
    public static boolean checkWhiteListApp(Context context, String pkgName) {
        LogFormatter3.logMessage("CheckWhiteListApp() pkgName:", pkgName, "Utils");
        boolean hitRet = false;
        try {
            List tempBlackList = new ArrayList();
            String json = MotorolaSettingsCompat.getGlobalString(context.getContentResolver(), "ready_for_black_list");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                tempBlackList.addAll((List) new Gson().fromJson(json, type));
            }
            tempBlackList.addAll(defaultBlackList);
            List blackList = tempBlackList;
            List whiteList = new ArrayList();
            FreeStyleCtrlData freeStyleCtrlData = getFreeStyleCtrlData(context);
            if (freeStyleCtrlData != null) {
                if ("black".equals(freeStyleCtrlData.listType)) {
                    blackList.addAll(freeStyleCtrlData.ctrList);
                    // distinct() only removes duplicates, so contains gives the same answer before
                    // and after.
                    blackList = (List) blackList.stream().distinct().collect(Collectors.toList());
                } else if ("white".equals(freeStyleCtrlData.listType)) {
                    whiteList.addAll(freeStyleCtrlData.ctrList);
                }
            }
            if (!blackList.contains(pkgName) && (whiteList.isEmpty() || whiteList.contains(pkgName))) {
                hitRet = true;
            }
            return hitRet;
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("Utils", "CheckWhiteListApp fail", e);
            return false;
        }
    }

    public static void setAutoConvertHeicImageSwitchValue2(boolean value) {
        MiscUtils.logConcatBool("setAutoConvertHeicImageSwitchValue(): ", "Utils", value);
        // Writes the key that isLivePhotoAutoConvertHeic reads with a default of true.
        CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "live_photo_auto_convert_heic_image", value);
    }

    /**
     * RDP counts as active when its status is 1 or 2. App streaming counts when its status is 1 or
     * 2 or when any opened app is tracked. Either one being active returns true.
     */
    public static boolean hasActiveService() {
        int rdpState = RdpServiceHelper.getInstance(MobileDesktopApplication.instance).getConnectStatus();
        boolean hasActiveRdpService = rdpState == 1 || rdpState == 2;
        int asState = AppStreamHelper.getInstance(MobileDesktopApplication.instance).getConnectStatus();
        boolean hasActiveAppStreamService = asState == 2 || asState == 1 || AppStreamManager.getInstance(MobileDesktopApplication.instance).getOpenedAppInfos().size() > 0;
        return hasActiveRdpService || hasActiveAppStreamService;
    }

    public static void setCbAuthData(Context context, String authData) {
        LogFormatter3.logMessage("setCbAuthData authData:", maskString(authData), "Utils");
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_cb_auth_data", authData);
        // commit() blocks until the value is on disk.
        editor.commit();
    }

    public static boolean isAutoConnectEnabled(String realDeviceId) {
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        // Defaults to true, so auto-connect is on for a device until setAutoConnectEnabled turns
        // it off.
        return sp.getBoolean("auto_connect_enabled_" + realDeviceId, true);
    }

    public static void setClipboardDowntimeMode(String type) {
        MotoDesktopLog.debug("Utils", "setClipboardDowntimeMode mode ".concat(type));
        // Only "1", "2" or "3" are stored; any other value is logged and ignored. A null type
        // throws earlier, at concat.
        if (type.equals("1") || type.equals("2") || type.equals("3")) {
            SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("clipboard_downtime_mode", type);
            editor.apply();
        }
    }

    /**
     * Connection-failure toasts show only while one of the app's activities is started
     * (GlobalApp.initialized); in the background the failure path posts its notification instead.
     */
    public static boolean canShowToast(Context context) {
        return GlobalApp.initialized;
    }

    public static boolean isAutoDisconnectEnabled(Context context) {
        // Defaults to true; the value is logged at warn level on every read.
        boolean enabled = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("rf_auto_disconnect", true);
        MotoDesktopLog.warnNoDetail("Utils", "isAutoDisconnectEnabled:" + enabled);
        return enabled;
    }

    public static void setFirstLaunchRf5(Context context, boolean firstLaunch) {
        MotoDesktopLog.debug("Utils", "setFirstLaunchRf5");
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_launch_rf5", firstLaunch);
        editor.apply();
    }

    /**
     * True when the device reports the general telephony feature or either the GSM or CDMA
     * feature.
     */
    public static boolean hasTelephony(Context context) {
        boolean hasSms;
        PackageManager packageManager = context.getPackageManager();
        boolean hasTelephony = packageManager.hasSystemFeature("android.hardware.telephony");
        if (packageManager.hasSystemFeature("android.hardware.telephony.gsm") || packageManager.hasSystemFeature("android.hardware.telephony.cdma")) {
            hasSms = true;
        } else {
            hasSms = false;
        }
        MotoDesktopLog.debug("Utils", "hasTelephony: " + hasTelephony + ", hasSms: " + hasSms);
        return hasTelephony || hasSms;
    }

    public static void setFirstRequestPermissionAudio(Context context) {
        // Stores false; this is the only value this method ever writes.
        MiscUtils.savePreferenceBoolean(context, "mobile_desktop", 0, "first_request_permission_audio", false);
    }

    /**
     * The SoC vendor properties are read on the first call only; later calls return the cached
     * answer for the life of the process.
     */
    public static boolean isMtkPlatform() {
        if (cachedIsMtkPlatform == -1) {
            // Either property matching, ignoring case, is enough.
            if ("mtk".equalsIgnoreCase(SystemProperties.get("ro.hardware.soc.manufacturer")) || "Mediatek".equalsIgnoreCase(SystemProperties.get("ro.vendor.soc.manufacturer"))) {
                cachedIsMtkPlatform = 1;
                MotoDesktopLog.debug("Utils", "MTK platform");
            } else {
                cachedIsMtkPlatform = 0;
            }
        }
        return cachedIsMtkPlatform == 1;
    }

    public static boolean isRfCloudConnected(Context context) {
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("rf_cloud_conn", false);
    }

    /**
     * Puts freeform launch bounds and an "ovc.params" string into opts. Portrait displays size the
     * window from their width, landscape ones from their height, with a 4:7 width-to-height ratio.
     * The window sits 80 px from the right edge and 340 px from the bottom unless a stored origin
     * overrides that position.
     */
    public static void applyFreeformLaunchBounds(Context context, Bundle opts) {
        DisplayManager dm = (DisplayManager) context.getSystemService("display");
        Display defaultDisplay = dm.getDisplay(0);
        Display picDisplay = defaultDisplay;
        // In extend mode the window is placed on the display where this app runs, when that is
        // valid and not display 0. An invalid id is logged and leaves the default display in use.
        if (isZuiExtendDisplayMode(context)) {
            int curDisplayId = getR4RunningDisplayId2(context);
            try {
                Display curDisplay = dm.getDisplay(curDisplayId);
                StringBuilder sb = new StringBuilder();
                sb.append("displayId:").append(curDisplay.getDisplayId()).append(", displayName:").append(curDisplay.getName());
                MotoDesktopLog.debug("Utils", sb.toString());
                if (curDisplay.getDisplayId() != defaultDisplay.getDisplayId()) {
                    picDisplay = curDisplay;
                }
            } catch (Exception e) {
                LogHelper.logError(e, "invalid displayId: ", "Utils");
            }
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        picDisplay.getRealMetrics(displayMetrics);
        freeformWindowWidth = context.getResources().getDimensionPixelSize(R.dimen.freeform_window_width);
        freeformWindowHeight = context.getResources().getDimensionPixelSize(R.dimen.freeform_window_height);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("startActivityOnForegroundAdaptAllProduct width:").append(freeformWindowWidth).append(", height:").append(freeformWindowHeight);
        MotoDesktopLog.debug("Utils", sb2.toString());
        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            // For portrait, height = 0.85 × width and width = height × 0.5714286. For example,
            // 1200x1920 gives height 1020 and width 582.86.
            freeformWindowHeight = displayMetrics.widthPixels * 0.85f;
            freeformWindowWidth = freeformWindowHeight * 0.5714286f;
            // On a pad under 8 inches the ratio is dropped: height = 0.86 × the short side and
            // width = 0.35 × the long side.
            if (isSevenInchesPad(context)) {
                freeformWindowHeight = displayMetrics.widthPixels * 0.86f;
                freeformWindowWidth = displayMetrics.heightPixels * 0.35f;
            }
        } else {
            freeformWindowHeight = displayMetrics.heightPixels * 0.85f;
            freeformWindowWidth = freeformWindowHeight * 0.5714286f;
            if (isSevenInchesPad(context)) {
                freeformWindowHeight = displayMetrics.heightPixels * 0.86f;
                freeformWindowWidth = displayMetrics.widthPixels * 0.35f;
            }
        }
        // The corner is measured from the bottom-right. For 1200x1920 with a 582x1020 window, x =
        // 1200 − 582 − 80 = 538 and y = 1920 − 1020 − 340 = 560.
        int x = (displayMetrics.widthPixels - ((int) freeformWindowWidth)) - 80;
        int y = (displayMetrics.heightPixels - ((int) freeformWindowHeight)) - 340;
        int[] originXOrigin = new int[2];
        AtomicIntegerArray origin = (AtomicIntegerArray) MethodRegistry.getInstance().keyBuilder;
        originXOrigin[0] = origin.get(0);
        originXOrigin[1] = origin.get(1);
        int originX = originXOrigin[0];
        int originY = originXOrigin[1];
        StringBuilder sb3 = new StringBuilder();
        sb3.append("startActivityOnForegroundAdaptAllProduct x:").append(x).append(", y:").append(y).append(", originX:").append(originX).append(", originY:").append(originY);
        MotoDesktopLog.debug("Utils", sb3.toString());
        // The stored origin is used only when both coordinates are non-zero, so (0, 300) is
        // ignored and the computed corner stays.
        if (!(originX == 0 || originY == 0)) {
            x = originX;
            y = originY;
        }
        // Right and bottom are the origin plus the truncated size: for the example above,
        // Rect(538, 560, 1120, 1580).
        opts.putParcelable("android:activity.launchBounds", new Rect(x, y, ((int) freeformWindowWidth) + x, ((int) freeformWindowHeight) + y));
        String boundsParam = "2:" + context.getPackageName() + ":0;";
        String boundsSizeParam = "4:" + context.getPackageName() + ":;";
        StringBuilder sb4 = new StringBuilder();
        sb4.append("startActivityOnForegroundAdaptAllProduct width:").append(freeformWindowWidth).append(", height:").append(freeformWindowHeight).append(", density:").append(displayMetrics.density).append(", densityDpi:").append(displayMetrics.densityDpi).append(", widthPixels:").append(displayMetrics.widthPixels).append(", heightPixels:");
        LogUtil.appendSizeLog(displayMetrics.heightPixels, ", ratio:0.5714286, boundsParam:", boundsParam, ", pinSizeParam:", sb4);
        sb4.append(boundsSizeParam);
        MotoDesktopLog.debug("Utils", sb4.toString());
        opts.putString("ovc.params", boundsParam + boundsSizeParam);
    }

    /**
     * Prints bytes as uppercase two-digit hex separated by commas, dropping the final comma: {10,
     * -1} gives "[0A,FF]".
     */
    public static String bytesToDebugString(byte[] src) {
        StringBuilder stringBuilder = LogFormatter2.startBuilder("[");
        for (byte b : src) {
            String str = Integer.toHexString(b & 255).toUpperCase();
            if (str.length() == 1) {
                str = "0" + str;
            }
            stringBuilder.append(str);
            stringBuilder.append(',');
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1) + "]";
    }

    public static boolean hasShowedCloudConnectNotice() {
        // False until the cloud-connect notice has been recorded as shown.
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        return sp.getBoolean("preference_key_showed_cloud_connect_notice", false);
    }

    public static void playLottieAnimation(LottieAnimationView lottieAnimationView, String imagesFolder, String animationFile) {
        // The images folder is set before the animation is loaded, so image assets referenced by
        // the file resolve from that folder.
        lottieAnimationView.setImageAssetsFolder(imagesFolder);
        lottieAnimationView.setAnimation(animationFile);
        lottieAnimationView.playAnimation();
    }

    public static void changeComponentState(Context context, String compName, boolean enable) {
        MotoDesktopLog.debug("Utils", "changeComponentState:" + compName + ", enable:" + enable);
        ComponentName receiver = new ComponentName(context, compName);
        PackageManager pm = context.getPackageManager();
        // enable stores state 1 and disable stores state 2; isNtfServiceEnabled tests for 1, so
        // enabling the notification service component with true makes that check return true.
        pm.setComponentEnabledSetting(receiver, enable ? 1 : 2, 1);
    }

    /**
     * True when the notification monitor service component is explicitly enabled (state 1), the
     * state NtfServiceHelper.enableNtfService(true) sets; callers enable it otherwise.
     */
    public static boolean isNtfServiceEnabled(Context context) {
        ComponentName service = new ComponentName(context, "com.motorola.mobiledesktop.notification.NotificationMonitorService");
        return context.getPackageManager().getComponentEnabledSetting(service) == 1;
    }

    public static boolean isChinaTimeZone() {
        // Exact ID match only: another zone with the same offset still returns false.
        String currentZoneId = TimeZone.getDefault().getID();
        return currentZoneId.equals("Asia/Shanghai");
    }

    public static void setKeepClipboardPauseRemind(Context context, boolean remind) {
        MiscUtils.logConcatBool("setKeepClipboardPauseRemind:", "Utils", remind);
        // Writes the value to the "mobile_desktop" preferences.
        MiscUtils.savePreferenceBoolean(context, "mobile_desktop", 0, "keep_clipboard_pause_remind", remind);
    }

    /**
     * True when any signer hash of the package equals targetSignature ignoring case. An empty
     * package name, or a package that is not installed, gives false.
     */
    public static boolean isSignatureOfPackage(String packageName, String targetSignature) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        ArrayList signatures = getSha256SignaturesByPkg(packageName);
        for (int i = 0; i < signatures.size(); i++) {
            if (targetSignature.equalsIgnoreCase((String) signatures.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the privacy-policy component exists, the secure setting decides, with non-zero meaning
     * enabled. Otherwise the local "lite_data_collect" flag decides, which setLiteDataCollect
     * writes and which defaults to false.
     */
    public static boolean isDataCollectEnabled(Context context) {
        boolean enabled;
        if (DeviceFeatures.isPrivacyPolicyExists(context)) {
            enabled = MotorolaSettingsCompat.getSecureInt(context.getContentResolver(), "privacy_help_improve_products", 0) != 0;
            MiscUtils.logConcatBool("isDataCollectEnabled motoPrivacy:", "Utils", enabled);
        } else {
            enabled = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("lite_data_collect", false);
            MiscUtils.logConcatBool("isDataCollectEnabled lite:", "Utils", enabled);
        }
        return enabled;
    }

    public static void setLiteDataCollect(Context context, boolean dataCollect) {
        MiscUtils.savePreferenceBoolean(context, "mobile_desktop", 0, "lite_data_collect", dataCollect);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: density
        // 2.625 × 10 dp = 26.25 + 0.5, which truncates to 26.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static boolean shouldShowFilePermission(String realDeviceId) {
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        long showTime = sp.getLong("preference_key_show_file_permission_" + realDeviceId, 0L);
        // True when no time was ever stored (0) or when more than 604800000 ms, which is seven
        // days, have passed since the stored time.
        return showTime == 0 || System.currentTimeMillis() - showTime > 604800000;
    }

    public static void setLivePhotoDownloadOption2(int option) {
        LogUtil.logIntValue(option, "setLivePhotoDownloadOption(): ", "Utils");
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the option as an int under "live_photo_download_option".
        editor.putInt("live_photo_download_option", option);
        editor.apply();
    }

    /**
     * The desktop runs on the cover (CLI) screen: the lid is supported and closed.
     */
    public static boolean isDesktopRunning(Context context) {
        return CliManagerHelper.isShowOnCliScreen(context);
    }

    /**
     * The core service reports the cover (CLI) display ready for the desktop.
     */
    public static boolean isDesktopReady(Context context) {
        // Asks the core manager about the cover display's id, whatever the lid state.
        return MotoDesktopCoreManager.getInstance(context).isReadyForDisplay(CliManagerHelper.getCliDisplay());
    }

    public static boolean isFreeformAvailable(Context context) {
        // Both checks must pass; isTablet runs first and is recomputed on each call.
        return isTablet(context) && isFreeformWindowSupported(context);
    }

    public static boolean shouldShowMountError(String realDeviceId) {
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        long showTime = sp.getLong("preference_key_show_mount_error_" + realDeviceId, 0L);
        // Same seven-day rule as shouldShowFilePermission, with a separate per-device key.
        return showTime == 0 || System.currentTimeMillis() - showTime > 604800000;
    }

    public static int addStatusBarHeight(FragmentActivity fragmentActivity, int targetHeight) {
        // Only activities derived from BaseAppCompatActivity add their status bar height; any
        // other activity gets targetHeight back unchanged.
        if (fragmentActivity instanceof BaseAppCompatActivity) {
            targetHeight += ((BaseAppCompatActivity) fragmentActivity).getStatusBarHeight();
        }
        return targetHeight;
    }

    public static void setRfCloudConnected(Context context, boolean val) {
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("rf_cloud_conn", val);
        // commit() writes synchronously; isRfCloudConnected reads the same key.
        editor.commit();
    }

    /**
     * Returns false only when the enable-all preference is off, id is in featureFlagCodes, and
     * channelType is 8 or 9. For example, id 15 on channel 8 gives false, while id 15 on channel 3
     * gives true.
     */
    public static boolean shouldBlockCloudFeature(int id, int channelType) {
        boolean enableAllCloud = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("rf_enable_all_cloud_features", false);
        return enableAllCloud || !featureFlagCodes.contains(Integer.valueOf(id)) || (channelType != 8 && channelType != 9);
    }

    public static void setRateDialogNum(DashBoardActivity dashBoardActivity, int num) {
        MotoDesktopLog.debug("Utils", "setRateDialogNum");
        SharedPreferences sharedPreferences = dashBoardActivity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putInt("rate_dialog_num", num);
        // A count of 0 also stamps the current time; both values go out in the same apply().
        if (num == 0) {
            mEditor.putLong("first_lunch_time", System.currentTimeMillis());
        }
        mEditor.apply();
    }

    public static void setOauthDebug(Context context, boolean debug) {
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("oauth_debug", debug);
        editor.commit();
    }

    public static boolean isFcntDevice() {
        // Compares ro.product.manufacturer, ignoring case, with the constant string.
        return "FCNT".equalsIgnoreCase(SystemProperties.get("ro.product.manufacturer"));
    }

    public static void setScreenSharePcAutoStart(boolean autoStart) {
        // Writes the flag to the "mobile_desktop" preferences.
        CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "preference_key_screen_share_pc_auto_start", autoStart);
    }

    public static void setOauthWebviewDebug(Context context, boolean debug) {
        SharedPreferences sp =
                context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // commit() writes synchronously before returning.
        editor.putBoolean("oauth_webview_debug", debug);
        editor.commit();
    }

    /**
     * Reading (no body in the tree): the QR camera preview is sized from the real display on
     * large-screen devices (tablets and foldables), where the preview view is not the display.
     */
    public static boolean useRealDisplaySize(Context context) {
        // isTablet returns false on fold devices, so the second operand is what makes foldables
        // true here.
        return isTablet(context) || isFoldDeviceOrSimulated(context);
    }

    public static boolean isFoldDeviceOrSimulated(Context context) {
        // The debug flag in the separate "smart_connect_dbg" file makes any device count as a
        // fold, which in turn makes isTablet return false.
        if (BoardUtils.isFoldDevice(context) ||
                context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE)
                        .getBoolean("simulate_horizon", false)) {
            return true;
        }
        return false;
    }

    public static void setShareHubCachePauseMode(String cachePauseMode) {
        MotoDesktopLog.debug("Utils", "setShareHubCachePauseMode: ".concat(cachePauseMode));
        // Only "1", "2" or "3" are stored, just as in setClipboardDowntimeMode; other values are
        // ignored.
        if (cachePauseMode.equals("1") || cachePauseMode.equals("2") || cachePauseMode.equals("3")) {
            SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("pause_time_mode", cachePauseMode);
            editor.apply();
        }
    }

    /**
     * Runs only when no id is stored yet, so an existing id never changes. A non-empty sn is
     * MD5-hashed, so the same sn always gives the same id; an empty sn uses random bytes. The
     * bytes are Base64-encoded and saved. Failures are logged and store nothing.
     */
    public static void generateRealDeviceId(Context context, String sn) {
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        String realDeviceId = sp.getString("device_id", "");
        LogUtil.logValues("generateRealDeviceId sn:", sn, ", realDeviceId:", realDeviceId, "Utils");
        try {
            if (TextUtils.isEmpty(realDeviceId)) {
                byte[] bytes;
                if (TextUtils.isEmpty(sn)) {
                    bytes = DeviceFeatures.generateRandomBytes();
                } else {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    // getBytes() uses the platform default charset.
                    bytes = md5.digest(sn.getBytes());
                }
                realDeviceId = Base64.encodeToString(bytes, 2);
                MotoDesktopLog.debug("Utils", "generateRealDeviceId bytes:" + bytes.length + ", realDeviceId:" + realDeviceId);
                if (!TextUtils.isEmpty(realDeviceId)) {
                    SharedPreferences sp2 = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp2.edit();
                    editor.putString("device_id", realDeviceId);
                    editor.apply();
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("Utils", "generateRealDeviceId error", e);
        }
    }

    /**
     * A model that is not in DeviceModels.freeformModels returns true at once. A listed model
     * returns true only when it has the freeform system feature and the
     * override_desktop_mode_features Global setting is non-zero.
     */
    public static boolean isFreeformWindowSupported(Context context) {
        StringBuilder sb = new StringBuilder("isFwSupportFreeForm MODEL:");
        LogHelper.appendAndLog(sb, Build.MODEL, "Utils");
        boolean isFwSupportFreeForm = DeviceModels.freeformModels.contains(Build.MODEL);
        if (!isFwSupportFreeForm) {
            return true;
        }
        boolean hasFreeFormSystemFeature = context.getPackageManager().hasSystemFeature("android.software.freeform_window_management");
        boolean enableFreeFormSupport = Settings.Global.getInt(context.getContentResolver(), "enable_freeform_support", 0) != 0;
        boolean overrideDesktopMode = Settings.Global.getInt(context.getContentResolver(), "override_desktop_mode_features", 0) != 0;
        CommonUtils2.appendBooleanAndLog(LogUtil.buildFeatureLog("isFwSupportFreeForm hasFreeFormFeature:", ", settingsSupport:", ", overrideDesktopModeFeatures:", hasFreeFormSystemFeature, enableFreeFormSupport), "Utils", overrideDesktopMode);
        return hasFreeFormSystemFeature && overrideDesktopMode;
    }

    public static void setTttDefaultDeviceId(Context context, String deviceId) {
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ttt_default_device_id", deviceId);
        editor.apply();
    }

    /**
     * Reads the per-device JSON list of RecentAppEntry objects. The default "[]" gives an empty
     * list when nothing was saved for that device.
     */
    public static List getAppStreamToRemoteAppInfo(String realDeviceId) {
        LogFormatter3.logMessage("getAppStreamToRemoteAppInfo realDeviceId ", realDeviceId, "Utils");
        List remoteApps = null;
        String key = "latest_as_app_info_" + realDeviceId;
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        String json = sp.getString(key, "[]");
        Type type = new TypeToken<List<RecentAppEntry>>() {
        }.getType();
        remoteApps = (List) new Gson().fromJson(json, type);
        return remoteApps;
    }

    public static boolean isIgnoringBatteryOptimizations2(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService("power");
        String pkgName = context.getPackageName();
        // Asks PowerManager about this app's own package.
        boolean isIgnoring = pm.isIgnoringBatteryOptimizations(pkgName);
        MiscUtils.logConcatBool("isIgnoringBatteryOptimizations:", "Utils", isIgnoring);
        return isIgnoring;
    }

    /**
     * Always true when the mid-RAM property is set or onboarding is still pending. Otherwise true
     * only when there are no paired devices and no account is logged in. For example, with no
     * paired device but a logged-in account, it returns false.
     */
    public static boolean shouldBeNonPersistent(Context context) {
        boolean noPairedDevice;
        boolean shouldBeNonPersistent = true;
        if (!SystemProperties.getBoolean("ro.config.moto_mid_ram", false) && !isOnboardingPending(context)) {
            noPairedDevice = DeviceHelper.getInstance().pairedDevices.isEmpty();
            MiscUtils.logConcatBool("hasPairedDevice:", "DeviceHelper", !noPairedDevice);
            shouldBeNonPersistent = false;
            if (noPairedDevice && !LenovoIdManager.getInstance(context).isLoggedIn()) {
                shouldBeNonPersistent = true;
            }
        }
        MiscUtils.logConcatBool("shouldBeNonPersistent ret:", "Utils", shouldBeNonPersistent);
        return shouldBeNonPersistent;
    }

    public static boolean isLivePhotoAutoConvertHeic() {
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        // Defaults to true until setAutoConvertHeicImageSwitchValue2 stores a value.
        return sp.getBoolean("live_photo_auto_convert_heic_image", true);
    }

    public static boolean isZuiExtendDisplayMode(Context mContext) {
        // Reads Settings.System, where -1 means unset; only the value 1 counts as extend mode.
        int mode = Settings.System.getInt(mContext.getContentResolver(), "zui_dp_display_pc_mode", -1);
        LogUtil.logIntValue(mode, "intSettingsZuiExtendDisplayMode:", "Utils");
        return mode == 1;
    }

    public static void showDialogUseActivity(String msg) {
        Context currentContext = MobileDesktopApplication.instance;
        Intent intent = new Intent();
        // An action intent limited to this app's package, so only one of its own activities can
        // receive the message.
        intent.setAction("com.motorola.mobiledesktop.action.OPEN_ACTIVITY_DIALOG");
        intent.setPackage(currentContext.getPackageName());
        intent.putExtra("message", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The dialog activity opens on the display where this app is running, as
        // getR4RunningDisplayId2 reports it.
        int displayId = getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(currentContext).launchActivityWithDisplayId(intent, displayId);
        MotoDesktopLog.debug("Utils", "showDialogUseActivity: " + msg);
    }

    /**
     * The default comes from the build type ("userdebug" gives true, anything else false); a
     * stored "ca_list_beta_mode" value overrides it.
     */
    public static boolean isCaListBetaMode() {
        String type = SystemProperties.get("ro.build.type", "");
        boolean betaMode = false;
        if (!TextUtils.isEmpty(type)) {
            betaMode = "userdebug".equals(type);
        }
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        return sp.getBoolean("ca_list_beta_mode", betaMode);
    }

    public static boolean isRf20IotDebugEnabled(Context context) {
        // Defaults to true except on Quest devices and devices that isFcntDevice matches; a stored
        // value wins.
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("rf_20_IOT_debug_enabled", !CommonUtils.isQuestDevice() && !isFcntDevice());
    }

    /**
     * Returns one 64-character uppercase hex SHA-256 per non-null signature, in input order; null
     * entries are skipped. A null array throws.
     */
    public static ArrayList getSha256Hashes(Signature[] signatures) {
        ArrayList sha256Signatures = new ArrayList();
        for (Signature sig : signatures) {
            if (sig != null) {
                byte[] signature = sig.toByteArray();
                String hash = null;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA256");
                    md.update(signature);
                    byte[] digest = md.digest();
                    char[] chars = new char[digest.length * 2];
                    for (int i = 0; i < digest.length; i++) {
                        byte v = digest[i];
                        // The & 255 before the unsigned shift keeps the high nibble in 0 to 15:
                        // byte -1 gives index 15, "F".
                        chars[i * 2] = HEX_DIGITS[(v & 255) >>> 4];
                        chars[(i * 2) + 1] = HEX_DIGITS[v & 15];
                    }
                    hash = new String(chars);
                } catch (NoSuchAlgorithmException e) {
                    // a null entry is added when the digest is unavailable
                }
                sha256Signatures.add(hash);
            }
        }
        return sha256Signatures;
    }

    public static boolean isCaListDebugMode() {
        // False until the debug flag is stored.
        SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        return sp.getBoolean("ca_list_debug_mode", false);
    }

    public static boolean isLenovoCustomDevice() {
        String lgsi = SystemProperties.get("ro.config.lgsi.device.type");
        MotoDesktopLog.info("Utils", "isLenovoCustomDevice: " + lgsi);
        // True whenever the ro.config.lgsi.device.type property is non-empty.
        return !TextUtils.isEmpty(lgsi);
    }

    /**
     * Tablets go through startActivityWithBounds and every other device does a plain start;
     * exceptions from either path are logged and swallowed.
     */
    public static void startActivityAdaptAllProduct(Context context, Intent intent) {
        try {
            if (isTablet(context)) {
                startActivityWithBounds(context, intent);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("Utils", "startActivity error", e);
        }
    }

    public static int getCurrentDisplayIdOnPhone2() {
        int displayId = 0;
        // The cover display is used only when the lid is supported and its state equals lidClosed;
        // every other case returns 0.
        if (CliManagerHelper.isLidSupported() && CliManagerHelper.getCliState(MobileDesktopApplication.instance) == CliManagerHelper.lidClosed) {
            displayId = CliManagerHelper.getCliDisplay();
        }
        LogUtil.logIntValue(displayId, "getCurrentDisplayIdOnPhone() displayId : ", "Utils");
        return displayId;
    }

    public static boolean isLenovoLegacyTablet() {
        // Every condition must hold, including an SDK level below 34.
        return isTablet(MobileDesktopApplication.instance) && FeatureFlags.motoDesktopEnabled && BoardUtils.isLenovoDevice() && isLenovoCustomDevice() && Build.VERSION.SDK_INT < 34;
    }

    /**
     * When freeform is available, the options request windowing mode 5 and get bounds from
     * applyFreeformLaunchBounds. On a Quest device that has a current activity, two flags are
     * removed from the intent and it is started from that activity without the options bundle.
     */
    public static void startActivityWithBounds(Context context, Intent intent) {
        try {
            Bundle opts = ActivityOptions.makeBasic().toBundle();
            if (isFreeformAvailable(context)) {
                opts.putInt("android.activity.windowingMode", 5);
                applyFreeformLaunchBounds(context, opts);
            }
            // On this branch the options built above are never used, so no freeform bounds apply.
            if (CommonUtils.isQuestDevice() && GlobalApp.getCurrentActivity() != null) {
                intent.removeFlags(32768);
                intent.removeFlags(268435456);
                GlobalApp.getCurrentActivity().startActivity(intent);
            } else {
                context.startActivity(intent, opts);
            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("Utils", "startActivityAdaptAllProduct error", e);
        }
    }

    public static String getDownloadPath(Context context) {
        // When isArc is true the path is a Download folder inside Documents; otherwise it is the
        // public Downloads directory.
        if (DeviceFeatures.isArc(context)) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/Download";
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    public static boolean isLocationEnabled2(Context context) {
        // Throws if the location service is missing, since the cast result is used directly.
        return ((LocationManager) context.getSystemService("location")).isLocationEnabled();
    }

    /**
     * On tablets the feedback action starts as a new task and falls back to this app's store page
     * on any failure. On phones the help intent has no new-task flag and no catch, so the context
     * must be able to start activities directly and failures propagate.
     */
    public static void startFeedback(Context context) {
        if (isTablet(context)) {
            try {
                Intent intent = new Intent("com.tblenovo.center.action.feedback");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                MotoDesktopLog.warnNoDetail("Utils", "startFeedback tablet intent failed, fallback to app store: " + e);
                launchAppStore(context, context.getPackageName());
            }
        } else {
            Intent intent2 = new Intent();
            intent2.setAction("com.motorola.help.ACTION_FEEDBACK");
            intent2.putExtra("app_package_name", context.getPackageName());
            context.startActivity(intent2);
        }
    }

    public static String getFileShareTitle() {
        if (isGoogleServicesAvailable()) {
            BleConnectionRegistry.getInstance();
            // Only reached when isGoogleServicesAvailable is true. A locale country of ZH, CN, TW,
            // MO or HK then selects a vendor-specific title; everything else gets file_share_row.
            if (Locale.getDefault().getCountry().equalsIgnoreCase("ZH") || Locale.getDefault().getCountry().equalsIgnoreCase("CN") || Locale.getDefault().getCountry().equalsIgnoreCase("TW") || Locale.getDefault().getCountry().equalsIgnoreCase("MO") || Locale.getDefault().getCountry().equalsIgnoreCase("HK")) {
                if (BoardUtils.isLenovoDevice()) {
                    return MobileDesktopApplication.instance.getString(R.string.file_share_lenovo_chinese);
                }
                if (BoardUtils.isMotoDevice()) {
                    return MobileDesktopApplication.instance.getString(R.string.file_share_moto_chinese);
                }
                return MobileDesktopApplication.instance.getString(R.string.file_share_row);
            }
        }
        return MobileDesktopApplication.instance.getString(R.string.file_share_row);
    }

    public static boolean isMotoCustomTablet() {
        // Only tablets are checked; the brand property must equal the constant ignoring case.
        if (isTablet(MobileDesktopApplication.instance)) {
            String motoCustomTablet = SystemProperties.get("ro.product.brand");
            MotoDesktopLog.info("Utils", "isMotoCustomTablet: " + motoCustomTablet);
            return "Motorola".equalsIgnoreCase(motoCustomTablet);
        }
        return false;
    }

    public static void wakeUpAndUnlock2(Activity activity) {
        MotoDesktopLog.info("Utils", "wakeUpAndUnlock()");
        // Window flags are added before the wake and dismiss steps so the activity window itself
        // can show over the lock screen.
        activity.getWindow().addFlags(6815744);
        PowerManager pm = (PowerManager) activity.getSystemService("power");
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(268435482, "Utils");
        // The wake lock is held only momentarily; its effect comes from the flags given when it
        // was created.
        mWakeLock.acquire();
        mWakeLock.release();
        ((KeyguardManager) activity.getSystemService("keyguard")).requestDismissKeyguard(activity, null);
    }

    /**
     * With the desktop flag on, every launcher activity of the user is returned unfiltered.
     * Otherwise an activity is kept when its package is not blacklisted, its exact component is
     * not excluded, and any white list contains its package. Exceptions return an empty list.
     */
    public static ArrayList getFilteredAppList(int userId, Context context) {
        LogUtil.logIntValue(userId, "getFiltedAppList() userId:", "Utils");
        try {
            ArrayList filteredList = new ArrayList();
            Intent intent = new Intent();
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setAction("android.intent.action.MAIN");
            List resolveInfoList = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).queryIntentActivitiesByPaging2(userId, intent);
            if (FeatureFlags.motoDesktopEnabled) {
                filteredList.addAll(resolveInfoList);
                return filteredList;
            }
            List tempBlackList = new ArrayList();
            String json = MotorolaSettingsCompat.getGlobalString(context.getContentResolver(), "ready_for_black_list");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                tempBlackList.addAll((List) new Gson().fromJson(json, type));
            }
            tempBlackList.addAll(defaultBlackList);
            List blackList = tempBlackList;
            MotoDesktopLog.debug("Utils", "blackList " + blackList);
            List blackCmpList = new ArrayList();
            blackCmpList.addAll(excludedComponents);
            // The component black list combines the fixed exclusions with the app-stream list from
            // settings.
            blackCmpList.addAll(MotoSettingsUtils.getAppStreamBlackCmpList(context));
            List whiteList = new ArrayList();
            FreeStyleCtrlData freeStyleCtrlData = getFreeStyleCtrlData(context);
            if (freeStyleCtrlData != null) {
                if ("black".equals(freeStyleCtrlData.listType)) {
                    blackList.addAll(freeStyleCtrlData.ctrList);
                    blackList = (List) blackList.stream().distinct().collect(Collectors.toList());
                } else if ("white".equals(freeStyleCtrlData.listType)) {
                    whiteList.addAll(freeStyleCtrlData.ctrList);
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("getFiltedAppList blackList:").append(blackList).append("\n whiteList:").append(whiteList);
            MotoDesktopLog.info("Utils", sb.toString());
            // A null query result leaves the list empty instead of throwing.
            if (resolveInfoList != null) {
                MotoDesktopLog.debug("Utils", "getFiltedAppList() whole list size():" + resolveInfoList.size());
                for (ResolveInfo info : (List<ResolveInfo>) resolveInfoList) {
                    if (!blackList.contains(info.activityInfo.packageName) && !blackCmpList.contains(new ComponentName(info.activityInfo.packageName, info.activityInfo.name)) && (whiteList.isEmpty() || whiteList.contains(info.activityInfo.packageName))) {
                        filteredList.add(info);
                    }
                }
            }
            MotoDesktopLog.debug("Utils", "getFiltedAppList() retList size() :" + filteredList.size());
            return filteredList;
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("Utils", "getFiltedAppList fail", e);
            return new ArrayList();
        }
    }

    public static boolean isRfOnlyUseCloudConn(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("rf_only_use_cloud_conn", false);
    }

    public static boolean isFirstLaunchRf5(Context context) {
        // Defaults to true until setFirstLaunchRf5 stores false.
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_launch_rf5", true);
    }

    /**
     * Returns true whenever the PRC product property is set or isPrcRegion holds. Otherwise both
     * system features must be present.
     */
    public static boolean isGoogleServicesAvailable() {
        boolean isProduct = SystemProperties.getBoolean("ro.product.is_prc", false);
        if (isProduct || isPrcRegion()) {
            return true;
        }
        PackageManager pm = MobileDesktopApplication.instance.getPackageManager();
        return pm.hasSystemFeature("cn.google.services") && pm.hasSystemFeature("com.google.android.feature.services_updater");
    }

    public static boolean isFirstShowAllPermission(Context context) {
        // Defaults to true until the flag is stored.
        return context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_show_all_permission", true);
    }

    /**
     * Records whether a remote device is still paired with this phone: its remote_device row (found
     * by nonced or real id) gets paired 1 or 0 and is written back with the cache. A device with
     * no row is left alone.
     */
    public static void updateDeviceState(String deviceId, boolean paired) {
        DeviceHelper helper = DeviceHelper.getInstance();
        RemoteDevice remoteDevice = helper.getRemoteDeviceByDeviceId(deviceId);
        MotoDesktopLog.debug("Utils", "updateDeviceState deviceId:" + deviceId + ", paired:" + paired + ", device:" + remoteDevice);
        if (remoteDevice != null) {
            remoteDevice.paired = paired ? 1 : 0;
            helper.insertOrUpdateRemoteDevice(MobileDesktopApplication.instance, remoteDevice);
        }
    }

    /**
     * True when any of the bits 1, 64, 4, 1024 or 4096 is set: flags 8 give false, and 65 gives
     * true through bit 1.
     */
    public static boolean hasSpecialWindowFlags(int flags) {
        return (flags & 1) != 0 || (flags & 64) != 0 || (flags & 4) != 0 || (flags & 1024) != 0 || (flags & 4096) != 0;
    }

    /**
     * Reads from the preferences file named after the package, not from "mobile_desktop". Empty or
     * missing JSON returns null, which callers treat as no control list.
     */
    public static FreeStyleCtrlData getFreeStyleCtrlData(Context context) {
        String key = "app_stream_control_list";
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String json = sp.getString(key, "");
        MotoDesktopLog.debug("Utils", "getFreeStyleCtrlJson pkg:" + context.getPackageName() + ", json:" + json);
        if (!TextUtils.isEmpty(json)) {
            FreeStyleCtrlData list = (FreeStyleCtrlData) JsonHelper.fromJson(json, FreeStyleCtrlData.class);
            MotoDesktopLog.info("Utils", "getFreeStyleCtrlData type:" + list.listType + ", list:" + list.ctrList);
            return list;
        }
        return null;
    }

    public static boolean isOnboardingPending(Context context) {
        // Pending while any of these holds: first RF5 launch, no legal consent, or the
        // all-permissions screen not yet shown.
        return isFirstLaunchRf5(context) || !isLegalPrivacyChecked(context) || isFirstShowAllPermission(context);
    }

    public static com.motorola.motocloudaccount.environment.Environment getCaEnvironment(Context context) {
        // The default is BETA when AddressMasker.DEBUG is set and PRODUCTION otherwise. A stored
        // name is parsed with valueOf, and any unknown name falls back to PRODUCTION, even in
        // debug.
        String defaultEnv = (AddressMasker.DEBUG ? com.motorola.motocloudaccount.environment.Environment.BETA : com.motorola.motocloudaccount.environment.Environment.PRODUCTION).name();
        String envName = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("rf_iot_ca_enviornment", defaultEnv);
        try {
            return com.motorola.motocloudaccount.environment.Environment.valueOf(envName);
        } catch (Exception e) {
            return com.motorola.motocloudaccount.environment.Environment.PRODUCTION;
        }
    }

    public static boolean isScNotificationListenerAccessGranted(Context context) {
        Set allowedPkgs = NotificationManagerCompat.getEnabledListenerPackages(context);
        MotoDesktopLog.debug("Utils", "isScNotificationListenerAccessGranted:" + (allowedPkgs == null ? "none" : allowedPkgs));
        // A null set from the compat helper counts as not granted.
        if (allowedPkgs == null || !allowedPkgs.contains(context.getPackageName())) {
            return false;
        }
        return true;
    }

    public static int getLatestCrossControlMode(Context context, String realDeviceId) {
        LogFormatter3.logMessage("getLatestCrossControlMode realDeviceId ", realDeviceId, "Utils");
        String key = "latest_cross_control_type_" + realDeviceId;
        SharedPreferences sp = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        // Returns 26 when no mode was stored for that device.
        return sp.getInt(key, 26);
    }

    public static boolean isDeviceLocked2(Context context) {
        return ((KeyguardManager) context.getSystemService("keyguard")).isDeviceLocked();
    }

    /**
     * Each vendor uses its own property for the marketing name. The first falls back to
     * Build.MODEL; the second has no default, so a missing property yields an empty name.
     */
    public static String getModel2() {
        String model;
        if (BoardUtils.isMotoDevice()) {
            model = SystemProperties.get("ro.vendor.product.display", Build.MODEL);
        } else if (BoardUtils.isLenovoDevice()) {
            model = SystemProperties.get("ro.config.lgsi.market_name");
        } else {
            model = Build.MODEL;
        }
        MotoDesktopLog.info("Utils", "getModel() " + model);
        return model;
    }

    /**
     * Non-tablets return false. The diagonal uses real pixels over the stable density: 1200x1920
     * at 320 gives sqrt(3.75^2 + 6^2) = 7.08, which is under 8 and so true; at 240 it gives 9.43,
     * which is false.
     */
    public static boolean isSevenInchesPad(Context context) {
        if (!isTablet(context)) {
            return false;
        }
        Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int densityDpi = displayMetrics.densityDpi;
        int stableDensityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        MotoDesktopLog.debug("Utils", "isSevenInchesPad densityDpi:" + densityDpi + ", stableDpi:" + stableDensityDpi);
        double screenInches = Math.sqrt(Math.pow(displayMetrics.widthPixels / (double) stableDensityDpi, 2.0d) + Math.pow(displayMetrics.heightPixels / (double) stableDensityDpi, 2.0d));
        MotoDesktopLog.info("Utils", "isSevenInchesPad screenInches:" + screenInches);
        return (screenInches < 8.0d);
    }

    public static boolean isNearbyDisplaysFirstEnter(ContextWrapper contextWrapper) {
        SharedPreferences sharedPref = contextWrapper.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("nearby_displays_first_enter", true);
    }

    public static boolean isSmallCli() {
        try {
            Resources systemResources = Resources.getSystem();
            // The resource is looked up by name, so platforms without it get id 0 and return
            // false; lookup errors also return false.
            int resId = systemResources.getIdentifier("config_small_cli_displaymode_enabled", "bool", "android");
            MotoDesktopLog.debug("Utils", "isSmallCLI() resId " + resId);
            if (resId != 0) {
                return systemResources.getBoolean(resId);
            }
            return false;
        } catch (Exception e) {
            LogHelper.logError(e, "isSmallCLI() Exception", "Utils");
            return false;
        }
    }

    public static String getNonceDeviceId(Context context) {
        // Encodes the bytes from ByteRangeChecker with Base64 flag 2; the result is logged
        // unmasked.
        String deviceId = Base64.encodeToString(ByteRangeChecker.getDeviceIdBytes(context), 2);
        LogFormatter3.logMessage("getNonceDeviceId:", deviceId, "Utils");
        return deviceId;
    }

    /**
     * All three packages must be installed with version codes above their thresholds, and the
     * device must not be restricted. The action core is looked up under a second package name when
     * the first is missing. A missing package returns false. Thresholds are exclusive: a uxcore
     * code of exactly 358000533 gives false.
     */
    public static boolean isSmartActionsReady(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            long appUxCoreVversionCode = packageManager.getPackageInfo("com.motorola.uxcore", 0).getLongVersionCode();
            long appAiCoreVversionCode = packageManager.getPackageInfo("com.motorola.aicore", 0).getLongVersionCode();
            long appActionCoreVversionCode = 0;
            try {
                appActionCoreVversionCode = packageManager.getPackageInfo("com.motorola.actioncore", 0).getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                appActionCoreVversionCode = packageManager.getPackageInfo("com.fcnt.actioncore", 0).getLongVersionCode();
            }
            MotoDesktopLog.debug("Utils", "isSmartActionsReady UXCoreVersionCode:" + appUxCoreVversionCode + ", AICoreVersionCode:" + appAiCoreVversionCode + ", ActionCoreVersionCode:" + appActionCoreVversionCode);
            if (appUxCoreVversionCode <= 358000533L || appActionCoreVversionCode <= 350050401L || appAiCoreVversionCode <= 10104000L || DeviceRestrictions.isRestricted(context)) {
                MotoDesktopLog.debug("Utils", "isSmartActionsReady: false");
                return false;
            }
            MotoDesktopLog.debug("Utils", "isSmartActionsReady: true");
            return true;
        } catch (PackageManager.NameNotFoundException e2) {
            MotoDesktopLog.warnNoDetail("Utils", "isSmartActionsReady NameNotFoundException:" + e2);
            return false;
        }
    }
}
