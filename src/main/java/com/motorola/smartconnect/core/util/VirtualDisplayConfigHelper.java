/*
 * Reads and writes fields of VirtualDisplayConfig and its Builder by calling their methods by name
 * through LoadMethod. The getters run on a built config and return the value only if it has the
 * expected boxed type. Otherwise they log and return 0, null or false. The setters run on a
 * Builder and ignore any return value, so a failed set is only logged and the caller gets no
 * signal. Exceptions are logged with their cause only, without the stack trace.
 */
package com.motorola.smartconnect.core.util;

import android.hardware.display.VirtualDisplayConfig;

import com.motorola.mobiledesktop.MotoDesktopLog;

public class VirtualDisplayConfigHelper {
    private static final String TAG = "VirtualDisplayConfigHelper";

    private static final String VIRTUAL_DISPLAY_CONFIG_CLASS_NAME =
            "android.hardware.display.VirtualDisplayConfig";
    /**
     * The "$" form is the binary name of the nested Builder class, which is the form used to find
     * a nested class by name.
     */
    private static final String VIRTUAL_DISPLAY_CONFIG_BUILDER_CLASS_NAME =
            VIRTUAL_DISPLAY_CONFIG_CLASS_NAME + "$Builder";


    /**
     * Null type and argument arrays are passed for this no-argument getter. A null or non-Integer
     * result, or any exception, yields 0.
     */
    public static int getDisplayIdToMirror(VirtualDisplayConfig instance) {
        try {
            Object result = LoadMethod.MethodInvoke(
                    instance, VIRTUAL_DISPLAY_CONFIG_CLASS_NAME,
                    "getDisplayIdToMirror", null, null);
            if (result instanceof Integer) {
                return (Integer) result;
            } else {
                MotoDesktopLog.e(TAG, "failed to getDisplayIdToMirror");
                return 0;
            }
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "failed to getDisplayIdToMirror " + x.getCause());
        }

        return 0;
    }

    public static String getUniqueId(VirtualDisplayConfig instance) {
        try {
            Object result = LoadMethod.MethodInvoke(
                    instance, VIRTUAL_DISPLAY_CONFIG_CLASS_NAME,
                    "getUniqueId", null, null);
            // A null result is returned as null without logging, whereas a non-String value is
            // logged before returning null.
            if (result == null) {
                return null;
            }
            if (result instanceof String) {
                return (String) result;
            } else {
                MotoDesktopLog.e(TAG, "failed to getUniqueId");
                return null;
            }
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "failed to getUniqueId " + x.getCause());
        }

        return null;
    }

    /**
     * Returns false when the result is null, is not a Boolean, or the call throws.
     */
    public static boolean isWindowManagerMirroringEnabled(VirtualDisplayConfig instance) {
        try {
            Object result = LoadMethod.MethodInvoke(
                    instance, VIRTUAL_DISPLAY_CONFIG_CLASS_NAME,
                    "isWindowManagerMirroringEnabled", null, null);
            if (result instanceof Boolean) {
                return (Boolean) result;
            } else {
                MotoDesktopLog.e(TAG, "failed to isWindowManagerMirroringEnabled");
                return false;
            }
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "failed to isWindowManagerMirroringEnabled " + x.getCause());
        }

        return false;
    }

    /**
     * The call's return value is discarded; an exception is only logged.
     */
    public static void setDisplayIdToMirror(
            VirtualDisplayConfig.Builder instance, int displayId)  {

        // The parameter is declared as the primitive int.class, while args carries displayId boxed
        // as an Integer.
        Class<?>[] parameterTypes = new Class<?>[] {int.class};
        Object[] args = new Object[] {displayId};
        try {
            LoadMethod.MethodInvoke(instance, VIRTUAL_DISPLAY_CONFIG_BUILDER_CLASS_NAME,
                    "setDisplayIdToMirror", parameterTypes, args);
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "failed to setDisplayIdToMirror " + x.getCause());
        }
    }

    public static void setUniqueId(
            VirtualDisplayConfig.Builder instance, String uniqueId)  {

        // The types and args arrays pair up the same way as in the other setters, here with a
        // single String.
        Class<?>[] parameterTypes = new Class<?>[] {String.class};
        Object[] args = new Object[] {uniqueId};
        try {
            LoadMethod.MethodInvoke(instance, VIRTUAL_DISPLAY_CONFIG_BUILDER_CLASS_NAME,
                    "setUniqueId", parameterTypes, args);
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "failed to setUniqueId " + x.getCause());
        }
    }


    public static void setWindowManagerMirroringEnabled(
            VirtualDisplayConfig.Builder instance, boolean enabled)  {

        // The primitive boolean.class matches the setter's parameter; the Boolean in args is
        // unboxed when the method is invoked.
        Class<?>[] parameterTypes = new Class<?>[] {boolean.class};
        Object[] args = new Object[] {enabled};
        try {
            LoadMethod.MethodInvoke(instance, VIRTUAL_DISPLAY_CONFIG_BUILDER_CLASS_NAME,
                    "setWindowManagerMirroringEnabled", parameterTypes, args);
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "failed to setWindowManagerMirroringEnabled " + x.getCause());
        }
    }
}
