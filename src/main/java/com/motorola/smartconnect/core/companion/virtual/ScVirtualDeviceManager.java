/*
 * Keeps a process-wide registry of virtual devices made through the platform virtual device
 * service, each wrapped in an ScVirtualDevice and keyed by its association id and device id.
 * createVirtualDevice must run first: it asks the system for a device and stores the wrapper, and
 * later calls for displays, input devices, events, listeners and policy exemptions look that
 * wrapper up and pass the work to it. Some display calls get only a display id, so they scan every
 * stored wrapper for the one that owns that display. closeVirtualDevice removes a single entry and
 * closes it, while closeAllVirtualDevice closes and drops them all.
 */
package com.motorola.smartconnect.core.companion.virtual;

import android.companion.virtual.VirtualDeviceManager;
import android.companion.virtual.VirtualDeviceParams;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplayConfig;
import android.view.Surface;

import com.motorola.mobiledesktop.ActivityListener;
import com.motorola.mobiledesktop.VirtualDisplayCallback2;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.smartconnect.core.companion.ScCompanionDeviceManager;
import android.hardware.input.VirtualKeyEvent;
import android.hardware.input.VirtualKeyboardConfig;
import android.hardware.input.VirtualMouseButtonEvent;
import android.hardware.input.VirtualMouseConfig;
import android.hardware.input.VirtualMouseRelativeEvent;
import android.hardware.input.VirtualMouseScrollEvent;
import android.hardware.input.VirtualTouchEvent;
import android.hardware.input.VirtualTouchscreenConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no per-caller state beyond the shared map, so all callers going through getInstance see
 * the same set of devices.
 */
public class ScVirtualDeviceManager {
    private static final int INVALID_INPUT_ID = -1;
    private static final String TAG = "ScVirtualDeviceManager";
    /**
     * Set once by getInstance and never reset, so the first Context passed in decides which
     * application context is kept.
     */
    private static ScVirtualDeviceManager sScVirtualDeviceManager;
    private final Context mContext;
    /**
     * A concurrent map, so lookups and single puts or removes from different threads need no extra
     * lock, and iteration over values does not throw on concurrent change.
     */
    private final ConcurrentHashMap<VirtualDeviceKey, ScVirtualDevice> mVirtualDeviceMap = new ConcurrentHashMap<>();
    /**
     * Taken from the system once at construction; createVirtualDevice relies on it being non-null.
     */
    private final VirtualDeviceManager mVirtualDeviceManager;

    /**
     * Value key for the device map: two keys are equal only when both the association id and the
     * device id match, so a key built fresh for a lookup finds the entry stored at creation. For
     * example, new VirtualDeviceKey(3, 7) made in closeVirtualDevice matches the one put by
     * createVirtualDevice for association 3 and device 7.
     */
    public static class VirtualDeviceKey {
        public final int associationId;
        public final int deviceId;

        public VirtualDeviceKey(int associationId, int deviceId) {
            this.associationId = associationId;
            this.deviceId = deviceId;
        }

        /**
         * Compares exact classes rather than instanceof, so a subclass instance never equals a
         * plain key even with the same ids.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            VirtualDeviceKey that = (VirtualDeviceKey) o;
            if (this.associationId == that.associationId && this.deviceId == that.deviceId) {
                return true;
            }
            return false;
        }

        /**
         * Built from the same two fields equals compares, which keeps equal keys in the same hash
         * bucket.
         */
        @Override
        public int hashCode() {
            return Objects.hash(Integer.valueOf(this.associationId), Integer.valueOf(this.deviceId));
        }

        @Override
        public String toString() {
            return '{' + "associationId=" + this.associationId + ", deviceId=" + this.deviceId + '}';
        }
    }

    /**
     * Keeps the application context rather than the one passed in, so the singleton does not hold
     * on to a shorter-lived context such as an activity.
     */
    private ScVirtualDeviceManager(Context context) {
        this.mContext = context.getApplicationContext();
        this.mVirtualDeviceManager = (VirtualDeviceManager) this.mContext.getSystemService("virtualdevice");
    }

    /**
     * The null check is repeated inside the lock so that two threads racing past the first check
     * still create only one instance.
     */
    public static ScVirtualDeviceManager getInstance(Context context) {
        if (sScVirtualDeviceManager == null) {
            synchronized (ScCompanionDeviceManager.class) {
                if (sScVirtualDeviceManager == null) {
                    sScVirtualDeviceManager = new ScVirtualDeviceManager(context);
                }
            }
        }
        return sScVirtualDeviceManager;
    }

    /**
     * Builds a new key for the lookup and logs an error when nothing is stored, then returns null;
     * every caller checks for null before using the result.
     */
    private ScVirtualDevice getScVirtualDevice(int associationId, int deviceId) {
        VirtualDeviceKey key = new VirtualDeviceKey(associationId, deviceId);
        ScVirtualDevice scVirtualDevice = this.mVirtualDeviceMap.get(key);
        if (scVirtualDevice == null) {
            MotoDesktopLog.e(TAG, "failed to get virtual device for " + key);
        }
        return scVirtualDevice;
    }

