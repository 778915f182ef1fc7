/*
 * Static helpers that gate other installed packages by version and by SHA-256 digests of their
 * signing certificates, launch a component named in an IotProviderBean as a service, broadcast or
 * activity, convert between Base64, bitmaps and content URIs, mask and parse Bluetooth MAC
 * addresses, and write JSON bytes to fixed config paths. checkPkgVersion calls checkPkgSignature,
 * which gets digests from getSha256Signatures through getSha256Digests. Both gates consult
 * isReleaseBuild, so digest comparison happens only on a user build signed with release keys.
 * DEBUG is fixed once at class load and decides whether getMetaInfoStr masks addresses.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.motorola.mobiledesktop.iot.bean.IotProviderBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public abstract class AddressMasker {
    /**
     * Computed once in the static block below and never changes for the life of the process.
     */
    public static final boolean DEBUG;
    /**
     * Uppercase nibble table indexed by values 0 to 15, so every digest from getSha256Digests is
     * uppercase hex.
     */
    public static final char[] HEX_DIGITS;

    static {
        // Debug applies when the build is debuggable, when the production flag is false, or when
        // the non-production flag is set; a missing production property defaults to true, so that
        // property alone never turns debug on.
        boolean debuggable = SystemProperties.getInt("ro.debuggable", 0) == 1;
        boolean isProduction = SystemProperties.getBoolean("ro.product.is_production", true);
        boolean isNonProduction = SystemProperties.getBoolean("ro.product.is_non_production", false);
        DEBUG = debuggable || !isProduction || isNonProduction;
        HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    }

    /**
     * Returns null for a null or empty string and for malformed Base64; valid Base64 that isn't an
     * image also gives null, because BitmapFactory returns null when it can't decode.
     */
    public static Bitmap decodeBase64ToBitmap(String iconBase64) {
        if (TextUtils.isEmpty(iconBase64)) {
            return null;
        }
        try {
            byte[] icon = Base64.decode(iconBase64, 0);
            return BitmapFactory.decodeByteArray(icon, 0, icon.length);
        } catch (IllegalArgumentException e) {
            MotoDesktopLog.warn("IotUtils", "base64ToBitmap failed.");
            return null;
        }
    }

    /**
     * Returns true only when signatureList has entries, pkgName names an installed app, and, on a
     * release build, at least one entry equals one of the package's certificate digests; on other
     * builds the digest step is skipped once the app is found. The class lock serialises
     * concurrent callers.
     */
    public static synchronized boolean checkPkgSignature(Context context, List signatureList, String pkgName) {
        if (signatureList == null || signatureList.isEmpty()) {
            MotoDesktopLog.info("IotUtils", "checkPkgSignature: Input signature is empty " + pkgName);
            return false;
        }
        boolean exists = false;
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                context.getPackageManager().getApplicationInfo(pkgName, 8192);
                exists = true;
            } catch (PackageManager.NameNotFoundException e) {
                exists = false;
            }
        }
        if (!exists) {
            MotoDesktopLog.info("IotUtils", "checkPkgSignature: App is not exist " + pkgName);
            return false;
        }
        if (!isReleaseBuild()) {
            MotoDesktopLog.debug("IotUtils", "checkPkgSignature: Ignore " + pkgName + " signature on debug build.");
            return true;
        }
        ArrayList<String> sha256Signature = getSha256Signatures(context, pkgName);
        // replaceAll rewrites the caller's list in place through ColonStripper, so the list must
        // be mutable and the caller sees the rewritten entries afterwards.
        signatureList.replaceAll(new ColonStripper());
        // Matching is exact string equality against the uppercase hex digests, so an entry only
        // matches if it has that form after the rewrite.
        if (!signatureList.stream().filter(sha256Signature::contains).findFirst().isPresent()) {
            MotoDesktopLog.warnNoDetail("IotUtils", "checkPkgSignature: " + pkgName + " signature is " + sha256Signature);
            return false;
        }
        return true;
    }

    // Hides the leading octets of a MAC address unless on a debug build.
    public static String getMetaInfoStr(String pAddr) {
        // 17 is the length of the colon form "AA:BB:CC:DD:EE:FF"; only the length is checked, and
        // null or any other length gives null. On a debug build the address comes back unchanged.
        if (pAddr != null && pAddr.length() == 17) {
            return !DEBUG ? DebugLog.appendSuffix(new StringBuilder("XX:XX:XX:XX"), 11, pAddr) : pAddr;
        }
        return null;
    }

    /**
     * With several signers it hashes the current APK signers; with one signer it hashes the
     * certificate history, so earlier certificates of a rotated key also match. An unknown package
     * gives an empty list, not null.
     */
    public static ArrayList<String> getSha256Signatures(Context context, String pkgName) {
        ArrayList<String> payload = new ArrayList<>();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 134217728);
            if (packageInfo != null) {
                SigningInfo signInfo = packageInfo.signingInfo;
                // A null signingInfo leaves the list empty, which makes checkPkgSignature fail on
                // a release build.
                if (signInfo != null) {
                    if (signInfo.hasMultipleSigners()) {
                        payload.addAll(getSha256Digests(packageInfo.signingInfo.getApkContentsSigners()));
                    } else {
                        payload.addAll(getSha256Digests(packageInfo.signingInfo.getSigningCertificateHistory()));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            MotoDesktopLog.warnWithThrowable("IotUtils", "getSha256SignaturesByPkg", e);
        }
        // getSha256Digests adds null for a certificate it couldn't hash, so nulls are dropped here
        // and callers see only real digests.
        payload.removeIf(java.util.Objects::isNull);
        return payload;
    }

    /**
     * Calls BluetoothDevice.isConnected by reflection. Any failure is logged and reported as not
     * connected: a missing method, a null device, or a null result, which throws when it is
     * unboxed.
     */
    public static boolean isConnected(BluetoothDevice device) {
        try {
            return (Boolean) BluetoothDevice.class.getMethod("isConnected").invoke(device);
        } catch (Exception ex) {
            CommonUtils2.logErrorWithMessage(ex, "isConnected error:", "IotUtils");
            return false;
        }
    }

    /**
     * Passes when the installed versionCode is at least the minimum: installed 105 against 100
     * passes, 99 fails. A missing package fails. On a release build the signature check must also
     * pass; elsewhere only the version counts.
     */
    public static boolean checkPkgVersion(ContextWrapper context, List signatureList, String pkgName, long versionCode) {
        boolean pkgVersion;
        try {
            long pkgVersionCode = context.getPackageManager().getPackageInfo(pkgName, 0).getLongVersionCode();
            if (pkgVersionCode >= versionCode) {
                pkgVersion = true;
            } else {
                MotoDesktopLog.info("IotUtils", "checkPkgVersion: " + pkgName + " versionCode:" + pkgVersionCode + ", minVersion:" + versionCode);
                pkgVersion = false;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            MotoDesktopLog.warnWithThrowable("IotUtils", "checkPkgVersion failed.", ex);
            pkgVersion = false;
        }
        if (isReleaseBuild()) {
            return pkgVersion && checkPkgSignature(context, signatureList, pkgName);
        }
        return pkgVersion;
    }

    /**
     * Release means build type exactly "user" and tags containing "release-keys"; a userdebug
     * build or test-keys tags count as non-release, which relaxes both package gates.
     */
    public static boolean isReleaseBuild() {
        String tags = SystemProperties.get("ro.build.tags", "");
        return "user".equals(SystemProperties.get("ro.build.type", "")) && tags != null && tags.contains("release-keys");
    }

    /**
     * Builds an explicit intent from the bean's action, package and class, adds at most one extra
     * converted by getExtra_type, then dispatches by getIntent_type. Returns true only when a
     * dispatch call returned without throwing. A null or unrecognised intent type, a launch
     * exception or a rejected Bluetooth address gives false.
     */
    public static boolean launchIotIntent(Context context, IotProviderBean bean) {
        Intent intent = new Intent(bean.getIntent_action());
        intent.setComponent(new ComponentName(bean.getPkgName(), bean.getIntent_class()));
        // The extra is added only when both key and value are non-empty; otherwise the intent is
        // sent with no extra.
        if (!TextUtils.isEmpty(bean.getExtra_key()) && !TextUtils.isEmpty(bean.getExtra_value())) {
            if ("com.motorola.mobiledesktop.iot.EXTRA_TYPE_INTEGER".equals(bean.getExtra_type())) {
                try {
                    // A value that isn't a decimal integer is logged and the intent is still sent,
                    // just without this extra.
                    intent.putExtra(bean.getExtra_key(), Integer.valueOf(bean.getExtra_value()));
                } catch (Exception ex) {
                    LogFormatter.logException(ex, "parse to int error:", "IotUtils");
                }
            } else if ("com.motorola.mobiledesktop.iot.EXTRA_TYPE_BOOLEAN".equals(bean.getExtra_type())) {
                // parseBoolean never throws: only "true", in any letter case, gives true, and any
                // other text gives false.
                intent.putExtra(bean.getExtra_key(), Boolean.parseBoolean(bean.getExtra_value()));
            } else if ("com.motorola.mobiledesktop.iot.EXTRA_TYPE_BLUETOOTH_DEVICE".equals(bean.getExtra_type())) {
                BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter();
                if (adapter != null) {
                    try {
                        // Unlike a bad integer, an address rejected by getRemoteDevice stops the
                        // launch entirely.
                        intent.putExtra(bean.getExtra_key(), adapter.getRemoteDevice(bean.getExtra_value()));
                    } catch (IllegalArgumentException ex) {
                        LogFormatter.logException(ex, "parse to bluetooth device error:", "IotUtils");
                        return false;
                    }
                } else {
                    // With no adapter the raw string goes under the fixed key "mac_address"
                    // instead of the bean's key, so the receiver gets a string under a different
                    // key than in the adapter case.
                    intent.putExtra("mac_address", bean.getExtra_value());
                }
            } else {
                intent.putExtra(bean.getExtra_key(), bean.getExtra_value());
            }
        }
        if (bean.getIntent_type() != null) {
            try {
                if (bean.getIntent_type().equals("com.motorola.mobiledesktop.iot.INTENT_TYPE_SERVICE")) {
                    context.startService(intent);
                    return true;
                } else if (bean.getIntent_type().equals("com.motorola.mobiledesktop.iot.INTENT_TYPE_BROADCAST")) {
                    context.sendBroadcast(intent);
                    return true;
                } else if (bean.getIntent_type().equals("com.motorola.mobiledesktop.iot.INTENT_TYPE_ACTIVITY")) {
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception ex2) {
                CommonUtils2.logErrorWithMessage(ex2, "start CA app error:", "IotUtils");
            }
        }
        return false;
    }

    /**
     * Packs a valid MAC into the low 48 bits of a long by removing the colons and parsing the
     * result as hex: "00:00:00:00:01:0A" becomes 0x10A = 266. A 48-bit result is never negative,
     * which leaves -1 free to signal an invalid address.
     */
    public static long macToLong(String mac) {
        if (BluetoothAdapter.checkBluetoothAddress(mac)) {
            return Long.parseLong(mac.replace(":", ""), 16);
        }
        return -1L;
    }

    /**
     * Hashes the encoded bytes of each non-null certificate into 64 uppercase hex characters per
     * 32-byte digest. If the algorithm is unavailable, null is added for that certificate. Null
     * array elements are skipped, but a null array throws.
     */
    public static ArrayList<String> getSha256Digests(Signature[] signArr) {
        ArrayList<String> digests = new ArrayList<>();
        for (Signature signature : signArr) {
            if (signature != null) {
                byte[] cert = signature.toByteArray();
                String str = null;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA256");
                    md.update(cert);
                    byte[] digest = md.digest();
                    char[] chars = new char[digest.length * 2];
                    for (int i = 0; i < digest.length; i++) {
                        byte b = digest[i];
                        int i2 = i * 2;
                        // Each byte becomes two characters, high nibble then low nibble; masking
                        // with 0xff first stops negative bytes from sign-extending. Byte 0xA3
                        // gives 'A' from 10 and '3' from 3.
                        chars[i2] = HEX_DIGITS[(b & 0xff) >>> 4];
                        chars[i2 + 1] = HEX_DIGITS[b & 0xf];
                    }
                    str = new String(chars);
                } catch (NoSuchAlgorithmException e) {
                }
                digests.add(str);
            }
        }
        return digests;
    }

    /**
     * Reads everything behind uri into memory in 1 KB chunks and returns it Base64-encoded.
     * Returns null if the stream can't be opened or reading fails. try-with-resources closes both
     * streams on every path.
     */
    public static String readUriAsBase64(ContentResolver cr, Uri uri) {
        try (InputStream inputStream = cr.openInputStream(uri);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            if (inputStream == null) {
                MotoDesktopLog.warn("IotUtils", "Failed to open input stream:" + uri.toString());
                return null;
            }
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        } catch (IOException e) {
            MotoDesktopLog.warn("IotUtils", "Failed to read file from Uri:" + uri.toString());
            return null;
        }
    }

    /**
     * Writes the bytes to one of three fixed paths chosen by jsonType, creating parent directories
     * first. Returns false for null bytes, a type with no path, a directory that can't be created,
     * or a failed write.
     */
    public static boolean saveJson(int jsonType, byte[] byteArray) {
        if (byteArray == null) {
            MotoDesktopLog.warnNoDetail("IotUtils", "byteArray is NULL, can't save JSON: " + ToolHelper.toPreloadTypeName(jsonType));
            return false;
        }
        String jsonPath;
        // Only ordinals 2, 3 and 4 have a destination; every other ordinal is rejected before any
        // file access.
        switch (StringUtils4.ordinalOf(jsonType)) {
            case 2:
                jsonPath = CloudConfig.cloudConfigPath;
                break;
            case 3:
                jsonPath = CloudConfig.debugCaInfoPath;
                break;
            case 4:
                jsonPath = CloudConfig.debugIotInfoPath;
                break;
            default:
                MotoDesktopLog.warnNoDetail("IotUtils", "Can't save unsupported JSON type: " + ToolHelper.toPreloadTypeName(jsonType));
                return false;
        }
        Path jsonFilePath = Paths.get(jsonPath);
        Path jsonFileDir = jsonFilePath.getParent();
        if (!Files.exists(jsonFileDir)) {
            try {
                Files.createDirectories(jsonFileDir);
            } catch (Exception ex) {
                MotoDesktopLog.warnWithThrowable("IotUtils", "Unable to create directory for JSON:" + ToolHelper.toPreloadTypeName(jsonType), ex);
                return false;
            }
        }
        // With no open options, Files.newOutputStream creates the file or truncates an existing
        // one, so a shorter payload leaves no stale tail.
        try (OutputStream jsonStream = Files.newOutputStream(jsonFilePath)) {
            jsonStream.write(byteArray);
            return true;
        } catch (Exception ex2) {
            MotoDesktopLog.warnWithThrowable("IotUtils", "Save JSON exception:" + ToolHelper.toPreloadTypeName(jsonType), ex2);
            return false;
        }
    }
}
