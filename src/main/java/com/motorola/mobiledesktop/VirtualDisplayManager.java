/*
 * Creates virtual displays through one of several system back ends chosen by FeatureFlags2,
 * records each created display's mode and device id, and sends later resize, surface, projection,
 * supported-mode and release calls to the matching back end. Listeners are kept per display id in
 * desktopListeners. Creating the first listener set registers screenReceiver for screen on/off
 * broadcasts, and removing the last set unregisters it. The static dispatchResumed, dispatchPaused
 * and dispatchStopped methods update pausedDisplays and send one event to a display's listeners
 * plus those stored under -1, picking the target type from each entry's kind. Task and focus
 * changes go to every AppStreamEventHandler in listenerSet, and postActivityNotify runs work on
 * the handler that ensureNotifyThread creates.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplayConfig;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.view.Surface;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.smartconnect.core.companion.virtual.IVdm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates, resizes and releases virtual displays and dispatches their
 * resume/pause/stop events to the listeners registered per display.
 */
public final class VirtualDisplayManager {

    private static final String TAG = "VirtualDisplayManager";
    /**
     * Built on the first getInstance call and kept for the life of the process.
     */
    public static VirtualDisplayManager instance;

    // listeners are per display id; listeners under -1 receive events of every display
    public final SparseArray<HashSet<DisplayListenerEntry>> desktopListeners = new SparseArray<>();
    /**
     * notifyTaskChanged and notifyDisplayEvent iterate this set while holding its own lock.
     * postActivityNotify also uses the set as the lock for reading notifyHandler.
     */
    public final HashSet<AppStreamEventHandler> listenerSet = new HashSet<>();
    public final HashMap displayFlagsMap = new HashMap<>();
    public final HashSet supportedListeners = new HashSet<>();
    /**
     * Maps display id to the displayMode requested at creation. It is written only when creation
     * succeeds and is cleared by releaseVirtualDisplay, so a missing entry reads as mode -1 in
     * getDisplayMode.
     */
    public final ConcurrentHashMap<Integer, Integer> displayModes = new ConcurrentHashMap<>();
    /**
     * Filled alongside displayModes in createVirtualDisplay. getDeviceId reads it and returns an
     * empty string for ids it does not hold.
     */
    public final ConcurrentHashMap<Integer, String> displayDeviceIds = new ConcurrentHashMap<>();
    /**
     * Holds display ids whose latest event was a pause. dispatchPaused adds to it, and
     * dispatchResumed and dispatchStopped remove from it, each under this set's own lock.
     */
    public final HashSet<Integer> pausedDisplays = new HashSet<>();
    /**
     * Activity listeners per real device id (AppStreamManager); a device's first one registers
     * stateCallback with the VDM, its last one removes it.
     */
    public final HashMap deviceActivityListeners = new HashMap();

    /**
     * Read and written while desktopListeners is locked. unregisterScreenReceiver clears it even
     * when unregistering throws, so the next first listener set registers the receiver again.
     */
    public boolean screenReceiverRegistered = false;
    /**
     * Registered for ACTION_SCREEN_ON and ACTION_SCREEN_OFF when registerListener creates a
     * listener set while no receiver is registered.
     */
    public final MultiActionReceiver screenReceiver = new MultiActionReceiver(this, 12);
    /**
     * Passed to the createVirtualDisplay calls of the motoDesktopManager and motoDesktopCore paths
     * in createVirtualDisplay.
     */
    public final VirtualDisplayCallbackStub displayCallback = new VirtualDisplayCallbackStub(this);
    /**
     * Passed to createVirtualDisplayWithProjection and createVirtualDisplayForMultiUser.
     */
    public final ProjectionCallback projectionCallback = new ProjectionCallback(this);
    /**
     * Passed to the IVdm createVirtualDisplay call and to createVirtualDisplayWithoutTask.
     */
    public final VirtualDisplayCallbackStub2 vdmCallback = new VirtualDisplayCallbackStub2(this);
    public final TaskStackListenerStub notifyTask = new TaskStackListenerStub(this, 4);
    public final ActivityListenerStub stateCallback = new ActivityListenerStub(this);

