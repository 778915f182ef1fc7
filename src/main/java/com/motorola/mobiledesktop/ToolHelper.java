/*
 * Static helpers: int codes turned into names and back, names parsed into int codes, null-check
 * shims over Kotlin's Intrinsics, and shortcuts that build strings or log them. Where a code has
 * no name, some methods return the text null and others throw NullPointerException through throw
 * null, so callers must know which kind they call.
 */
package com.motorola.mobiledesktop;

import android.os.HwParcel;

import androidx.fragment.app.Fragment;

import com.lenovo.hec.lenovoextend.nfsclientlib.FileSaveTask;
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KProperty1;

public abstract class ToolHelper {
    /**
     * 1, 2 and 3 have names; any other status throws NullPointerException.
     */
    public static String toStatusName(int status) {
        if (status != 1) {
            if (status == 2) {
                return "MAINTENANCE";
            }
            if (status == 3) {
                return "AVAILABLE";
            }
            throw null;
        }
        return "UNINITIALIZED";
    }

    /**
     * Unknown states give the text "null" rather than failing; toConnectStateOrThrow is the
     * throwing twin.
     */
    public static String toConnectStateName(int state) {
        switch (state) {
            case 1:
                return "IDLE";
            case 2:
                return "CONNECTING_TRIGGER";
            case 3:
                return "CONNECTING_QR_CODE";
            case 4:
                return "CONNECTING_SCAN_WIFI";
            case 5:
                return "CONNECTING_WIFI_SUGGESTION";
            case 6:
                return "CONNECTED";
            default:
                return "null";
        }
    }

    public static String toPreloadTypeName(int type) {
        if (type != 1) {
            // The nested conditions read from the outside in: 2 gives PRELOAD_BETA, 3 CLOUD, 4
            // DEBUG_CA_INFO, 5 DEBUG_IOT_INFO, anything else the text null.
            return type != 2 ? type != 3 ? type != 4 ? type != 5 ? "null" : "DEBUG_IOT_INFO" : "DEBUG_CA_INFO" : "CLOUD" : "PRELOAD_BETA";
        }
        return "PRELOAD";
    }

    public static String toPlaybackStateName(int state) {
        if (state != 1) {
            // 2 gives RUNNING, 3 PAUSE, others the text null.
            return state != 2 ? state != 3 ? "null" : "PAUSE" : "RUNNING";
        }
        return "IDLE";
    }

    /**
     * Matching is exact and case-sensitive: TTF is 1, OTF 2, PFB 3; the messages follow
     * Enum.valueOf's wording for unknown and null names.
     */
    public static int parseFontFormat(String str) {
        if (str != null) {
            if (str.equals("TTF")) {
                return 1;
            }
            if (str.equals("OTF")) {
                return 2;
            }
            if (str.equals("PFB")) {
                return 3;
            }
            throw new IllegalArgumentException("No enum constant com.tom_roush.pdfbox.pdmodel.font.FontFormat.".concat(str));
        }
        throw new NullPointerException("Name is null");
    }

    /**
     * Codes 1 to 7 follow the order of the checks below; null and unknown names throw as in
     * parseFontFormat.
     */
    public static int parseIotStatus(String str) {
        if (str != null) {
            if (str.equals("UNKNOWN")) {
                return 1;
            }
            if (str.equals("AVAILABLE")) {
                return 2;
            }
            if (str.equals("UNAVAILABLE")) {
                return 3;
            }
            if (str.equals("SYNCING")) {
                return 4;
            }
            if (str.equals("DISCONNECTED")) {
                return 5;
            }
            if (str.equals("CONNECTING")) {
                return 6;
            }
            if (str.equals("CONNECTED")) {
                return 7;
            }
            throw new IllegalArgumentException("No enum constant com.motorola.mobiledesktop.iot.IotProviderHelper.Status.".concat(str));
        }
        throw new NullPointerException("Name is null");
    }

    public static ServiceStatus toStatusEnum(int status) {
        // Anything but 1 or 2 maps to AVAILABLE, so 7 gives AVAILABLE where toStatusName would
        // throw.
        return status != 1 ? status != 2 ? ServiceStatus.AVAILABLE : ServiceStatus.MAINTENANCE : ServiceStatus.UNINITIALIZED;
    }

