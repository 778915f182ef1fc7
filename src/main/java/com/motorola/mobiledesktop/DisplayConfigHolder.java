package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.smartconnect.connectivity.services.McpServiceHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.misc.MiscObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.kisa.KISAObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.ntt.NTTObjectIdentifiers;
import org.bouncycastle.math.raw.Nat256;

public abstract class DisplayConfigHolder {
    public static final int[] fieldModulusLimbs = {-977, -2, -1, -1, -1, -1, -1, -1};
    public static final int[] fieldReductionLimbs = {954529, 1954, 1, 0, 0, 0, 0, 0, -1954, -3, -1, -1, -1, -1, -1, -1};
    public static final int[] fieldNegModulusLimbs = {-954529, -1955, -2, -1, -1, -1, -1, -1, 1953, 2};
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final long[] EMPTY_LONG_ARRAY = new long[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static boolean enabled = false;
    public static Thread workerThread = null;

    public static void startAccessoryMode(UsbDeviceConnection usbDeviceConnection) {
        sendAccessoryString(usbDeviceConnection, 0, "Moto Ready For Assistant");
        sendAccessoryString(usbDeviceConnection, 1, "Moto Ready For Assistant");
        sendAccessoryString(usbDeviceConnection, 2, "Moto Ready For Assistant");
        sendAccessoryString(usbDeviceConnection, 3, "1");
        sendAccessoryString(usbDeviceConnection, 4, "https://www.vendor.example/");
        sendAccessoryString(usbDeviceConnection, 5, "0");
        int iControlTransfer = usbDeviceConnection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT, 53, 0, 0, null, 0, 5000);
        if (iControlTransfer < 0) {
            AssistLog.logVerbose("kn6", "control transfer for accessory start failed:" + iControlTransfer);
        }
    }

    public static void multiplyAddReduce(int[] iArr, int[] iArr2, int[] iArr3, int[] iArr4) {
        Nat256.mul(iArr, iArr2, iArr4);
        reduceModP(iArr4, iArr3);
    }

    public static void notifyMcpStatusChanged() {
        Context appInstance = MobileDesktopApplication.appContext;
        Uri uriParse = Uri.parse("content://com.motorola.smartconnect.McpServerProvider/mcp_status");
        appInstance.getContentResolver().notifyChange(uriParse, null);
        MotoDesktopLog.debug("McpProvider", "notifyChange uri:" + uriParse);
        McpServiceHelper connectivityHelper = McpServiceHelper.getInstance(appInstance);
        connectivityHelper.executor.execute(new ConnectivityTask2(connectivityHelper, 0));
    }

    /** Reduces a 16-limb product modulo the secp256k1 prime 2^256 - 2^32 - 977 into 8 limbs. */
    public static void reduceModP(int[] iArr, int[] iArr2) {
        long j = 977 & 4294967295L;
        long j2 = ((long) iArr[8]) & 4294967295L;
        long j3 = j * j2 + (((long) iArr[0]) & 4294967295L);
        int r0 = iArr2[0] = (int) j3;
        long j4 = ((long) iArr[9]) & 4294967295L;
        long j5 = j * j4 + j2 + (((long) iArr[1]) & 4294967295L) + (j3 >>> 32);
        int r1 = iArr2[1] = (int) j5;
        long j6 = ((long) iArr[10]) & 4294967295L;
        long j7 = j * j6 + j4 + (((long) iArr[2]) & 4294967295L) + (j5 >>> 32);
        int r2 = iArr2[2] = (int) j7;
        long j8 = ((long) iArr[11]) & 4294967295L;
        long j9 = j * j8 + j6 + (((long) iArr[3]) & 4294967295L) + (j7 >>> 32);
        int r3 = iArr2[3] = (int) j9;
        long j10 = ((long) iArr[12]) & 4294967295L;
        long j11 = j * j10 + j8 + (((long) iArr[4]) & 4294967295L) + (j9 >>> 32);
        iArr2[4] = (int) j11;
        long j12 = ((long) iArr[13]) & 4294967295L;
        long j13 = j * j12 + j10 + (((long) iArr[5]) & 4294967295L) + (j11 >>> 32);
        iArr2[5] = (int) j13;
        long j14 = ((long) iArr[14]) & 4294967295L;
        long j15 = j * j14 + j12 + (((long) iArr[6]) & 4294967295L) + (j13 >>> 32);
        iArr2[6] = (int) j15;
        long j16 = ((long) iArr[15]) & 4294967295L;
        long j17 = j * j16 + j14 + (((long) iArr[7]) & 4294967295L) + (j15 >>> 32);
        iArr2[7] = (int) j17;
        long j18 = (j17 >>> 32) + j16;
        long j19 = j18 & 4294967295L;
        long j20 = j * j19 + (((long) r0) & 4294967295L);
        iArr2[0] = (int) j20;
        long j21 = j18 >>> 32;
        long j22 = j * j21 + j19 + (((long) r1) & 4294967295L) + (j20 >>> 32);
        iArr2[1] = (int) j22;
        long j23 = j21 + (((long) r2) & 4294967295L) + (j22 >>> 32);
        iArr2[2] = (int) j23;
        long j24 = (j23 >>> 32) + (4294967295L & ((long) r3));
        iArr2[3] = (int) j24;
        if ((j24 >>> 32 == 0L ? 0 : org.bouncycastle.math.raw.Nat.incAt(8, iArr2, 4)) != 0
                || (iArr2[7] == -1 && Nat256.gte(iArr2, fieldModulusLimbs))) {
            org.bouncycastle.math.raw.Nat.add33To(8, 977, iArr2);
        }
    }

