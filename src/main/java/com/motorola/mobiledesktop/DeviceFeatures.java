/*
 * Static helpers for connected-device features: describing remote clients, reading display modes
 * and ids, keeping a do-not-disturb device list in shared preferences, and starting an advertise
 * service with a 16-byte device id. A crypto group wraps JCE primitives. EC key pairs and ECDH
 * agreement produce a SecretKey for the AES/CTR helpers, while the AES/GCM helpers take a Base64
 * key string like the one generateAesKeyBase64 returns. A second arithmetic group works on int[7]
 * little-endian words modulo PRIME: add, double and the reductions subtract PRIME once through
 * addPrimeInverse, and subtraction adds it back on a borrow. The static doNotDisturbList is shared
 * state that initDndListIfNotExist must fill before isDndEnabled or setDeviceDnd read it, which
 * both do themselves.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.window.embedding.SplitRule;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alvonor.smartconnect.plugin.bean.PluginRemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.desktop.about.HelpActivity;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import org.apache.commons.lang3.StringUtils;

public abstract class DeviceFeatures {
    /**
     * Stays null until initDndListIfNotExist loads it from the "do_not_disturb_device_list"
     * preference; setDeviceDnd then edits it in place and writes it back as a comma-joined string.
     */
    public static ArrayList doNotDisturbList = null;
    public static volatile ArrayList shareItemInfos = null;
    public static BleDeviceManager notFoundClasses = null;
    public static final int[] VOLUME_KEY_CODES = {24, 25};
    public static final short[] MOUSE_BUTTON_CODES = {272, 273, 274};
    public static final short[] RELATIVE_AXIS_CODES = {0, 1, 8};
    public static final short[] TOUCH_BUTTON_CODES = {330};
    public static final short[] MULTI_TOUCH_AXIS_CODES = {47, 48, 53, 54, 55, 57};
    // Little-endian 32-bit words of the P-224 field prime, its square-sized extension and that extension's inverse.
    public static final int[] PRIME = {1, 0, 0, -1, -1, -1, -1};
    public static final int[] PRIME_EXT = {1, 0, 0, -2, -1, -1, 0, 2, 0, 0, -2, -1, -1, -1};
    public static final int[] PRIME_EXT_INVERSE = {-1, -1, -1, 1, 0, 0, -1, -3, -1, -1, 1};
    /**
     * Lowercase hexadecimal digits indexed by nibble value 0 to 15.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns null for an empty id; otherwise always returns a client with at least the id set.
     */
    public static PluginRemoteClient buildRemoteClient(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        MobileDesktopApplication context = MobileDesktopApplication.instance;
        PluginRemoteClient client = new PluginRemoteClient();
        // A paired device takes precedence over RemoteClientManager, and its alias wins over its
        // device name when non-empty.
        PairedDevice device = DeviceHelper.getInstance().getServerPairedDeviceByDeviceId(deviceId);
        if (device != null) {
            client.setId(deviceId);
            if (!TextUtils.isEmpty(device.alias)) {
                client.setName(device.alias);
            } else {
                client.setName(device.deviceName);
            }
            client.setType(device.type);
            client.setSku(device.sku);
            // State is 1 only while the connectivity manager finds a connected client for this id,
            // else 0.
            client.setState(ConnectivityManager2.getInstance(context).findConnectedRemoteClient(deviceId) != null ? 1 : 0);
        } else {
            // Without a paired device, name, type and state 0 are set only when
            // RemoteClientManager knows the id; otherwise the client carries just the id.
            client.setId(deviceId);
            RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
            if (remoteClient != null) {
                client.setName(remoteClient.getDeviceName());
                client.setType(remoteClient.getType());
                client.setState(0);
            }
        }
        return client;
    }

    public static MotoDisplayMode getCurrentDisplayMode(Context context) {
        int connectType = ConnectStateManager.getInstance(context).connectType;
        LogUtil.debugWithValue(connectType, "getCurrentDisplayMode connectType:", "QuickSettingUtils");
        // Connect type 1 reads physical width, height and refresh rate straight from the display
        // the virtual phone state machine holds; a missing display or mode gives null.
        if (connectType == 1) {
            DisplayManager manager = (DisplayManager) context.getSystemService("display");
            int displayId = ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(context).target).displayId;
            Display display = manager.getDisplay(displayId);
            if (display != null) {
                Display.Mode mode = display.getMode();
                if (mode != null) {
                    MotoDisplayMode displayMode = new MotoDisplayMode(mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate());
                    MotoDesktopLog.debug("QuickSettingUtils", "getCurrentDisplayMode " + displayMode);
                    return displayMode;
                }
            }
            return null;
        }
        if (connectType != 3 && connectType != 2) {
            return null;
        }
        // Types 2 and 3 look the display up by type (3 when connectType is 3, else 2) and ask the
        // core manager, but only while FeatureFlags2.supportDisplayMode is set; any other connect
        // type gives null.
        int displayId2 = getDisplayIdByType(context, connectType == 3);
        if (FeatureFlags2.supportDisplayMode) {
            MotoDesktopCoreManager coreClient = MotoDesktopCoreManager.getInstance(context);
            MotoDisplayMode motoDisplayMode = coreClient.getCurrentDisplayMode(displayId2);
            MotoDesktopLog.debug("QuickSettingUtils", "getCurrentDisplayMode motoDisplayMode:" + motoDisplayMode + ", displayId:" + displayId2);
            return motoDisplayMode;
        }
        return null;
    }

    /**
     * Returns the device name as UTF-8 in exactly limit bytes in the usual cases: trimmed at a
     * code-point boundary with a tab marker when too long, zero-padded when short.
     */
    public static byte[] getDeviceNameBytes(int limit, Context context) {
        String deviceName = MotoSettingsUtils.getDeviceName(context);
        byte[] deviceNameBytes = deviceName.getBytes(StandardCharsets.UTF_8);
        int bytesLength = deviceNameBytes.length;
        // An exact fit is returned unchanged and a shorter name is zero-padded up to limit.
        if (bytesLength == limit) {
            return deviceNameBytes;
        }
        if (bytesLength < limit) {
            int bytesLength2 = deviceNameBytes.length;
            if (bytesLength2 < limit) {
                byte[] padded = new byte[limit];
                System.arraycopy(deviceNameBytes, 0, padded, 0, bytesLength2);
                for (int i = bytesLength2; i < limit; i++) {
                    padded[i] = 0;
                }
                return padded;
            }
        }
        // Longer names are cut at code-point boundaries so no UTF-8 sequence is split. Each code
        // point's UTF-8 width is added to a running count, and the code point is kept only while
        // the count stays at most limit - 1, leaving one byte for the tab. Because the count only
        // grows, once one code point overflows none after it is kept.
        int length = deviceName.codePointCount(0, deviceName.length());
        StringBuilder sb = new StringBuilder();
        int bytesCount = 0;
        int index = 0;
        while (index < length) {
            int start = deviceName.offsetByCodePoints(0, index);
            int end = deviceName.offsetByCodePoints(0, index + 1);
            int codePoint = deviceName.codePointAt(start);
            String subStr = end <= deviceName.length() ? deviceName.substring(start, end) : "";
            // UTF-8 widths: below 0x80 one byte, below 0x800 two, below 0x10000 three, else four;
            // a surrogate pair arrives here as one code point.
            if (codePoint < 128) {
                bytesCount += 1;
            } else if (codePoint < 2048) {
                bytesCount += 2;
            } else if (codePoint < 65536) {
                bytesCount += 3;
            } else {
                bytesCount += 4;
            }
            if (bytesCount <= limit - 1) {
                sb.append(subStr);
            }
            index++;
        }
        // Example: limit 5 and "abcdef" (6 bytes) keep "abcd" (count 4); the tab makes "abcd\t",
        // exactly 5 bytes, returned without padding.
        String deviceName2 = sb.toString() + "\t";
        BleLogKt.debug("MotoBleDeviceUtils", "sub deviceName:" + deviceName2);
        byte[] deviceNameBytes2 = deviceName2.getBytes(StandardCharsets.UTF_8);
        // If the cut plus tab still exceeds limit, a fixed fallback name replaces it.
        if (deviceNameBytes2.length > limit) {
            BleLogKt.error("MotoBleDeviceUtils", "extractSubname error ");
            deviceNameBytes2 = "MotoDevice".getBytes(StandardCharsets.UTF_8);
        }
        // A cut shorter than limit is zero-padded, e.g. limit 5 and "abc€" (6 bytes): € would push
        // the count from 3 to 6, so "abc\t" is kept and padded with one zero byte.
        int bytesLength3 = deviceNameBytes2.length;
        if (bytesLength3 < limit) {
            byte[] padded2 = new byte[limit];
            System.arraycopy(deviceNameBytes2, 0, padded2, 0, bytesLength3);
            for (int i = bytesLength3; i < limit; i++) {
                padded2[i] = 0;
            }
            return padded2;
        }
        return deviceNameBytes2;
    }

    public static short getArcDeviceType(Context context) {
        // 7 when isArc finds either system feature, else 1.
        return isArc(context) ? (short) 7 : (short) 1;
    }

    public static short getFormFactor(Context context) {
        // 3 when the low four bits of uiMode equal 4; otherwise 2 for Utils.isTablet and 1 for the
        // rest.
        int uiMode = context.getResources().getConfiguration().uiMode & 15;
        if (uiMode == 4) {
            return (short) 3;
        }
        return Utils.isTablet(context) ? (short) 2 : (short) 1;
    }

    /**
     * Scans every display; with several matches the last one listed wins, and 0 is returned when
     * none has the wanted type (3 when byExternal, else 2).
     */
    public static int getDisplayIdByType(Context context, boolean byExternal) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        Display[] displays = displayManager.getDisplays();
        int targetId = 0;
        for (Display display : displays) {
            int type = display.getType();
            if ((byExternal && type == 3) || (!byExternal && type == 2)) {
                targetId = display.getDisplayId();
            }
        }
        return targetId;
    }

    /**
     * Writes 0 at even positions and a counter 1..8 at odd ones, giving "0102030405060708". With
     * only eight odd positions the counter stays one digit, so the string is always 16 characters.
     * encryptAesCtr and decryptAesCtr both use its bytes as the IV, so a round trip depends on
     * both sides building it the same way.
     */
    public static String buildFixedIv() {
        StringBuilder sb = new StringBuilder();
        int value = 1;
        for (int i = 0; i < 16; i++) {
            if (i % 2 == 0) {
                sb.append(0);
            } else {
                sb.append(value);
                value++;
            }
        }
        return sb.toString();
    }

    public static boolean isFileUnionTransferEnabled(Context context) {
        // Reads from the same preference file getOrCreateDeviceId64 uses;
        // BleUuidConstants.flagEnabled is the value until one is stored.
        return context.getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE).getBoolean("file_union_transfer_switch", BleUuidConstants.flagEnabled);
    }

    /**
     * Maps 0, 1 and 2 to NEVER, ALWAYS and ADJACENT; any other value throws
     * IllegalArgumentException naming the value.
     */
    public static SplitRule.FinishBehavior toFinishBehavior(int value) {
        if (value == 0) {
            return SplitRule.FinishBehavior.NEVER;
        }
        if (value == 1) {
            return SplitRule.FinishBehavior.ALWAYS;
        }
        if (value == 2) {
            return SplitRule.FinishBehavior.ADJACENT;
        }
        throw new IllegalArgumentException(MiscUtils.appendInt(value, "Unknown finish behavior:"));
    }

    /**
     * Returns 12 random bytes, or null after printing the stack trace if the SHA1PRNG provider
     * cannot be obtained.
     */
    public static byte[] generateRandomBytes() {
        try {
            SecureRandom prng = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[12];
            prng.nextBytes(bytes);
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Walks the displays in getDisplays order. It returns the first one of type 3, or the first of
     * type 2 that is not CliManagerHelper.getCliDisplay while CliManagerHelper.isShowOnCliScreen
     * holds, and -1 when none qualifies. Order matters: a type 2 display listed before a type 3
     * one is returned first.
     */
    public static int getPrimaryDisplayId(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        Display[] displays = displayManager.getDisplays();
        for (Display display : displays) {
            if (display.getType() == 3) {
                return display.getDisplayId();
            }
            if (display.getType() == 2) {
                boolean isLid = CliManagerHelper.isShowOnCliScreen(context);
                int lidId = CliManagerHelper.getCliDisplay();
                if (!isLid || display.getDisplayId() != lidId) {
                    return display.getDisplayId();
                }
            }
        }
        return -1;
    }

    /**
     * Returns a 16-character uppercase hex id, generated once and stored under "device_id_64" so
     * later calls return the same value.
     */
    public static String getOrCreateDeviceId64(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE);
        String deviceIdStr = sharedPrefs.getString("device_id_64", "");
        // A stored non-empty id skips generation entirely.
        if (!TextUtils.isEmpty(deviceIdStr)) {
            BleLogKt.debug("MotoBleDeviceUtils", " getRandom64StringDeviceId:" + deviceIdStr);
            return deviceIdStr;
        }
        SecureRandom secureRandom = new SecureRandom();
        long deviceId = secureRandom.nextLong();
        BleLogKt.info("MotoBleDeviceUtils", " generateUnsigned64DeviceId:" + deviceId);
        // Long.toHexString prints the bits unsigned, so negative longs give 16 digits and smaller
        // positive ones fewer. Example: 255 gives "ff", padded with 14 leading zeros to
        // "00000000000000ff" and uppercased to "00000000000000FF".
        String padString = Long.toHexString(deviceId);
        int length = padString.length();
        if (length != 16) {
            if (length > 16) {
                BleLogKt.error("MotoBleDeviceUtils", "addPaddingToString deviceId error:" + padString);
                padString = padString.substring(0, 16);
            } else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 16 - length; i++) {
                    sb.append("0");
                }
                sb.append(padString);
                padString = sb.toString();
            }
        }
        deviceIdStr = padString.toUpperCase();
        BleLogKt.info("MotoBleDeviceUtils", " getRandom64StringDeviceId:" + deviceIdStr);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the id
        // for the next call.
        SharedPreferences.Editor editor = context.getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE).edit();
        editor.putString("device_id_64", deviceIdStr);
        editor.apply();
        BleLogKt.debug("MotoBleDeviceUtils", " getRandom64StringDeviceId:" + deviceIdStr);
        return deviceIdStr;
    }

    /**
     * Icon by device type: 100 display, 2 pad (sku 4 picks a separate drawable), 1 phone, and any
     * other value the PC icon.
     */
    public static int getDeviceIconRes(int deviceType, int sku) {
        int res;
        if (deviceType == 100) {
            res = R.drawable.ic_sc2_display;
        } else if (deviceType == 2) {
            res = sku == 4 ? R.drawable.ic_sc2_meta_quest3 : R.drawable.ic_sc2_pad;
        } else if (deviceType == 1) {
            res = R.drawable.ic_sc2_phone;
        } else {
            res = R.drawable.ic_sc2_pc;
        }
        return res;
    }

    /**
     * Generates a 256-bit AES key and returns its raw bytes in Base64 with flag 2, the flag every
     * Base64 call in this class uses, so the GCM helpers can decode it; null if generation fails.
     */
    public static String generateAesKeyBase64() {
        Key aesKey = null;
        String aesKeyBase64 = null;
        try {
            KeyGenerator aes = KeyGenerator.getInstance("AES");
            aes.init(256);
            aesKey = aes.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (aesKey != null) {
            aesKeyBase64 = Base64.encodeToString(aesKey.getEncoded(), 2);
            return aesKeyBase64;
        }
        return aesKeyBase64;
    }

    /**
     * A null context does nothing and start failures are only logged. Unlike openPrivacyPolicy, no
     * new-task flag is added, so a start from a non-activity context can fail and end up in the
     * log.
     */
    public static void gotoHelp(Context context) {
        if (context != null) {
            try {
                Intent helpIntent = new Intent(context, (Class<?>) HelpActivity.class);
                context.startActivity(helpIntent);
            } catch (Exception e) {
                MotoDesktopLog.errorWithThrowable("MotoHelpUtils", "gotoHelp", e);
            }
        }
    }

    public static boolean isAllowedType(int type) {
        // Rejects exactly seven type values, 4, 5, 6, 7, 9, 13 and 102; every other value passes.
        return type != 5 && type != 6 && type != 102 && type != 4 && type != 7 && type != 13 && type != 9;
    }

    /**
     * Whether this phone offers a quick-setting feature type. The type's service
     * (QuickSettingModelBuilder.serviceIdOf) is asked of ReadyForCapabilityManager where it keeps
     * a bit for that service (1, 2, 3, 13, 15, 20), or counts as offered while a client uses it
     * (ServiceUsageTask clears the bit then, in ClientRegistry's in-use clients); the share hub
     * (10) follows its setting; a type without a service is not offered; the other services have
     * no switch on the phone.
     */
    public static boolean isFeatureSupported(int type) {
        int serviceId = QuickSettingModelBuilder.serviceIdOf(type);
        if (serviceId == 0) {
            return false;
        }
        if (type == 10) {
            return com.syteza.continuity.board.util.BoardUtils.isShareHubEnabled(MobileDesktopApplication.instance);
        }
        if (isCapabilityService(serviceId)) {
            if (ReadyForCapabilityManager.getInstance(MobileDesktopApplication.instance).hasCapability(serviceId)) {
                return true;
            }
            // Iterates a copy of the registry's items, so the registry's own list is not walked
            // while the check runs.
            for (Object client : new ArrayList<>((List) ClientRegistry.getInstance(MobileDesktopApplication.instance).items)) {
                if (((RemoteClient) client).isServiceUsing(serviceId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Whether the phone and a paired device both offer a feature type. The device's side is read
     * from its connected client's cap (ReadyForCapabilityManager.isCapabilitySupported); with no
     * device or no connected client only the phone's side is known.
     */
    public static boolean isSupported(PairedDeviceConnectStateModel device, int type) {
        if (!isFeatureSupported(type)) {
            return false;
        }
        if (device == null) {
            return true;
        }
        RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(device.realDeviceId);
        int serviceId = QuickSettingModelBuilder.serviceIdOf(type);
        if (remoteClient == null || !isCapabilityService(serviceId)) {
            return true;
        }
        return ReadyForCapabilityManager.isCapabilitySupported(remoteClient.getCap(), serviceId);
    }

    // The services ReadyForCapabilityManager keeps a capability bit for.
    private static boolean isCapabilityService(int serviceId) {
        return serviceId == 1 || serviceId == 2 || serviceId == 3 || serviceId == 13 || serviceId == 15 || serviceId == 20;
    }

    /**
     * Feature types shown on the online page (QuickSettingOnlineFragment builds a view for 1, 2,
     * 3, 101, 103 and 104); the others start a connection or open their own screen.
     */
    public static boolean isOnlineFeature(int type) {
        return type == 1 || type == 2 || type == 3 || type == 101 || type == 103 || type == 104;
    }

    /**
     * The name of a feature type, as its pages title it (the offline page, and the education page
     * for flex control, share hub and PC screen share); 0 for a type without one. Types 101 to 104
     * take the names of 1, 6, 3 and 2.
     */
    public static int featureTitle(int type) {
        switch (type) {
            case 1:
            case 101:
                return R.string.main_service_app_streaming;
            case 2:
            case 104:
                return R.string.main_service_mobile_desktop;
            case 3:
            case 103:
                return R.string.screen_share;
            case 4:
                return R.string.main_service_webcam;
            case 5:
                return R.string.files_activity_title;
            case 6:
            case 102:
                return R.string.service_name_tethering;
            case 7:
                return R.string.service_name_pc_lock;
            case 8:
                return R.string.service_name_smart_clipboard;
            case 9:
                return R.string.flex_control;
            case 10:
                return R.string.file_station;
            case 11:
                return R.string.pc_screenshare_title;
            case 13:
                return R.string.send_files;
            default:
                return 0;
        }
    }

    /**
     * Loads once: while the field is non-null the preference is not read again, so list changes
     * must go through setDeviceDnd to reach both the field and the stored string.
     */
    public static void initDndListIfNotExist(Context context) {
        if (doNotDisturbList == null) {
            SharedPreferences sDesktopPrefs = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
            String enableDNDListStr = sDesktopPrefs.getString("do_not_disturb_device_list", "");
            MotoDesktopLog.debug("QuickSettingUtils", "initNDNListIfNotExist enableDNDListStr:" + enableDNDListStr);
            doNotDisturbList = new ArrayList();
            // An empty preference leaves an empty list rather than one holding an empty string.
            // Ids are split on commas, and String.split drops trailing empty entries, so "A,B,"
            // gives [A, B].
            if (!TextUtils.isEmpty(enableDNDListStr)) {
                String[] split = enableDNDListStr.split(",");
                doNotDisturbList.addAll(Arrays.asList(split));
            }
        }
    }

    /**
     * Returns a map keyed "ECPublicKey" and "ECPrivateKey" for a fresh 256-bit EC pair; only
     * NoSuchAlgorithmException is caught and turned into null.
     */
    public static HashMap generateEcKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            KeyPair keyPair = generator.generateKeyPair();
            ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
            ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
            HashMap keys = new HashMap();
            keys.put("ECPublicKey", publicKey);
            keys.put("ECPrivateKey", privateKey);
            return keys;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same map shape, but the pair is generated on the peer key's curve parameters, so the new
     * private key can be used with that peer key in deriveSharedSecret; any failure gives null.
     */
    public static HashMap generateEcKeyPairWithParams(ECPublicKey userPubKey) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(userPubKey.getParams());
            KeyPair keyPair = generator.generateKeyPair();
            ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
            ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();
            HashMap keys = new HashMap();
            keys.put("ECPublicKey", publicKey);
            keys.put("ECPrivateKey", privateKey);
            return keys;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the package manager reports either of two system feature strings; the result is
     * logged on each call.
     */
    public static boolean isArc(Context context) {
        boolean check;
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature("org.chromium.arc") || pm.hasSystemFeature("org.chromium.arc.device_management")) {
            check = true;
        } else {
            check = false;
        }
        BleLogKt.debug("MotoBleDeviceUtils", "isArc:" + check);
        return check;
    }

    /**
     * Matches with DeviceHelper.isSameDevice rather than string equality. The log line runs before
     * the lazy load, so on first use it can print a null list.
     */
    public static boolean isDndEnabled(Context context, String deviceId) {
        MotoDesktopLog.debug("QuickSettingUtils", "isDNDEnable deviceId:" + deviceId + ", DNDDevice list:" + doNotDisturbList);
        initDndListIfNotExist(context);
        for (String dndDeviceId : (ArrayList<String>) doNotDisturbList) {
            if (DeviceHelper.getInstance().isSameDevice(deviceId, dndDeviceId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFeatureEnabled() {
        return Utils.isGoogleServicesAvailable() && !FeatureFlags.featureDisabled;
    }

    /**
     * True when resolveActivity finds a handler for the privacy-settings action that
     * openPrivacyPolicy starts; the result is logged.
     */
    public static boolean isPrivacyPolicyExists(Context context) {
        boolean exists;
        Intent intent = new Intent("com.motorola.intent.action.PRIVACY_CONTROLS_SETTINGS");
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.resolveActivity(intent, 0) != null) {
            exists = true;
        } else {
            exists = false;
        }
        MiscUtils.logConcatBool("isPrivacyPolicyExists:", "MotoHelpUtils", exists);
        return exists;
    }

    /**
     * Always throws IllegalArgumentException, with index choosing the parameter and method names.
     * Indexes 1 and 2 name 'companionObject', 3 names 'memberDescriptor' with
     * hasJvmFieldAnnotation, and any other index names 'propertyDescriptor' with
     * isPropertyWithBackingFieldInOuterClass.
     */
    public static void throwNullParameter(int index) {
        Object[] args = new Object[3];
        if (index != 1 && index != 2) {
            if (index != 3) {
                args[0] = "propertyDescriptor";
            } else {
                args[0] = "memberDescriptor";
            }
        } else {
            args[0] = "companionObject";
        }
        args[1] = "kotlin/reflect/jvm/internal/impl/load/java/DescriptorsJvmAbiUtil";
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    args[2] = "isPropertyWithBackingFieldInOuterClass";
                } else {
                    args[2] = "hasJvmFieldAnnotation";
                }
            } else {
                args[2] = "isMappedIntrinsicCompanionObject";
            }
        } else {
            args[2] = "isClassCompanionObjectWithBackingFieldsInOuter";
        }
        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Reads the boolean preference "edu_type_" followed by the number, e.g. "edu_type_3"; false
     * until set.
     */
    public static boolean isEduTypeEnabled(int eduType) {
        return SharedPrefsHelper.getBoolean(MobileDesktopApplication.instance, "edu_type_" + eduType, false);
    }

    // Modular arithmetic on little-endian 32-bit words modulo PRIME.
    public static void addModPrime(int[] x, int[] y, int[] z) {
        // One subtraction of PRIME is needed when the sum carries out of 224 bits or is at least
        // PRIME. PRIME's top word is all ones, so a 7-word value can reach it only when z[6] is
        // -1, and that test spares most full comparisons. Inputs below PRIME keep the sum below
        // 2·PRIME, so one subtraction is enough.
        if (Nat224.add(x, y, z) != 0 || z[6] == -1 && Nat224.gte(z, PRIME)) {
            addPrimeInverse(z);
        }
    }

    /**
     * Same check as isPrivacyPolicyExists, but against an explicit activity component in another
     * package.
     */
    public static boolean isTabletPrivacyPolicyExists(Context context) {
        boolean exists;
        Intent intent = new Intent();
        intent.setClassName("com.lenovo.lenovoprivacy", "com.lenovo.lenovoprivacy.PrivacyPolicyActivity");
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.resolveActivity(intent, 0) != null) {
            exists = true;
        } else {
            exists = false;
        }
        MiscUtils.logConcatBool("isTabletPrivacyPolicyExists:", "MotoHelpUtils", exists);
        return exists;
    }

    /**
     * Adds 2^96 - 1 (subtract 1 at word 0, add 1 at word 3) and discards the carry out of word 6.
     * PRIME's words spell 2^224 - 2^96 + 1, so this equals subtracting PRIME modulo 2^224.
     */
    public static void addPrimeInverse(int[] z) {
        long c0 = (z[0] & 0xffffffffL) - 1L;
        z[0] = (int) c0;
        // A borrow from word 0 ripples through words 1 and 2 into word 3; without one those words
        // are left alone.
        long carry = c0 >> 32;
        if (carry != 0L) {
            long c1 = carry + (z[1] & 0xffffffffL);
            z[1] = (int) c1;
            long c2 = (c1 >> 32) + (z[2] & 0xffffffffL);
            z[2] = (int) c2;
            carry = c2 >> 32;
        }
        long c3 = (0xffffffffL & z[3]) + 1L + carry;
        z[3] = (int) c3;
        // A carry out of word 3 is passed through words 4 to 6 by Nat.incAt, and whatever leaves
        // word 6 is dropped.
        if (c3 >> 32 != 0L) {
            Nat.incAt(7, z, 4);
        }
    }

    /**
     * Thin wrapper over launch with every argument explicit; the returned Job runs binaryInvoker
     * as the coroutine body.
     */
    public static final Job createDeferredJob(CoroutineScope coroutineScope, CoroutineContext keyedContext, CoroutineStart coroutineStart, Function2 binaryInvoker) {
        return BuildersKt.launch(coroutineScope, keyedContext, coroutineStart, binaryInvoker);
    }

    /**
     * Bit 1 of flags replaces contextElement with EmptyCoroutineContext, and other bits are
     * ignored. The start mode is always DEFAULT, and the Deferred carries the block's result.
     */
    public static Deferred createJobWithDefaults(CoroutineScope coroutineScope, CoroutineContext contextElement, Function2 binaryInvoker, int flags) {
        CoroutineContext context = (flags & 1) != 0 ? EmptyCoroutineContext.INSTANCE : contextElement;
        return BuildersKt.async(coroutineScope, context, CoroutineStart.DEFAULT, binaryInvoker);
    }

    /**
     * Bit 1 substitutes EmptyCoroutineContext and bit 2 CoroutineStart.DEFAULT for the passed
     * arguments; e.g. flags 3 launches with both defaults, ignoring the given context and start.
     */
    public static Job createDeferredJobDefaults(CoroutineScope coroutineScope, CoroutineContext keyedContext, CoroutineStart coroutineStart, Function2 binaryInvoker, int flags) {
        if ((flags & 1) != 0) {
            keyedContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((flags & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        return createDeferredJob(coroutineScope, keyedContext, coroutineStart, binaryInvoker);
    }

    /**
     * Returns {x, y}, where y is the bottom of the view's globally visible rectangle. x is that
     * rectangle's left edge when the locale's layout direction is 1, otherwise the gap from the
     * root view's right edge to the view's right edge. Example: root width 1080 and visible right
     * 1000 give x = 80.
     */
    public static int[] getViewScreenPosition(ImageView iv) {
        int[] position = new int[2];
        int screenWidth = iv.getRootView().getWidth();
        Rect rectf = new Rect();
        iv.getGlobalVisibleRect(rectf);
        int screenHeight = rectf.bottom;
        int direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (direction == 1) {
            position[0] = rectf.left;
        } else {
            position[0] = screenWidth - rectf.right;
        }
        position[1] = screenHeight;
        return position;
    }

    public static String lowerCaseOrEmpty(String str) {
        // Locale.ENGLISH keeps the case mapping independent of the device locale; null becomes ""
        // so callers never get null.
        return str != null ? str.toLowerCase(Locale.ENGLISH) : "";
    }

    /**
     * Throws IndexOutOfBoundsException when startIndex is negative or endIndex passes size, and
     * IllegalArgumentException when startIndex exceeds endIndex. The bounds test runs first, so
     * start 5, end 3, size 2 reports the bounds error. An empty range such as start = end = size
     * passes.
     */
    public static final void checkSubRangeBounds(long size, long startIndex, long endIndex) {
        if (startIndex < 0 || endIndex > size) {
            throw new IndexOutOfBoundsException(StringUtils4.wrapLong(startIndex, "startIndex (", ") and endIndex (").append(endIndex)
                    .append(") are not within the range [0..size(").append(size).append("))").toString());
        }
        if (startIndex > endIndex) {
            throw new IllegalArgumentException(ProviderUtils.appendLongChar(StringUtils4.wrapLong(startIndex, "startIndex (", ") > endIndex ("), endIndex, ')'));
        }
    }

    public static void multiplyModPrime(int[] x, int[] y, int[] z) {
        // Holds the full 448-bit product in 14 words; reducePrime then folds it back below PRIME.
        int[] product = new int[14];
        Nat224.mul(x, y, product);
        reducePrime(product, z);
    }

    /**
     * Throws when size is negative, byteCount is negative, or byteCount exceeds size; byteCount
     * equal to size, including 0 of 0, passes.
     */
    public static final void checkByteRange(long size, long byteCount) {
        if (0 > size || size < byteCount || byteCount < 0) {
            throw new IllegalArgumentException(MiscUtils.appendLongAndString(StringUtils4.wrapLong(byteCount,
                    "offset (0) and byteCount (", ") are not within the range [0..size("), "))", size));
        }
    }

    /**
     * Gives PRIME - x for nonzero x, and PRIME - PRIME = 0 for zero, so zero does not come out as
     * PRIME itself; x is expected to be below PRIME.
     */
    public static void negateModPrime(int[] x, int[] z) {
        int isZero = Nat.isZero(7, x) ? 1 : 0;
        int[] prime = PRIME;
        if (isZero != 0) {
            Nat224.sub(prime, prime, z);
        } else {
            Nat224.sub(prime, x, z);
        }
    }

    public static void chooseResolution(Context context, MotoDisplayMode mode, int connectType) {
        MotoDisplayMode currentMode = getCurrentDisplayMode(context);
        MotoDesktopLog.info("QuickSettingUtils", "chooseResolution currentMode:" + currentMode + ", chooseItem:" + mode);
        // Nothing is written when no current mode can be read.
        if (currentMode != null) {
            // For connect type 1, the codec check at 30 fps decides whether the change from the
            // current to the chosen size can be encoded; if not, a notice is shown and no setting
            // changes.
            if (connectType == 1 && !CodecCapabilityManager.checkVideoCapability(currentMode.width, currentMode.height, mode.width, mode.height, 30)) {
                MotoDesktopLog.info("QuickSettingUtils", "chooseResolution Codec scarce capacity, deny changed.");
                ActionNoticeCommonDialogActivity.showCodecNotice();
                return;
            }
            if (FeatureFlags2.supportChangeResolution) {
                MotoDesktopLog.debug("QuickSettingUtils", "chooseResolution - support change resolution");
                String resolutionKey;
                String scaleKey;
                // Each connect type has its own resolution and scale keys; any other type leaves
                // both keys empty.
                if (connectType == 1) {
                    resolutionKey = "desktop_resolution_remote";
                    scaleKey = "remote_desktop_display_size_scale";
                } else if (connectType == 3) {
                    scaleKey = "mirror_cast_display_size_scale";
                    resolutionKey = "desktop_resolution_wfd";
                } else if (connectType == 2) {
                    scaleKey = "desktop_display_size_scale";
                    resolutionKey = "desktop_resolution_dp";
                } else {
                    resolutionKey = "";
                    scaleKey = "";
                }
                MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
                // The display size scale is reset to "1.0" (Float.toString(1.0F)) before the
                // resolution is written.
                coreManager.putMotoSettingStringWithType(2, scaleKey, Float.toString(1.0F));
                // For the dp and wfd keys, when the stored mode already equals the chosen one in
                // width, height and whole fps, the key is first written empty. The write below
                // then stores a value that differs from the one there just before.
                if (resolutionKey.equals("desktop_resolution_dp") || resolutionKey.equals("desktop_resolution_wfd")) {
                    MotoDisplayMode storedMode = MotoSettingsUtils.parseDisplayMode(MotorolaSettingsCompat.getGlobalString(context.getContentResolver(), resolutionKey));
                    MotoDesktopLog.info("QuickSettingUtils", "chooseResolution stored displayMode:" + storedMode);
                    if (storedMode != null && storedMode.width == mode.width && storedMode.height == mode.height
                            && (int) storedMode.fps == (int) mode.fps) {
                        MotoDesktopLog.info("QuickSettingUtils", "chooseResolution set empty displayMode");
                        MotoDesktopCoreManager.getInstance(context).putMotoSettingString(resolutionKey, "");
                    }
                }
                // Stored as width:height:fps, e.g. 1920, 1080 and 60.0f give "1920:1080:60.0";
                // parseDisplayMode reads this same key above.
                MotoDesktopCoreManager.getInstance(context).putMotoSettingString(resolutionKey, mode.width + ":" + mode.height + ":" + mode.fps);
            }
        }
    }

    public static String trimLowerCase(String str) {
        // Lowercases before trimming, and null yields "".
        return lowerCaseOrEmpty(str).trim();
    }

    /**
     * Returns min for a value below min even when min > max; NaN fails both comparisons and comes
     * back unchanged. Example: clampFloat(5, 0, 3) is 3.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * The new-task flag lets the intent start from a non-activity context; a missing handler or
     * any other failure is logged, not thrown.
     */
    public static void openPrivacyPolicy(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent("com.motorola.intent.action.PRIVACY_CONTROLS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                MotoDesktopLog.errorWithThrowable("MotoHelpUtils", "openPrivacyPolicy", e);
            }
        }
    }

    /**
     * Tests in the same order as clampFloat, so min wins when the bounds are crossed: clampInt(5,
     * 10, 3) returns 10.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * Base64 (flag 2) of the key's X.509 encoding, which decodePublicKey parses back; null on
     * failure.
     */
    public static String encodePublicKeyBase64(ECPublicKey pubKey) {
        try {
            byte[] publicKeyBytes = pubKey.getEncoded();
            String publicKeyBase64 = Base64.encodeToString(publicKeyBytes, 2);
            return publicKeyBase64;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reduces a 14-word value below PRIME using 2^224 ≡ 2^96 - 1 (mod PRIME). Each high word k =
     * 7..13 is subtracted at word k - 7 and added at word k - 4. When k - 4 is itself above 6 the
     * fold repeats, which is why xx10 to xx13 each appear twice.
     */
    public static void reducePrime(int[] xx, int[] z) {
        long xx10 = xx[10] & 0xffffffffL;
        long xx11 = xx[11] & 0xffffffffL;
        long xx12 = xx[12] & 0xffffffffL;
        long xx13 = xx[13] & 0xffffffffL;
        // t0 to t2 gather the amounts subtracted at words 0-2 and added at words 3-5. The -1 here
        // is repaid by the +1 added to carry below, leaving the value unchanged.
        long t0 = (xx[7] & 0xffffffffL) + xx11 - 1L;
        long t1 = (xx[8] & 0xffffffffL) + xx12;
        long t2 = (xx[9] & 0xffffffffL) + xx13;
        long cc0 = (xx[0] & 0xffffffffL) - t0;
        long z0 = cc0 & 0xffffffffL;
        long cc1 = (xx[1] & 0xffffffffL) - t1 + (cc0 >> 32);
        int z1 = z[1] = (int) cc1;
        long cc2 = (xx[2] & 0xffffffffL) - t2 + (cc1 >> 32);
        int z2 = z[2] = (int) cc2;
        long cc3 = (xx[3] & 0xffffffffL) + t0 - xx10 + (cc2 >> 32);
        long cc4 = (xx[4] & 0xffffffffL) + t1 - xx11 + (cc3 >> 32);
        z[4] = (int) cc4;
        long cc5 = (xx[5] & 0xffffffffL) + t2 - xx12 + (cc4 >> 32);
        z[5] = (int) cc5;
        long cc6 = (xx[6] & 0xffffffffL) + xx10 - xx13 + (cc5 >> 32);
        z[6] = (int) cc6;
        // cc6 >> 32 is the signed count of leftover 2^224 units, plus the 1 owed from t0; it is
        // folded the same way, subtracted at word 0 and added at word 3.
        long carry = (cc6 >> 32) + 1L;
        long word3 = (cc3 & 0xffffffffL) + carry;
        long word0 = z0 - carry;
        z[0] = (int) word0;
        long borrow = word0 >> 32;
        // A borrow from word 0 ripples through words 1 and 2 into word 3's sum.
        if (borrow != 0L) {
            long word1 = borrow + (z1 & 0xffffffffL);
            z[1] = (int) word1;
            long word2 = (word1 >> 32) + (0xffffffffL & z2);
            z[2] = (int) word2;
            word3 += word2 >> 32;
        }
        z[3] = (int) word3;
        // A carry out of word 3 goes into words 4 to 6. If that carry leaves word 6, or the result
        // is at least PRIME, PRIME is subtracted once.
        if (word3 >> 32 != 0L && Nat.incAt(7, z, 4) != 0 || z[6] == -1 && Nat224.gte(z, PRIME)) {
            addPrimeInverse(z);
        }
    }

    /**
     * Folds x·2^224 into z, with x taken as unsigned, by subtracting x at word 0 and adding it at
     * word 3. PRIME is then subtracted once if a carry leaves word 6 or z reaches PRIME; x = 0
     * goes straight to that final test.
     */
    public static void reduceWord(int x, int[] z) {
        long carry;
        if (x != 0) {
            long word = x & 0xffffffffL;
            long c0 = (z[0] & 0xffffffffL) - word;
            z[0] = (int) c0;
            long c = c0 >> 32;
            if (c != 0L) {
                long c1 = c + (z[1] & 0xffffffffL);
                z[1] = (int) c1;
                long c2 = (c1 >> 32) + (z[2] & 0xffffffffL);
                z[2] = (int) c2;
                c = c2 >> 32;
            }
            long c3 = (0xffffffffL & z[3]) + word + c;
            z[3] = (int) c3;
            carry = c3 >> 32;
        } else {
            carry = 0L;
        }
        if (carry != 0L && Nat.incAt(7, z, 4) != 0 || z[6] == -1 && Nat224.gte(z, PRIME)) {
            addPrimeInverse(z);
        }
    }

    /**
     * Reaches Toolbar's non-public getNavButtonView by reflection, clears the navigation button's
     * tooltip and adds a DrawerListenerAdapter2 built on that view to the drawer. Any reflection
     * failure is logged and the toolbar is left as it was.
     */
    public static void removeTooltipText(Toolbar toolbar, DrawerLayout layout) {
        try {
            Method declaredMethod = Toolbar.class.getDeclaredMethod("getNavButtonView", null);
            declaredMethod.setAccessible(true);
            View view = (View) declaredMethod.invoke(toolbar, null);
            MotoDesktopLog.debug("MotoHelpUtils", "removeTooltipText:" + view);
            if (view != null) {
                TooltipCompat.setTooltipText(view, null);
                layout.addDrawerListener(new DrawerListenerAdapter2(view));
            }
        } catch (Exception e) {
            LogHelper.logError(e, "removeTooltipText:", "MotoHelpUtils");
        }
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    // Runs the block on the calling thread, serving its event loop until the job completes.
    public static final Object runBlockingOn(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows thrown as it is, checked or not; the outer throw is never
            // reached and only lets the method end without a return.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Splits value into {low, high}, where low = value - high·2·gamma2 before the final
     * adjustment. gamma2 must be 261888 or 95232, and anything else throws. rounded is value / 128
     * rounded up for non-negative values.
     */
    public static int[] decompose(int value, int gamma2) {
        int rounded = value + 127 >> 7;
        int high;
        if (gamma2 == 261888) {
            // Example with gamma2 261888 and value 1000000: rounded = 7813, and high = (7813·1025
            // + 2097152) >> 22 = 2, masked to four bits.
            high = rounded * 1025 + 2097152 >> 22 & 0xf;
        } else {
            if (gamma2 != 95232) {
                throw new RuntimeException("Wrong Gamma2!");
            }
            int estimate = rounded * 11275 + 8388608 >> 24;
            // When estimate exceeds 43, (43 - estimate) >> 31 is all ones, the AND yields estimate
            // and the XOR makes high 0; otherwise high equals estimate.
            high = estimate ^ 43 - estimate >> 31 & estimate;
        }
        int[] result = new int[2];
        int low = value - high * 2 * gamma2;
        // A low above 4190208 makes the shifted difference all ones, so 0x7fe001 is subtracted. In
        // the example, low = 1000000 - 4·261888 = -47552 stays as is, giving {-47552, 2}.
        result[0] = low - (4190208 - low >> 31 & 0x7fe001);
        result[1] = high;
        return result;
    }

    public static Object runBlockingDefault(Function2 block) {
        return runBlockingOn(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Decrypts with a 128-bit tag, where key is the Base64 (flag 2) of raw AES key bytes. aad must
     * equal the bytes given to encryptAesGcm, and cipherText must include the appended tag, or
     * doFinal throws and null is returned. Plaintext bytes become a String in the default charset,
     * matching encryptAesGcm's getBytes.
     */
    public static String decryptAesGcm(byte[] cipherText, byte[] iv, String key, byte[] aad) {
        try {
            Cipher cipherAes = Cipher.getInstance("AES/GCM/NoPadding");
            cipherAes.init(2, new SecretKeySpec(Base64.decode(key, 2), "AES/CFB/NoPadding"),
                    new GCMParameterSpec(128, iv));
            cipherAes.updateAAD(aad);
            return new String(cipherAes.doFinal(cipherText));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds or removes a device in the list and then always rewrites the preference as a
     * comma-joined string, even when nothing changed. An empty id returns before the list is even
     * loaded.
     */
    public static void setDeviceDnd(Context context, String deviceId, boolean enable) {
        MotoDesktopLog.debug("QuickSettingUtils", "setDeviceDND deviceId:" + deviceId + ", dndEnabled:" + enable);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        initDndListIfNotExist(context);
        String existDeviceId = null;
        // Keeps the last stored id that isSameDevice matches; that stored form, not deviceId, is
        // the one removed.
        for (String id : (ArrayList<String>) doNotDisturbList) {
            if (DeviceHelper.getInstance().isSameDevice(deviceId, id)) {
                existDeviceId = id;
            }
        }
        // Enabling an already listed device or disabling an unlisted one leaves the list as it
        // was. Example: [A, B] with C enabled becomes "A,B,C".
        if (!TextUtils.isEmpty(existDeviceId)) {
            if (!enable) {
                doNotDisturbList.remove(existDeviceId);
            }
        } else if (enable) {
            doNotDisturbList.add(deviceId);
        }
        String dndDevicesStr = StringUtils.join(doNotDisturbList, ",");
        MotoDesktopLog.debug("QuickSettingUtils", "setDeviceDND dndDevicesStr:" + dndDevicesStr + ", sDNDDeviceList list:" + doNotDisturbList);
        SharedPreferences sDesktopPrefs = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sDesktopPrefs.edit();
        editor.putString("do_not_disturb_device_list", dndDevicesStr);
        editor.apply();
    }

    /**
     * Reverses encryptAesCtr: a Base64 (flag 2) decode, then AES/CTR with the bytes of
     * buildFixedIv as the counter block. Empty input or any failure returns null, and the bytes
     * become a String in the default charset.
     */
    public static String decryptAesCtr(SecretKey sharedSecret, String cipherTextBase64) {
        if (TextUtils.isEmpty(cipherTextBase64)) {
            return null;
        }
        try {
            Cipher cipherAes = Cipher.getInstance("AES/CTR/NoPadding");
            String iv = buildFixedIv();
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipherAes.init(2, sharedSecret, ivSpec);
            byte[] cipherText = Base64.decode(cipherTextBase64, 2);
            byte[] clair = cipherAes.doFinal(cipherText);
            String clearString = new String(clair);
            return clearString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void squareModPrime(int[] x, int[] z) {
        // Squares into 14 words and lets reducePrime fold the result below PRIME.
        int[] square = new int[14];
        Nat224.square(x, square);
        reducePrime(square, z);
    }

    /**
     * Reads the device id bytes and the file transfer switch, then passes flag on as the advertise
     * strategy.
     */
    public static void startAdvertiseWithDefaults(int flag, Context context) {
        byte[] deviceIdBytes = ByteRangeChecker.getDeviceIdBytes(context);
        boolean fileUnionTransferEnabled = isFileUnionTransferEnabled(context);
        startReadyForAdvertise(context, flag, deviceIdBytes, fileUnionTransferEnabled);
    }

    /**
     * Returns the ciphertext with the 128-bit tag appended, or null on failure. aad.array() hands
     * over the buffer's whole backing array, whatever its position and limit, so the decrypting
     * side must pass those same bytes.
     */
    public static byte[] encryptAesGcm(String plainText, String key, byte[] iv, ByteBuffer aad) {
        try {
            Cipher cipherAes = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(key, 2), "AES/CFB/NoPadding");
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
            cipherAes.init(1, keySpec, gcmParameterSpec);
            cipherAes.updateAAD(aad.array());
            byte[] cipherText = cipherAes.doFinal(plainText.getBytes());
            return cipherText;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void startReadyForAdvertise(Context context, int advertiseStrategy, byte[] deviceId, boolean fileUnionTransferEnable) {
        int advertiseStrategy2 = advertiseStrategy;
        // The strategy is forced to 4 whenever isPcAllEnabled is false.
        boolean pcAllEnable = MotoSettingsUtils.isPcAllEnabled(context);
        if (!pcAllEnable) {
            advertiseStrategy2 = 4;
        }
        MiscUtils.logConcatBool("startReadyForAdvertise pcAllEnabled:", "MotoBleDeviceUtils", pcAllEnable);
        Integer length = null;
        // The id must be exactly 16 bytes. Otherwise its length is logged (null for a null id) and
        // no service is started.
        if (deviceId == null || deviceId.length != 16) {
            StringBuilder sb = new StringBuilder();
            sb.append("startReadyForAdvertise failed deviceId in advertisement must be");
            sb.append(" 16 bytes length:");
            if (deviceId != null) {
                length = Integer.valueOf(deviceId.length);
            }
            sb.append(length);
            BleLogKt.error("MotoBleDeviceUtils", sb.toString());
            return;
        }
        MotoDesktopLog.debug("MotoBleDeviceUtils", "startReadyForAdvertise deviceId:" + Base64.encodeToString(deviceId, 2));
        // The explicit action and this app's package address the service, and
        // CommonUtils.startServiceSafely does the actual start.
        Intent intent = new Intent();
        intent.setAction("com.motorola.action.BLE_SERVICE");
        intent.setPackage("com.motorola.mobiledesktop");
        intent.putExtra("readyfor_advertise_strategy", advertiseStrategy2);
        intent.putExtra("readyfor_device_id", deviceId);
        intent.putExtra("file_union_transfer_switch", fileUnionTransferEnable);
        CommonUtils.startServiceSafely(context, intent);
    }

    /**
     * Empty text gives null, not an empty ciphertext. Encrypts the default-charset bytes with the
     * shared secret and the fixed IV string's bytes, and returns Base64 with flag 2; decryptAesCtr
     * undoes it with the same key.
     */
    public static String encryptAesCtr(SecretKey sharedSecret, String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return null;
        }
        try {
            Cipher cipherAes = Cipher.getInstance("AES/CTR/NoPadding");
            String iv = buildFixedIv();
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipherAes.init(1, sharedSecret, ivSpec);
            byte[] cipherText = cipherAes.doFinal(plainText.getBytes());
            String cipherTextBase64 = Base64.encodeToString(cipherText, 2);
            return cipherTextBase64;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the Base64 (flag 2) X.509 encoding written by encodePublicKeyBase64; malformed input
     * or a non-EC key gives null.
     */
    public static ECPublicKey decodePublicKey(String pubKey) {
        try {
            byte[] publicBytes = Base64.decode(pubKey, 2);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            ECPublicKey publicKey = (ECPublicKey) keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A borrow out of word 6 leaves x - y + 2^224. Subtracting 2^96 - 1 (add 1 at word 0, take 1
     * from word 3) turns that into x - y + PRIME, back in range for inputs below PRIME; without a
     * borrow z is kept as it is.
     */
    public static void subtractModPrime(int[] x, int[] y, int[] z) {
        if (Nat224.sub(x, y, z) != 0) {
            long c0 = (z[0] & 0xffffffffL) + 1L;
            z[0] = (int) c0;
            long carry = c0 >> 32;
            if (carry != 0L) {
                long c1 = carry + (z[1] & 0xffffffffL);
                z[1] = (int) c1;
                long c2 = (c1 >> 32) + (z[2] & 0xffffffffL);
                z[2] = (int) c2;
                carry = c2 >> 32;
            }
            // With the incoming carry at most 1, c3 >> 32 can only be 0 or -1. On -1, Nat.decAt
            // passes the borrow into words 4 to 6.
            long c3 = (0xffffffffL & z[3]) - 1L + carry;
            z[3] = (int) c3;
            if (c3 >> 32 != 0L) {
                Nat.decAt(7, z, 4);
            }
        }
    }

    public static void twiceModPrime(int[] x, int[] z) {
        // Doubles by shifting all seven words up one bit; the bit shifted out of word 6, or a
        // result at least PRIME, triggers one subtraction of PRIME.
        if (Nat.shiftUpBit(7, x, 0, z) != 0 || z[6] == -1 && Nat224.gte(z, PRIME)) {
            addPrimeInverse(z);
        }
    }

    /**
     * ECDH between our private key and the peer's public key, which must share a curve, as
     * generateEcKeyPairWithParams ensures. The secret is returned as a SecretKey under the name
     * "CTR" for encryptAesCtr and decryptAesCtr; any failure gives null.
     */
    public static SecretKey deriveSharedSecret(ECPublicKey publicKey, ECPrivateKey privateKey) {
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);
            return agreement.generateSecret("CTR");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Runs the block in the merged context, dispatching only when the interceptor changes.
    public static final Object withContextOn(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is unchecked, so a checked
     * exception passes through unchanged. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
