/*
 * Static helpers that read and write global settings for the desktop features. Most feature checks
 * read an integer flag that counts as on when unset, and the PC-side ones also require the
 * ready_for_pc_all flag. Other helpers parse the remote display mode and publish a device count
 * gated by account, feature flag and streaming policy. They also read a blocked-component list
 * from JSON, build a length-limited device name, write the connected flag through the desktop
 * manager, and return a stored key for a signed-in account.
 */
package com.motorola.mobiledesktop.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.ListAppender;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.beans.BlackListData;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract with only static members, so it is used without creating instances.
 */
public abstract class MotoSettingsUtils {
  private static final String TAG = "MotoSettingsUtils";
  protected static final String READY_FOR_DEVICES_COUNT_KEY = "ready_for_devices_count";

  public static boolean isDisplayEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForDisplay = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_display", 1);
    return readyForDisplay == 1;
  }

  public static MotoDisplayMode getRemoteDisplayMode(ContentResolver resolver) {
    // Returns null when the remote display feature flag is off, without reading the setting.
    if (!FeatureFlags2.remoteDisplayEnabled) return null;

    String remoteDisplayModeStr = MotorolaSettingsCompat.getGlobalString(resolver,
        "desktop_resolution_remote");
    return parseDisplayMode(remoteDisplayModeStr);
  }

  /**
   * Expects "width:height:ratio", e.g. "1920:1080:1.5" gives 1920 by 1080 with ratio 1.5; null is
   * returned for an empty string, any other part count, unparsable numbers or any value not above
   * zero.
   */
  public static MotoDisplayMode parseDisplayMode(String remoteDisplayModeStr) {
    if (TextUtils.isEmpty(remoteDisplayModeStr)) return null;

    String[] whs = remoteDisplayModeStr.split(":");
    if (whs == null || whs.length != 3) return null;

    String widthStr = whs[0];
    String heightStr = whs[1];
    String ratioStr = whs[2];
    try {
      int width = Integer.parseInt(widthStr);
      int height = Integer.parseInt(heightStr);
      float ratio = Float.parseFloat(ratioStr);
      if (width > 0 && height > 0 && ratio > 0f) {
        return new MotoDisplayMode(width, height, ratio);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * This check and the other PC-side checks below also require isPcAllEnabled, so clearing
   * ready_for_pc_all turns them all off, while the display and W365 checks read only their own
   * flag.
   */
  public static boolean isCrossControlEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForCrossControl = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_cross_control", 1);
    return readyForCrossControl == 1 && isPcAllEnabled(context);
  }

  public static boolean isFileTransferEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForFileTransfer = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_file_transfer", 1);
    return readyForFileTransfer == 1 && isPcAllEnabled(context);
  }

  /**
   * A missing ready_for_pc_all setting reads as 1, so every check that depends on it stays enabled
   * by default.
   */
  public static boolean isPcAllEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForPcAll = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_pc_all", 1);
    return readyForPcAll == 1;
  }

  public static boolean isPcClipboardEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForPcClipBoard = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_pc_clipboard", 1);
    return readyForPcClipBoard == 1 && isPcAllEnabled(context);
  }

  public static boolean isPcLockEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForPcLock = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_pc_lock", 1);
    return readyForPcLock == 1 && isPcAllEnabled(context);
  }

  public static boolean isWebcamEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForWebCam = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_webcam", 1);
    return readyForWebCam == 1 && isPcAllEnabled(context);
  }

  public static boolean isRdpEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForRdp = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_rdp", 1);
    return readyForRdp == 1 && isPcAllEnabled(context);
  }

  public static boolean isW365ModeEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForW365 = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_w365_mode", 1);
    return readyForW365 == 1;
  }

  public static boolean isProxyEnabled(Context context) {
    ContentResolver resolver = context.getContentResolver();
    int readyForProxy = MotorolaSettingsCompat.getGlobalInt(resolver,
        "ready_for_proxy", 1);
    return readyForProxy == 1 && isPcAllEnabled(context);
  }

  public static void putDevicesCount(int count, Context context) {
    boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(context);
    // The published count is forced to 0 unless the user is in the owner account, the AS feature
    // flag is set and app streaming is allowed.
    if (!isInOwnerAccount || !FeatureFlags2.asFeatureEnabled || !isNearbyAppStreamingPolicyEnabled(context)) {
      count = 0;
    }
    MotoDesktopLog.debug(TAG,  "putWSDeviceCount isInOwnerAccount=" + isInOwnerAccount
        + ", AS feature=" + FeatureFlags2.asFeatureEnabled + ", count=" + count);
    MotoDesktopCoreManager.getInstance(context).putIntToMotorolaSettings(
        READY_FOR_DEVICES_COUNT_KEY, count);
  }

  public static boolean isNearbyAppStreamingPolicyEnabled(Context context) {
    boolean bNearbyAppStreamingPolicyEnable = true;

    try {
      // The policy query is only made on API level S and later; on older releases, or if the query
      // throws, the policy part stays true and only the settings flags decide.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        int nearbyStreamingPolicy = ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).getNearbyAppStreamingPolicy();
        MotoDesktopLog.info(TAG, "isNearbyAppStreamingPolicyEnabled() " + nearbyStreamingPolicy);
        // Any policy value other than NEARBY_STREAMING_DISABLED counts as allowed.
        bNearbyAppStreamingPolicyEnable = (nearbyStreamingPolicy != DevicePolicyManager.NEARBY_STREAMING_DISABLED);
      }
    } catch (Exception e) {
      ToolHelper.logError(e, "isNearbyAppStreamingPolicyEnabled() ", TAG);
    }

    return MotorolaSettingsCompat.getGlobalInt(context.getContentResolver(),
        "ready_for_app_stream", 1) == 1
        && isPcAllEnabled(context) && bNearbyAppStreamingPolicyEnable;
  }

  public static ArrayList getAppStreamBlackCmpList(Context context) {
    ArrayList cmpList = new ArrayList<>();

    try {
      final String listString = MotorolaSettingsCompat.getGlobalString(context.getContentResolver(),
          "ready_for_black_cmp_list");

      // Gson reads the setting as a JSON list of components; a missing value yields null and
      // malformed JSON throws, and in both cases an empty list is returned.
      List<BlackListData.AsBlackComponent> list = new Gson().fromJson(listString,
          new TypeToken<List<BlackListData.AsBlackComponent>>(){}.getType());

      if (list != null)
        list.forEach(new ListAppender(14, cmpList));
    } catch (Exception ignored) {
    }

    MotoDesktopLog.debug(TAG,  "getAppStreamBlackCmpList() " + cmpList);
    return cmpList;
  }

  public static String getDeviceName(Context context) {
    String realDeviceName = Settings.Global.getString(context.getContentResolver(),
        Settings.Global.DEVICE_NAME);
    // Falls back to the hardware model when the global device name is unset or empty.
    if (TextUtils.isEmpty(realDeviceName)) {
      realDeviceName = Build.MODEL;
    }
    // Cut the name to at most 32 UTF-8 bytes
    if (!TextUtils.isEmpty(realDeviceName) && realDeviceName.getBytes(StandardCharsets.UTF_8).length > 32) {
      int len = 0;
      String tmp;
      // Adds the UTF-8 size of each code point and cuts before the one that passes 32 bytes. For
      // example, 31 ASCII chars followed by a 3-byte char keep only the 31.
      for (int i = 0; i < realDeviceName.length(); i += Character.charCount(realDeviceName.codePointAt(i))) {
        int temp = (tmp = new String(Character.toChars(realDeviceName.codePointAt(i)))).getBytes(StandardCharsets.UTF_8).length;
        len += temp;
        if (len > 32) {
          realDeviceName = realDeviceName.substring(0, i);
          LogUtil.log("getDeviceName extract realName:", realDeviceName, TAG);
          break;
        }
      }
    }
    // A name saved under device_name in these preferences overrides the computed one, which is
    // returned only when no such entry exists.
    SharedPreferences pref = context.getSharedPreferences("readyfor_app", Context.MODE_PRIVATE);
    return pref.getString("device_name", realDeviceName);
  }

  public static void setReadyForConnected(Context context, boolean value) {
    MotoDesktopLog.debug(TAG,  "setReadyForConnected enabled:" + value);
    MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
    // Written as "1" or "0"; nothing is written when desktop core support is off or the manager is
    // null, and any exception is only printed.
    String settingValue = String.valueOf(value ? 1 : 0);
    try {
      if (FeatureFlags2.desktopCoreSupported) {
        IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
        if (motoDesktopManager != null) {
          motoDesktopManager.putSystemSettingString("ready_for_connected", settingValue);
        } else {
          MotoDesktopLog.debug("MotoDesktopCoreManager", "putSystemSettingString mMotoDesktopManager is null");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String getCloudSecretKey(Context context) {
    LenovoIdManager lenovoIdManager = LenovoIdManager.getInstance(context);
    String secretKey = "";
    boolean isLoggedIn = lenovoIdManager.isLoggedIn();
    // The stored key is returned only for a signed-in account; otherwise, or when none is saved,
    // the result is an empty string.
    if (isLoggedIn) {
      SharedPreferences sp = context.getSharedPreferences("readyfor_app", Context.MODE_PRIVATE);
      secretKey = sp.getString("local_secrt_key", "");
    }
    // The log shows only whether a key exists, masked as ***, never the key itself.
    MotoDesktopLog.debug(TAG, "getCloudSecretKey isLoggedIn:" + isLoggedIn
        + ", userName:" + lenovoIdManager.getUserName() + ", key:" + (TextUtils.isEmpty(secretKey) ? "" : "***"));
    return secretKey;
  }

}