    /**
     * Replaced by ensureNotifyThread whenever it is null or no longer alive.
     */
    public HandlerThread handlerThread;

    /**
     * Bound to handlerThread's looper and replaced together with it. postActivityNotify drops work
     * while this is null.
     */
    public Handler notifyHandler;

    public final Context context;
    /**
     * Supplies both kinds of back end: getVdmProxy for IVdm calls and the motoDesktopManager field
     * for the rest. Either one may be null, so every call site checks before use and only logs
     * when it is missing.
     */
    public final MotoDesktopCoreManager motoDesktopCore;

    /**
     * Keeps the application context instead of the one passed in and fetches the core manager for
     * it. It registers a DisplayEventDispatcher2 with DisplayManager using a null handler, so
     * display callbacks arrive on the constructing thread's looper.
     */
    public VirtualDisplayManager(Context context) {
        DisplayEventDispatcher2 displayListener = new DisplayEventDispatcher2(this, 15);
        this.context = context.getApplicationContext();
        motoDesktopCore = MotoDesktopCoreManager.getInstance(this.context);
        DisplayManager dm = (DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE);
        dm.registerDisplayListener(displayListener, null);
    }

    /**
     * The first caller's context decides the instance, and later calls ignore their argument. The
     * second null check inside the class lock makes two threads racing on the first call build
     * only one manager.
     */
    public static VirtualDisplayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VirtualDisplayManager.class) {
                if (instance == null) {
                    instance = new VirtualDisplayManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adds the listener to displayId's set and creates that set on first use. The screen receiver
     * is considered only when a set is created, and screenReceiverRegistered keeps it to one
     * registration across all displays. Because the set is a HashSet, adding the same entry twice
     * for one display keeps a single copy. Id -1 is the bucket whose listeners every dispatch
     * method also calls.
     */
    public final void registerListener(int displayId, DisplayListenerEntry listener) {
        synchronized (desktopListeners) {
            HashSet<DisplayListenerEntry> set = desktopListeners.get(displayId);
            if (set == null) {
                set = new HashSet<>();
                desktopListeners.append(displayId, set);
                if (!screenReceiverRegistered) {
                    MotoDesktopLog.debug(TAG, "registerScreenOnOffReceiver");
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    ReceiverCompat.registerReceiver(context, screenReceiver, filter, Context.RECEIVER_EXPORTED);
                    screenReceiverRegistered = true;
                }
            }
            set.add(listener);
        }
    }

    /**
     * Returns the new display id, or -1 on failure.
     */
    public final int createVirtualDisplay(String deviceId, VirtualDisplayConfig2 config, DisplayListenerEntry listener) {
        // Exactly one back end is used, tried in this order. VDM is used when supportVdm holds.
        // Otherwise the projection service is used when the config has a projectionRect and
        // supportProjection holds. Otherwise, unless multi-user applies to a non-desktop mode, the
        // motoDesktopManager or motoDesktopCore paths are used. The multi-user path handles what
        // remains. A missing service or a thrown exception leaves displayId at -1.
        MotoDesktopLog.debug(TAG, "createVirtualDisplay realDeviceId=" + deviceId + " config=" + config);
        int displayMode = config.displayMode;
        int displayId = -1;
        boolean pcIme = config.pcIme;
        boolean displayRotation = config.displayRotation;
        // Used only by the failure log. In most branches it equals displayMode; in the branches
        // that build flags by hand it carries the added bits.
        int vdmModeFlag;

        if (FeatureFlags2.supportVdm) {
            VirtualDisplayConfig.Builder builder = new VirtualDisplayConfig.Builder(
                    config.name, config.width, config.height, config.densityDpi);
            // Uses the same DisplayUtils4 flag helper as the projection and multi-user paths,
            // whereas the motoDesktopManager and motoDesktopCore paths build their flags from the
            // mode bits.
            builder.setFlags(DisplayUtils4.getVirtualDisplayFlags(context, displayMode, displayRotation, pcIme));
            builder.setSurface(config.surface);
            VirtualDisplayConfig vdConfig = builder.build();
            Rect projectionRect = config.projectionRect;
            if (FeatureFlags2.supportVdm) {
                IVdm iVdm = motoDesktopCore.getVdmProxy();
                try {
                    if (iVdm != null) {
                        // Exceptions thrown by the AssociationStore and VdmWrapper argument
                        // lookups reach the same catch as the call itself, so they also produce
                        // -1.
                        displayId = iVdm.createVirtualDisplay(
                                AssociationStore.getAssociationId(deviceId),
                                VdmWrapper.getOrCreateVirtualDevice(iVdm, deviceId),
                                vdConfig,
                                projectionRect,
                                vdmCallback);
                    } else {
                        MotoDesktopLog.debug("VdmWrapper", "createVirtualDisplay iVdm is null");
                        displayId = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    displayId = -1;
                }
            } else {
                displayId = -1;
            }
            // Keeps the plain mode rather than the DisplayUtils4 flags, so the failure log shows
            // the requested displayMode.
            vdmModeFlag = displayMode;
        } else if (config.projectionRect != null && FeatureFlags2.supportProjection) {
            // Reached only without VDM support and with a non-null projectionRect.
            // createVirtualDisplayWithoutTask with vdmCallback is preferred when
            // supportCreateWithoutTask holds; otherwise createVirtualDisplayWithProjection is used
            // with projectionCallback.
            int flags = DisplayUtils4.getVirtualDisplayFlags(context, displayMode, displayRotation, pcIme);
            if (FeatureFlags2.supportCreateWithoutTask) {
                MotoDesktopLog.debug(TAG, "createVirtualDisplay createVirtualDisplayWithoutTask");
                if (FeatureFlags2.supportCreateWithoutTask) {
                    if (motoDesktopCore.motoDesktopManager != null) {
                        try {
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "createVirtualDisplayWithoutTask");
                            displayId = motoDesktopCore.motoDesktopManager.createVirtualDisplayWithoutTask(
                                    vdmCallback,
                                    config.name,
                                    config.width,
                                    config.height,
                                    config.densityDpi,
                                    config.projectionRect,
                                    config.surface,
                                    flags);
                        } catch (Exception e) {
                            e.printStackTrace();
                            displayId = -1;
                        }
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager",
                                "createVirtualDisplayWithoutTask mMotoDesktopManager is null");
                        displayId = -1;
                    }
                } else {
                    displayId = -1;
                }
            } else {
                if (FeatureFlags2.supportProjection) {
                    IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                    if (dm != null) {
                        try {
                            displayId = dm.createVirtualDisplayWithProjection(
                                    projectionCallback,
                                    config.name,
                                    config.width,
                                    config.height,
                                    config.densityDpi,
                                    config.projectionRect,
                                    config.surface,
                                    flags);
                        } catch (Exception e) {
                            e.printStackTrace();
                            displayId = -1;
                        }
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager",
                                "createVirtualDisplayWithProjection mMotoDesktopManager is null");
                        displayId = -1;
                    }
                } else {
                    displayId = -1;
                }
            }
            vdmModeFlag = displayMode;
        } else if (!FeatureFlags2.supportMultiUser || displayMode == 1) {
            // Reached without VDM or a usable projection rect, when multi-user support is off or
            // the mode is desktop (1). A non-desktop mode uses motoDesktopManager when
            // supportCreateVirtualDisplay holds. Desktop mode always falls through to the
            // motoDesktopCore branches below.
            if (FeatureFlags2.supportCreateVirtualDisplay && displayMode != 1) {
                int modeWithFlags;
                if (FeatureFlags2.supportRotationFlag && displayRotation) {
                    // Bit 0x100 is added only when the platform supports the rotation flag and the
                    // config asks for rotation, and bit 0x200 likewise for pcIme on the next line.
                    modeWithFlags = displayMode | 0x100;
                } else {
                    modeWithFlags = displayMode;
                }
                // Example: displayMode 2 with rotation and pcIme requested and both flags
                // supported gives 2 | 0x100 | 0x200 = 0x302 (770), which is passed as the last
                // argument.
                vdmModeFlag = FeatureFlags2.supportPcImeFlag && pcIme ? modeWithFlags | 0x200 : modeWithFlags;
                try {
                    IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                    if (dm != null) {
                        if (FeatureFlags2.supportCreateVirtualDisplay) {
                            // This path passes no projection rect and uses displayCallback.
                            displayId = dm.createVirtualDisplay(
                                    displayCallback,
                                    config.name,
                                    config.width,
                                    config.height,
                                    config.densityDpi,
                                    config.surface,
                                    vdmModeFlag);
                        } else {
                            displayId = -1;
                        }
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "createVirtualDisplay mMotoDesktopManager is null");
                        displayId = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    displayId = -1;
                }
            } else if (displayMode != 0 && displayMode != 1 && displayMode != 2) {
                vdmModeFlag = displayMode;
            } else if (FeatureFlags2.supportDisplayFlags) {
                int modeWithFlags;
                if (FeatureFlags2.supportRotationFlag && displayRotation) {
                    modeWithFlags = displayMode | 0x100;
                } else {
                    modeWithFlags = displayMode;
                }
                vdmModeFlag = FeatureFlags2.supportPcImeFlag && pcIme ? modeWithFlags | 0x200 : modeWithFlags;
                int height = config.height;
                int densityDpi = config.densityDpi;
                displayId = motoDesktopCore.createVirtualDisplay(
                        config.name,
                        config.width,
                        height,
                        densityDpi,
                        config.surface,
                        vdmModeFlag,
                        displayCallback);
            } else {
                // phone mode (0) uses flags 17, the other modes 11
                int legacyFlags = (displayMode == 0 ? 17 : 11);
                int height = config.height;
                int densityDpi = config.densityDpi;
                displayId = motoDesktopCore.createVirtualDisplay(
                        config.name,
                        config.width,
                        height,
                        densityDpi,
                        config.surface,
                        legacyFlags,
                        displayCallback);
                // Set after the call, so the failure log shows the plain mode rather than the
                // legacy flag value.
                vdmModeFlag = displayMode;
            }
        } else {
            // Multi-user path: supportMultiUser holds and the mode is not desktop. Flags come from
            // DisplayUtils4, as in the VDM and projection paths, and the display is created with
            // projectionCallback.
            int flags = DisplayUtils4.getVirtualDisplayFlags(context, displayMode, displayRotation, pcIme);
            LogUtil.debugValue(flags, "createVirtualDisplayForMultiUser flags=", TAG);
            try {
                if (motoDesktopCore.motoDesktopManager != null) {
                    if (FeatureFlags2.supportMultiUser) {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "createVirtualDisplayForMultiUser");
                        displayId = motoDesktopCore.motoDesktopManager.createVirtualDisplayForMultiUser(
                                projectionCallback,
                                config.name,
                                config.width,
                                config.height,
                                config.densityDpi,
                                config.surface,
                                flags);
                    } else {
                        displayId = -1;
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager",
                            "createVirtualDisplayForMultiUser mMotoDesktopManager is null");
                    displayId = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                displayId = -1;
            }
            vdmModeFlag = displayMode;
        }

        // On failure nothing is recorded and the listener is not registered, so the caller has to
        // check for -1 itself.
        if (displayId == -1) {
            MotoDesktopLog.warn(TAG, "failed to create virtual display " + config + " mode " + vdmModeFlag);
        } else {
            // only successfully created displays are cached
            displayModes.put(displayId, displayMode);
            displayDeviceIds.put(displayId, deviceId);
            // This may also register the screen receiver when the new id's set is the first
            // listener set.
            registerListener(displayId, listener);
        }
        return displayId;
    }

    /**
     * Undoes registerListener: the listener leaves every display's set, emptied sets are dropped,
     * and the screen on/off receiver goes when no set is left.
     */
    public final void unregisterListener(DisplayListenerEntry listener) {
        synchronized (desktopListeners) {
            // Iterates from the end because removeAt shifts later entries down; counting upward
            // would skip the entry that follows each removed one.
            for (int i = desktopListeners.size() - 1; i >= 0; i--) {
                HashSet<DisplayListenerEntry> set = desktopListeners.valueAt(i);
                set.remove(listener);
                if (set.isEmpty()) {
                    desktopListeners.removeAt(i);
                }
            }
            // Checked after the loop, so the receiver is also unregistered when the map was
            // already empty before this call.
            if (desktopListeners.size() == 0) {
                unregisterScreenReceiver();
            }
        }
    }

    /**
     * Runs while unregisterListener holds the desktopListeners lock. Context.unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered, and here that is
     * logged instead of propagated.
     */
    public final void unregisterScreenReceiver() {
        if (!screenReceiverRegistered) return;
        try {
            MotoDesktopLog.debug(TAG, "deregisterScreenOnOffReceiver");
            context.unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable(TAG, "Failed to deregister screen on/off receiver", e);
        } finally {
            screenReceiverRegistered = false;
        }
    }

    /**
     * Starts a new HandlerThread and Handler when none exists or the old thread has ended.
     * HandlerThread.getLooper waits until the started thread has prepared its looper, so the
     * Handler is built on a live looper.
     */
    public final void ensureNotifyThread() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("VDM_ActivityNotify");
            handlerThread.start();
            notifyHandler = new Handler(handlerThread.getLooper());
            MotoDesktopLog.debug(TAG, "create notify thread");
        }
    }

    /**
     * Returns a copy taken under the lock, so dispatchers can merge the -1 set into it and call
     * listeners without holding desktopListeners. An unknown id gives an empty set.
     */
    public final HashSet<DisplayListenerEntry> getListeners(int displayId) {
        HashSet<DisplayListenerEntry> snapshot;
        synchronized (desktopListeners) {
            snapshot = new HashSet<>();
            if (desktopListeners.get(displayId) != null) {
                snapshot.addAll(desktopListeners.get(displayId));
            }
        }
        return snapshot;
    }

    /**
     * Returns -1 for ids never created here or already released.
     */
    public final int getDisplayMode(int displayId) {
        Integer mode = displayModes.get(displayId);
        return mode != null ? mode : -1;
    }

    /**
     * @param displayId the virtual display id
     * @return the realDeviceId recorded when the display was created, or an empty string
     */
    public final String getDeviceId(int displayId) {
        String id = displayDeviceIds.get(displayId);
        return id == null ? "" : id;
    }

    /**
     * Mode 3 means tertiary, 1 desktop and 0 phone, as tested by this method and the next two.
     * Unknown ids read as -1 and match none of them.
     */
    public final boolean isTertiaryMode(int displayId) {
        return getDisplayMode(displayId) == 3;
    }

    public final boolean isDesktopMode(int displayId) {
        return getDisplayMode(displayId) == 1;
    }

    public final boolean isPhoneMode(int displayId) {
        return getDisplayMode(displayId) == 0;
    }

    /**
     * Without VDM, a desktop display is released through releaseDisplay and any other display
     * through releaseVirtualDisplay by id. With VDM, the release is scoped by association id and
     * virtual device id. Failures are only logged. isDesktopMode reads displayModes, so the
     * removal at the end must stay after the branch choice; afterwards the id reads as mode -1.
     */
    public final void releaseVirtualDisplay(int displayId, String deviceId) {
        if (!FeatureFlags2.supportVdm && isDesktopMode(displayId)) {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "releaseDisplay, displayId = " + displayId);
            try {
                IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                if (dm != null) {
                    dm.releaseDisplay(displayId);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "releaseDisplay mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "releaseVirtualDisplay, displayId = " + displayId);
            if (FeatureFlags2.supportVdm) {
                LogHelper.debugDeviceDisplay("releaseVirtualDisplayVDM realDeviceId=", displayId, deviceId,
                        " virtualDisplayId=", "MotoDesktopCoreManager");
                if (!FeatureFlags2.supportVdm) {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "releaseVirtualDisplayVDM not support VDM.");
                } else {
                    IVdm iVdm = motoDesktopCore.getVdmProxy();
                    LogHelper.debugDeviceDisplay("releaseVirtualDisplay realDeviceId=", displayId, deviceId,
                            " virtualDisplayId=", "VdmWrapper");
                    try {
                        if (iVdm != null) {
                            // Both ids are looked up from deviceId, so the caller must pass the
                            // same realDeviceId that was used at creation.
                            iVdm.releaseVirtualDisplay(AssociationStore.getAssociationId(deviceId),
                                    AssociationStore.getVirtualDeviceId(deviceId), displayId);
                        } else {
                            MotoDesktopLog.debug("VdmWrapper", "releaseVirtualDisplay iVdm is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                    if (dm != null) {
                        dm.releaseVirtualDisplay(displayId);
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "releaseVirtualDisplay mMotoDesktopManager is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        displayModes.remove(displayId);
    }

    /**
     * Without VDM, a desktop display resizes through motoDesktopManager.resizeVirtualDisplay,
     * which takes no display id, and only when supportDesktopDisplayControl holds. Every other
     * case needs supportDisplayIdApi and then resizes by id through IVdm or motoDesktopManager. If
     * the required flag is off, nothing happens and nothing is logged.
     */
    public final void resizeVirtualDisplay(int displayId, int width, int height, int density) {
        if (!FeatureFlags2.supportVdm && isDesktopMode(displayId)) {
            if (FeatureFlags2.supportDesktopDisplayControl) {
                IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                if (dm != null) {
                    try {
                        dm.resizeVirtualDisplay(width, height, density);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "resizeVirtualDisplay mMotoDesktopManager is null");
                }
            }
        } else {
            try {
                if (FeatureFlags2.supportDisplayIdApi) {
                    if (FeatureFlags2.supportVdm) {
                        IVdm iVdm = motoDesktopCore.getVdmProxy();
                        try {
                            if (iVdm != null) {
                                iVdm.resizeVirtualDisplayByDisplayId(displayId, width, height, density);
                            } else {
                                MotoDesktopLog.debug("VdmWrapper", "setVirtualDisplaySurfaceByDisplayId iVdm is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                        if (dm != null) {
                            dm.resizeVirtualDisplayByDisplayId(displayId, width, height, density);
                        } else {
                            MotoDesktopLog.warn("MotoDesktopCoreManager",
                                    "resizeVirtualDisplayByDisplayId mMotoDesktopManager is null");
                        }
                    }
                }
            } catch (Exception e) {
                // Catches exceptions from the motoDesktopManager call; the IVdm call has its own
                // catch above.
                DebugLog.logException(e, new StringBuilder("resizeVirtualDisplayByDisplayId error:"), "MotoDesktopCoreManager");
            }
        }
    }

    /**
     * Only displays recorded as desktop mode accept the list. Through VDM it is scoped by
     * association, virtual device and display id. Otherwise motoDesktopManager applies it without
     * any id, and only when supportDesktopDisplayControl holds. A non-desktop or unknown id is
     * only warned about.
     */
    public final void setSupportedModes(int displayId, String deviceId, ArrayList modes) {
        if (isDesktopMode(displayId)) {
            if (FeatureFlags2.supportVdm) {
                IVdm iVdm = motoDesktopCore.getVdmProxy();
                try {
                    if (iVdm != null) {
                        iVdm.setVirtualDisplaySupportedModes(AssociationStore.getAssociationId(deviceId),
                                AssociationStore.getVirtualDeviceId(deviceId), displayId, modes);
                    } else {
                        MotoDesktopLog.debug("VdmWrapper", "setVirtualDisplaySupportedModes iVdm is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (FeatureFlags2.supportDesktopDisplayControl) {
                IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                if (dm != null) {
                    try {
                        dm.setVirtualDisplaySupportedModes(modes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setVirtualDisplaySupportedMode mMotoDesktopManager is null");
                }
            }
        } else {
            MotoDesktopLog.warn(TAG, "setDesktopSupportedModes only supported for desktop mode");
        }
    }

    /**
     * Acts only on displays whose recorded mode is neither desktop nor phone, which includes ids
     * with no recorded mode (-1), and only when supportProjection holds. The rect is then sent by
     * display id to IVdm or motoDesktopManager, and failures are only logged.
     */
    public final void setProjectionRect(int displayId, Rect rect) {
        if (!isDesktopMode(displayId) && !isPhoneMode(displayId)) {
            if (!FeatureFlags2.supportProjection) return;
            if (FeatureFlags2.supportVdm) {
                IVdm iVdm = motoDesktopCore.getVdmProxy();
                try {
                    if (iVdm != null) iVdm.setProjectionRect(displayId, rect);
                    else MotoDesktopLog.debug("VdmWrapper", "setProjectionRect iVdm is null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                if (dm != null) {
                    try {
                        dm.setProjectionRect(displayId, rect);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setDisplayProjectionRect mMotoDesktopManager is null");
                }
            }
        }
    }

    /**
     * Follows the same routing as resizeVirtualDisplay. A desktop display without VDM sets the
     * surface without an id. Every other case needs supportDisplayIdApi; without it the method
     * logs and returns.
     */
    public final void setVirtualDisplaySurface(int displayId, Surface surface) {
        if (!FeatureFlags2.supportVdm && isDesktopMode(displayId)) {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "setVirtualDisplaySurface");
            try {
                IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                if (dm != null) {
                    dm.setVirtualDisplaySurface(surface);
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "setVirtualDisplaySurface mMotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MotoDesktopLog.debug("MotoDesktopCoreManager", "setVirtualDisplaySurfaceByDisplayId");
            try {
                if (FeatureFlags2.supportDisplayIdApi) {
                    if (FeatureFlags2.supportVdm) {
                        IVdm iVdm = motoDesktopCore.getVdmProxy();
                        try {
                            if (iVdm != null) {
                                iVdm.setVirtualDisplaySurface(displayId, surface);
                            } else {
                                MotoDesktopLog.debug("VdmWrapper", "setVirtualDisplaySurfaceByDisplayId iVdm is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        IMotoDesktopManager dm = motoDesktopCore.motoDesktopManager;
                        if (dm != null) {
                            dm.setVirtualDisplaySurfaceByDisplayId(displayId, surface);
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager",
                                    "setVirtualDisplaySurfaceByDisplayId mMotoDesktopManager is null");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads notifyHandler under listenerSet and posts outside that lock. Handler.post returns
     * false once the looper is quitting, so work is dropped with a warning in that case as well as
     * before ensureNotifyThread has run.
     */
    public static void postActivityNotify(final VirtualDisplayManager mgr, final Runnable runnable) {
        Handler handler;
        synchronized (mgr.listenerSet) {
            handler = mgr.notifyHandler;
        }
        if (handler == null || !handler.post(runnable)) {
            MotoDesktopLog.warnNoDetail(TAG, "drop async activity notify because notify thread is unavailable");
        }
    }

    /**
     * Merges this display's listeners with the -1 listeners into one snapshot; because it is a
     * HashSet, an entry registered under both is called once. Listeners run on the caller's thread
     * with no lock held.
     */
    public static void dispatchResumed(VirtualDisplayManager mgr, int displayId) {
        synchronized (mgr.pausedDisplays) {
            mgr.pausedDisplays.remove(displayId);
        }
        HashSet<DisplayListenerEntry> receivers = mgr.getListeners(displayId);
        receivers.addAll(mgr.getListeners(-1));
        Iterator<DisplayListenerEntry> iterator = receivers.iterator();
        while (iterator.hasNext()) {
            DisplayListenerEntry entry = iterator.next();
            // entry.target must match kind: 0 is an AppStreamManager, 1 a ConnectSettingsProvider,
            // any other value a VirtualPhoneStateMachine. A mismatch throws ClassCastException.
            switch (entry.kind) {
                case 0:
                    LogUtil.debugValue(displayId, "onResumed displayId=", "AppStreamManager");
                    AppStreamManager.onDisplayStateChanged((AppStreamManager) entry.target, displayId, true);
                    break;
                case 1:
                    ConnectSettingsProvider resumeHandler = (ConnectSettingsProvider) entry.target;
                    // The ConnectSettingsProvider reacts only for display 0 or its own
                    // uniqueIdDisplayId and ignores every other id.
                    if (displayId == 0 || displayId == resumeHandler.uniqueIdDisplayId) {
                        resumeHandler.onDisplayResumed();
                    }
                    break;
                default:
                    MotoDesktopLog.debug("VirtualPhoneManager", "display " + displayId + " onResumed");
                    VirtualPhoneStateMachine machine = (VirtualPhoneStateMachine) entry.target;
                    if (displayId == machine.displayId) {
                        // A resumed virtual phone display cancels the power-save disconnect alarm.
                        machine.mcpToolManager.cancelDisconnectAlarm();
                    }
                    break;
            }
        }
    }

    /**
     * Sends the event the same way as dispatchResumed. Kind-1 entries get nothing on pause, and a
     * VirtualPhoneStateMachine reacts only to its own display id.
     */
    public static void dispatchPaused(VirtualDisplayManager mgr, int displayId) {
        synchronized (mgr.pausedDisplays) {
            mgr.pausedDisplays.add(displayId);
        }
        HashSet<DisplayListenerEntry> receivers = mgr.getListeners(displayId);
        receivers.addAll(mgr.getListeners(-1));
        Iterator<DisplayListenerEntry> iterator = receivers.iterator();
        while (iterator.hasNext()) {
            DisplayListenerEntry entry = iterator.next();
            switch (entry.kind) {
                case 0:
                    LogUtil.debugValue(displayId, "onPaused displayId=", "AppStreamManager");
                    AppStreamManager.onDisplayStateChanged((AppStreamManager) entry.target, displayId, false);
                    break;
                case 1:
                    break;
                default:
                    MotoDesktopLog.debug("VirtualPhoneManager", "display " + displayId + " onPaused");
                    VirtualPhoneStateMachine machine = (VirtualPhoneStateMachine) entry.target;
                    if (displayId == machine.displayId) {
                        // A paused virtual phone display starts the power-save disconnect alarm.
                        machine.mcpToolManager.startDisconnectAlarm();
                    }
                    break;
            }
        }
    }

    /**
     * Only AppStreamManager entries act on a stop. Each one holds the caller's thread for the wait
     * while keeping that stream's lock, so the waits add up: three such entries hold the caller
     * for 1.5 s.
     */
    public static void dispatchStopped(VirtualDisplayManager mgr, int displayId) {
        // a stopped display is no longer considered paused
        synchronized (mgr.pausedDisplays) {
            mgr.pausedDisplays.remove(displayId);
        }
        HashSet<DisplayListenerEntry> receivers = mgr.getListeners(displayId);
        receivers.addAll(mgr.getListeners(-1));
        Iterator<DisplayListenerEntry> iterator = receivers.iterator();
        while (iterator.hasNext()) {
            DisplayListenerEntry entry = iterator.next();
            switch (entry.kind) {
                case 0:
                    LogUtil.debugValue(displayId, "onStopped displayId=", "AppStreamManager");
                    AppStreamManager stream = (AppStreamManager) entry.target;
                    synchronized (stream.lock) {
                        try {
                            // fixed 500ms wait while holding the stream lock before notifying
                            Thread.sleep(500L);
                        } catch (InterruptedException ex) {
                            // An interrupt ends the sleep early and clears the thread's interrupt
                            // status. Because the exception is only printed, notifyListeners still
                            // runs.
                            ex.printStackTrace();
                        }
                        stream.notifyListeners();
                    }
                    break;
                case 1:
                    break;
                default:
                    MotoDesktopLog.debug("VirtualPhoneManager", "display " + displayId + " onStopped");
                    break;
            }
        }
    }

    /**
     * Calls onDisplayTaskChanged on every handler's stream with the same list while holding
     * listenerSet. Handlers therefore run one after another, and postActivityNotify waits on that
     * lock until all of them are done.
     */
    public static void notifyTaskChanged(VirtualDisplayManager mgr, ArrayList taskData) {
        synchronized (mgr.listenerSet) {
            Iterator<AppStreamEventHandler> iterator = mgr.listenerSet.iterator();
            while (iterator.hasNext()) {
                AppStreamEventHandler handler = iterator.next();
                MotoDesktopLog.debug("AppStreamManager", "onTaskChanged");
                handler.appStream.onDisplayTaskChanged(taskData);
            }
        }
    }

    /**
     * Arguments are reordered for onTaskFocusChanged: taskId moves ahead of the package and
     * activity names.
     */
    public static void notifyDisplayEvent(VirtualDisplayManager mgr, int displayId, String packageName, String activityName, int taskId) {
        synchronized (mgr.listenerSet) {
            Iterator<AppStreamEventHandler> iterator = mgr.listenerSet.iterator();
            while (iterator.hasNext()) {
                AppStreamEventHandler handler = iterator.next();
                handler.onTaskFocusChanged(displayId, taskId, packageName, activityName);
            }
        }
    }
}
