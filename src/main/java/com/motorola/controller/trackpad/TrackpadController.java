/*
 * Bridges a desktop trackpad UI to an external display. It turns trackpad touches, keys and
 * gestures into input injected through the core manager on externalDisplayId, and keeps the
 * trackpad state and the IME policy of that display in step with display and setting changes.
 * getInstance hands out one instance per process; its constructor registers a display listener and
 * a secure-setting observer on the shared handler, then resets the pointer mode and icon. The
 * notify methods tell registered TrackpadStatusListener objects to close, reorient or update the
 * IME, walking them from last to first. Pointer queries and custom icons depend on feature flags
 * and fall back to defaults when the manager is missing or throws.
 */
package com.motorola.controller.trackpad;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;


import com.motorola.controller.ITrackpadProxy;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.util.ArrayList;

public final class TrackpadController {
    /**
     * Listeners are walked from the end, so one that removes itself through removeStatusListener
     * during its callback does not make the loop skip another.
     */
    public final ArrayList<TrackpadStatusListener> statusListeners = new ArrayList<>();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile TrackpadController instance = null;
    public ITrackpadProxy proxy;
    /**
     * Target of every injected key and motion event; stays INVALID_DISPLAY until
     * setExternalDisplayId is called and is reset to it when that display is removed.
     */
    public int externalDisplayId = Display.INVALID_DISPLAY;
    /**
     * Whether the trackpad currently drives the external display; the display listener changes the
     * IME policy only while this is true.
     */
    public boolean trackpadActive = false;
    public final Context context;
    public final MotoDesktopCoreManager desktopCoreManager;
    public DisplayManager displayManager;
    public boolean imeVisible = false;
    public boolean autoLocked = false;
    public SplashScreenManager chooserManager;
    /**
     * Mirrors the last setTrackpadOpen value; the setting observer closes trackpads on a 0 only
     * while this is true, and the constructor starts it as false.
     */
    public boolean trackpadOpenSetting = true;
    /**
     * Declared before settingObserver because field initializers run in order and the observer is
     * built with this handler; the no-argument constructor binds it to the looper of the thread
     * that creates the controller.
     */
    public Handler handler = new Handler();

    public final DisplayManager.DisplayListener displayListener =
            new DisplayManager.DisplayListener() {
                @Override
                public void onDisplayAdded(int i) {
                }

                @Override
                public void onDisplayChanged(int i) {
                    // Only state changes of the built-in display matter, and only once an external
                    // display other than the default one has been recorded.
                    if (i != Display.DEFAULT_DISPLAY
                            || externalDisplayId == Display.DEFAULT_DISPLAY) {
                        return;
                    }
                    Display internal = displayManager.getDisplay(i);
                    // Null when no display has that id, which covers externalDisplayId still being
                    // INVALID_DISPLAY.
                    Display dv = displayManager.getDisplay(externalDisplayId);
                    if (dv == null) {
                        return;
                    }
                    int internalState = internal.getState();
                    // The default display went off while the external display stays on
                    boolean closeInput = dv.getState() == Display.STATE_ON
                            && internalState == Display.STATE_OFF;
                    // With the built-in screen off, an active trackpad sets the external IME
                    // policy to 0 and also closes trackpads if the desktop IME is showing; any
                    // other combination of states restores policy 1 while the trackpad is active.
                    if (closeInput) {
                        if (trackpadActive) {
                            desktopCoreManager.setDisplayImePolicy(externalDisplayId, 0);

                            if (imeVisible) {
                                MotoDesktopLog.debug("TrackpadController", "close trackpad when desktop ime"
                                        + " visible");
                                closeAllTrackpads();
                            }
                        }
                    } else if (trackpadActive) {
                        desktopCoreManager.setDisplayImePolicy(externalDisplayId, 1);
                    }
                }

                @Override
                public void onDisplayRemoved(int i) {
                    MotoDesktopLog.info("TrackpadController", "onDisplayRemoved :" + i);
                    // Removal of any other display is ignored. For the tracked display, trackpads
                    // close first, then the id, the stored pointer mode and the custom icon go
                    // back to the state the constructor starts from.
                    if (i == externalDisplayId) {
                        closeAllTrackpads();
                        externalDisplayId = Display.INVALID_DISPLAY;

                        Prefs.putInt(context, "PointerMode", 0);
                        resetPointerIcon();
                    }
                }
            };