    /**
     * Codes 1 and 2 are refused, 3 and 4 allowed, and any other code throws NullPointerException.
     */
    public static boolean isCodeAllowed(int code) {
        if (code == 1 || code == 2) {
            return false;
        }
        if (code == 3 || code == 4) {
            return true;
        }
        throw null;
    }

    public static HwParcel createParcelWithToken(String token) {
        // The interface token is written first; the caller appends the arguments after it.
        HwParcel parcel = new HwParcel();
        parcel.writeInterfaceToken(token);
        return parcel;
    }

    public static KProperty1 buildRequest(Class cls, String str, String str2, int flags, ReflectionFactory factory) {
        return factory.property1(new PropertyReference1Impl(cls, str, str2, flags));
    }

    public static ClassCastException failCast(Iterator it) {
        // getClass fails with NullPointerException on a null element; otherwise the exception is
        // returned for the caller to throw, not thrown here.
        it.next().getClass();
        return new ClassCastException();
    }

    public static String concatIntBetween(int value, String str, String str2) {
        return new StringBuilder(str).append(value).append(str2).toString();
    }

    /**
     * The int goes last despite coming first: (5, a, b, c) gives abc5.
     */
    public static String concatStringsWithInt(int value, String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).append(value).toString();
    }

    /**
     * Appends to the caller's builder, which keeps the added message after the call.
     */
    public static String appendExceptionMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concatWithException(String str, Exception exc) {
        return new StringBuilder(str).append(exc).toString();
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static String appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    /**
     * Order is str, first, str2, second, str3; the builder is returned so more can be appended.
     */
    public static StringBuilder concatTwoInts(int first, int second, String str, String str2, String str3) {
        return new StringBuilder(str).append(first).append(str2).append(second).append(str3);
    }

    public static StringBuilder concatWithDouble(String str, double value, String str2) {
        return new StringBuilder(str).append(value).append(str2);
    }

    public static void checkNotNull(int flag) {
        // A flag of 0 is the failing case. Intrinsics throws the NullPointerException with its own
        // frames dropped from the stack trace.
        if (flag == 0) {
            Intrinsics.throwJavaNpe();
        }
    }

    public static void checkNotNullWithMessage(int flag, String str) {
        // A flag of 0 throws NullPointerException naming str as the parameter.
        if (flag == 0) {
            Intrinsics.checkNotNullParameter(null, str);
        }
    }

    public static void removeFromEnd(int offset, List list) {
        // Offset 1 removes the last element; 0 or more than the size throws
        // IndexOutOfBoundsException.
        list.remove(list.size() - offset);
    }

    public static void logTaskInfo(FileSaveTask fileSaveTask, String str, String str2) {
        // Both lines go out under the task's tag: str as error, str2 as info.
        String tag = fileSaveTask.getTag();
        LogUtils.e(tag, str);
        LogUtils.i(tag, str2);
    }

    public static void logError(Exception exc, String str, String str2) {
        MotoDesktopLog.warn(str2, new StringBuilder(str).append(exc).toString());
    }

    public static void logErrorWithBuilder(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.getMessage());
        MotoDesktopLog.warn(str, sb.toString());
    }

    public static void logIntMessage(StringBuilder sb, int value, String str) {
        sb.append(value);
        AssistLog.logInfo(str, sb.toString());
    }

    public static void logDebugAppend(StringBuilder sb, String str, String str2) {
        sb.append(str);
        MotoDesktopLog.debug(str2, sb.toString());
    }

    public static void requireNotNull(int flag, String str) {
        // A flag of 0 throws with str followed by " must not be null" as the message.
        if (flag == 0) {
            Intrinsics.checkNotNull(null, StringUtils4.concat(str, " must not be null"));
        }
    }

    public static void logExceptionString(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.toString());
        MotoDesktopLog.warn(str, sb.toString());
    }

    /**
     * Same names as toConnectStateName, but any other state throws NullPointerException.
     */
    public static String toConnectStateOrThrow(int state) {
        switch (state) {
            case 1:
                return "IDLE";
            case 2:
                return "CONNECTING_TRIGGER";
            case 3:
                return "CONNECTING_QR_CODE";
            case 4:
                return "CONNECTING_SCAN_WIFI";
            case 5:
                return "CONNECTING_WIFI_SUGGESTION";
            case 6:
                return "CONNECTED";
            default:
                throw null;
        }
    }
}
