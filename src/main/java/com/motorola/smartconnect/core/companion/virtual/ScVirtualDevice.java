/*
 * Wraps one framework virtual device and tracks the virtual displays and virtual input devices
 * created through it, in two concurrent maps keyed by display id and by input device id. Callers
 * create a display or an input device, keep the returned id, and pass that id back to resize,
 * retarget, inject events or release. A display listener caches each display's rotation so that
 * absolute pointer moves, sent as relative mouse deltas, can be rotated into the device's axes.
 * One death recipient is linked to each caller-supplied binder; when a binder dies, the displays
 * and listener tied to it are torn down and every virtual device is closed. Top-activity and
 * empty-display events from the framework reach at most one registered listener, on a lazily
 * created single-thread executor.
 */
package com.motorola.smartconnect.core.companion.virtual;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.companion.virtual.VirtualDeviceManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.hardware.display.VirtualDisplayConfig;
import android.hardware.input.VirtualKeyboard;
import android.hardware.input.VirtualMouse;
import android.hardware.input.VirtualTouchscreen;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.VirtualDisplayCallback2;
import com.motorola.mobiledesktop.ActivityListener;
import com.motorola.mobiledesktop.DispatchExecutor;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.smartconnect.core.display.VirtualDisplayCallbackWrapper3;
import android.hardware.input.VirtualKeyEvent;
import android.hardware.input.VirtualKeyboardConfig;
import android.hardware.input.VirtualMouseButtonEvent;
import android.hardware.input.VirtualMouseConfig;
import android.hardware.input.VirtualMouseRelativeEvent;
import android.hardware.input.VirtualMouseScrollEvent;
import android.hardware.input.VirtualTouchEvent;
import android.hardware.input.VirtualTouchscreenConfig;
import com.motorola.smartconnect.core.util.VirtualInputDeviceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScVirtualDevice {
    private static final String TAG = "ScVirtualDevice";

    /**
     * Immutable record of one created display; iBinder is the caller callback's binder, kept so it
     * can be matched in binderDied and unlinked on release.
     */
    public static class VirtualDisplayInfo {
        public final int displayId;
        public final VirtualDisplay virtualDisplay;
        public final IBinder iBinder;

        public VirtualDisplayInfo(int displayId, VirtualDisplay virtualDisplay, IBinder iBinder) {
            this.displayId = displayId;
            this.virtualDisplay = virtualDisplay;
            this.iBinder = iBinder;
        }
    }

    /**
     * Per input device id entry; any mix of keyboard, mouse and touchscreen can sit in one entry,
     * and the id of the display it was created for drives both rotation lookup and per-display
     * cleanup.
     */
    public static class VirtualInputDeviceInfo {
        public VirtualKeyboard virtualKeyboard;
        public VirtualMouse virtualMouse;
        public VirtualTouchscreen virtualTouchscreen;
        public int displayId;
        public int deviceId;

        /**
         * Private so entries are only made through getOrCreateVirtualInputDeviceInfo.
         */
        private VirtualInputDeviceInfo() {
        }
    }

    private final Context mContext;
    /**
     * Keyed by the display id that the framework assigns; an entry is added only after a display
     * is created with a non-null Display and is removed only by releaseVirtualDisplay.
     */
    private final ConcurrentHashMap<Integer, VirtualDisplayInfo> mVirtualDisplayInfoMap = new ConcurrentHashMap<>();
    /**
     * Keyed by the id read back from the created input device, so two devices reporting the same
     * id share one entry.
     */
    private final ConcurrentHashMap<Integer, VirtualInputDeviceInfo> mVirtualInputDeviceInfoMap = new ConcurrentHashMap<>();
    /**
     * SparseIntArray is not thread-safe, so every read and write here locks on the array itself;
     * it is touched from display callbacks and from event-sending calls.
     */
    private final SparseIntArray mDisplayRotations = new SparseIntArray();
    private final VirtualDeviceManager.VirtualDevice mVirtualDevice;
    private final DisplayManager mDisplayManager;
    /**
     * The single external listener; non-null also means the framework listener and executor are
     * registered.
     */
    private ActivityListener mActivityListener;
    /**
     * Non-null exactly while mActivityListenerImpl is registered with the framework device;
     * guarded by this.
     */
    private ExecutorService mSingleThreadExecutor = null;

    public ScVirtualDevice(Context context,
                           VirtualDeviceManager.VirtualDevice virtualDevice) {
        // The application context outlives any caller context and is reused for display lookups
        // and for reaching ScVirtualDeviceManager in binderDied.
        mContext = context.getApplicationContext();
        mVirtualDevice = virtualDevice;
        mDisplayManager = mContext.getSystemService(DisplayManager.class);
        // Registered here and unregistered only in close, so a device that is never closed keeps
        // receiving display events.
        mDisplayManager.registerDisplayListener(mDisplayListener, null);
        // The default display is seeded at once, because onDisplayAdded only fires for displays
        // added later.
        updateDisplayRotation(Display.DEFAULT_DISPLAY);
    }

    /**
     * Framework-facing listener, run on mSingleThreadExecutor; it forwards the user-aware
     * top-activity change and display-empty events and only logs the rest.
     */
    private final VirtualDeviceManager.ActivityListener mActivityListenerImpl =
            new VirtualDeviceManager.ActivityListener() {
                @Override
                public void onTopActivityChanged(int displayId, ComponentName topActivity) {
                    MotoDesktopLog.d(TAG, "onTopActivityChanged " + displayId + " " + topActivity);
                }

                // Only this overload is forwarded; the two-argument one above just logs.
                @Override
                public void onTopActivityChanged(int displayId, ComponentName topActivity,
                                                 int userId) {
                    MotoDesktopLog.d(TAG, "onTopActivityChanged " + displayId + " " + topActivity + " " + "userId" + " " + userId);
                    if (mActivityListener != null) {
                        // The field is read once into a local, so a removal on another thread
                        // between the check and the call cannot turn the call into a null
                        // dereference.
                        ActivityListener activityListener = mActivityListener;
                        if (activityListener != null) {
                            try {
                                activityListener.onTopActivityChanged(displayId, topActivity,
                                        userId);
                            } catch (Exception e) {
                                MotoDesktopLog.d(TAG, "onTopActivityChanged exception: " + e);
                            }
                        }
                    }
                }

                // API 36 ActivityListener callback (android-all 15 lacks it; no @Override)
                public void onActivityLaunchBlocked(int displayId, ComponentName activityInfo,
                                                    UserHandle user, IntentSender intentSender) {
                    MotoDesktopLog.d(TAG, "onActivityLaunchBlocked " + displayId + " " + activityInfo);
                }

                @Override
                public void onDisplayEmpty(int displayId) {
                    MotoDesktopLog.d(TAG, "onDisplayEmpty " + displayId);
                    if (mActivityListener != null) {
                        ActivityListener activityListener = mActivityListener;
                        if (activityListener != null) {
                            try {
                                activityListener.onDisplayEmpty(displayId);
                            } catch (Exception e) {
                                MotoDesktopLog.d(TAG, "onDisplayEmpty exception: " + e);
                            }
                        }
                    }
                }

                // API 36 ActivityListener callback (android-all 15 lacks it; no @Override)
                public void onSecureWindowHidden(int displayId) {
                    MotoDesktopLog.d(TAG, "onSecureWindowHidden " + displayId);
                }

                // API 36 ActivityListener callback (android-all 15 lacks it; no @Override)
                public void onSecureWindowShown(int displayId, ComponentName activityInfo,
                                                UserHandle user) {
                    MotoDesktopLog.d(TAG, "onSecureWindowShown " + displayId + " " + activityInfo);
                }
            };

    /**
     * Shared by every linkToDeath call here, both for the activity listener binder and for each
     * display callback binder, so the dead binder passed in is compared against both.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied(IBinder iBinder) {
            MotoDesktopLog.e(TAG, "binderDied");
            // Displays are released first, then the listener is detached, and last the manager is
            // asked to close all virtual devices.
            handleVirtualDisplayCallbackBinderDied(iBinder);
            handleActivityListenerBinderDied(iBinder);
            ScVirtualDeviceManager.getInstance(mContext).closeAllVirtualDevice();
        }

        // All the handling lives in the overload that receives the dead binder.
        @Override
        public void binderDied() {
        }
    };

    /**
     * Keeps mDisplayRotations in step with the system so rotateDelta sees the current orientation.
     */
    private final DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            updateDisplayRotation(displayId);
        }

        // Dropping the entry makes later lookups for this id fall back to rotation 0.
        @Override
        public void onDisplayRemoved(int displayId) {
            synchronized (mDisplayRotations) {
                mDisplayRotations.delete(displayId);
            }
        }

        @Override
        public void onDisplayChanged(int displayId) {
            updateDisplayRotation(displayId);
        }
    };

    /**
     * Returns true only on the call that creates the executor and registers with the framework;
     * later calls return false and change nothing. Callers hold this lock too.
     */
    private boolean addActivityListenerIfNeeded() {
        synchronized (this) {
            if (null != mSingleThreadExecutor) {
                return false;
            }
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
            mVirtualDevice.addActivityListener(mSingleThreadExecutor, mActivityListenerImpl);

        }
        return true;
    }

    /**
     * Closes every input device whose entry names this display; the map lock is held for the whole
     * loop, and closeVirtualInputDevice removes entries as it goes.
     */
    private void closeVirtualInputDevices(int displayId) {
        synchronized (mVirtualInputDeviceInfoMap) {
            // Iterates over a snapshot because closeVirtualInputDevice removes from the map being
            // scanned.
            ArrayList<VirtualInputDeviceInfo> inputInfoArrayList = new ArrayList<>(mVirtualInputDeviceInfoMap.values());
            for (VirtualInputDeviceInfo info : inputInfoArrayList) {
                if (info.displayId == displayId) {
                    closeVirtualInputDevice(info.deviceId);
                }
            }
        }
    }

    /**
     * Returns null when the context is null or the id is unknown to DisplayManager.
     */
    private static Display getDisplay(Context context, int displayId) {
        Display display = null;

        if (context != null) {
            DisplayManager displayManager = context.getSystemService(DisplayManager.class);
            if (displayManager != null) {
                display = displayManager.getDisplay(displayId);
            }

            // From Android S on, the display is looked up again through a window context built for
            // it, and the first result is kept if that second lookup yields nothing.
            if (display != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Context displayContext = context.createWindowContext(display,
                        WindowManager.LayoutParams.TYPE_APPLICATION, null);
                if (displayContext != null) {
                    displayManager = displayContext.getSystemService(DisplayManager.class);
                    if (displayManager != null) {
                        Display display1 = displayManager.getDisplay(displayId);
                        if (display1 != null) {
                            display = display1;
                        }
                    }
                }
            }
        }
        return display;
    }

    /**
     * Callers hold the mVirtualInputDeviceInfoMap lock, which keeps the check and the put from
     * interleaving between create calls.
     */
    private VirtualInputDeviceInfo getOrCreateVirtualInputDeviceInfo(int deviceId) {
        if (!mVirtualInputDeviceInfoMap.containsKey(deviceId)) {
            mVirtualInputDeviceInfoMap.put(deviceId, new VirtualInputDeviceInfo());
        }
        return mVirtualInputDeviceInfoMap.get(deviceId);
    }

    private VirtualInputDeviceInfo getVirtualInputDeviceInfo(int deviceId) {
        if (mVirtualInputDeviceInfoMap.containsKey(deviceId)) {
            return mVirtualInputDeviceInfoMap.get(deviceId);
        } else {
            return null;
        }
    }

    /**
     * The listener is removed only when the dead binder is the very binder object it was linked
     * with.
     */
    private void handleActivityListenerBinderDied(IBinder iBinder) {
        if (mActivityListener != null) {
            try {
                IInterface anInterface = mActivityListener;
                if (null != anInterface) {
                    IBinder binder = anInterface.asBinder();
                    if (binder == iBinder) {
                        removeActivityListener(mActivityListener);
                    }
                }
            } catch (Exception e) {
                MotoDesktopLog.e(TAG, "handleActivityListenerBinderDied exception: " + e);
            }
        }
    }

    /**
     * Finds the display whose callback binder died; if several match, only the last one seen in
     * iteration order is released here.
     */
    private void handleVirtualDisplayCallbackBinderDied(IBinder iBinder) {
        int displayId = -1;
        for (VirtualDisplayInfo info : mVirtualDisplayInfoMap.values()) {
            IBinder binder = info.iBinder;
            if (iBinder == binder) {
                displayId = info.displayId;
            }
        }
        // -1 means no tracked display used this binder, so nothing is released.
        if (displayId != -1) {
            releaseVirtualDisplay(displayId);
            closeVirtualInputDevices(displayId);
        }
    }

    /**
     * Runs only after the caller has cleared mActivityListener, and then unregisters from the
     * framework and stops the executor.
     */
    private void removeActivityListenerIfNeeded() {
        synchronized (this) {
            if (null == mActivityListener) {
                MotoDesktopLog.d(TAG, "removeActivityListener");
                mVirtualDevice.removeActivityListener(mActivityListenerImpl);
                mSingleThreadExecutor.shutdown();
                mSingleThreadExecutor.shutdownNow();
                mSingleThreadExecutor = null;
            }
        }
    }

    /**
     * Maps a screen-space delta into the device's axes using the display's cached rotation; an
     * unknown display counts as ROTATION_0. For example, dx=10, dy=4 at ROTATION_90 gives (4,
     * -10), and at ROTATION_180 gives (-10, -4).
     */
    private PointF rotateDelta(int displayId, float dx, float dy) {
        PointF normalizedPoint = new PointF(dx, dy);
        int rotation;
        synchronized (mDisplayRotations) {
            // Only the read is locked; the rotation can change right after, so one delta may use
            // an orientation that is just out of date.
            rotation = mDisplayRotations.get(displayId, 0);
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                break;
            case Surface.ROTATION_90:
                normalizedPoint.x = dy;
                normalizedPoint.y = -dx;
                break;
            case Surface.ROTATION_180:
                normalizedPoint.x = -dx;
                normalizedPoint.y = -dy;
                break;
            case Surface.ROTATION_270:
                normalizedPoint.x = -dy;
                normalizedPoint.y = dx;
                break;
        }
        return normalizedPoint;
    }

    /**
     * Does nothing if the display cannot be resolved, which leaves any older cached value in
     * place.
     */
    private void updateDisplayRotation(int displayId) {
        Display display = getDisplay(mContext, displayId);
        if (display != null) {
            synchronized (mDisplayRotations) {
                int rotation = display.getRotation();
                MotoDesktopLog.d(TAG, "updateDisplayRotation display " + displayId + ", rotation " + rotation);
                mDisplayRotations.put(displayId, rotation);
            }
        }
    }

    /**
     * Only one listener is held at a time; while one is set, further calls return without
     * replacing it.
     */
    public void addActivityListener(@NonNull ActivityListener callback) {
        if (null == callback) {
            return;
        }

        synchronized (this) {
            if (null != mActivityListener) {
                return;
            }

            mActivityListener = callback;

            // Registers with the framework and creates the executor only when none exists yet.
            if (addActivityListenerIfNeeded()) {
                MotoDesktopLog.d(TAG, "addActivityListener");
            }

            // If linkToDeath fails, the listener stays registered but its death will not trigger
            // cleanup.
            try {
                IBinder binder = mActivityListener.asBinder();
                binder.linkToDeath(mDeathRecipient, 0);
            } catch (RemoteException e) {
                MotoDesktopLog.d(TAG, "addActivityListener RemoteException: " + e);
            }
        }
    }

    /**
     * Copies the caller's exemption into the framework builder, setting component and package only
     * when non-null; the display id is always copied.
     */
    public void addActivityPolicyExemption(@NonNull ActivityPolicyExemption exemption) {
        if (null == exemption) {
            return;
        }

        // wrapper exemption
        android.companion.virtual.ActivityPolicyExemption.Builder builder =
                new android.companion.virtual.ActivityPolicyExemption.Builder();
        if (null != exemption.getComponentName()) {
            builder.setComponentName(exemption.getComponentName());
        }
        if (null != exemption.getPackageName()) {
            builder.setPackageName(exemption.getPackageName());
        }
        builder.setDisplayId(exemption.getDisplayId());

        // Handed to VirtualFrameworkApi36 with the framework device and the built exemption.
        VirtualFrameworkApi36.addActivityPolicyExemption(mVirtualDevice, builder.build());
    }

    /**
     * Teardown order: stop display events, drop the activity listener, close each display's input
     * devices before releasing that display, and close the framework device last.
     */
    public void close() {
        mDisplayManager.unregisterDisplayListener(mDisplayListener);
        if (null != mActivityListener) {
            removeActivityListener(mActivityListener);
        }

        // Keys are copied because releaseVirtualDisplay removes entries while the loop runs.
        Set<Integer> displayIds = new HashSet<>(mVirtualDisplayInfoMap.keySet());
        for (int displayId : displayIds) {
            closeVirtualInputDevices(displayId);
            releaseVirtualDisplay(displayId);
        }

        // The id is read before close so it can still be logged afterwards.
        int deviceId = mVirtualDevice.getDeviceId();
        mVirtualDevice.close();
        MotoDesktopLog.d(TAG, "close " + deviceId);
    }

    /**
     * Removing first makes a second call for the same id log a warning and return; each device
     * held in the entry is then closed.
     */
    public void closeVirtualInputDevice(int deviceId) {
        VirtualInputDeviceInfo info = mVirtualInputDeviceInfoMap.remove(deviceId);

        if (null == info) {
            MotoDesktopLog.w(TAG, "closeVirtualInputDevice no input device " +
                    "found for " + deviceId);
            return;
        }

        MotoDesktopLog.d(TAG, "closeVirtualInputDevice " + deviceId);
        if (null != info.virtualMouse) {
            info.virtualMouse.close();
        }
        if (null != info.virtualKeyboard) {
            info.virtualKeyboard.close();
        }
        if (null != info.virtualTouchscreen) {
            info.virtualTouchscreen.close();
        }
    }

    /**
     * Returns the new display id, or -1 when the framework gives no display or no Display object.
     */
    public int createVirtualDisplay(@NonNull VirtualDisplayConfig config,
                                    @Nullable Rect projectionRect,
                                    @NonNull VirtualDisplayCallback2 callback) {
        // A projection rect forces a rebuilt config copying name, size, density, flags, surface,
        // categories and refresh rate, plus the rect; without a rect the caller's config is used
        // as is.
        if (null != projectionRect) {
            // set projection rect
            VirtualDisplayConfig.Builder builder = new VirtualDisplayConfig.Builder(
                    config.getName(), config.getWidth(), config.getHeight(),
                    config.getDensityDpi());
            builder.setFlags(config.getFlags());
            builder.setSurface(config.getSurface());
            builder.setDisplayCategories(config.getDisplayCategories());
            builder.setRequestedRefreshRate(config.getRequestedRefreshRate());
            VirtualFrameworkApi36.setProjectionRect(builder, projectionRect);
            config = builder.build();
        }

        // The wrapper is built before the display exists, so it receives its display id later.
        VirtualDisplayCallbackWrapper3 callbackWrapper = new VirtualDisplayCallbackWrapper3(callback);
        VirtualDisplay virtualDisplay = mVirtualDevice.createVirtualDisplay(config,
                new DispatchExecutor(3), callbackWrapper);

        if (null != virtualDisplay) {
            Display display = virtualDisplay.getDisplay();

            // Only displays with a Display object are linked and tracked; otherwise the created
            // VirtualDisplay is not stored and -1 is returned.
            if (null != display) {
                try {
                    // A failed link is only logged and the display is still tracked, which is why
                    // releaseVirtualDisplay tolerates a missing link.
                    IBinder iBinder = callback.asBinder();
                    iBinder.linkToDeath(mDeathRecipient, 0);
                } catch (RemoteException e) {
                    MotoDesktopLog.d(TAG, "createVirtualDisplay RemoteException: " + e);
                }

                int displayId = display.getDisplayId();
                mVirtualDisplayInfoMap.put(displayId, new VirtualDisplayInfo(displayId,
                        virtualDisplay, callback.asBinder()));

                // Set after the map entry is added, so the wrapper learns its id only once
                // tracking is in place.
                callbackWrapper.setDisplayId(displayId);

                return displayId;
            }
        }

        return -1;
    }

    /**
     * Rebuilds the framework keyboard config field by field, creates the keyboard and records it
     * under the input id it reports, which is also the returned value.
     */
    public int createVirtualKeyboard(@NonNull VirtualKeyboardConfig config) {
        MotoDesktopLog.d(TAG, "createVirtualKeyboard displayId:" + config.getAssociatedDisplayId());
        synchronized (mVirtualInputDeviceInfoMap) {
            android.hardware.input.VirtualKeyboardConfig.Builder builder =
                    new android.hardware.input.VirtualKeyboardConfig.Builder();

            builder.setVendorId(config.getVendorId());
            builder.setProductId(config.getProductId());
            builder.setInputDeviceName(config.getInputDeviceName());
            builder.setAssociatedDisplayId(config.getAssociatedDisplayId());
            builder.setLanguageTag(config.getLanguageTag());
            builder.setLayoutType(config.getLayoutType());
            android.hardware.input.VirtualKeyboard virtualKeyboard = mVirtualDevice.createVirtualKeyboard(builder.build());
            int deviceId = VirtualInputDeviceHelper.getInputDeviceId(virtualKeyboard);
            // If a mouse or touchscreen already uses this id, the keyboard joins that entry and
            // the display id is overwritten with this config's.
            VirtualInputDeviceInfo deviceInfo = getOrCreateVirtualInputDeviceInfo(deviceId);
            deviceInfo.virtualKeyboard = virtualKeyboard;
            deviceInfo.displayId = config.getAssociatedDisplayId();
            deviceInfo.deviceId = deviceId;
            MotoDesktopLog.d(TAG, "createVirtualKeyboard displayId:" + config.getAssociatedDisplayId() + " ,deviceId: " + deviceId);
            return deviceId;
        }
    }

    /**
     * Same pattern as createVirtualKeyboard, copying vendor, product, name and display; the mouse
     * goes into the entry for its reported id.
     */
    public int createVirtualMouse(@NonNull VirtualMouseConfig config) {
        synchronized (mVirtualInputDeviceInfoMap) {
            android.hardware.input.VirtualMouseConfig.Builder builder =
                    new android.hardware.input.VirtualMouseConfig.Builder();

            builder.setVendorId(config.getVendorId());
            builder.setProductId(config.getProductId());
            builder.setInputDeviceName(config.getInputDeviceName());
            builder.setAssociatedDisplayId(config.getAssociatedDisplayId());

            VirtualMouse virtualMouse = mVirtualDevice.createVirtualMouse(builder.build());
            int deviceId = VirtualInputDeviceHelper.getInputDeviceId(virtualMouse);
            VirtualInputDeviceInfo deviceInfo = getOrCreateVirtualInputDeviceInfo(deviceId);
            deviceInfo.virtualMouse = virtualMouse;
            deviceInfo.displayId = config.getAssociatedDisplayId();
            deviceInfo.deviceId = deviceId;
            MotoDesktopLog.d(TAG, "createVirtualMouse displayId:" + config.getAssociatedDisplayId() + " ,deviceId: " + deviceId);
            return deviceId;
        }
    }

    /**
     * Width and height go into the builder's constructor; the rest follows createVirtualMouse.
     */
    public int createVirtualTouchScreen(@NonNull VirtualTouchscreenConfig config) {
        synchronized (mVirtualInputDeviceInfoMap) {
            android.hardware.input.VirtualTouchscreenConfig.Builder builder =
                    new android.hardware.input.VirtualTouchscreenConfig
                    .Builder(config.getWidth(),
                    config.getHeight());

            builder.setVendorId(config.getVendorId());
            builder.setProductId(config.getProductId());
            builder.setInputDeviceName(config.getInputDeviceName());
            builder.setAssociatedDisplayId(config.getAssociatedDisplayId());

            VirtualTouchscreen virtualTouchscreen = mVirtualDevice.createVirtualTouchscreen(builder.build());
            int deviceId = VirtualInputDeviceHelper.getInputDeviceId(virtualTouchscreen);
            VirtualInputDeviceInfo deviceInfo = getOrCreateVirtualInputDeviceInfo(deviceId);
            deviceInfo.virtualTouchscreen = virtualTouchscreen;
            deviceInfo.displayId = config.getAssociatedDisplayId();
            deviceInfo.deviceId = deviceId;
            MotoDesktopLog.d(TAG, "createVirtualMouse displayId:" + config.getAssociatedDisplayId() + " ,deviceId: " + deviceId);
            return deviceId;
        }
    }

    /**
     * Returns null when no mouse exists for this id.
     */
    public PointF getPointerPosition(int deviceId) {
        VirtualInputDeviceInfo deviceInfo = getVirtualInputDeviceInfo(deviceId);

        if (null != deviceInfo && null != deviceInfo.virtualMouse) {
            return deviceInfo.virtualMouse.getCursorPosition();
        }

        MotoDesktopLog.w(TAG, "setPointerPosition no mouse created");
        return null;
    }

    /**
     * True while either map still has any entry.
     */
    public boolean hasDisplayOrInputDevice() {
        Set<Integer> displayKeys = new HashSet<>(mVirtualDisplayInfoMap.keySet());
        Set<Integer> inputDeviceKeys = new HashSet<>(mVirtualInputDeviceInfoMap.keySet());
        return !displayKeys.isEmpty() || !inputDeviceKeys.isEmpty();
    }

    /**
     * True only for displays created here and not yet released.
     */
    public boolean ownDisplayId(int displayId) {
        return mVirtualDisplayInfoMap.containsKey(displayId);
    }

    /**
     * Removes the entry first, so a second call for the same id only logs; the callback binder is
     * unlinked before the display is released.
     */
    public void releaseVirtualDisplay(int displayId) {
        VirtualDisplayInfo displayInfo = mVirtualDisplayInfoMap.remove(displayId);

        if (null != displayInfo) {
            try {
                displayInfo.iBinder.unlinkToDeath(mDeathRecipient, 0);
            } catch (java.util.NoSuchElementException e) {
                // createVirtualDisplay logs a failed link and tracks the display anyway.
                MotoDesktopLog.d(TAG, "releaseVirtualDisplay unlinkToDeath: " + e);
            }
            displayInfo.virtualDisplay.release();
        } else {
            MotoDesktopLog.w(TAG, "not found display to release for " + displayId);
        }
    }

    /**
     * Matches the held listener by identity or by its binder, so another wrapper of the same
     * binder also removes it; a non-matching callback is ignored.
     */
    public void removeActivityListener(@NonNull ActivityListener callback) {
        if (null == callback) {
            return;
        }

        try {
            synchronized (this) {
                if (null == mActivityListener || (mActivityListener != callback &&
                        mActivityListener.asBinder() != callback.asBinder())) {
                    return;
                }

                // Cleared before the helper runs, because removeActivityListenerIfNeeded tears
                // down only when the field is null.
                mActivityListener = null;
                callback.asBinder().unlinkToDeath(mDeathRecipient, 0);
                removeActivityListenerIfNeeded();
            }
        } catch (Exception e) {
            MotoDesktopLog.d(TAG, "removeActivityListener exception: " + e);
        }
    }

    /**
     * Builds the framework exemption the same way as addActivityPolicyExemption, so the same
     * caller object matches on removal.
     */
    public void removeActivityPolicyExemption(@NonNull ActivityPolicyExemption exemption) {
        if (null == exemption) {
            return;
        }

        // wrapper exemption
        android.companion.virtual.ActivityPolicyExemption.Builder builder =
                new android.companion.virtual.ActivityPolicyExemption.Builder();
        if (null != exemption.getComponentName()) {
            builder.setComponentName(exemption.getComponentName());
        }
        if (null != exemption.getPackageName()) {
            builder.setPackageName(exemption.getPackageName());
        }
        builder.setDisplayId(exemption.getDisplayId());

        VirtualFrameworkApi36.removeActivityPolicyExemption(mVirtualDevice, builder.build());
    }

    /**
     * Unknown ids are only logged; no exception is thrown.
     */
    public void resizeVirtualDisplay(int displayId, int width, int height, int densityDpi) {
        VirtualDisplayInfo info = mVirtualDisplayInfoMap.get(displayId);
        if (null != info) {
            info.virtualDisplay.resize(width, height, densityDpi);
        } else {
            MotoDesktopLog.e(TAG, "failed to find virtual display to set resize");
        }
    }

    /**
     * Copies action, key code and timestamp into a framework event; returns false when no keyboard
     * exists for this id.
     */
    public boolean sendKeyboardKeyEvent(int deviceId, @NonNull VirtualKeyEvent event) {
        VirtualInputDeviceInfo deviceInfo = getVirtualInputDeviceInfo(deviceId);

        if (null != deviceInfo && null != deviceInfo.virtualKeyboard) {
            android.hardware.input.VirtualKeyEvent.Builder builder =
                    new android.hardware.input.VirtualKeyEvent.Builder();
            builder.setAction(event.getAction());
            builder.setKeyCode(event.getKeyCode());
            builder.setEventTimeNanos(event.getEventTimeNanos());

            deviceInfo.virtualKeyboard.sendKeyEvent(builder.build());
            return true;
        }

        MotoDesktopLog.w(TAG, "sendKeyboardKeyEvent no keyboard created");
        return false;
    }

    /**
     * Copies button, action and timestamp; returns false when no mouse exists for this id.
     */
    public boolean sendMouseButtonEvent(int deviceId, @NonNull VirtualMouseButtonEvent event) {
        VirtualInputDeviceInfo virtualInputDeviceInfo = getVirtualInputDeviceInfo(deviceId);

        if (null != virtualInputDeviceInfo && null != virtualInputDeviceInfo.virtualMouse) {
            android.hardware.input.VirtualMouseButtonEvent.Builder builder =
                    new android.hardware.input.VirtualMouseButtonEvent.Builder();
            builder.setButtonCode(event.getButtonCode());
            builder.setAction(event.getAction());
            builder.setEventTimeNanos(event.getEventTimeNanos());

            virtualInputDeviceInfo.virtualMouse.sendButtonEvent(builder.build());
            return true;
        }

        MotoDesktopLog.w(TAG, "sendMouseButtonEvent no mouse created");
        return false;
    }

    /**
     * NaN in either axis is rejected before anything is sent; returns false both for that and for
     * a missing mouse.
     */
    public boolean sendMouseRelativeEvent(int deviceId, @NonNull VirtualMouseRelativeEvent event) {
        VirtualInputDeviceInfo virtualInputDeviceInfo = getVirtualInputDeviceInfo(deviceId);

        if (null != virtualInputDeviceInfo && null != virtualInputDeviceInfo.virtualMouse) {
            if (Float.isNaN(event.getRelativeX()) || Float.isNaN(event.getRelativeY())) {
                MotoDesktopLog.w(TAG, "sendMouseRelativeEvent invalid event");
                return false;
            }
            android.hardware.input.VirtualMouseRelativeEvent.Builder builder =
                    new android.hardware.input.VirtualMouseRelativeEvent.Builder();
            builder.setRelativeX(event.getRelativeX());
            builder.setRelativeY(event.getRelativeY());
            builder.setEventTimeNanos(event.getEventTimeNanos());

            virtualInputDeviceInfo.virtualMouse.sendRelativeEvent(builder.build());
            return true;
        }

        MotoDesktopLog.w(TAG, "sendMouseRelativeEvent no mouse created");
        return false;
    }

    /**
     * Scroll amounts are checked for NaN like relative moves, and the same false results apply.
     */
    public boolean sendMouseScrollEvent(int deviceId, @NonNull VirtualMouseScrollEvent event) {
        VirtualInputDeviceInfo virtualInputDeviceInfo = getVirtualInputDeviceInfo(deviceId);

        if (null != virtualInputDeviceInfo && null != virtualInputDeviceInfo.virtualMouse) {
            if (Float.isNaN(event.getXAxisMovement()) || Float.isNaN(event.getYAxisMovement())) {
                MotoDesktopLog.w(TAG, "sendMouseScrollEvent invalid event");
                return false;
            }
            android.hardware.input.VirtualMouseScrollEvent.Builder builder =
                    new android.hardware.input.VirtualMouseScrollEvent.Builder();
            builder.setXAxisMovement(event.getXAxisMovement());
            builder.setYAxisMovement(event.getYAxisMovement());
            builder.setEventTimeNanos(event.getEventTimeNanos());

            virtualInputDeviceInfo.virtualMouse.sendScrollEvent(builder.build());
            return true;
        }

        MotoDesktopLog.w(TAG, "sendMouseScrollEvent no mouse created");
        return false;
    }

    /**
     * Copies every touch field, including pointer id, tool type, size and pressure; returns false
     * when no touchscreen exists for this id.
     */
    public boolean sendTouchEvent(int deviceId, @NonNull VirtualTouchEvent event) {
        VirtualInputDeviceInfo virtualInputDeviceInfo = getVirtualInputDeviceInfo(deviceId);

        if (null != virtualInputDeviceInfo && null != virtualInputDeviceInfo.virtualTouchscreen) {
            android.hardware.input.VirtualTouchEvent.Builder builder =
                    new android.hardware.input.VirtualTouchEvent.Builder();
            builder.setAction(event.getAction());
            builder.setPointerId(event.getPointerId());
            builder.setX(event.getX());
            builder.setY(event.getY());
            builder.setToolType(event.getToolType());
            builder.setMajorAxisSize(event.getMajorAxisSize());
            builder.setPressure(event.getPressure());
            builder.setEventTimeNanos(event.getEventTimeNanos());

            virtualInputDeviceInfo.virtualTouchscreen.sendTouchEvent(builder.build());
            return true;
        }

        MotoDesktopLog.w(TAG, "sendTouchEvent no touch screen created");
        return false;
    }

    /**
     * Moves the cursor to (x, y) by sending the difference from its current position as a relative
     * move. For example, cursor (100, 50) and target (130, 40) give delta (30, -10); at
     * ROTATION_270 that becomes (10, 30).
     */
    public boolean setPointerPosition(int deviceId, float x, float y) {
        VirtualInputDeviceInfo virtualInputDeviceInfo = getVirtualInputDeviceInfo(deviceId);

        if (null != virtualInputDeviceInfo && null != virtualInputDeviceInfo.virtualMouse) {
            // DM VDM layer not support absolute move event.
            // Workaround here by relative move event.
            PointF curPos = virtualInputDeviceInfo.virtualMouse.getCursorPosition();
            // A NaN cursor position would make the delta NaN, so the request is refused.
            if (Float.isNaN(curPos.x) || Float.isNaN(curPos.y)) {
                MotoDesktopLog.w(TAG, "setPointerPosition invalid curPos");
                return false;
            }

            float deltaX = x - curPos.x;
            float deltaY = y - curPos.y;

            // Setting the mouse position is based on the coordinate system of the device
            // while the coordinates of the event correspond to the coordinate system of the screen.
            // Need to rotate delta values based on current rotation.
            PointF deltaPoint = rotateDelta(virtualInputDeviceInfo.displayId, deltaX, deltaY);

            VirtualMouseRelativeEvent.Builder builder = new VirtualMouseRelativeEvent
                    .Builder();

            builder.setRelativeX(deltaPoint.x);
            builder.setRelativeY(deltaPoint.y);
            // Converts uptime milliseconds to nanoseconds, so precision is only one
            // millisecond. For example, 1,000 ms becomes 1,000,000,000 ns.
            long eventTimeNanos = SystemClock.uptimeMillis() * 1000000;
            builder.setEventTimeNanos(eventTimeNanos);
            // Goes through sendMouseRelativeEvent, so the mouse lookup and NaN checks run again on
            // the rotated delta.
            return sendMouseRelativeEvent(deviceId, builder.build());
        }

        MotoDesktopLog.w(TAG, "setPointerPosition no mouse created");
        return false;
    }

    /**
     * The rect, which may be null, is passed to VirtualFrameworkApi36 for a tracked display;
     * unknown ids are only logged.
     */
    public void setProjectionRect(int displayId,
                                  @Nullable Rect rect) {
        VirtualDisplayInfo info = mVirtualDisplayInfoMap.get(displayId);
        if (null != info) {
            VirtualFrameworkApi36.setProjectionRect(info.virtualDisplay, rect);
        } else {
            MotoDesktopLog.e(TAG, "failed to find virtual display to set projection rect");
        }
    }

    /**
     * modes.size() is read for the log before the display lookup, so modes must be non-null even
     * when the id is unknown.
     */
    public void setVirtualDisplaySupportedModes(int displayId,
                                                List<MotoDisplayMode> modes) {
        MotoDesktopLog.d(TAG, MiscUtils.buildIntString(displayId,
                "setVirtualDisplaySupportedModes display id ", " mode count: ").append(modes.size()).toString());
        VirtualDisplayInfo info = mVirtualDisplayInfoMap.get(displayId);
        if (null != info) {
            List<Display.Mode> displayModeList = new ArrayList<>();
            for (MotoDisplayMode displayMode : modes) {
                // Each MotoDisplayMode becomes a Display.Mode with the same width, height and fps,
                // and all of them get mode id 0.
                Display.Mode mode = new Display.Mode(0,
                        displayMode.width, displayMode.height, displayMode.fps);
                displayModeList.add(mode);
            }
            VirtualFrameworkApi36.setSupportedModes(info.virtualDisplay, displayModeList);
        } else {
            MotoDesktopLog.e(TAG, "failed to find virtual display to set supported modes");
        }
    }

    /**
     * Swaps the surface of a tracked display; the surface argument is not checked.
     */
    public void setVirtualDisplaySurface(int displayId,
                                         Surface surface) {
        VirtualDisplayInfo info = mVirtualDisplayInfoMap.get(displayId);
        if (null != info) {
            info.virtualDisplay.setSurface(surface);
        } else {
            MotoDesktopLog.e(TAG, "failed to find virtual display to set surface");
        }
    }

}
