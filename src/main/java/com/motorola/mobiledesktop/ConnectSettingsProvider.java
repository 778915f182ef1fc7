/*
 * Creates, drives and removes virtual keyboard, mouse and touch screen devices for remote input,
 * writing evdev-style event batches to one shared input HAL device per kind, or going through the
 * virtual device manager proxy when FeatureFlags.vdmEnabled is set. Most public entry points hand
 * out a token from tokenCounter and post a message to the R4InputManager handler thread, where
 * static helpers such as createKeyboard, createMouse, sendTouchEvent and emitMouseButton do the
 * device work. Token maps tie each device to a display; registerListeners runs after a device is
 * created, and releaseListeners after the last one is removed. Per-display transforms, with
 * mirrorSizes marking pointer displays, turn remote coordinates into screen coordinates.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.uinput.InputId;
import com.motorola.mobiledesktop.core.uinput.InputSetup;
import com.motorola.mobiledesktop.service.R4InputServiceHelper;
import com.motorola.mobiledesktop.service.beans.InputData;
import com.motorola.smartconnect.core.companion.virtual.IVdm;
import android.hardware.input.VirtualKeyboardConfig;
import android.hardware.input.VirtualMouseConfig;
import android.hardware.input.VirtualTouchEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manages the virtual keyboard, mouse and touch screen input devices, either through
 * the input HAL or through the virtual device manager.
 */
public final class ConnectSettingsProvider {
    /**
     * Being final and false, the early return in the hide branch of setHardKeyboardState is never
     * taken, so hiding always goes on to initHardKeyboardState.
     */
    public final boolean hardKeyboardFixed = false;
    /**
     * Added as a core manager state listener by registerListeners and removed by releaseListeners.
     */
    public final ServiceCallbackDispatcher pointerCallback = new ServiceCallbackDispatcher(this, 14);
    /**
     * releaseListeners unregisters this as a pointer state listener and then nulls it.
     */
    public PointerListenerBinder pendingCallback;
    /**
     * True between a registerListeners call that did its work and the releaseListeners call that
     * undoes it; both methods use it to return early when called twice.
     */
    public boolean listening = false;
    public MotoDesktopCoreManager coreManager;
    public final InputManager inputManager;
    public InputHal inputHal;
    public final DisplayManager displayManager;
    public final DisplayListenerEntry displayListenerEntry = new DisplayListenerEntry(this, 1);
    public final DisplayEventDispatcher2 displayListener = new DisplayEventDispatcher2(this, 8);
    public final ContentObserverStub displayStateCallback = new ContentObserverStub(this, 0);
    /**
     * Fd of the shared HAL keyboard; 0 means none, so createKeyboard opens one only while this is
     * 0, emitEvent drops events for 0, and destroyKeyboard resets it to 0.
     */
    public int keyboardFd = 0;
    /**
     * Fd of the shared HAL mouse, with the same 0-means-none rule; hasMouseDevice tests it.
     */
    public int mouseFd = 0;
    public final VirtualDisplayManager fwkDisplayManager;
    public static ConnectSettingsProvider instance;
    public final Context context;
    /**
     * Display the mouse and keyboard device names are currently associated with, or -1 for none;
     * associateUniqueId sets it and releaseListeners resets it.
     */
    public int uniqueIdDisplayId = -1;
    /**
     * When set, associateUniqueId applies the association again even for the display it already
     * has; onDisplayResumed sets it.
     */
    public boolean uniqueIdPending = false;
    /**
     * Maps a virtual-device mouse id (key) to its display id (value); lookups by display go
     * through indexOfValue, so there is at most one useful mouse per display.
     */
    public final SparseIntArray vdmMouseDisplays = new SparseIntArray();
    /**
     * Same key and value layout as vdmMouseDisplays, for virtual-device keyboards.
     */
    public final SparseIntArray vdmKeyboardDisplays = new SparseIntArray();
    /**
     * Keyed by touch device fd with the display id as value; sendTouchEvent finds the key by
     * display, and handleDestroyVirtualTouchScreen deletes by fd.
     */
    public final SparseIntArray touchDisplays = new SparseIntArray();
    /**
     * Virtual-device input id to the device id string used when it was created, needed to close it
     * again.
     */
    public final ConcurrentHashMap<Integer, String> vdmDeviceIds = new ConcurrentHashMap<>();
    /**
     * The first token handed out is 1, so openKeyboard, openMouse and createTouchScreen can use 0
     * to mean failure.
     */
    public final AtomicInteger tokenCounter = new AtomicInteger(0);
    /**
     * Keyboard token to the display it was created for; destroyKeyboard reads it with -1 as the
     * default.
     */
    public final SparseIntArray keyboardTokens = new SparseIntArray();
    /**
     * Mouse token to its association display, read by destroyMouse with -1 as the default.
     */
    public final SparseIntArray mouseTokens = new SparseIntArray();
    /**
     * Touch screen token to its entry; guarded by its own monitor in every method that touches it
     * here.
     */
    public final HashMap<Integer, TouchScreenEntry> touchScreens = new HashMap<>();
    /**
     * Touch token to the set of pointer ids currently pressed, updated at the end of
     * sendTouchEvent.
     */
    public final HashMap<Integer, HashSet<Integer>> touchPointers = new HashMap<>();
    /**
     * True once a mode was loaded from, or saved to, the "input_touch_mode" preference.
     */
    public boolean touchModeSaved = false;
    /**
     * Input mode; -1 when nothing was saved, and 1 selects the HAL path (see isKeyboardEnabled).
     */
    public int touchMode = 0;
    /**
     * Display the pointer icon is mirrored to; updatePointerIcon does nothing while it is -1 or 0,
     * and updateDisplayRotation resyncs the pointer when this display's transform changes.
     */
    public int mirrorDisplayId = -1;
    /**
     * Cleared by syncPointerPosition before it posts the delayed resync task.
     */
    public boolean mousePrimaryPending = false;
    public int pointerSizeCache = 0;
    public int pointerSizeValue = 0;
    public final MessageDispatchHandler handler;
    /**
     * Holds the last pointer type given to updatePointerIcon; starts at 1000.
     */
    public int pointerDisplayId = 1000;
    /**
     * Starts at 2 while getPointerSize falls back to 1, so the first updatePointerSize call with
     * no flag set sees a change and clears the icon caches.
     */
    public int pointerSize = 2;
    /**
     * Pointer icons keyed by pointer type, loaded at the current pointerSize and cleared when that
     * size changes.
     */
    public final HashMap<Integer, PointerIconData> pointerCache = new HashMap<>();
    /**
     * The input service's holder (R4InputServiceHelper.cleanupTask, set by its constructor); the
     * pointer icon code reaches the service's clients through it.
     */
    public ServiceHolder2 touchListener = null;
    /**
     * Listeners for the input mode; their lock also guards touchMode changes, so a listener never
     * misses or sees a mode out of order.
     */
    public final HashSet<IntCallback> rotationListeners = new HashSet<>();
    public final MultiActionReceiver configReceiver = new MultiActionReceiver(this, 0);
    public boolean reversePrimaryButton = false;
    public boolean hardKeyboardEnabled = false;
    public boolean displayListenerRegistered = false;
    /**
     * Cached per-display transforms, filled lazily by getDisplayTransform and cleared by
     * releaseListeners so they are recomputed after the next registration.
     */
    public final SparseArray<DisplayTransform> displayTransforms = new SparseArray<>();
    /**
     * Only display 0 gets an entry, holding its physical mode size when that differs from the
     * logical size.
     */
    public final SparseArray<Point> defaultDisplaySizes = new SparseArray<>();
    /**
     * A display id present here is a pointer display; the value is the remote mirror resolution
     * used to scale coordinates for it.
     */
    public final SparseArray<Point> mirrorSizes = new SparseArray<>();
    public int mirrorState = 0;
    /**
     * Ratio of display 0's logical width to its physical width; transformEvent divides display-0
     * coordinates by it.
     */
    public float displayScale = 1.0f;
    /**
     * Displays reported by addNotScMouse; a non-empty set can make associateUniqueId force a
     * viewport recompute.
     */
    public final HashSet<Integer> notScMouseIds = new HashSet<>();
    public boolean inputDeviceListening = false;
    // Whether the pointer-icon-size setting observer is registered (once, on the first core connect).
    public boolean pointerIconSizeObserved = false;
    public final InputDeviceChangeListener inputDeviceListener = new InputDeviceChangeListener(this, 0);
    /**
     * Displays marked by setMirrorPending; each mark also queues message 21 for that display 1.5
     * seconds later.
     */
    public final HashSet<Integer> mirrorPendingDisplays = new HashSet<>();