    /**
     * Linear scan over all wrappers, returning the first one that reports owning the display, or
     * null when none does or the map is empty.
     */
    private ScVirtualDevice getScVirtualDeviceByDisplayId(int displayId) {
        for (ScVirtualDevice scVirtualDevice : this.mVirtualDeviceMap.values()) {
            if (scVirtualDevice.ownDisplayId(displayId)) {
                return scVirtualDevice;
            }
        }
        return null;
    }

    /**
     * Removing before closing means other threads stop finding the device in the map before its
     * close runs; an unknown pair only logs a warning.
     */
    public void closeVirtualDevice(int associationId, int deviceId) {
        VirtualDeviceKey key = new VirtualDeviceKey(associationId, deviceId);
        ScVirtualDevice scVirtualDevice = this.mVirtualDeviceMap.remove(key);
        if (scVirtualDevice == null) {
            MotoDesktopLog.w(TAG, "failed to find device for " + key);
        } else {
            scVirtualDevice.close();
        }
    }

    /**
     * Closes each stored wrapper and removes its entry through the iterator.
     */
    public void closeAllVirtualDevice() {
        synchronized (this.mVirtualDeviceMap) {
            Iterator<Map.Entry<VirtualDeviceKey, ScVirtualDevice>> iterator = this.mVirtualDeviceMap.entrySet().iterator();
            // The try sits outside the loop, so an exception from one close stops the loop and is
            // only logged.
            try {
                while (iterator.hasNext()) {
                    ScVirtualDevice scVirtualDevice = iterator.next().getValue();
                    if (scVirtualDevice != null) {
                        MotoDesktopLog.d(TAG, "close scVirtualDevice cause on binderDied");
                        scVirtualDevice.close();
                    }
                    iterator.remove();
                }
            } catch (Exception e) {
                MotoDesktopLog.w(TAG, "closeAllVirtualDevice, e: " + e);
            }
            // Empties the map even when an exception ended the loop early, so entries not yet
            // visited are dropped without being closed.
            this.mVirtualDeviceMap.clear();
        }
    }

    /**
     * Returns the system-assigned device id on success, or -1 when params is null or the system
     * returns no device; the id is what callers pass back as deviceId later.
     */
    public int createVirtualDevice(int userId, int associationId, VirtualDeviceParams params) {
        if (params == null) {
            MotoDesktopLog.e(TAG, "createVirtualDevice");
            return -1;
        }
        VirtualDeviceManager.VirtualDevice vd = this.mVirtualDeviceManager.createVirtualDevice(associationId, params);
        if (vd == null) {
            MotoDesktopLog.e(TAG, "failed to createVirtualDevice");
            return -1;
        }
        int deviceId = vd.getDeviceId();
        // The association id from the caller and the device id from the system together form the
        // key, so the same association can hold several devices.
        this.mVirtualDeviceMap.put(new VirtualDeviceKey(associationId, deviceId), new ScVirtualDevice(this.mContext, vd));
        return deviceId;
    }

