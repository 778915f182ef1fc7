/*
 * Connects the remote desktop client's pointer and input to the device. A binder listener,
 * registered each time the core desktop service connects, reports pointer icon, position and
 * display changes. Only changes on the accepted display (displayId) take effect, and they go to
 * native methods. Icons are read from styled resources at a size capped by what native code can
 * draw; loadedPointerTypes caches which types were already sent and is cleared after each
 * nativeResetPointer so they are sent again. Keyboard, mouse and position events go to
 * ConnectSettingsProvider, tagged with displayId. The HIDL IMotInput HAL is opened lazily.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.FeatureFlags;


import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IHwBinder;
import android.os.RemoteException;
import android.view.Surface;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener;
import com.motorola.mobiledesktop.utils.PointerIcon;

import java.util.ArrayList;
import java.util.HashSet;

import motorola.hardware.input.V1_0.IMotInput;
import motorola.hardware.input.V1_0.InputEvent;
import motorola.hardware.input.V1_0.InputSetup;

import com.motorola.mobiledesktop.MotorolaSettingsCompat;

public class RdpInputManager {

    private static final String TAG = "RdpInputManager";
    /**
     * Created lazily by getInstance; every later caller gets the same object.
     */
    public static RdpInputManager instance;
    /**
     * Types whose icons were passed to nativeInitPointerIcons since the last native pointer reset.
     */
    public HashSet<Integer> loadedPointerTypes;
    public Context context;
    public ConnectSettingsProvider inputManager;
    /**
     * Type last passed to updatePointerIcon; reapplied after resets and reconnects, and set back
     * to 0 on disconnect.
     */
    public int currentPointerType = 0;
    /**
     * Size level read by updatePointerIcon: 1 selects the Pointer style, 3 LargestPointer, any
     * other value LargePointer.
     */
    public int pointerSize = 2;
    public InputHandler handler;
    public IRdpPointerStateChangedListener.Stub pointerStateListener;
    public PointerSizeObserver pointerSizeObserver;
    public IMotInput motInput;

    public boolean clientConnected = false;
    /**
     * Display that key, mouse and position events are sent to; stays -1 until
     * onRdpPointerDisplayChanged accepts a display.
     */
    public int displayId = -1;
    /**
     * Display last reported by the pointer listener; icon and reset callbacks act only while it
     * equals displayId.
     */
    public int pointerDisplay = -1;
    /**
     * Handle from openMouse; 0 means no mouse device is open, and destroyMouse skips it.
     */
    public int mouseHandle = 0;
    public int keyboardHandle = 0;
    /**
     * Guards suspend and resume so each runs its native call once per transition; cleared on
     * disconnect.
     */
    public boolean clientResumed = false;
    public ClientToken clientToken = new ClientToken();
    public IHwBinder.DeathRecipient deathRecipient = new InputHalDeathRecipient();

    /**
     * Double-checked creation: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static RdpInputManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RdpInputManager.class) {
                if (instance == null) {
                    instance = new RdpInputManager(context);
                }
            }
        }
        return instance;
    }

    public RdpInputManager(Context context) {
        // The application context is kept so the long-lived singleton does not hold the caller's
        // context.
        this.context = context.getApplicationContext();
        inputManager = ConnectSettingsProvider.getInstance(context);
        // A dedicated looper thread, so InputHandler messages run off the caller's thread.
        HandlerThread handlerThread = new HandlerThread("RdpInputThread");
        handlerThread.start();
        handler = new InputHandler(this, handlerThread.getLooper());
        loadedPointerTypes = new HashSet<>();
        // Listeners are built before nativeInit, so the pointer listener exists before the core
        // service can connect.
        initListeners();
        nativeInit();
    }

    /**
     * Builds the pointer-state binder listener, and adds a core-service state listener that
     * registers it again on every connection.
     */
    public final void initListeners() {
        pointerStateListener = new IRdpPointerStateChangedListener.Stub() {

            @Override
            public void onRdpPointerIconTypeChanged(int iconType) {
                // Unknown reported types map to 0 (arrow); for example, 1002 maps to 5, which
                // mapIconType turns into Pointer_pointerIconHand.
                int type = mapPointerIconTypeToVirtualMonitor(iconType);
                MotoDesktopLog.info(TAG, "onPointerIconTypeChanged" +
                        " iconType: " + iconType + " type: " + type);
                if (pointerDisplay == displayId) {
                    updatePointerIcon(type);
                }
            }

            @Override
            public void onRdpPointerPositionReset(int x, int y) {
                MotoDesktopLog.info(TAG, "onPointerPositionReset: " + x + ", " + y);
                if (pointerDisplay == displayId) {
                    if (clientConnected) {
                        if (DesktopSettings.getInstance(context).isDefaultPointerSize()) {
                            pointerSize = 1;
                        } else {
                            updatePointerSize();
                        }
                        MotoDesktopLog.debug(TAG, "mPointerSize:" + pointerSize);
                        nativeResetPointer();
                        // Must follow nativeResetPointer; otherwise updatePointerIcon would skip
                        // cached types and the native side would lack the icon.
                        loadedPointerTypes.clear();
                        updatePointerIcon(currentPointerType);
                    }
                    nativeOnDisplayChanged(displayId);
                    nativeOnPointerReset(x, y);
                }
            }

            @Override
            public void onRdpPointerDisplayChanged(int displayId) {
                MotoDesktopLog.debug(TAG, "onPointerDisplayChanged: " + displayId);
                pointerDisplay = displayId;
                DesktopSettings settings = DesktopSettings.getInstance(context);
                // Accepts the primary or secondary display from settings, or display 0 when the
                // default pointer size is set. Example: with primaryDisplayId 2, a report of 2
                // sets displayId to 2; a report of 5 leaves displayId alone, so the icon and reset
                // callbacks are ignored until the pointer returns.
                if ((pointerDisplay != -1 && (settings.primaryDisplayId == pointerDisplay
                        || settings.secondaryDisplayId == pointerDisplay)) ||
                        (pointerDisplay == 0 && settings.isDefaultPointerSize())) {
                    // Update display id if pointer is moved to supported display
                    RdpInputManager.this.displayId = pointerDisplay;
                }
            }
        };

        MotoDesktopCoreManager.getInstance(context)
                .addStateListener(new MotoDesktopCoreManager.OnCoreServiceConnectionListener() {
                    // Registration happens only here; if motoDesktopManager is null it is just
                    // logged, and the next connection tries again.
                    @Override
                    public void onCoreServiceConnected() {
                        MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
                        IRdpPointerStateChangedListener.Stub listener = pointerStateListener;
                        MotoDesktopLog.info("MotoDesktopCoreManager", "registerOnRdpPointerStateChangedListener");
                        try {
                            IMotoDesktopManager desktopManager = coreManager.motoDesktopManager;
                            if (desktopManager != null) {
                                desktopManager.registerOnRdpPointerStateChangedListener(listener);
                            } else {
                                MotoDesktopLog.info("MotoDesktopCoreManager",
                                        "registerOnRdpPointerStateChangedListener mMotoDesktopManager is null");
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                    }

                    // Disconnection and binding death leave the listener state unchanged.
                    @Override
                    public void onCoreServiceDisconnected() {}

                    @Override
                    public void onCoreBindingDied() {}
                });
    }

    /**
     * Synchronized with onClientResume, so a suspend waits for any resume in progress, including
     * its 200 ms sleep.
     */
    public final synchronized void onClientSuspend() {
        if (clientResumed) {
            MotoDesktopLog.info(TAG, "onClientSuspend");
            clientResumed = false;
            nativeSuspend();
            // After suspending, the native pointer position is set back to the origin.
            nativeOnPointerReset(0, 0);
        }
    }

    public final synchronized void onClientResume() {
        if (!clientResumed) {
            MotoDesktopLog.info(TAG, "onClientResume");
            clientResumed = true;
            // Shows the device pointer and then hides it, before the pause and native resume.
            setShowPointer(true);
            setShowPointer(false);
            try {
                // The caller's thread and this object's lock are both held for 200 ms; an
                // interrupt ends the wait early and resume still runs.
                Thread.sleep(200);
            } catch (InterruptedException error) {
            }
            nativeResume(false);
        }
    }

    /**
     * Forwards visibility to the core service; a null manager is only logged, and any exception is
     * printed rather than thrown.
     */
    public final void setShowPointer(boolean visible) {
        MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
        try {
            IMotoDesktopManager desktopManager = coreManager.motoDesktopManager;
            if (desktopManager != null) {
                desktopManager.setShowRdpPointer(visible);
            } else {
                MotoDesktopLog.info("MotoDesktopCoreManager", "setShowRdpPointer mMotoDesktopManager is null");
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        MotoDesktopLog.debug(TAG, "setShowPointer: " + visible);
    }

    /**
     * clientConnected is assigned only at the end, so code in either branch still sees the
     * previous state.
     */
    public final void onClientConnectionStateChanged(boolean isConnected) {
        MotoDesktopLog.debug(TAG, "handleClientConnectionStateChanged: " + isConnected);
        if (isConnected) {
            updatePointerSize();
            nativeResetPointer();
            loadedPointerTypes.clear();

            if (FeatureFlags.IS_R4PERF_SUPPORTED || FeatureFlags.IS_JCXPERF_SUPPORTED) {
                // On R4 or JCX builds a content observer follows the pointer-size setting; JCX
                // builds watch the remote key.
                pointerSizeObserver = new PointerSizeObserver(this);
                String key = FeatureFlags.IS_JCXPERF_SUPPORTED ?
                        "desktop_pointer_icon_size_remote" :
                        "desktop_pointer_icon_size";
                MotoDesktopCoreManager.getInstance(context)
                        .registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor(key), pointerSizeObserver);
            }

            // Device pointer visibility comes from the private "rdpconfig" preferences and
            // defaults to hidden.
            setShowPointer(context.getSharedPreferences("rdpconfig", Context.MODE_PRIVATE)
                    .getBoolean("show_device_pointer", false));
            // Resends the icon of the last type now that the cache is empty; after a disconnect
            // this is type 0.
            updatePointerIcon(currentPointerType);
        } else {
            clientResumed = false;
            // Drops any pending InputHandler message with what 3 before state is reset.
            handler.removeMessages(3);
            currentPointerType = 0;
            if ((FeatureFlags.IS_R4PERF_SUPPORTED || FeatureFlags.IS_JCXPERF_SUPPORTED)
                    && pointerSizeObserver != null) {
                MotoDesktopCoreManager.getInstance(context)
                        .unregisterContentObserver(pointerSizeObserver);
                pointerSizeObserver = null;
            }
            setShowPointer(false);
        }
        clientConnected = isConnected;
    }

    /**
     * Only a connected client triggers a sync; ROTATION_90 or ROTATION_270 passes true, and 0 or
     * 180 passes false.
     */
    public final void onClientRotated(int rotation) {
        if (clientConnected) {
            MotoDesktopLog.info(TAG, "onClientRotated");
            boolean force = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
            nativeRequestPointerPositionSync(force);
        }
    }

    // Loads the icon for the pointer type at the current pointer size if not loaded yet,
    // then sets it as the remote pointer.
    public final void updatePointerIcon(int type) {
        // -1 means no change: currentPointerType and the native pointer stay as they are.
        if (type == -1) {
            return;
        }
        currentPointerType = type;
        // Works on a one-element array, so each call loads at most one icon.
        int[] types = new int[] { type };
        ArrayList<PointerIcon> pointerIcons = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            int pointerType = types[i];
            if (!loadedPointerTypes.contains(pointerType)) {
                int styleableIndex = mapIconType(pointerType);

                if (styleableIndex == -1) {
                    styleableIndex = mapIconType(1000);
                }

                int styleId = R.style.Pointer;
                int defaultResourceId = R.drawable.pointer_arrow_icon;

                switch (pointerSize) {
                    case 1:
                        break;
                    case 3:
                        styleId = R.style.LargestPointer;
                        defaultResourceId = R.drawable.pointer_arrow_largest_icon;
                        break;
                    default:
                        styleId = R.style.LargePointer;
                        defaultResourceId = R.drawable.pointer_arrow_large_icon;
                        break;
                }
                // Reads the icon resource for this type from the size-specific style; if the
                // attribute is missing, the arrow icon at the same size is used.
                TypedArray a = context.obtainStyledAttributes(
                        null,
                        R.styleable.Pointer,
                        0, styleId);
                int resourceId = a.getResourceId(
                        styleableIndex, -1);
                a.recycle();
                if (resourceId == -1) {
                    resourceId = defaultResourceId;
                }
                PointerIcon pointIcon = PointerIcon.load(context.getResources(),
                        resourceId, pointerType);
                // Only icons that loaded are cached, so a failed load is tried again on the next
                // call for that type.
                if (pointIcon != null) {
                    pointerIcons.add(pointIcon);
                    loadedPointerTypes.add(pointerType);
                }
            }
        }
        PointerIcon[] arr = new PointerIcon[pointerIcons.size()];
        pointerIcons.toArray(arr);
        // nativeInitPointerIcons runs only when a new icon was loaded, but nativeSetRemotePointer
        // runs on every call, so cached types are still switched to.
        if (pointerIcons.size() > 0) {
            nativeInitPointerIcons(arr);
        }
        nativeSetRemotePointer(type);
    }

    /**
     * Reads the size for the build type (1 on other builds), then lowers it to fit the native
     * maximum.
     */
    public final void updatePointerSize() {
        if (FeatureFlags.IS_JCXPERF_SUPPORTED) {
            pointerSize = MotoDesktopCoreManager
                    .getInstance(context).getR4PcPointerSize();
        } else if (FeatureFlags.IS_R4PERF_SUPPORTED) {
            pointerSize = MotoDesktopCoreManager
                    .getInstance(context).getCurrentUserPointerSize();
        } else {
            pointerSize = 1;
        }
        int supportedMaxSize = nativeGetSupportedMaxPointerSize();
        MotoDesktopLog.info(TAG, "pointer icon size: " + pointerSize +
                " supported max size: " + supportedMaxSize);
        // Fall back to a smaller pointer size when the native side cannot draw the larger one
        if (pointerSize == 3 && supportedMaxSize < 128) {
            pointerSize = 2;
        }
        // The checks run in sequence. With a maximum of 100, size 3 becomes 2 and stays there,
        // since 100 is at least 64. With a maximum of 48, size 3 drops to 2 and then to 1.
        if (pointerSize == 2 && supportedMaxSize < 64) {
            pointerSize = 1;
        }
    }

    void updateMousePosition(int outputX, int outputY) {
        // Sent to displayId, which may still be -1 if no display has been accepted.
        inputManager.sendPointerPosition(displayId, outputX, outputY);
    }

    private boolean isSupportAppStreaming() {
        return FeatureFlags.IS_SUPPORT_APP_STREAMING;
    }

    private boolean useNewInputDeviceName() {
        return FeatureFlags.IS_MOTOINPUTCPP_SUPPORTED;
    }

    boolean createKeyboard() {
        keyboardHandle = inputManager.openKeyboard();
        MotoDesktopLog.debug(TAG, "createKeyboard: " + keyboardHandle);
        // A handle of 0 means the keyboard could not be opened.
        return keyboardHandle != 0;
    }

    private void destroyKeyboard() {
        if (keyboardHandle != 0) {
            MotoDesktopLog.debug(TAG, "destroyKeyboard");
            Handler inputHandler = inputManager.handler;
            // Asks the input manager's thread to close the keyboard device
            inputHandler.sendMessage(inputHandler.obtainMessage(1, Integer.valueOf(keyboardHandle)));
            // Zeroed after the message is built, so the message carries the old handle and a
            // second call does nothing.
            keyboardHandle = 0;
        }
    }

    void emitKeyboardKeyEvent(short keyCode, boolean isKeyDown) {
        inputManager.sendKeyMessage(displayId, keyCode, isKeyDown);
    }

    boolean createMouse() {
        mouseHandle = inputManager.openMouse();
        MotoDesktopLog.debug(TAG, "createMouse: " + mouseHandle);
        return mouseHandle != 0;
    }

    private void destroyMouse() {
        if (mouseHandle != 0) {
            MotoDesktopLog.debug(TAG, "destroyMouse");
            Handler inputHandler = inputManager.handler;
            // Asks the input manager's thread to close the mouse device
            inputHandler.sendMessage(inputHandler.obtainMessage(3, Integer.valueOf(mouseHandle)));
            mouseHandle = 0;
        }
    }

    private void emitMouseWheelEvent(boolean up) {
        inputManager.sendMouseWheel(displayId, up);
    }

    void emitMouseButtonEvent(short buttons, int x, int y, boolean down) {
        // Send BTN_LEFT (272) as BTN_RIGHT (273) when left-handed mode swaps the buttons
        if (DesktopSettings.getInstance(context).isLeftHanded() &&
                buttons == 272 &&
                ConnectSettingsProvider.getInstance(context).reversePrimaryButton) {
            buttons = 273;
        }
        // Buttons other than 272, or 272 when the swap conditions fail, pass through unchanged.
        inputManager.sendMouseButton(displayId, buttons, x, y, down);
    }

    private void setDevicePointerPosition(int x, int y) {
           // Only applies without app streaming; the position is set on the core service after a
           // 100 ms pause on the caller's thread.
           if (!isSupportAppStreaming()) {
            try {
                Thread.sleep(100);
            } catch (Exception error) {
            }
            MotoDesktopCoreManager.getInstance(context).setRdpPointerPosition(x, y);
            MotoDesktopLog.info(TAG, "setDevicePointerPosition: <" + x + ", " + y + ">");
           }
    }

    private void motInputCreate(int deviceId, InputSetup setup) {
        // Without an open HAL this does nothing; remote failures are printed, not thrown.
        if (motInput != null) {
            try {
                motInput.create(deviceId, setup);
            } catch (RemoteException error) {
                error.printStackTrace();
            }
        }
    }

    private void motInputEnable(int deviceId, short cmd, short[] codes) {
        if (motInput != null) {
            try {
                // The codes are copied into a list because the HAL method takes a list of Short.
                ArrayList<Short> list = new ArrayList<>();
                for (int i = 0; i < codes.length; i++) {
                    list.add(codes[i]);
                }
                motInput.enable(deviceId, cmd, list);
            } catch (RemoteException error) {
                error.printStackTrace();
            }
        }
    }

    private int motInputDeviceOpen() {
        // Gets the HAL on first use and links the death recipient; any failure is printed, and if
        // getService itself failed, motInput stays null.
        if (motInput == null) {
            try {
                motInput = IMotInput.getService(true);
                motInput.linkToDeath(deathRecipient, 0);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        if (motInput != null) {
            try {
                // Returns the HAL's device id; -1 is returned when the HAL is missing or the call
                // fails.
                return motInput.deviceOpen(clientToken);
            } catch (RemoteException error) {
                error.printStackTrace();
            }
        } else {
            MotoDesktopLog.warn(TAG, "failed to open device due to input hal is null");
        }
        return -1;
    }

    private void motInputEmit(int deviceId, InputEvent[] events) {
        if (motInput != null) {
            try {
                ArrayList<InputEvent> list = new ArrayList<>();
                for (int i = 0; i < events.length; i++) {
                    list.add(events[i]);
                }
                motInput.emit(deviceId, list);
            } catch (RemoteException error) {
                error.printStackTrace();
            }
        }
    }

    private void motInputDeviceClose(int deviceId) {
        if (motInput != null) {
            try {
                // Any exception from closing is ignored.
                motInput.deviceClose(deviceId);
            } catch (Exception error) {
            }
        } else {
            MotoDesktopLog.warn(TAG, "failed to close device due to input hal is null");
        }
    }

    /**
     * Maps pointer types 0 to 23 to Pointer styleable indices; every other value returns -1.
     */
    public static int mapIconType(int type) {
        switch (type) {
        case 0:
            return R.styleable.Pointer_pointerIconArrow;
        case 1:
            return R.styleable.Pointer_pointerIconSpotHover;
        case 2:
            return R.styleable.Pointer_pointerIconSpotTouch;
        case 3:
            return R.styleable.Pointer_pointerIconSpotAnchor;
        case 4:
            return R.styleable.Pointer_pointerIconContextMenu;
        case 5:
            return R.styleable.Pointer_pointerIconHand;
        case 6:
            return R.styleable.Pointer_pointerIconHelp;
        case 7:
            return R.styleable.Pointer_pointerIconWait;
        case 8:
            return R.styleable.Pointer_pointerIconCell;
        case 9:
            return R.styleable.Pointer_pointerIconCrosshair;
        case 10:
            return R.styleable.Pointer_pointerIconText;
        case 11:
            return R.styleable.Pointer_pointerIconVerticalText;
        case 12:
            return R.styleable.Pointer_pointerIconAlias;
        case 13:
            return R.styleable.Pointer_pointerIconCopy;
        case 14:
            return R.styleable.Pointer_pointerIconNodrop;
        case 15:
            return R.styleable.Pointer_pointerIconAllScroll;
        case 16:
            return R.styleable.Pointer_pointerIconHorizontalDoubleArrow;
        case 17:
            return R.styleable.Pointer_pointerIconVerticalDoubleArrow;
        case 18:
            return R.styleable.Pointer_pointerIconTopRightDiagonalDoubleArrow;
        case 19:
            return R.styleable.Pointer_pointerIconTopLeftDiagonalDoubleArrow;
        case 20:
            return R.styleable.Pointer_pointerIconZoomIn;
        case 21:
            return R.styleable.Pointer_pointerIconZoomOut;
        case 22:
            return R.styleable.Pointer_pointerIconGrab;
        case 23:
            return R.styleable.Pointer_pointerIconGrabbing;
        default:
            return -1;
        }
    }

    // Maps the reported pointer icon type to the remote pointer type index used by mapIconType
    private static int mapPointerIconTypeToVirtualMonitor(int type) {
        // 1001 to 1004 map to 4 to 7, 1006 to 1021 map to 8 to 23, and 2000 to 2002 map to 1 to 3;
        // anything else, including 1005, maps to 0.
        switch (type) {
            case 1001:
                return 4;
            case 1002:
                return 5;
            case 1003:
                return 6;
            case 1004:
                return 7;
            case 1006:
                return 8;
            case 1007:
                return 9;
            case 1008:
                return 10;
            case 1009:
                return 11;
            case 1010:
                return 12;
            case 1011:
                return 13;
            case 1012:
                return 14;
            case 1013:
                return 15;
            case 1014:
                return 16;
            case 1015:
                return 17;
            case 1016:
                return 18;
            case 1017:
                return 19;
            case 1018:
                return 20;
            case 1019:
                return 21;
            case 1020:
                return 22;
            case 1021:
                return 23;
            case 2000:
                return 1;
            case 2001:
                return 2;
            case 2002:
                return 3;
            default:
                return 0;
        }
    }

    private native void nativeInit();
    private native void nativeOnPointerReset(int x, int y);
    private native void nativeHideClientPointer();
    private native void nativeResetPointer();
    private native void nativeOnDisplayChanged(int displayId);
    private native void nativeSuspend();
    private native void nativeResume(boolean allowMouseInput);
    private native void nativeInitPointerIcons(PointerIcon[] pointerIcons);
    private native void nativeSetRemotePointer(int pointerType);
    private native int nativeGetSupportedMaxPointerSize();
    private native void nativeRequestPointerPositionSync(boolean isLandscape);
}
