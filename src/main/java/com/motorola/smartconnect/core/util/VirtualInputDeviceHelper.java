/*
 * Fetches the input device id of a virtual mouse, keyboard or touchscreen by calling
 * getInputDeviceId by name through LoadMethod. Each type is looked up under its own class-name
 * constant. The three overloads differ only in that constant and their log text. Which overload
 * runs is fixed at compile time by the argument's static type. Each returns -1 when the result is
 * null or not an Integer, or when the call throws.
 */
package com.motorola.smartconnect.core.util;

import android.hardware.input.VirtualKeyboard;
import android.hardware.input.VirtualMouse;
import android.hardware.input.VirtualTouchscreen;

import com.motorola.mobiledesktop.MotoDesktopLog;

public class VirtualInputDeviceHelper {
    private static final String TAG = "VirtualInputDeviceHelper";

    /**
     * Each class name is used by exactly one overload below.
     */
    private static final String VIRTUAL_KEYBOARD_CLASS_NAME =
            "android.hardware.input.VirtualKeyboard";
    private static final String VIRTUAL_MOUSE_CLASS_NAME =
            "android.hardware.input.VirtualMouse";
    private static final String VIRTUAL_TOUCHSCREEN_CLASS_NAME =
            "android.hardware.input.VirtualTouchscreen";


    /**
     * -1 is the fallback on every failure path in all three overloads.
     */
    public static int getInputDeviceId(VirtualMouse instance) {
        try {
            Object result = LoadMethod.MethodInvoke(
                    instance, VIRTUAL_MOUSE_CLASS_NAME,
                    "getInputDeviceId", null, null);
            if (result instanceof Integer) {
                return (Integer) result;
            } else {
                // The mouse and keyboard log lines name the device type; the touchscreen ones do
                // not.
                MotoDesktopLog.e(TAG, "VirtualMouse failed to getInputDeviceId");
                return -1;
            }
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "VirtualMouse failed to getInputDeviceId " + x.getCause());
        }

        return -1;
    }

    public static int getInputDeviceId(VirtualKeyboard instance) {
        try {
            Object result = LoadMethod.MethodInvoke(
                    instance, VIRTUAL_KEYBOARD_CLASS_NAME,
                    "getInputDeviceId", null, null);
            if (result instanceof Integer) {
                return (Integer) result;
            } else {
                MotoDesktopLog.e(TAG, "VirtualKeyboard failed to getInputDeviceId");
                return -1;
            }
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "VirtualKeyboard failed to getInputDeviceId " + x.getCause());
        }

        return -1;
    }

    public static int getInputDeviceId(VirtualTouchscreen instance) {
        try {
            Object result = LoadMethod.MethodInvoke(
                    instance, VIRTUAL_TOUCHSCREEN_CLASS_NAME,
                    "getInputDeviceId", null, null);
            if (result instanceof Integer) {
                return (Integer) result;
            } else {
                MotoDesktopLog.e(TAG, "failed to getInputDeviceId");
                return -1;
            }
        } catch (Exception x) {
            // Only the exception's cause is logged, not the exception itself.
            MotoDesktopLog.e(TAG, "failed to getInputDeviceId " + x.getCause());
        }

        return -1;
    }
}
