// Stand-in for the framework API 36 members ScVirtualDevice calls on framework classes that
// android-all 15 (the build's android.jar) holds without them:
// VirtualDevice.add/removeActivityPolicyExemption(ActivityPolicyExemption),
// VirtualDisplayConfig.Builder.setProjectionRect(Rect), VirtualDisplay.setProjectionRect(Rect) and
// VirtualDisplay.setSupportedModes(List<Display.Mode>). Each call goes to the framework's method by
// reflection where the running framework has it; below API 36 an exemption for a component falls
// back to the API 34 ComponentName form, and the display calls are logged and skipped.
package com.motorola.smartconnect.core.companion.virtual;

import android.companion.virtual.ActivityPolicyExemption;
import android.companion.virtual.VirtualDeviceManager;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.hardware.display.VirtualDisplayConfig;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;
import java.util.List;

public final class VirtualFrameworkApi36 {
    private static final String TAG = "VirtualFrameworkApi36";

    private VirtualFrameworkApi36() {
    }

    private static Method find(Class<?> owner, String name, Class<?> parameterType) {
        try {
            return owner.getMethod(name, parameterType);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static void invoke(Method method, Object target, Object argument) {
        try {
            method.invoke(target, argument);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "call of " + method.getName() + " failed", e);
        }
    }

    public static void addActivityPolicyExemption(VirtualDeviceManager.VirtualDevice device, ActivityPolicyExemption exemption) {
        Method method = find(device.getClass(), "addActivityPolicyExemption", ActivityPolicyExemption.class);
        if (method != null) {
            invoke(method, device, exemption);
        } else if (exemption.getComponentName() != null) {
            device.addActivityPolicyExemption(exemption.getComponentName());
        } else {
            Log.w(TAG, "package exemption needs API 36: " + exemption.getPackageName());
        }
    }

    public static void removeActivityPolicyExemption(VirtualDeviceManager.VirtualDevice device, ActivityPolicyExemption exemption) {
        Method method = find(device.getClass(), "removeActivityPolicyExemption", ActivityPolicyExemption.class);
        if (method != null) {
            invoke(method, device, exemption);
        } else if (exemption.getComponentName() != null) {
            device.removeActivityPolicyExemption(exemption.getComponentName());
        } else {
            Log.w(TAG, "package exemption needs API 36: " + exemption.getPackageName());
        }
    }

    public static void setProjectionRect(VirtualDisplayConfig.Builder builder, Rect rect) {
        Method method = find(builder.getClass(), "setProjectionRect", Rect.class);
        if (method != null) {
            invoke(method, builder, rect);
        } else {
            Log.w(TAG, "VirtualDisplayConfig projection rect needs API 36");
        }
    }

    public static void setProjectionRect(VirtualDisplay display, Rect rect) {
        Method method = find(display.getClass(), "setProjectionRect", Rect.class);
        if (method != null) {
            invoke(method, display, rect);
        } else {
            Log.w(TAG, "VirtualDisplay projection rect needs API 36");
        }
    }

    public static void setSupportedModes(VirtualDisplay display, List<Display.Mode> modes) {
        Method method = find(display.getClass(), "setSupportedModes", List.class);
        if (method != null) {
            invoke(method, display, modes);
        } else {
            Log.w(TAG, "VirtualDisplay supported modes need API 36");
        }
    }
}