    /**
     * Does nothing when the pair is unknown, apart from the error logged by the lookup.
     */
    public void closeVirtualInputDevice(int associationId, int deviceId, int inputId) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            scVirtualDevice.closeVirtualInputDevice(inputId);
        }
    }

    /**
     * Returns whatever the wrapper returns, or -1 when the pair is unknown; the same -1 convention
     * holds for the keyboard, mouse and touch screen creators below.
     */
    public int createVirtualDisplay(int associationId, int deviceId, VirtualDisplayConfig config, Rect projectionRect, VirtualDisplayCallback2 callback) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.createVirtualDisplay(config, projectionRect, callback);
        }
        return -1;
    }

    public int createVirtualKeyboard(int associationId, int deviceId, VirtualKeyboardConfig config) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.createVirtualKeyboard(config);
        }
        return -1;
    }

    public int createVirtualMouse(int associationId, int deviceId, VirtualMouseConfig config) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.createVirtualMouse(config);
        }
        return -1;
    }

    public int createVirtualTouchScreen(int associationId, int deviceId, VirtualTouchscreenConfig config) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.createVirtualTouchScreen(config);
        }
        return -1;
    }

    /**
     * Returns null when the pair is unknown, so callers must handle a missing position.
     */
    public PointF getPointerPosition(int associationId, int deviceId, int displayId) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.getPointerPosition(displayId);
        }
        return null;
    }

    /**
     * An unknown pair counts as having nothing, so it returns false instead of signalling an
     * error.
     */
    public boolean hasDisplayOrInputDevice(int associationId, int deviceId) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.hasDisplayOrInputDevice();
        }
        return false;
    }

    /**
     * Same scan as getScVirtualDeviceByDisplayId but answers only whether any wrapper owns the
     * display, without the reference.
     */
    public boolean ownDisplay(int displayId) {
        for (ScVirtualDevice scVirtualDevice : this.mVirtualDeviceMap.values()) {
            if (scVirtualDevice.ownDisplayId(displayId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to a scan by display id when the pair is not found, so a display can still be
     * released with stale ids; the first lookup logs an error even when the fallback then
     * succeeds.
     */
    public void releaseVirtualDisplay(int associationId, int deviceId, int displayId) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice == null) {
            scVirtualDevice = getScVirtualDeviceByDisplayId(displayId);
        }
        if (scVirtualDevice != null) {
            scVirtualDevice.releaseVirtualDisplay(displayId);
        }
    }

    /**
     * Takes only a display id, so it always scans the map; a display no wrapper owns is logged and
     * ignored.
     */
    public void resizeVirtualDisplay(int displayId, int width, int height, int densityDpi) {
        ScVirtualDevice scVirtualDevice = getScVirtualDeviceByDisplayId(displayId);
        if (scVirtualDevice != null) {
            scVirtualDevice.resizeVirtualDisplay(displayId, width, height, densityDpi);
        } else {
            MotoDesktopLog.e(TAG, "failed to find virtual device to resize display: " + displayId);
        }
    }

    /**
     * Each send method returns false when the pair is unknown, otherwise the wrapper's own result
     * for delivering the event on that display.
     */
    public boolean sendKeyboardKeyEvent(int associationId, int deviceId, int displayId, VirtualKeyEvent event) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.sendKeyboardKeyEvent(displayId, event);
        }
        return false;
    }

    public boolean sendMouseButtonEvent(int associationId, int deviceId, int displayId, VirtualMouseButtonEvent event) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.sendMouseButtonEvent(displayId, event);
        }
        return false;
    }

    public boolean sendMouseRelativeEvent(int associationId, int deviceId, int displayId, VirtualMouseRelativeEvent event) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.sendMouseRelativeEvent(displayId, event);
        }
        return false;
    }

    public boolean sendMouseScrollEvent(int associationId, int deviceId, int displayId, VirtualMouseScrollEvent event) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.sendMouseScrollEvent(displayId, event);
        }
        return false;
    }

    public boolean sendTouchEvent(int associationId, int deviceId, int displayId, VirtualTouchEvent event) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.sendTouchEvent(displayId, event);
        }
        return false;
    }

    public boolean setPointerPosition(int associationId, int deviceId, int displayId, float x, float y) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            return scVirtualDevice.setPointerPosition(displayId, x, y);
        }
        return false;
    }

    /**
     * Uses the same pair-then-display-id fallback as releaseVirtualDisplay and logs an error only
     * when both lookups fail.
     */
    public void setVirtualDisplaySupportedModes(int associationId, int deviceId, int displayId, List<MotoDisplayMode> suppportedModes) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice == null) {
            scVirtualDevice = getScVirtualDeviceByDisplayId(displayId);
        }
        if (scVirtualDevice != null) {
            scVirtualDevice.setVirtualDisplaySupportedModes(displayId, suppportedModes);
        } else {
            MotoDesktopLog.e(TAG, "failed to find virtual device to set supported modes for display: " + displayId);
        }
    }

    /**
     * Found by display id alone, like resize and setProjectionRect, so the display must already
     * belong to a stored wrapper.
     */
    public void setVirtualDisplaySurface(int displayId, Surface surface) {
        ScVirtualDevice scVirtualDevice = getScVirtualDeviceByDisplayId(displayId);
        if (scVirtualDevice != null) {
            scVirtualDevice.setVirtualDisplaySurface(displayId, surface);
        } else {
            MotoDesktopLog.e(TAG, "failed to find virtual device to set display surface: " + displayId);
        }
    }

    /**
     * Listeners are attached to one wrapper; an unknown pair drops the request silently apart from
     * the lookup log, and the same holds for removal.
     */
    public void addActivityListener(int associationId, int deviceId, ActivityListener activityListener) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            scVirtualDevice.addActivityListener(activityListener);
        }
    }

    public void removeActivityListener(int associationId, int deviceId, ActivityListener activityListener) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            scVirtualDevice.removeActivityListener(activityListener);
        }
    }

    /**
     * Exemptions go to a single wrapper, so the same object must be passed with the same pair to
     * remove it later.
     */
    public void addActivityPolicyExemption(int associationId, int deviceId, ActivityPolicyExemption activityPolicyExemption) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            scVirtualDevice.addActivityPolicyExemption(activityPolicyExemption);
        }
    }

    public void removeActivityPolicyExemption(int associationId, int deviceId, ActivityPolicyExemption activityPolicyExemption) {
        ScVirtualDevice scVirtualDevice = getScVirtualDevice(associationId, deviceId);
        if (scVirtualDevice != null) {
            scVirtualDevice.removeActivityPolicyExemption(activityPolicyExemption);
        }
    }

    /**
     * Sets the projection rectangle on the wrapper that owns the display, logging an error when no
     * stored wrapper does.
     */
    public void setProjectionRect(int displayId, Rect projectionRect) {
        ScVirtualDevice scVirtualDevice = getScVirtualDeviceByDisplayId(displayId);
        if (scVirtualDevice != null) {
            scVirtualDevice.setProjectionRect(displayId, projectionRect);
        } else {
            MotoDesktopLog.e(TAG, "failed to find virtual device to set projection rect: " + displayId);
        }
    }
}