    public final ContentObserver settingObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // A missing setting reads as 0, which counts as closed.
            int result = Settings.Secure.getInt(context.getContentResolver(),
                    "desktop_track_pad_open", 0);
            LogFormatter.logWithValue("mTrackpadObserver result = ", result, "TrackpadController");
            // Only a 0 closes trackpads; other values are just logged.
            if (result == 0 && trackpadOpenSetting) {
                closeAllTrackpads();
            }
        }
    };

    public TrackpadController(Context context) {
        this.context = context;
        // displayManager must be assigned before the listener is registered, since the listener
        // callbacks read this field.
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        displayManager.registerDisplayListener(displayListener, handler);
        desktopCoreManager = MotoDesktopCoreManager.getInstance(context);
        chooserManager = SplashScreenManager.getInstance(context);

        // Every construction writes the open flag as 0 and leaves trackpadOpenSetting false.
        setTrackpadOpen(false);
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(
                        "desktop_track_pad_open"),
                 false, settingObserver);

        // Pointer mode 0 and the default icon are the starting state, the same state
        // onDisplayRemoved restores.
        Prefs.putInt(context, "PointerMode", 0);
        resetPointerIcon();
    }

    public static TrackpadController getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackpadController.class) {
                if (instance == null) {
                    // The application context is kept so the process-wide instance does not hold
                    // on to whichever component called first.
                    instance = new TrackpadController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final void removeStatusListener(TrackpadStatusListener l) {
        this.statusListeners.remove(l);
    }

    /**
     * Euclidean distance between the first two pointers, so the event must carry at least two;
     * pointers at (0,0) and (3,4) give 5.
     */
    public final float getPointerDistance(MotionEvent ev) {
        float x1 = ev.getX(0);
        float x2 = ev.getX(1);
        float y1 = ev.getY(0);
        float y2 = ev.getY(1);
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    public final void setExternalDisplayId(int id) {
        MotoDesktopLog.info("TrackpadController", "setExternalDisplayId :" + id);
        this.externalDisplayId = id;
    }

    /**
     * Returns an empty Rect when the feature flag is off, the manager is null or the call throws;
     * otherwise returns whatever the manager reports for the external display.
     */
    public final Rect getFocusedWindowRect() {
        try {
            if (FeatureFlags.supportsPointerQuery) {
                IMotoDesktopManager manager = desktopCoreManager.motoDesktopManager;
                if (manager != null) {
                    return manager.getFocusedWindowRect(externalDisplayId);
                }
                MotoDesktopLog.error("MotoDesktopCoreManager",
                        "getFocusedWindowRect MotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Rect();
   }

    /**
     * Asks the manager for the last mouse position on the external display. A result of exactly
     * (0,0) counts as unknown, and so does the zeroed array left by an off flag, a null manager or
     * an exception.
     */
    public final float[] getPointerPosition() {
        float[] pointerPos = new float[2];
        try {
            if (FeatureFlags.supportsPointerQuery) {
                IMotoDesktopManager manager = desktopCoreManager.motoDesktopManager;
                if (manager != null) {
                    pointerPos = manager.getLastMousePosition(externalDisplayId);
                } else {
                    MotoDesktopLog.error("MotoDesktopCoreManager",
                            "getLastMousePosition MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        float x = pointerPos[0];
        float y = pointerPos[1];

        float[] pos = new float[2];
        if (x == 0f && y == 0f) {
            // No known pointer position: use the centre of the focused window
            Rect focusRect = getFocusedWindowRect();
            // The centre uses integer halves: a focused rect with left 100, top 50, width 400 and
            // height 300 gives (300, 200), and an empty rect leaves (0, 0).
            if (focusRect != null && !focusRect.isEmpty()) {
                pos[0] = focusRect.left + focusRect.width() / 2;
                pos[1] = focusRect.top + focusRect.height() / 2;
            }
        } else {
            pos[0] = x;
            pos[1] = y;
        }

        MotoDesktopLog.debug("TrackpadController", LogFormatter.builder("getPointerPosition x = ")
                .append(pos[0]).append("; x = ").append(pos[1]).toString());
        return pos;
    }

    /**
     * Builds a one-finger touchscreen event of the given action at the given point, with pressure
     * and size 1 and both down time and event time set to the current uptime; the caller owns the
     * returned event.
     */
    public final MotionEvent buildTouchEvent(int event, float x, float y) {
        final MotionEvent.PointerProperties[] pointerProperties =
                new MotionEvent.PointerProperties[]{ new MotionEvent.PointerProperties()};
        MotionEvent.PointerProperties pp = pointerProperties[0];
        pp.clear();
        pp.id = 0;
        pp.toolType = MotionEvent.TOOL_TYPE_FINGER;
        final MotionEvent.PointerCoords[] pointerCoords =
                new MotionEvent.PointerCoords[]{ new MotionEvent.PointerCoords()};

        MotionEvent.PointerCoords pc = pointerCoords[0];
        pc.clear();
        pc.x = x;
        pc.y = y;
        pc.pressure = 1.0f;
        pc.size = 1.0f;

        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                event, 1, pointerProperties, pointerCoords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 262144);
    }

    /**
     * Key events carry no repeat count, meta state or scan code, come from the virtual keyboard
     * device with the system and virtual-hard-key flags, and always go to the external display.
     */
    public final void sendKeyEvent(int action, int keyCode, int source) {
        long now = SystemClock.uptimeMillis();
        KeyEvent e = new KeyEvent(now, now, action, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD,
                0, KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY, source);
        desktopCoreManager.sendKeyEvent(e, externalDisplayId);
    }

    public final void sendKeyPress(int action, int keyCode) {
        sendKeyEvent(action, keyCode, InputDevice.SOURCE_KEYBOARD);
    }

    /**
     * Builds the same event as buildTouchEvent but injects it into the external display instead of
     * returning it.
     */
    public final void injectTouchEvent(int event, float x, float y) {
        final MotionEvent.PointerProperties[] pointerProperties =
                new MotionEvent.PointerProperties[]{ new MotionEvent.PointerProperties()};
        MotionEvent.PointerProperties pp = pointerProperties[0];
        pp.clear();
        pp.id = 0;
        pp.toolType = MotionEvent.TOOL_TYPE_FINGER;
        final MotionEvent.PointerCoords[] pointerCoords =
                new MotionEvent.PointerCoords[]{ new MotionEvent.PointerCoords()};

        MotionEvent.PointerCoords pc = pointerCoords[0];
        pc.clear();
        pc.x = x;
        pc.y = y;
        pc.pressure = 1.0f;
        pc.size = 1.0f;

        MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), event, 1, pointerProperties, pointerCoords, 0, 0,
                1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 262144);

        desktopCoreManager.injectInputEvent(motionEvent, externalDisplayId);
    }

    public final void closeAllTrackpads() {
        for (int i = statusListeners.size() - 1; i >= 0; i--) {
            statusListeners.get(i).closeTrackpad();
        }
    }

    public final void applyPointerIcon(PointerIcon icon, int source, boolean enabled) {
        MotoDesktopLog.debug("TrackpadController", "setCustomPointerIcon: " + source + " enable: " + enabled);
        try {
            // Exceptions from the manager are printed and swallowed, so the caller cannot tell
            // that an icon change failed.
            if (FeatureFlags.supportsCustomPointerIcon) {
                IMotoDesktopManager manager = desktopCoreManager.motoDesktopManager;
                if (manager != null) {
                    manager.setCustomPointerIcon(icon, source, enabled);
                } else {
                    MotoDesktopLog.error("MotoDesktopCoreManager",
                            "setCustomPointerIcon MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetPointerIcon() {
        // Passes a null icon, source -1 and enabled false; this is the call used for both the
        // initial state and the state after display removal.
        applyPointerIcon(null, -1, false);
    }

    public final void handleGesture(int gesture) {
        // proxy is a public field assigned from outside; until it is set, gestures are dropped
        // with a warning.
        if (proxy == null) {
            Log.w("TrackpadController", "handleGesture failed, mITrackpadProxy is null");
            return;
        }
        try {
            proxy.handleGesture(gesture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dispatchMotionEvent(MotionEvent event) {
        desktopCoreManager.injectInputEvent(event, externalDisplayId);
    }

    public final boolean isOnExternalDisplay() {
        // The default display never counts as external; any other id needs an existing display
        // that reports type 3.
        if (externalDisplayId == Display.DEFAULT_DISPLAY) {
            return false;
        }
        Display display = displayManager.getDisplay(externalDisplayId);
        return display != null && display.getType() == 3;
    }

    /**
     * Uses the same null guard as handleGesture, but only RemoteException is caught here, so other
     * runtime exceptions from the proxy reach the caller.
     */
    public final void notifyTrackpadState(boolean started) {
        if (proxy == null) {
            Log.w("TrackpadController", "onTrackpadStateChanged failed, mITrackpadProxy is null");
            return;
        }

        try {
            proxy.onTrackpadStateChanged(started);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void setTrackpadEnabled(boolean enabled) {
        // With no separate display the trackpad can only be switched off: an active trackpad is
        // marked inactive and closed, and the enabled argument is ignored.
        if (externalDisplayId == Display.DEFAULT_DISPLAY) {
            if (trackpadActive) {
                trackpadActive = false;
                closeAllTrackpads();
            }

            return;
        }

        // Otherwise the flag follows enabled, and the IME policy becomes 1 when enabled and 0 when
        // not.
        trackpadActive = enabled;

        int mode;
        if (enabled) {
            mode = 1;
        } else {
            mode = 0;
        }

        desktopCoreManager.setDisplayImePolicy(externalDisplayId, mode);
    }

    public final void setTrackpadOpen(boolean open) {
        Log.d("TrackpadController", "setTrackpadOpen open = " + open);
        trackpadOpenSetting = open;
        // Stored as 1 or 0 through the core manager.
        desktopCoreManager.putSystemSettingInt(
                "desktop_track_pad_open",
                open ? 1 : 0);
    }

    public final void notifyOrientationChanged(int requestedOrientation) {
        for (int i = statusListeners.size() - 1; i >= 0; i--) {
            statusListeners.get(i).updateRequestOrientation(requestedOrientation);
        }
    }

    public final void onImeVisibilityChanged(boolean visible) {
        // The trackpad and the IME exclude each other. A visible IME gives listeners show=false,
        // stores 2 and disables the trackpad; a hidden IME gives show=true, stores 1 and enables
        // the trackpad, subject to the default-display rule in setTrackpadEnabled.
        boolean show = !visible;
        for (int i = statusListeners.size() - 1; i >= 0; i--) {
            statusListeners.get(i).updateImeOnTrackpad(show);
        }

        desktopCoreManager.putSystemSettingInt(
                "desktop_track_pad_open",
                visible ? 2 : 1);

        setTrackpadEnabled(show);
    }

    /**
     * Every callback has an empty default, so a listener overrides only the ones it needs.
     */
    public interface TrackpadStatusListener {
        default void closeTrackpad() {}

        default void onTrackpadClick() {}

        default void onAutoLockedClicked() {}

        default void updateImeOnTrackpad(boolean show) {}

        default void updateRequestOrientation(int requestedOrientation) {}

        default void onImeVisibleChanged(int statusHeight, boolean show) {}
    }
}