    /**
     * Uses the application context so the singleton does not hold an activity, and starts its own
     * handler thread that every posted message runs on.
     */
    public ConnectSettingsProvider(Context ctx) {
        this.context = ctx.getApplicationContext();
        this.coreManager = MotoDesktopCoreManager.getInstance(this.context);
        this.displayManager = (DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE);
        this.inputManager = (InputManager) this.context.getSystemService(Context.INPUT_SERVICE);
        this.fwkDisplayManager = VirtualDisplayManager.getInstance(this.context);
        HandlerThread handlerThread = new HandlerThread("R4InputManager");
        handlerThread.start();
        this.handler = new MessageDispatchHandler(this, handlerThread.getLooper(), 20);
        SharedPreferences prefs = this.context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE);
        // -1 is the "not saved" default, so a real saved mode is told apart from a first run.
        this.touchMode = prefs.getInt("input_touch_mode", -1);
        if (this.touchMode != -1) {
            this.touchModeSaved = true;
        }
        // Loads the reversed-button setting once at start; later changes arrive through
        // updateMousePrimaryButton.
        updateMousePrimaryButton();
    }

    /**
     * Returns the device id string stored for a virtual-device input id, or null when none is
     * known.
     */
    public String getVdmDeviceId(int displayId) {
        return this.vdmDeviceIds.get(displayId);
    }

    /**
     * Reverse lookup from a display id to the keyboard's virtual-device id: with {42 -> 3} in the
     * map, 3 gives 42, and an unknown display gives -1.
     */
    public int getKeyboardDisplayId(int actualDisplayId) {
        synchronized (this.vdmKeyboardDisplays) {
            int idx = this.vdmKeyboardDisplays.indexOfValue(actualDisplayId);
            if (idx == -1) {
                return -1;
            }
            return this.vdmKeyboardDisplays.keyAt(idx);
        }
    }

    /**
     * Same reverse lookup as getKeyboardDisplayId, over the mouse map.
     */
    public int getMouseDisplayId(int actualDisplayId) {
        synchronized (this.vdmMouseDisplays) {
            int idx = this.vdmMouseDisplays.indexOfValue(actualDisplayId);
            if (idx == -1) {
                return -1;
            }
            return this.vdmMouseDisplays.keyAt(idx);
        }
    }

    /**
     * Lazily creates the singleton with double-checked locking; only the first caller's context is
     * used, and later contexts are ignored.
     */
    public static ConnectSettingsProvider getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ConnectSettingsProvider.class) {
                if (instance == null) {
                    instance = new ConnectSettingsProvider(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * True while any keyboard, mouse or touch screen token is alive; it gates registerListeners
     * and releaseListeners.
     */
    public boolean hasVirtualDevices() {
        return this.mouseTokens.size() != 0 || this.keyboardTokens.size() != 0 || this.touchScreens.size() > 0;
    }

    /**
     * Marking a display posts message 21 with that display after 1500 ms; unmarking only removes
     * the id and leaves an already queued message in place.
     */
    public void setMirrorPending(int displayId, boolean pending) {
        synchronized (this.mirrorPendingDisplays) {
            if (pending) {
                this.mirrorPendingDisplays.add(displayId);
                Handler mainThreadHandler = this.handler;
                mainThreadHandler.sendMessageDelayed(mainThreadHandler.obtainMessage(21, displayId, 0), 1500L);
                return;
            }
            this.mirrorPendingDisplays.remove(displayId);
        }
    }

    /**
     * Computes the transform on first use, then returns a copy so callers cannot change the cached
     * one; the result is null when the display cannot be found.
     */
    public DisplayTransform getDisplayTransform(int displayId) {
        synchronized (this.displayTransforms) {
            if (!this.displayTransforms.contains(displayId)) {
                updateDisplayRotation(displayId);
            }
            DisplayTransform transform = this.displayTransforms.get(displayId);
            if (transform == null) {
                return null;
            }
            DisplayTransform result = new DisplayTransform();
            result.width = transform.width;
            result.height = transform.height;
            result.rotation = transform.rotation;
            result.scaleX = transform.scaleX;
            result.scaleY = transform.scaleY;
            result.pointerDisplay = transform.pointerDisplay;
            return result;

        }
    }

    /**
     * Rebuilds the cached transform for a display: size after rotation, scale factors against
     * either the mirror size or display 0's physical size, and the rotation. It returns without
     * caching when the display lookup gives null.
     */
    public void updateDisplayRotation(int displayId) {
        Display display = DisplayUtils4.getDisplayForWindowContext(this.context, displayId);
        if (display == null) {
            return;
        }
        synchronized (this.displayTransforms) {
            DisplayTransform transform = new DisplayTransform();
            transform.pointerDisplay = isPointerDisplay(displayId);
            Point realSize = new Point();
            // A current mode from the core manager wins over Display.getRealSize, so the size
            // follows the mode set for a desktop display.
            MotoDisplayMode mode = MotoDesktopCoreManager.getInstance(this.context).getCurrentDisplayMode(displayId);
            if (mode != null) {
                realSize.x = mode.width;
                realSize.y = mode.height;
            } else {
                display.getRealSize(realSize);
            }
            // Rotations 1 and 3 (90 and 270 degrees) swap width and height, so a 1920x1080 mode on
            // a display rotated by 90 is stored as 1080 wide and 1920 high.
            if (display.getRotation() == 1 || display.getRotation() == 3) {
                transform.width = realSize.y;
                transform.height = realSize.x;
            } else {
                transform.width = realSize.x;
                transform.height = realSize.y;
            }
            // Only display 0 tracks a physical-versus-logical scale; for example a logical width
            // of 1080 on a 1440 wide physical mode gives displayScale 0.75 and records 1440 x its
            // height.
            if (displayId == 0) {
                MotoDisplayMode displayMode = null;
                Display.Mode mode2 = display.getMode();
                if (mode2 != null) {
                    MotoDisplayMode modeObj = new MotoDisplayMode(mode2.getPhysicalWidth(), mode2.getPhysicalHeight(), mode2.getRefreshRate());
                    displayMode = modeObj;
                }
                if (displayMode != null) {
                    if (displayMode.width != transform.width || displayMode.height != transform.height) {
                        this.displayScale = (transform.width * 1.0f) / displayMode.width;
                        this.defaultDisplaySizes.put(displayId, new Point(displayMode.width, displayMode.height));
                        MotoDesktopLog.info("R4InputManager", "default display scale " + this.displayScale);
                    } else {
                        this.defaultDisplaySizes.remove(displayId);
                        this.displayScale = 1.0f;
                    }
                } else {
                    this.defaultDisplaySizes.remove(displayId);
                    this.displayScale = 1.0f;
                }
            }
            // A pointer display is scaled against the mirror resolution, with the mirror's axes
            // swapped when its orientation differs. For example, 1920x1080 against a 1280x720
            // mirror gives 1.5 and 1.5, and against 720x1280 it pairs 1920 with 1280 and 1080 with
            // 720 as well.
            if (transform.pointerDisplay) {
                Point mirrorSize;
                synchronized (this.mirrorSizes) {
                    mirrorSize = this.mirrorSizes.get(displayId);
                }
                if (mirrorSize != null) {
                    if ((transform.width > transform.height) == (mirrorSize.x > mirrorSize.y)) {
                        transform.scaleX = (transform.width * 1.0f) / mirrorSize.x;
                        transform.scaleY = (transform.height * 1.0f) / mirrorSize.y;
                    } else {
                        transform.scaleX = (transform.width * 1.0f) / mirrorSize.y;
                        transform.scaleY = (transform.height * 1.0f) / mirrorSize.x;
                    }
                }
            } else {
                // Other displays are scaled only when a physical size was recorded (display 0),
                // e.g. 1440 physical over 1080 logical gives 1.333.
                Point defaultSize = null;
                Point defaultSizeRaw = this.defaultDisplaySizes.get(displayId);
                if (defaultSizeRaw != null) {
                    defaultSize = new Point(defaultSizeRaw);
                }
                if (defaultSize != null) {
                    transform.scaleX = (defaultSize.x * 1.0f) / transform.width;
                    transform.scaleY = (defaultSize.y * 1.0f) / transform.height;
                }
            }
            transform.rotation = display.getRotation();
            // Compared before the put so the previous transform is still in the cache; a change on
            // the mirror display schedules a pointer resync.
            if (this.mirrorDisplayId == displayId && !transform.equals(this.displayTransforms.get(displayId))) {
                syncPointerPosition();
            }
            this.displayTransforms.put(displayId, transform);
            MotoDesktopLog.debug("R4InputManager", "updateDisplayRotation for display " + displayId + " " + transform);
        }
    }

    /**
     * Any nonzero value of the system setting reverses the primary button; the default is 0,
     * meaning not reversed.
     */
    public void updateMousePrimaryButton() {
        this.reversePrimaryButton = MotorolaSettingsCompat.getSystemInt(this.context.getContentResolver(), "reverse_mouse_primary_button", 0) != 0;
        LogUtil.appendBooleanAndLog(new StringBuilder("updateMousePrimaryButtonFromSetting "), "R4InputManager", this.reversePrimaryButton);
    }

    /**
     * The new listener is told the current mode under the same lock that setInputMode holds, so no
     * change can slip in between adding it and telling it.
     */
    public void addRotationListener(IntCallback callback) {
        synchronized (this.rotationListeners) {
            this.rotationListeners.add(callback);
            callback.onValue(this.touchMode);
        }
    }

    /**
     * Input service message 13 (SetInputMode): the input mode (1 sends keys and pointer through the
     * input HAL, 0 injects events) is kept in touchMode, saved under "input_touch_mode" (read back
     * by the constructor) when save is set, and every listener added by addRotationListener is
     * told, as addRotationListener tells a new one.
     */
    public void setInputMode(int mode, boolean save) {
        synchronized (this.rotationListeners) {
            this.touchMode = mode;
            if (save) {
                this.context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE).edit().putInt("input_touch_mode", mode).apply();
                this.touchModeSaved = true;
            }
            for (IntCallback callback : this.rotationListeners) {
                callback.onValue(mode);
            }
        }
    }

    /**
     * Logs only when the set first becomes non-empty, so repeated reports for other displays stay
     * quiet.
     */
    public void addNotScMouse(int displayId) {
        synchronized (this.notScMouseIds) {
            this.notScMouseIds.add(displayId);
            if (this.notScMouseIds.size() == 1) {
                MotoDesktopLog.debug("R4InputManager", "Not-SC mouse found");
            }
        }
    }

    /**
     * Proceeds either when a reapply is pending, or when the display is new, not -1, and the
     * virtual device manager is off; for example, a display of 5 while 5 is already associated and
     * nothing is pending returns at once.
     */
    public void associateUniqueId(int displayId) {
        if (!((this.uniqueIdDisplayId != displayId && displayId != -1 && !FeatureFlags.vdmEnabled) || this.uniqueIdPending)) {
            return;
        }
        MotoDesktopLog.info("R4InputManager", "addUniqueIdAssociation: " + displayId);
        // Cleared before the calls so a reapply is done once per request.
        this.uniqueIdPending = false;
        // Both the mouse and the keyboard device names are tied to the same display.
        addUniqueIdAssociation(mouseDeviceName(), displayId);
        addUniqueIdAssociation(keyboardDeviceName(), displayId);
        this.uniqueIdDisplayId = displayId;
        boolean shouldTriggerViewportChange = false;
        synchronized (this.notScMouseIds) {
            // This recompute is limited to SDK 35 with a core AIDL version below 117, at least one
            // not-SC mouse reported, and the virtual device manager off.
            if (Build.VERSION.SDK_INT == 35 && this.coreManager.getAidlVersion() < 117
                    && !this.notScMouseIds.isEmpty() && !FeatureFlags.vdmEnabled) {
                shouldTriggerViewportChange = true;
            }
        }
        if (shouldTriggerViewportChange) {
            // A temporary virtual display forces the framework to recompute input viewports
            VirtualDisplayConfig2 config = new VirtualDisplayConfig2("R4InputManager_" + System.currentTimeMillis(), 100, 100, 160, 3, null, null, false, false);
            int virtualDisplayId = this.fwkDisplayManager.createVirtualDisplay("R4InputManager", config, null);
            LogUtil.logInt(virtualDisplayId, "triggerFwkViewportChange ", "R4InputManager");
            // A created display id is handed to a task posted 500 ms later; -1 means creation
            // failed and nothing is queued.
            if (virtualDisplayId != -1) {
                this.handler.postDelayed(new DisplayEmptyEvent(this, virtualDisplayId, 7), 500L);
            }
        }
    }

    /**
     * VirtualDisplayManager kind-1 listener (registered for every display while the virtual device
     * manager is off): when the associated display (or display 0) resumes, the mouse and keyboard
     * association is marked pending and applied again.
     */
    public void onDisplayResumed() {
        // Nothing is done unless an association exists; the pending flag makes associateUniqueId
        // reapply it to the same display.
        if (this.uniqueIdDisplayId != -1) {
            this.uniqueIdPending = true;
            associateUniqueId(this.uniqueIdDisplayId);
        }
    }

    /**
     * Runs only when the platform supports unique id associations; a missing manager is logged,
     * and any exception from the remote call is dropped.
     */
    public void addUniqueIdAssociation(String uniqueId, int displayId) {
        MotoDesktopCoreManager manager = this.coreManager;
        try {
            if (FeatureFlags.uniqueIdAssociationSupported) {
                IMotoDesktopManager desktopManager = manager.motoDesktopManager;
                if (desktopManager != null) {
                    desktopManager.addUniqueIdAssociation(uniqueId, displayId);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "addUniqueIdAssociation MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 when the input path is not ready; otherwise the entry is built here and message 13
     * creates the device on the handler, so the token is returned before the device exists.
     */
    public int createTouchScreen(int physicalDisplayId, int width, int height, String uniqueId) {
        if (!isInputHalReady()) {
            return 0;
        }
        int token = this.tokenCounter.incrementAndGet();
        Handler mainThreadHandler = this.handler;
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(13, token, 0, new TouchScreenEntry(uniqueId, physicalDisplayId, width, height, -1, -1)));
        return token;
    }

    /**
     * Does nothing without live devices or when already listening. The listener for every display
     * (-1) in VirtualDisplayManager is added only while the virtual device manager is off, and the
     * configuration receiver and display listener have their own flag so they are registered once.
     */
    public void registerListeners() {
        if (!hasVirtualDevices() || this.listening) {
            return;
        }
        this.coreManager = MotoDesktopCoreManager.getInstance(this.context);
        this.coreManager.addStateListener(this.pointerCallback);
        if (!FeatureFlags.vdmEnabled) {
            MotoDesktopLog.debug("R4InputManager", "addCallback");
            this.fwkDisplayManager.registerListener(-1, this.displayListenerEntry);
        }
        synchronized (this.displayListener) {
            if (!this.displayListenerRegistered) {
                this.displayListenerRegistered = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
                ReceiverCompat.registerReceiver(this.context, this.configReceiver, filter, Context.RECEIVER_EXPORTED);
                this.displayManager.registerDisplayListener(this.displayListener, null);
            }
        }
        this.listening = true;
    }

    /**
     * Undoes registerListeners only once no device remains and listening is set, so the destroy
     * helpers can call it after each removal.
     */
    public void releaseListeners() {
        if (hasVirtualDevices() || !this.listening) {
            return;
        }
        // The mouse and keyboard name associations are removed only when a display was associated,
        // and the display id is reset to -1.
        if (!hasVirtualDevices() && this.uniqueIdDisplayId != -1) {
            MotoDesktopLog.info("R4InputManager", "removeUniqueIdAssociation");
            String mouseUniqueId = mouseDeviceName();
            this.coreManager.removeUniqueIdAssociation(mouseUniqueId);
            String keyboardUniqueId = keyboardDeviceName();
            this.coreManager.removeUniqueIdAssociation(keyboardUniqueId);
            this.uniqueIdDisplayId = -1;
        }
        this.coreManager.unregisterPointerStateListener(this.pendingCallback);
        this.pendingCallback = null;
        // With either pointer feature flag on, hardKeyboardEnabled is reset first, so the observer
        // is removed whenever this point is reached with hardKeyboardEnabled false.
        if (FeatureFlags.pointerSizeEnabled || FeatureFlags.pcPointerEnabled) {
            this.hardKeyboardEnabled = false;
            MotoDesktopCoreManager.getInstance(this.context).unregisterContentObserver(this.displayStateCallback);
        }
        if (!this.hardKeyboardEnabled) {
            MotoDesktopCoreManager.getInstance(this.context).unregisterContentObserver(this.displayStateCallback);
        }
        synchronized (this.displayListener) {
            if (this.displayListenerRegistered) {
                this.displayListenerRegistered = false;
                this.context.unregisterReceiver(this.configReceiver);
                this.displayManager.unregisterDisplayListener(this.displayListener);
            }
        }
        synchronized (this.inputDeviceListener) {
            if (this.inputDeviceListening) {
                this.inputDeviceListening = false;
                this.inputManager.unregisterInputDeviceListener(this.inputDeviceListener);
            }
        }
        // Removes the listener from VirtualDisplayManager's -1 set directly, drops the set when it
        // empties, and stops its screen receiver once no listeners remain.
        if (!FeatureFlags.vdmEnabled) {
            MotoDesktopLog.debug("R4InputManager", "removeCallback");
            VirtualDisplayManager vdmInstance = this.fwkDisplayManager;
            DisplayListenerEntry displayListenerEntry = this.displayListenerEntry;
            synchronized (vdmInstance.desktopListeners) {
                HashSet<DisplayListenerEntry> hashSet = vdmInstance.desktopListeners.get(-1);
                if (hashSet != null) {
                    hashSet.remove(displayListenerEntry);
                    if (hashSet.isEmpty()) {
                        vdmInstance.desktopListeners.remove(-1);
                    }
                    if (vdmInstance.desktopListeners.size() == 0) {
                        vdmInstance.unregisterScreenReceiver();
                    }
                }
            }
        }
        this.coreManager.removeStateListener(this.pointerCallback);
        // Cached transforms are dropped so stale rotations are not used after listening resumes.
        this.displayTransforms.clear();
        this.listening = false;
    }

    /**
     * Writes one event batch to a HAL device fd; with no HAL open it does nothing, and a remote
     * failure is only printed.
     */
    public void emit(int fd, ArrayList<SizeSpec> events) {
        InputHal hal = this.inputHal;
        if (hal != null) {
            try {
                hal.emit(fd, events);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the keyboard name in a fixed order: Smart Connect first, then Ready For, else the rdp
     * name. The result is the HAL device name and the id used for the display association.
     */
    public static String keyboardDeviceName() {
        if (FeatureFlags.scKeyboardEnabled) {
            return "Smart Connect keyboard";
        }
        if (FeatureFlags.readyForEnabled) {
            return "Ready For keyboard";
        }
        return "rdp remote keyboard";
    }

    /**
     * Queued as message 4 so the key reaches the HAL on the handler thread (see emitKey).
     */
    public void sendKeyMessage(int displayId, short keyCode, boolean keyDown) {
        Handler mainThreadHandler = this.handler;
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(4, new MouseMessage(displayId, keyCode, keyDown)));
    }

    /**
     * Returns 0 when the HAL is not ready, otherwise a new token; the keyboard is created on the
     * handler (message 0, as R4InputServiceHelper posts it) for the default display, and message 1
     * with the token destroys it.
     */
    public int openKeyboard() {
        if (!isInputHalReady()) {
            return 0;
        }
        int token = this.tokenCounter.incrementAndGet();
        Handler mainThreadHandler = this.handler;
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(0, token, 0, null));
        return token;
    }

    /**
     * Same as openKeyboard for the mouse (message 2; message 3 destroys it).
     */
    public int openMouse() {
        if (!isInputHalReady()) {
            return 0;
        }
        int token = this.tokenCounter.incrementAndGet();
        Handler mainThreadHandler = this.handler;
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(2, token, 0, null));
        return token;
    }

    /**
     * Queued as message 7 carrying the display for both fields of the message and the position.
     */
    public void sendPointerPosition(int displayId, int x, int y) {
        Handler mainThreadHandler = this.handler;
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(7, new MouseMessage(displayId, displayId, (short) 0, false, x, y)));
    }

    /**
     * Queued as message 5; emitMouseButton handles it.
     */
    public void sendMouseButton(int displayId, short button, int x, int y, boolean down) {
        Handler mainThreadHandler = this.handler;
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(5, new MouseMessage(displayId, displayId, button, down, x, y)));
    }

    /**
     * Code 8 is REL_WHEEL; the flag is the direction (true up).
     */
    public void sendMouseWheel(int displayId, boolean up) {
        Handler mainThreadHandler = this.handler;
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(6, new MouseMessage(displayId, (short) 8, up)));
    }

    /**
     * One event of type, code and value followed by the zero (EV_SYN) entry, as sendTouchEvent
     * ends its batch, written to the HAL device fd. Nothing is sent without that device.
     */
    public static void emitEvent(ConnectSettingsProvider provider, int fd, int type, short code, int value) {
        // For example type 1, code 30, value 1 gives the batch {1, 30, 1} then {0, 0, 0}; fd 0
        // means the device was never opened, so nothing is written.
        if (fd == 0) {
            return;
        }
        ArrayList<SizeSpec> eventList = new ArrayList<>();
        SizeSpec event = new SizeSpec();
        event.width = (short) type;
        event.height = code;
        event.density = value;
        eventList.add(event);
        eventList.add(new SizeSpec());
        provider.emit(fd, eventList);
    }

    /**
     * Handler message 4: the key goes to the HAL keyboard as EV_KEY (1), pressed 1, released 0.
     */
    public static void emitKey(ConnectSettingsProvider provider, MouseMessage message) {
        emitEvent(provider, provider.keyboardFd, 1, message.code, message.flag ? 1 : 0);
    }

    /**
     * Handler message 5: the button (BTN_LEFT 272, BTN_RIGHT 273, BTN_MIDDLE 274) goes to the HAL
     * mouse as EV_KEY (1) at the current pointer position. Without a HAL mouse, an event that
     * transformEvent leaves on a display with no virtual-device mouse is injected as a pointer
     * down/up at its unscaled position (sendPointerSync); the virtual-device mouse path is not
     * written yet.
     */
    public static void emitMouseButton(ConnectSettingsProvider provider, MouseMessage message) {
        if (provider.hasMouseDevice()) {
            emitEvent(provider, provider.mouseFd, 1, message.code, message.flag ? 1 : 0);
            return;
        }
        MouseMessage event = transformEvent(provider, message);
        boolean vdmMouse;
        synchronized (provider.vdmMouseDisplays) {
            vdmMouse = provider.vdmMouseDisplays.indexOfValue(message.displayId) != -1;
        }
        if (!vdmMouse) {
            provider.sendPointerSync(event.flag ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, event.x, event.y, event.displayId);
        }
    }

    /**
     * Handler message 6: EV_REL (2) REL_WHEEL, +1 up and -1 down.
     */
    public static void emitMouseWheel(ConnectSettingsProvider provider, MouseMessage message) {
        // When mouseFd is 0, emitEvent drops the event, so the wheel is lost without a HAL mouse.
        emitEvent(provider, provider.mouseFd, 2, message.code, message.flag ? 1 : -1);
    }

    /**
     * Keys go through the HAL only when the input path is ready and the mode is 1.
     */
    public boolean isKeyboardEnabled() {
        return isInputHalReady() && this.touchMode == 1;
    }

    /**
     * Synchronized so two threads cannot open the HAL twice; once set, it stays set for the life
     * of the singleton.
     */
    public synchronized void ensureInputHal() {
        if (this.inputHal == null) {
            this.inputHal = InputUtils.openInputHal();
        }
    }

    /**
     * Sends one touch event for a touch screen token, through the virtual device manager when the
     * display has a virtual touch device, else as a multi-touch batch to the HAL fd. Either way,
     * the pressed pointers for the token are tracked, and an unknown token is only logged.
     */
    public static void sendTouchEvent(ConnectSettingsProvider provider, int token, TouchMessage event) {
        TouchScreenEntry entry;
        synchronized (provider.touchScreens) {
            entry = provider.touchScreens.get(token);
        }
        if (entry != null) {
            String uniqueId = entry.uniqueId;
            int eventDisplayId = event.displayId;
            int touchDisplayId = -1;
            // Reverse lookup from the event's display to the touch device key; -1 means no virtual
            // touch device serves that display.
            synchronized (provider.touchDisplays) {
                int index = provider.touchDisplays.indexOfValue(eventDisplayId);
                if (index != -1) {
                    touchDisplayId = provider.touchDisplays.keyAt(index);
                }
            }
            // Event action 0 (release) becomes 1 (MotionEvent up), 1 (press) becomes 0 (down), 2
            // stays move and 3 stays cancel; any other value gives -1 and falls back to the HAL
            // path.
            int action = -1;
            short s = event.action;
            if (s != 0) {
                if (s == 1) {
                    action = 0;
                } else if (s == 2) {
                    action = 2;
                } else if (s == 3) {
                    action = 3;
                }
            } else {
                action = 1;
            }
            // The virtual-device path needs a touch display, a non-empty unique id and a known
            // action; tool type 1 is a finger.
            if (touchDisplayId != -1 && !TextUtils.isEmpty(uniqueId) && action != -1) {
                VirtualTouchEvent.Builder builder = new VirtualTouchEvent.Builder();
                // The event time is built from uptime milliseconds scaled to nanoseconds, for
                // example 5 ms becomes 5,000,000 ns.
                builder.setPointerId(event.pointerId).setAction(action).setX(event.x).setY(event.y).setToolType(1).setMajorAxisSize(event.majorAxisSize).setEventTimeNanos(SystemClock.uptimeMillis() * 1000000L);
                // Press and move carry full pressure 255; a release carries none.
                if (event.action == 1 || event.action == 2) {
                    builder.setPressure(255.0f);
                }
                MotoDesktopCoreManager manager = provider.coreManager;
                int fd = entry.fd;
                VirtualTouchEvent touchEvent = builder.build();
                if (FeatureFlags.vdmEnabled) {
                    IVdm vdm = manager.getVdmProxy();
                    try {
                        if (vdm != null) {
                            vdm.sendTouchEvent(AssociationStore.getAssociationId(uniqueId), AssociationStore.getVirtualDeviceId(uniqueId), fd, touchEvent);
                        } else {
                            MotoDesktopLog.debug("VdmWrapper", "sendTouchEvent iVdm is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                int fd = entry.fd;
                if (event.action != 2) {
                    MotoDesktopLog.debug("R4InputManager", "sendTouchEvent fd: " + fd + " " + event);
                }
                // A press wakes its target display first: phone-mode displays count as display 0,
                // another display is woken only while paused, and display 0 only when its state is
                // 1 (off).
                if (event.action == 1) {
                    int displayId = event.displayId;
                    if (provider.fwkDisplayManager.isPhoneMode(displayId)) {
                        displayId = 0;
                    }
                    boolean needsWakeUp = false;
                    if (displayId != 0) {
                        VirtualDisplayManager vdm = provider.fwkDisplayManager;
                        synchronized (vdm.pausedDisplays) {
                            needsWakeUp = vdm.pausedDisplays.contains(displayId);
                        }
                    } else {
                        DisplayManager dm = (DisplayManager) provider.context.getSystemService(Context.DISPLAY_SERVICE);
                        if (dm != null) {
                            Display display = dm.getDisplay(0);
                            if (display != null && display.getState() == 1) {
                                needsWakeUp = true;
                            }
                        }
                    }
                    if (needsWakeUp) {
                        provider.coreManager.wakeUpDisplay(displayId);
                    }
                }
                // The batch starts with ABS_MT_SLOT (47) set to the pointer id and
                // ABS_MT_TOOL_TYPE (55) set to 0.
                ArrayList<SizeSpec> eventList = new ArrayList<>();
                SizeSpec slot = new SizeSpec();
                slot.width = 3;
                slot.height = 47;
                slot.density = event.pointerId;
                eventList.add(slot);
                SizeSpec sync = new SizeSpec();
                sync.width = 3;
                sync.height = 55;
                sync.density = 0;
                eventList.add(sync);
                short action2 = event.action;
                // Press and release add BTN_TOUCH (330) with 1 or 0 and ABS_MT_TRACKING_ID (57),
                // the pointer id on press or -1 to end it. For example, pointer 2 pressed at (100,
                // 200) gives slot 2, tool 0, BTN_TOUCH 1, tracking 2, X 100, Y 200 and a sync.
                if (action2 == 0 || action2 == 1) {
                    SizeSpec btn = new SizeSpec();
                    btn.width = 1;
                    btn.height = 330;
                    btn.density = action2;
                    eventList.add(btn);
                    SizeSpec trackingId = new SizeSpec();
                    trackingId.width = 3;
                    trackingId.height = 57;
                    trackingId.density = event.action != 0 ? event.pointerId : -1;
                    eventList.add(trackingId);
                }
                // ABS_MT_POSITION_X (53) and ABS_MT_POSITION_Y (54) carry the coordinates
                // unchanged.
                SizeSpec position = new SizeSpec();
                position.width = 3;
                position.height = 53;
                position.density = event.x;
                eventList.add(position);
                SizeSpec position2 = new SizeSpec();
                position2.width = 3;
                position2.height = 54;
                position2.density = event.y;
                eventList.add(position2);
                boolean ignorePressure = Float.isNaN(event.pressure);
                // ABS_MT_TOUCH_MAJOR (48) is sent only when a size is given, truncated to an int.
                if (!Float.isNaN(event.majorAxisSize)) {
                    SizeSpec position3 = new SizeSpec();
                    position3.width = 3;
                    position3.height = 48;
                    position3.density = (int) event.majorAxisSize;
                    eventList.add(position3);
                }
                // The closing all-zero entry is the EV_SYN that makes the batch take effect.
                SizeSpec position4 = new SizeSpec();
                position4.width = 0;
                position4.height = 0;
                position4.density = 0;
                eventList.add(position4);
                provider.emit(fd, eventList);
            }
            // Pressed pointers per token: a press adds the id and a release removes it, whichever
            // path sent the event; moves and cancels leave the set as it is.
            int action3 = -1;
            short s2 = event.action;
            if (s2 == 1) {
                action3 = event.pointerId;
                HashMap<Integer, HashSet<Integer>> hashMap = provider.touchPointers;
                HashSet<Integer> hashSet = hashMap.get(Integer.valueOf(token));
                if (hashSet == null) {
                    hashSet = new HashSet<>();
                    hashMap.put(Integer.valueOf(token), hashSet);
                }
                hashSet.add(action3);
            } else if (s2 == 0) {
                action3 = event.pointerId;
                HashSet<Integer> set = provider.touchPointers.get(Integer.valueOf(token));
                if (set != null) {
                    set.remove(action3);
                }
            }
        } else {
            MotoDesktopLog.warn("R4InputManager", "invalid touch token");
        }
    }

    /**
     * Sends the icon for a pointer type to every client of the mirror display, only while a mirror
     * display other than 0 is set. Icons are cached per type at the current pointer size, and the
     * bitmap goes out once per display and icon id.
     */
    public static void updatePointerIcon(ConnectSettingsProvider provider, int pointerType) {
        int displayId = provider.mirrorDisplayId;
        if (displayId != -1 && displayId != 0) {
            provider.pointerDisplayId = pointerType;
            HashMap<Integer, PointerIconData> cache = provider.pointerCache;
            PointerIconData icon = cache.get(pointerType);
            if (icon == null) {
                Context context = provider.context;
                icon = PointerIconData.load(context, context.getResources(), pointerType, provider.pointerSize);
                cache.put(pointerType, icon);
            }
            ServiceHolder2 listener = provider.touchListener;
            if (listener != null) {
                int mirrorDisplayId = provider.mirrorDisplayId;
                ServiceHolder2 serviceListener = listener;
                // Locks are taken in this order: requestsByDisplay first, then sentPointerIcons.
                synchronized (serviceListener.service.requestsByDisplay) {
                    List<InputRequest> clients = (List<InputRequest>) serviceListener.service.requestsByDisplay.get(mirrorDisplayId);
                    if (clients != null) {
                        R4InputServiceHelper service = serviceListener.service;
                        int iconId = icon.id;
                        boolean alreadySent;
                        synchronized (service.sentPointerIcons) {
                            HashSet<Integer> sentIcons = (HashSet<Integer>) service.sentPointerIcons.get(mirrorDisplayId);
                            if (sentIcons != null) {
                                alreadySent = sentIcons.contains(iconId);
                            } else {
                                alreadySent = false;
                            }
                        }
                        InputData.Pointer pointer;
                        if (alreadySent) {
                            // The client already has the bitmap, only the id is sent
                            pointer = new InputData.Pointer(mirrorDisplayId, icon.id, (int) icon.hotspotX, (int) icon.hotspotY, null);
                        } else {
                            // Base64 flag 2 is NO_WRAP, so the bitmap is one line; the icon id is
                            // then recorded so later sends carry only the id.
                            pointer = new InputData.Pointer(mirrorDisplayId, icon.id, (int) icon.hotspotX, (int) icon.hotspotY,
                                    Base64.encodeToString(icon.bitmap, 2));
                            R4InputServiceHelper sentService = serviceListener.service;
                            int sentIconId = icon.id;
                            synchronized (sentService.sentPointerIcons) {
                                HashSet<Integer> sentIcons = (HashSet<Integer>) sentService.sentPointerIcons.get(mirrorDisplayId);
                                if (sentIcons == null) {
                                    sentIcons = new HashSet<>();
                                    sentService.sentPointerIcons.put(mirrorDisplayId, sentIcons);
                                }
                                sentIcons.add(sentIconId);
                            }
                        }
                        // Clients are deduplicated by device id, so a device with several requests
                        // on the display gets the pointer message (type 6) once.
                        HashSet<Object> notifiedClients = new HashSet<>();
                        for (InputRequest client : clients) {
                            if (!notifiedClients.contains(client.deviceId)) {
                                serviceListener.service.sendInputData(6, client.deviceId, pointer);
                                notifiedClients.add(client.deviceId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On a size change both caches are cleared, so icons are reloaded at the new size and full
     * bitmaps are sent again; for example 2 becoming 1 clears them, and 1 staying 1 does nothing.
     */
    public static void updatePointerSize(ConnectSettingsProvider provider) {
        int size = provider.getPointerSize();
        if (provider.pointerSize != size) {
            provider.pointerSize = size;
            provider.pointerCache.clear();
            ServiceHolder2 listener = provider.touchListener;
            if (listener != null) {
                R4InputServiceHelper service = listener.service;
                synchronized (service.sentPointerIcons) {
                    service.sentPointerIcons.clear();
                }
            }
        }
    }

    /**
     * Removes a touch screen token and releases its device only when no other entry shares the
     * same fd; the pressed pointer set for the token is always dropped.
     */
    public static void handleDestroyVirtualTouchScreen(ConnectSettingsProvider provider, int token) {
        MotoDesktopLog.debug("R4InputManager", "handleDestroyVirtualTouchScreen, token: " + token);
        TouchScreenEntry entry;
        synchronized (provider.touchScreens) {
            entry = provider.touchScreens.remove(Integer.valueOf(token));
        }
        if (entry != null) {
            LogUtil.appendAndLog(new StringBuilder("handleDestroyVirtualTouchScreen, fd: "), entry.fd, "R4InputManager");
            int fd = entry.fd;
            TouchScreenEntry sameFdEntry = null;
            synchronized (provider.touchScreens) {
                for (TouchScreenEntry other : provider.touchScreens.values()) {
                    if (other.fd == fd) {
                        sameFdEntry = other;
                        break;
                    }
                }
            }
            provider.touchPointers.remove(Integer.valueOf(token));
            // The device is only released when no other touch screen shares its fd
            if (sameFdEntry == null) {
                String uniqueId = entry.uniqueId;
                if (!TextUtils.isEmpty(uniqueId)) {
                    provider.coreManager.closeVirtualInputDevice(entry.fd, uniqueId);
                    synchronized (provider.touchDisplays) {
                        // touchDisplays is keyed by fd here, so the fd removes both the display
                        // entry and, when any ids are held, the matching device id entry.
                        if (provider.touchDisplays.size() != 0) {
                            int touchFd = entry.fd;
                            provider.touchDisplays.delete(touchFd);
                            if (!provider.vdmDeviceIds.isEmpty() && touchFd != -1) {
                                provider.vdmDeviceIds.remove(Integer.valueOf(touchFd));
                            }
                        }
                    }
                }
                // The HAL fd is closed whenever a HAL is open, after the virtual-device close, and
                // the input name's display association is removed.
                int halFd = entry.fd;
                MotoDesktopLog.info("R4InputManager", "destroyVirtualTouchScreenInternal");
                InputHal hal = provider.inputHal;
                if (hal != null) {
                    try {
                        hal.deviceClose(halFd);
                    } catch (RemoteException e) {
                    }
                }
                String inputName = entry.inputName;
                provider.coreManager.removeUniqueIdAssociation(inputName);
                // releaseListeners only acts when this was the last device.
                provider.releaseListeners();
            }
        }
    }

    /**
     * Injects a single pointer event whose down time and event time are both "now", with meta
     * state 0; a missing manager is logged and a remote failure printed.
     */
    public void sendPointerSync(int action, int x, int y, int eventDisplayId) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(this.context);
        try {
            IMotoDesktopManager desktopManager = manager.motoDesktopManager;
            if (desktopManager != null) {
                desktopManager.sendPointerSync(event, eventDisplayId);
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "sendPointerSync mMotoDesktopManager is null");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queued as message 16 with the state as 1 or 0.
     */
    public void sendDisplayState(int displayId, boolean state) {
        Handler mainThreadHandler = this.handler;
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(16, displayId, state ? 1 : 0));
    }

    /**
     * False once both the mirror display and the associated display equal the given display, and
     * always false with the virtual device manager on.
     */
    public boolean needsUniqueIdAssociation(int displayId) {
        return (this.mirrorDisplayId != displayId || this.uniqueIdDisplayId != displayId) && !FeatureFlags.vdmEnabled;
    }

    /**
     * Keyboard creation on the handler thread. The virtual-device path creates one per display;
     * the HAL path opens one shared device while keyboardFd is 0. The token is recorded
     * afterwards, except when the virtual-device path fails.
     */
    public static void createKeyboard(ConnectSettingsProvider provider, String uniqueId, int token, int actualDisplayId) {
        boolean attached = false;
        if (FeatureFlags.vdmEnabled) {
            synchronized (provider.vdmKeyboardDisplays) {
                // An existing keyboard for the display is reused, so a second token for the same
                // display creates nothing.
                if (provider.hasKeyboardForDisplay(actualDisplayId)) {
                    attached = true;
                } else {
                    // Without a unique id, the device id comes from VirtualDisplayManager for that
                    // display; an empty result aborts with a warning.
                    String targetDeviceId = uniqueId;
                    if (TextUtils.isEmpty(targetDeviceId)) {
                        targetDeviceId = VirtualDisplayManager.getInstance(provider.context).getDeviceId(actualDisplayId);
                    }
                    if (TextUtils.isEmpty(targetDeviceId)) {
                        MotoDesktopLog.warn("R4InputManager", "failed to get real device id to create vdm keyboard");
                    } else {
                        VirtualKeyboardConfig.Builder builder = new VirtualKeyboardConfig.Builder();
                        builder.setInputDeviceName("Smart Connect keyboard " + actualDisplayId).setAssociatedDisplayId(actualDisplayId).setVendorId(0x527).setProductId(0x1122);
                        MotoDesktopCoreManager manager = provider.coreManager;
                        VirtualKeyboardConfig config = builder.build();
                        int vdmId;
                        if (FeatureFlags.vdmEnabled) {
                            IVdm vdm = manager.getVdmProxy();
                            try {
                                if (vdm != null) {
                                    vdmId = vdm.createVirtualKeyboard(AssociationStore.getAssociationId(targetDeviceId), VdmWrapper.getOrCreateVirtualDevice(vdm, targetDeviceId), config);
                                } else {
                                    MotoDesktopLog.debug("VdmWrapper", "createVirtualKeyboard iVdm is null");
                                    vdmId = -1;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                vdmId = -1;
                            }
                        } else {
                            vdmId = -1;
                        }
                        // Only a real id (not -1) is recorded in both maps, so failures leave no
                        // trace.
                        if (vdmId != -1) {
                            provider.vdmDeviceIds.put(vdmId, targetDeviceId);
                            provider.vdmKeyboardDisplays.put(vdmId, actualDisplayId);
                            attached = true;
                        }
                    }
                }
            }
            // A failed virtual keyboard returns before the token is recorded, so destroyKeyboard
            // later finds no display for it.
            if (!attached) {
                MotoDesktopLog.warn("R4InputManager", "failed to create vdm virtual keyboard");
                return;
            }
        } else if (provider.keyboardFd == 0) {
            provider.ensureInputHal();
            InputHal hal = provider.inputHal;
            String name = keyboardDeviceName();
            int fd = -1;
            if (hal != null) {
                Log.i("MotInputUtil", "createKeyboard");
                try {
                    fd = hal.openDevice();
                    if (fd == -1) {
                        Log.e("MotInputUtil", "failed to open device");
                    } else {
                        // The name is set only when the HAL supports it; otherwise that step
                        // counts as success.
                        boolean success = hal.isNameSupported() ? hal.setName(fd, name) : true;
                        ArrayList<Short> keyCodes = new ArrayList<>();
                        // Key codes 0 to 127 plus 158 are enabled under EV_KEY (1).
                        for (short code = 0; code < 128; code++) {
                            keyCodes.add(Short.valueOf(code));
                        }
                        keyCodes.add(Short.valueOf((short) 158));
                        success = hal.enable(fd, (short) 1, keyCodes) & success;
                        InputSetup deviceInfo = new InputSetup();
                        deviceInfo.id = new InputId();
                        deviceInfo.name = new byte[80];
                        InputId deviceId = deviceInfo.id;
                        // Bus 3 is BUS_USB; vendor 1319 and product 4386 equal the 0x527 and
                        // 0x1122 used for the virtual-device keyboard.
                        deviceId.bus = 3;
                        deviceId.vendor = 1319;
                        deviceId.product = 4386;
                        // The name is copied into an 80-byte zero-filled buffer; a name of 80
                        // bytes or more would make the copy throw.
                        System.arraycopy(name.getBytes(), 0, deviceInfo.name, 0, name.getBytes().length);
                        // The success flags are combined with a non-short-circuit AND, so
                        // setDeviceInfo runs even after a failure; any failed step closes the
                        // device and leaves fd at -1.
                        if (!(success & hal.setDeviceInfo(fd, deviceInfo))) {
                            hal.deviceClose(fd);
                            fd = -1;
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("MotInputUtil", "failed to open device due to input hal is null");
            }
            // keyboardFd changes only on success, but the token below is recorded either way, so a
            // failed HAL open still counts as a live keyboard.
            if (fd != -1) {
                provider.keyboardFd = fd;
            }
        }
        provider.keyboardTokens.put(token, actualDisplayId);
        provider.registerListeners();
    }

    /**
     * Resolves token to display (-1 when unknown) to the virtual-device id, closes that device,
     * and closes the shared HAL keyboard only when the last keyboard token is gone.
     */
    public static void destroyKeyboard(ConnectSettingsProvider provider, int token) {
        int actualDisplayId = provider.keyboardTokens.get(token, -1);
        int vdmId = provider.getKeyboardDisplayId(actualDisplayId);
        if (vdmId != -1) {
            String vdmDiviceId = provider.getVdmDeviceId(vdmId);
            if (!TextUtils.isEmpty(vdmDiviceId)) {
                provider.coreManager.closeVirtualInputDevice(vdmId, vdmDiviceId);
                synchronized (provider.vdmKeyboardDisplays) {
                    provider.vdmKeyboardDisplays.delete(vdmId);
                    if (!provider.vdmDeviceIds.isEmpty()) {
                        provider.vdmDeviceIds.remove(vdmId);
                    }
                }
            }
        }
        provider.keyboardTokens.delete(token);
        if (provider.keyboardTokens.size() == 0) {
            if (provider.keyboardFd != 0) {
                MotoDesktopLog.info("R4InputManager", "destroyVirtualKeyboardInternal");
                int fd = provider.keyboardFd;
                InputHal hal = provider.inputHal;
                if (hal != null) {
                    try {
                        hal.deviceClose(fd);
                    } catch (RemoteException e) {
                    }
                }
                provider.keyboardFd = 0;
            }
            provider.releaseListeners();
        }
    }

    /**
     * True when any virtual-device keyboard serves the display.
     */
    public boolean hasKeyboardForDisplay(int actualDisplayId) {
        synchronized (this.vdmKeyboardDisplays) {
            int idx = this.vdmKeyboardDisplays.indexOfValue(actualDisplayId);
            return idx != -1;
        }
    }

    /**
     * Mouse counterpart of createKeyboard, with its own names and ids; after recording the token
     * it also ties the mouse and keyboard names to the display when needed.
     */
    public static void createMouse(ConnectSettingsProvider provider, String uniqueId, int token, int associationDisplayId) {
        boolean attached = false;
        MotoDesktopLog.debug("R4InputManager", "handleCreateVirtualMouse, associationDisplayId: " + associationDisplayId);
        if (FeatureFlags.vdmEnabled) {
            synchronized (provider.vdmMouseDisplays) {
                boolean hasMouse = false;
                // The inner lock is the same monitor, which Java allows to be taken again by the
                // holding thread.
                synchronized (provider.vdmMouseDisplays) {
                    int idx = provider.vdmMouseDisplays.indexOfValue(associationDisplayId);
                    if (idx != -1) {
                        hasMouse = true;
                    }
                }
                if (hasMouse) {
                    attached = true;
                } else {
                    String targetDeviceId = uniqueId;
                    if (TextUtils.isEmpty(targetDeviceId)) {
                        targetDeviceId = VirtualDisplayManager.getInstance(provider.context).getDeviceId(associationDisplayId);
                    }
                    if (TextUtils.isEmpty(targetDeviceId)) {
                        MotoDesktopLog.warn("R4InputManager", "failed to get real device id to create vdm mouse");
                    } else {
                        VirtualMouseConfig.Builder builder = new VirtualMouseConfig.Builder();
                        builder.setInputDeviceName("Ready For mouse " + associationDisplayId).setAssociatedDisplayId(associationDisplayId).setVendorId(0x527).setProductId(0x3344);
                        MotoDesktopCoreManager manager = provider.coreManager;
                        VirtualMouseConfig config = builder.build();
                        int vdmId;
                        if (FeatureFlags.vdmEnabled) {
                            IVdm vdm = manager.getVdmProxy();
                            try {
                                if (vdm != null) {
                                    vdmId = vdm.createVirtualMouse(AssociationStore.getAssociationId(targetDeviceId), VdmWrapper.getOrCreateVirtualDevice(vdm, targetDeviceId), config);
                                } else {
                                    MotoDesktopLog.debug("VdmWrapper", "createVirtualMouse iVdm is null");
                                    vdmId = -1;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                vdmId = -1;
                            }
                        } else {
                            vdmId = -1;
                        }
                        if (vdmId != -1) {
                            provider.vdmDeviceIds.put(vdmId, targetDeviceId);
                            provider.vdmMouseDisplays.put(vdmId, associationDisplayId);
                            attached = true;
                        }
                    }
                }
            }
            if (!attached) {
                MotoDesktopLog.warn("R4InputManager", "failed to create vdm virtual mouse");
                return;
            } else if (associationDisplayId != 0) {
                provider.coreManager.setPointerIconVisible(false, associationDisplayId);
            }
        } else if (!provider.hasMouseDevice()) {
            provider.ensureInputHal();
            InputHal hal = provider.inputHal;
            String name = mouseDeviceName();
            int fd = -1;
            if (hal != null) {
                Log.i("MotInputUtil", "createMouse");
                try {
                    fd = hal.openDevice();
                    if (fd == -1) {
                        Log.e("MotInputUtil", "failed to open device");
                    } else {
                        boolean success = hal.isNameSupported() ? hal.setName(fd, name) : true;
                        ArrayList<Short> keyCodes = new ArrayList<>();
                        // Buttons come from the first 3 entries of MOUSE_BUTTON_CODES under EV_KEY
                        // (1) and the relative axes from RELATIVE_AXIS_CODES under EV_REL (2).
                        for (int idx = 0; idx < 3; idx++) {
                            keyCodes.add(Short.valueOf(DeviceFeatures.MOUSE_BUTTON_CODES[idx]));
                        }
                        success = success & hal.enable(fd, (short) 1, keyCodes);
                        ArrayList<Short> relCodes = new ArrayList<>();
                        for (int idx = 0; idx < 3; idx++) {
                            relCodes.add(Short.valueOf(DeviceFeatures.RELATIVE_AXIS_CODES[idx]));
                        }
                        success = hal.enable(fd, (short) 2, relCodes) & success;
                        InputSetup deviceInfo = new InputSetup();
                        deviceInfo.id = new InputId();
                        deviceInfo.name = new byte[80];
                        InputId deviceId = deviceInfo.id;
                        deviceId.bus = 3;
                        deviceId.vendor = 1319;
                        // Product 13124 equals the 0x3344 used for the virtual-device mouse, with
                        // the same vendor as the keyboard.
                        deviceId.product = 13124;
                        System.arraycopy(name.getBytes(), 0, deviceInfo.name, 0, name.getBytes().length);
                        if (!(success & hal.setDeviceInfo(fd, deviceInfo))) {
                            hal.deviceClose(fd);
                            fd = -1;
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("MotInputUtil", "failed to open device due to input hal is null");
            }
            if (fd != -1) {
                provider.mouseFd = fd;
            }
        }
        provider.mouseTokens.put(token, associationDisplayId);
        provider.registerListeners();
        // Association runs only for a real display that is not already both the mirror and the
        // associated display, and never with the virtual device manager on.
        if (associationDisplayId != -1 && provider.needsUniqueIdAssociation(associationDisplayId)) {
            provider.associateUniqueId(associationDisplayId);
        }
    }

    /**
     * Maps a mouse message to the display and coordinates for injection. Without a HAL mouse and
     * without a virtual-device mouse on the display, the position is unscaled and a pointer
     * display becomes display 0. Otherwise a pointer display may be redirected to display 0, and
     * display-0 coordinates are divided by displayScale; for example, 300 at a scale of 0.75
     * becomes 400.
     */
    public static MouseMessage transformEvent(ConnectSettingsProvider instance, MouseMessage message) {
        if (!instance.hasMouseDevice()) {
            int originalDisplayId = message.displayId;
            boolean isVdmMouseDisplay;
            synchronized (instance.vdmMouseDisplays) {
                isVdmMouseDisplay = instance.vdmMouseDisplays.indexOfValue(originalDisplayId) != -1;
            }
            // This early return skips the displayScale division applied at the end.
            if (!isVdmMouseDisplay) {
                int transformDisplayId = message.displayId;
                Point screenPoint = instance.getUnscaledPosition(transformDisplayId, message.x, message.y);
                int targetDisplayId = instance.isPointerDisplay(transformDisplayId) ? 0 : transformDisplayId;
                return new MouseMessage(targetDisplayId, message.type, message.code, message.flag, screenPoint.x, screenPoint.y);
            }
        }
        MouseMessage resultMessage = message;
        if (instance.isPointerDisplay(message.displayId)) {
            boolean moveToDefaultDisplay = true;
            // With the virtual device manager on, redirection to display 0 needs keyboard mode, a
            // touch device on display 0, and a code other than 8 (wheel).
            if (FeatureFlags.vdmEnabled) {
                if (!instance.isKeyboardEnabled()) {
                    moveToDefaultDisplay = false;
                } else {
                    boolean hasMainDisplayTouch;
                    synchronized (instance.touchDisplays) {
                        hasMainDisplayTouch = instance.touchDisplays.indexOfValue(0) != -1;
                    }
                    if (!hasMainDisplayTouch || message.code == 8) {
                        moveToDefaultDisplay = false;
                    }
                }
            }
            if (moveToDefaultDisplay) {
                Point screenPoint = instance.getUnscaledPosition(message.displayId, message.x, message.y);
                resultMessage = new MouseMessage(0, message.type, message.code, message.flag, screenPoint.x, screenPoint.y);
            }
        }
        int finalDisplayId = resultMessage.displayId;
        if (finalDisplayId != 0) {
            return resultMessage;
        }
        float scaledX = resultMessage.x / instance.displayScale;
        float scaledY = resultMessage.y / instance.displayScale;
        return new MouseMessage(resultMessage.displayId, resultMessage.type, resultMessage.code, resultMessage.flag, (int) scaledX, (int) scaledY);
    }

    /**
     * 8194 is InputDevice.SOURCE_MOUSE; this app's own mouse is excluded by name, so only other
     * mice count.
     */
    public boolean isExternalMouse(int deviceId) {
        InputDevice device = this.inputManager.getInputDevice(deviceId);
        if (device == null) {
            return false;
        }
        return device.supportsSource(8194) && !device.getName().contains(mouseDeviceName());
    }

    /**
     * The resync runs 600 ms later on the handler, after rotation or size changes have settled.
     */
    public void syncPointerPosition() {
        MotoDesktopLog.debug("R4InputManager", "syncPointerPosition");
        this.mousePrimaryPending = false;
        this.handler.postDelayed(new TaskRunnable(this, 26), 600L);
    }

    /**
     * Forces the show_ime_with_hard_keyboard secure setting on while shown, keeping the old value
     * in "sp_hard_keyboard" (2 means nothing kept). For example, with the setting 0: showing keeps
     * 0 and writes 1, and hiding restores 0 through initHardKeyboardState.
     */
    public void setHardKeyboardState(boolean isVisible) {
        final Context context = this.context;
        int state = Settings.Secure.getInt(context.getContentResolver(), "show_ime_with_hard_keyboard", 0);
        SharedPreferences prefs = context.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE);
        int r4State = prefs.getInt("sp_hard_keyboard", 2);
        MotoDesktopLog.debug("R4InputManager", "setHardKeyboardState start, serviceId: 15 ,enable: " + isVisible + " ,state: " + state);
        // The old value is kept only on the first show, while the preference still holds the 2
        // marker, so later shows do not overwrite it with the forced 1.
        if (r4State == 2 && isVisible) {
            LogUtil.logInt(state, "setHardKeyboardState, r4 store: ", "R4InputManager");
            SharedPrefsHelper.putInt(context, state, "sp_hard_keyboard");
        }
        if (isVisible) {
            if (state == 1) {
                return;
            }
            MotoDesktopCoreManager.getInstance(context).putSystemSettingInt(1, 1, "show_ime_with_hard_keyboard");
        } else if (isVisible | this.hardKeyboardFixed) {
            return;
        } else {
            initHardKeyboardState();
        }
        MotoDesktopLog.debug("R4InputManager", "setHardKeyboardState end");
    }

    /**
     * Restores the kept value by writing the opposite of the current setting when they differ
     * (kept 0 with current 1 writes 0), then resets the preference to the 2 marker so the next
     * show saves again.
     */
    public void initHardKeyboardState() {
        Context context = this.context;
        int state = SharedPrefsHelper.getInt(context, 2, "sp_hard_keyboard");
        if (state == 2) {
            MotoDesktopLog.debug("R4InputManager", "return at initHardKeyboardState");
            return;
        }
        int r4State = Settings.Secure.getInt(context.getContentResolver(), "show_ime_with_hard_keyboard", 0);
        MiscUtils.logWithNumbers(r4State, state, "initHardKeyboardState, state: ", " ,r4Value: ", "R4InputManager");
        if (state != r4State) {
            int value = (r4State == 1) ? 0 : 1;
            MotoDesktopCoreManager.getInstance(context).putSystemSettingInt(1, value, "show_ime_with_hard_keyboard");
        }
        SharedPrefsHelper.putInt(context, 2, "sp_hard_keyboard");
    }

    /**
     * A display is a pointer display exactly when a mirror size was recorded for it.
     */
    public boolean isPointerDisplay(int actualDisplayId) {
        synchronized (this.mirrorSizes) {
            return this.mirrorSizes.contains(actualDisplayId);
        }
    }

    /**
     * Always tries to open the HAL first; with the virtual device manager on it reports ready
     * regardless, otherwise it needs a HAL that supports device names.
     */
    public boolean isInputHalReady() {
        ensureInputHal();
        if (FeatureFlags.vdmEnabled) {
            return true;
        }
        InputHal hal = this.inputHal;
        if (hal == null || !hal.isNameSupported()) {
            return false;
        }
        return true;
    }

    public boolean hasMouseDevice() {
        return this.mouseFd != 0;
    }

    /**
     * Ready For name when that flag is on, else the rdp name; it is used for the HAL mouse, the
     * association and isExternalMouse.
     */
    public static String mouseDeviceName() {
        if (FeatureFlags.readyForEnabled) {
            return "Ready For mouse";
        }
        return "rdp remote mouse";
    }

    /**
     * Mouse counterpart of destroyKeyboard; the shared HAL mouse is closed and mouseFd reset only
     * when the last mouse token is removed.
     */
    public static void destroyMouse(ConnectSettingsProvider provider, int token) {
        int actualDisplayId = provider.mouseTokens.get(token, -1);
        int vdmId = provider.getMouseDisplayId(actualDisplayId);
        if (vdmId != -1) {
            String vdmDiviceId = provider.getVdmDeviceId(vdmId);
            if (!TextUtils.isEmpty(vdmDiviceId)) {
                provider.coreManager.closeVirtualInputDevice(vdmId, vdmDiviceId);
                synchronized (provider.vdmMouseDisplays) {
                    provider.vdmMouseDisplays.delete(vdmId);
                    if (!provider.vdmDeviceIds.isEmpty()) {
                        provider.vdmDeviceIds.remove(vdmId);
                    }
                }
            }
        }
        provider.mouseTokens.delete(token);
        if (provider.mouseTokens.size() == 0) {
            if (provider.hasMouseDevice()) {
                MotoDesktopLog.info("R4InputManager", "destroyVirtualMouseInternal");
                int fd = provider.mouseFd;
                InputHal hal = provider.inputHal;
                if (hal != null) {
                    try {
                        hal.deviceClose(fd);
                    } catch (RemoteException e) {
                    }
                }
                provider.mouseFd = 0;
            }
            provider.releaseListeners();
        }
    }

    /**
     * Queued as message 20 carrying the display and the remote resolution object.
     */
    public void setMirrorDisplay(Point resolution, int displayId) {
        MotoDesktopLog.debug("R4InputManager", "setMirrorDisplay, size: " + resolution.toString());
        Handler mainThreadHandler = this.handler;
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(20, displayId, 0, resolution));
    }

    /**
     * The PC pointer flag asks the desktop manager, falling back to 1 when it is missing or
     * throws; the pointer size flag uses the user's pointer size; otherwise 1.
     */
    public int getPointerSize() {
        if (FeatureFlags.pcPointerEnabled) {
            int size = 1;
            MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(this.context);
            try {
                if (FeatureFlags.pcPointerEnabled) {
                    IMotoDesktopManager desktopManager = manager.motoDesktopManager;
                    if (desktopManager != null) {
                        size = desktopManager.getR4PcPointerSize();
                    } else {
                        MotoDesktopLog.warn("MotoDesktopCoreManager", "getR4PcPointerSize MotoDesktopManager is null");
                    }
                }
            } catch (Exception e) {
            }
            return size;
        }
        if (FeatureFlags.pointerSizeEnabled) {
            return MotoDesktopCoreManager.getInstance(this.context).getCurrentUserPointerSize();
        }
        return 1;
    }

    /**
     * Linear search on each entry's own token field, returning the first match or null.
     */
    public TouchScreenEntry findTouchScreenByToken(int token) {
        synchronized (this.touchScreens) {
            Iterator<TouchScreenEntry> it = this.touchScreens.values().iterator();
            while (it.hasNext()) {
                TouchScreenEntry entry = it.next();
                if (entry.token == token) {
                    return entry;
                }
            }
            return null;
        }
    }

    /**
     * Divides by the transform's scale factors, swapping them for rotations 1 and 3; for example,
     * scales 2 and 1.5 turn (300, 300) into (150, 200) at rotation 0 and into (200, 150) at
     * rotation 1. Without a transform the input point is returned.
     */
    public Point getUnscaledPosition(int displayId, int x, int y) {
        Point result = new Point(x, y);
        DisplayTransform transform = getDisplayTransform(displayId);
        if (transform != null) {
            if (transform.rotation == 1 || transform.rotation == 3) {
                result.x = (int) (x / transform.scaleY);
                result.y = (int) (y / transform.scaleX);
            } else {
                result.x = (int) (x / transform.scaleX);
                result.y = (int) (y / transform.scaleY);
            }
            StringBuilder builder = new StringBuilder("getUnscaledPosition for display ");
            builder.append(displayId);
            builder.append(transform);
            builder.append("<");
            builder.append(x);
            StringBuilderUtil.appendInt(builder, y, ", ", "> to <");
            MotoDesktopLog.debug("R4InputManager", builder.append(result.x).append(", ").append(result.y).append(">").toString());
        }
        return result;
    }

    /**
     * On SDK 33 and above, unscales the point like getUnscaledPosition, rotates it by rotation
     * times 90 degrees, shifts it back into the positive range and rescales it. For example, with
     * rotation 1, width 1080 and scale 1, the point (100, 50) rotates to (-50, 100) and shifts to
     * (1030, 100). Older SDKs, or no transform, return the point unchanged.
     */
    public Point getTransformedPosition(int displayId, int x, int y) {
        if (Build.VERSION.SDK_INT >= 33) {
            DisplayTransform transform = getDisplayTransform(displayId);
            if (transform != null) {
                Matrix matrix = new Matrix();
                matrix.setRotate(transform.rotation * 90);
                if (transform.rotation == 1) {
                    matrix.postTranslate(transform.width, 0.0f);
                } else if (transform.rotation == 3) {
                    matrix.postTranslate(0.0f, transform.height);
                } else if (transform.rotation == 2) {
                    matrix.postTranslate(transform.width, transform.height);
                }
                matrix.postScale(transform.scaleX, transform.scaleY);
                float[] src = new float[2];
                if (transform.rotation == 1 || transform.rotation == 3) {
                    src[0] = x / transform.scaleY;
                    src[1] = y / transform.scaleX;
                } else {
                    src[0] = x / transform.scaleX;
                    src[1] = y / transform.scaleY;
                }
                float[] result = new float[2];
                matrix.mapPoints(result, src);
                int dstX = (int) result[0];
                int dstY = (int) result[1];
                // The first two matrix rows are logged for diagnosis, at error level.
                float[] values = new float[9];
                matrix.getValues(values);
                float scaleX = values[0];
                float skewX = values[1];
                float transX = values[2];
                Object[] row0 = new Object[3];
                row0[0] = scaleX;
                row0[1] = skewX;
                row0[2] = transX;
                Log.e("R4InputManager", String.format("%.4f %.4f %.4f", row0));
                float skewY = values[3];
                Object[] row1 = new Object[3];
                row1[0] = skewY;
                row1[1] = values[4];
                row1[2] = values[5];
                Log.e("R4InputManager", String.format("%.4f %.4f %.4f", row1));
                LogUtil.appendAndLog(new StringBuilder("getTransformedPosition ").append(transform).append("<").append(x).append(", ")
                        .append(y).append("> to <").append(dstX).append(", ").append(dstY), ">", "R4InputManager");
                return new Point(dstX, dstY);
            }
        }
        return new Point(x, y);
    }

}