    public static void addSmallToField(int i, int[] iArr) {
        if (i != 0) {
            long j = ((long) i) & 4294967295L;
            long j2 = ((977 & 4294967295L) * j) + (((long) iArr[0]) & 4294967295L);
            iArr[0] = (int) j2;
            long j3 = j + (4294967295L & ((long) iArr[1])) + (j2 >>> 32);
            iArr[1] = (int) j3;
            long j4 = (j3 >>> 32) + (4294967295L & ((long) iArr[2]));
            iArr[2] = (int) j4;
            if ((j4 >>> 32 != 0L ? org.bouncycastle.math.raw.Nat.incAt(8, iArr, 3) : 0) != 0) {
                org.bouncycastle.math.raw.Nat.add33To(8, 977, iArr);
                return;
            }
        }
        if ((iArr[7] == -1) && Nat256.gte(iArr, fieldModulusLimbs)) {
            org.bouncycastle.math.raw.Nat.add33To(8, 977, iArr);
        }
    }

    public static void sendAccessoryString(UsbDeviceConnection usbDeviceConnection, int i, String str) {
        byte[] bytes = (str + "\u0000").getBytes();
        if (usbDeviceConnection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT, 52, 0, i, bytes, bytes.length, 5000) == bytes.length) {
            AssistLog.logDebug("kn6", "Sent string " + i + ": \"" + str + "\"");
            return;
        }
        AssistLog.logVerbose("kn6", "Failed to send string " + i + ": \"" + str + "\"");
    }

    public static void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void squareRepeatedReduce(int[] iArr, int[] iArr2, int[] iArr3, int i) {
        Nat256.square(iArr, iArr3);
        while (true) {
            reduceModP(iArr3, iArr2);
            i--;
            if (i <= 0) {
                return;
            } else {
                Nat256.square(iArr2, iArr3);
            }
        }
    }

    public static void multiplyReduceP(int[] iArr, int[] iArr2, int[] iArr3) {
        if (Nat256.add(iArr, iArr2, iArr3) != 0 || (iArr3[7] == -1 && Nat256.gte(iArr3, fieldModulusLimbs))) {
            org.bouncycastle.math.raw.Nat.add33To(8, 977, iArr3);
        }
    }

    public static final int binarySearchInt(int i, int i2, int[] iArr) {
        Intrinsics.checkNotNullParameter(iArr, "array");
        int i3 = i - 1;
        int i4 = 0;
        while (i4 <= i3) {
            int i5 = (i4 + i3) >>> 1;
            int i6 = iArr[i5];
            if (i6 < i2) {
                i4 = i5 + 1;
            } else {
                if (i6 <= i2) {
                    return i5;
                }
                i3 = i5 - 1;
            }
        }
        return ~i4;
    }

    public static final int binarySearchLong(long j, long[] jArr, int i) {
        Intrinsics.checkNotNullParameter(jArr, "array");
        int i2 = i - 1;
        int i3 = 0;
        while (i3 <= i2) {
            int i4 = (i3 + i2) >>> 1;
            long j2 = jArr[i4];
            if (j2 < j) {
                i3 = i4 + 1;
            } else {
                if (j2 <= j) {
                    return i4;
                }
                i2 = i4 - 1;
            }
        }
        return ~i3;
    }

    public static BigInteger multiplyShiftRound(int i, BigInteger bigInteger, BigInteger bigInteger2) {
        boolean z = bigInteger2.signum() < 0;
        BigInteger bigIntegerAbs = bigInteger.multiply(bigInteger2.abs());
        boolean zTestBit = bigIntegerAbs.testBit(i - 1);
        BigInteger bigIntegerShiftRight = bigIntegerAbs.shiftRight(i);
        if (zTestBit) {
            bigIntegerShiftRight = bigIntegerShiftRight.add(BigIntegerConstants.ONE);
        }
        return z ? bigIntegerShiftRight.negate() : bigIntegerShiftRight;
    }

    public static int readPackedBits(byte[] bArr, int i, PixelFormat pixelFormat) {
        int i2 = (1 << pixelFormat.channelCount) - 1;
        int i3 = ((i * 8) / pixelFormat.channelCount) - 1;
        int i4 = 0;
        for (int i5 = 0; i5 <= i3; i5++) {
            i4 = (i2 - readBitField(i5, pixelFormat.channelCount, bArr)) + i4;
        }
        return i4 << pixelFormat.channelShift;
    }

    public static int readBitField(int i, int i2, byte[] bArr) {
        int i3 = (i * i2) / 8;
        return ((bArr[i3] >>> (((~i) & ((8 / i2) - 1)) * i2)) & ((1 << i2) - 1));
    }

    public static DoubleArrayHolder newVector2(double d, double d2) {
        DoubleArrayHolder doubleArrayHolder = new DoubleArrayHolder();
        doubleArrayHolder.values = new double[]{d, d2};
        return doubleArrayHolder;
    }

    /** Returns the first index at which a date character is found, or not found when {@code z} is true. */
    public static int skipNonTokenChars(int i, int i2, String str, boolean z) {
        int i3 = i;
        while (i3 < i2) {
            char cCharAt = str.charAt(i3);
            boolean dateCharacter = (cCharAt < ' ' && cCharAt != '\t') || cCharAt >= 127
                    || ('0' <= cCharAt && cCharAt < ':') || ('a' <= cCharAt && cCharAt < '{')
                    || ('A' <= cCharAt && cCharAt < '[') || cCharAt == ':';
            if (dateCharacter == !z) {
                return i3;
            }
            i3++;
        }
        return i2;
    }

    public static String decryptGcmPayload(Context context, byte[] bArr) {
        byte[] bArrCopyOf = Arrays.copyOf(bArr, 16);
        HashMap cipherCache = BleBroadcastHelper.cache;
        String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(Base64.encodeToString(bArrCopyOf, 2));
        byte bByteValue = bArr[16];
        AssistLog.logInfo("R4CipherUtils", "decryptByGCM clientDeviceId:" + realDeviceId + ", cmdByte:" + ((int) bByteValue));
        String strGetSecretKeyByRealDeviceId = DeviceHelper.getInstance().getSecretKeyByRealDeviceId(realDeviceId);
        MiscUtils.logConcat("decryptByGCM secretKey empty:", String.valueOf(TextUtils.isEmpty(strGetSecretKeyByRealDeviceId)), "R4CipherUtils");
        if (bByteValue == 2) {
            AssistLog.logInfo("R4CipherUtils", "decryptByGCM plaintext");
            if (!TextUtils.isEmpty(strGetSecretKeyByRealDeviceId)) {
                AssistLog.logInfo("R4CipherUtils", "PC have deleted us from its paired devices, delete pc from our paired devices");
                if (!TextUtils.isEmpty(realDeviceId)) {
                    DeviceHelper.getInstance().deletePairedDevice(context, realDeviceId);
                    BleBroadcastHelper.removeCachedDeviceIds(realDeviceId);
                }
            }
            return new String(Arrays.copyOfRange(bArr, 17, bArr.length));
        }
        if (bByteValue == 1) {
            AssistLog.logInfo("R4CipherUtils", "decryptByGCM ciphertext");
            AppStreamUploadCallback uploadCallback = AppStreamUploadCallback.getInstance();
            String base64 = BleBroadcastHelper.toBase64(bArrCopyOf);
            byte[] bArrCopyOf2 = Arrays.copyOf(bArr, 17);
            byte[] bArrCopyOfRange = Arrays.copyOfRange(bArr, 17, 29);
            AssistLog.logInfo("R4CipherUtils", "decryptByGCM ivBytes len:" + bArrCopyOfRange.length + ", iv:" + BleBroadcastHelper.toBase64(bArrCopyOfRange) + ", aad:" + BleBroadcastHelper.toBase64(bArrCopyOf2));
            boolean zIsEmpty = TextUtils.isEmpty(strGetSecretKeyByRealDeviceId);
            if (zIsEmpty) {
                SystemClock.elapsedRealtime();
                AssistLog.logInfo("R4CipherUtils", "decryptByGCM, local pin key = null");
                strGetSecretKeyByRealDeviceId = null;
            }
            byte[] cipherText = Arrays.copyOfRange(bArr, 29, bArr.length);
            String strDecryptAesGcm = null;
            if (!TextUtils.isEmpty(strGetSecretKeyByRealDeviceId)) {
                strDecryptAesGcm = DeviceFeatures.decryptAesGcm(cipherText, bArrCopyOfRange, strGetSecretKeyByRealDeviceId, bArrCopyOf2);
                if (TextUtils.isEmpty(strDecryptAesGcm) && zIsEmpty) {
                    SystemClock.elapsedRealtime();
                    AssistLog.logInfo("R4CipherUtils", "decryptByGCM previous local pin key:null");
                    String previousPinKey = null;
                    if (!TextUtils.isEmpty(previousPinKey)) {
                        strDecryptAesGcm = DeviceFeatures.decryptAesGcm(cipherText, bArrCopyOfRange, previousPinKey, bArrCopyOf2);
                        if (!TextUtils.isEmpty(strDecryptAesGcm)) {
                            ((HashMap) uploadCallback.second).put(base64, previousPinKey);
                        }
                    }
                }
            }
            String cloudSecretKey = MotoSettingsUtils.getCloudSecretKey(context);
            AssistLog.logInfo("R4CipherUtils", "decryptByGCM phoneKey empty:" + TextUtils.isEmpty(cloudSecretKey) + ", jsonStr:" + strDecryptAesGcm);
            if (TextUtils.isEmpty(strDecryptAesGcm) && !TextUtils.isEmpty(cloudSecretKey)) {
                strDecryptAesGcm = DeviceFeatures.decryptAesGcm(cipherText, bArrCopyOfRange, cloudSecretKey, bArrCopyOf2);
            }
            if (TextUtils.isEmpty(strDecryptAesGcm) && zIsEmpty) {
                String cachedPinKey = (String) ((HashMap) uploadCallback.second).get(base64);
                if (!TextUtils.isEmpty(cachedPinKey)) {
                    strDecryptAesGcm = DeviceFeatures.decryptAesGcm(cipherText, bArrCopyOfRange, cachedPinKey, bArrCopyOf2);
                }
            }
            return strDecryptAesGcm;
        }
        return null;
    }

    public static String numberToPlainString(Number number) {
        if (number instanceof BigDecimal) {
            return ((BigDecimal) number).toPlainString();
        }
        return number.toString();
    }

    public static AppsViewModel getAppListViewModel() {
        AppsViewModel appsViewModel = DesktopModeLauncherActivity.appListViewModelDesktopMode;
        if (appsViewModel != null) {
            return appsViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appListViewModelDesktopMode");
        throw null;
    }

    public static UsbEndpoint findEndpointByDirection(UsbInterface usbInterface, int i) {
        for (int i2 = 0; i2 < usbInterface.getEndpointCount(); i2++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i2);
            if (endpoint.getDirection() == i) {
                return endpoint;
            }
        }
        AssistLog.logVerbose("kn6", MiscUtils.buildIntString(i, "Could not find ", " endpoint in ").append(usbInterface.getName()).toString());
        return null;
    }

    public static boolean isAccessoryDevice(UsbDevice usbDevice) {
        int vendorId = usbDevice.getVendorId();
        int productId = usbDevice.getProductId();
        boolean z = vendorId == 6353 && (productId == 11520 || productId == 11521);
        if (!z) {
            UsbConfiguration configuration = usbDevice.getConfiguration(0);
            if (configuration != null) {
                String name = configuration.getName();
                if (!TextUtils.isEmpty(name)) {
                    z = name.contains("accessory");
                }
            }
        }
        return z;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
