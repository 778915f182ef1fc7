/*
 * Process-wide trackpad bridge that turns trackpad actions into input events and settings writes
 * for one target display. It holds the displayId used by every injection and query. Through
 * MotoDesktopCoreManager it injects motion and key events, reads the pointer position and focused
 * window, and writes the desktop_track_pad_open setting. Gestures and icon visibility go to the
 * trackpad service as raw binder transactions on trackpadProxy. TrackpadListener entries in
 * listeners are notified when IME handling changes or the trackpad closes.
 */
package com.motorola.mobiledesktop;

import com.motorola.controller.ITrackpadProxy;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.util.ArrayList;

public final class TrackpadController {
    /**
     * Volatile, so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    public static volatile TrackpadController INSTANCE;
    /**
     * Raw list of TrackpadListener. Callers iterate it from the end, so a listener removing itself
     * during its callback does not make the loop skip another entry.
     */
    public final ArrayList listeners;
    public final MotoDesktopCoreManager coreManager;
    public final Context context;
    public final DisplayManager displayManager;
    public final ExtendInputManager state;

    /**
     * Set by setTrackpadEnabled on a non-zero display. A later call on display 0 clears it and
     * notifies listeners once.
     */
    public boolean wasEnabled;
    public final Handler handler;
    /**
     * Starts at -1 and is passed to every injection, key event, pointer query and IME policy call.
     */
    public int displayId;
    /**
     * Stays null until assigned outside this class. handleGesture and updateTrackpadIcon log a
     * warning and return while it is null.
     */
    public ITrackpadProxy.Stub.Proxy trackpadProxy;
    public boolean trackpadOpen;
    public boolean globalImeShowing;
    public boolean imeVisible;
    public int iconState;
    /**
     * Bitmask of reasons to hide the icon. The icon counts as hidden while any bit is set.
     */
    public int iconFlags;

    /**
     * Euclidean distance between pointers 0 and 1, so the event needs at least two pointers. For
     * example, (0,0) and (3,4) give 5.
     */
    public static float getPointerSpacing(final MotionEvent motionEvent) {
        final float x = motionEvent.getX(0);
        final float x2 = motionEvent.getX(1);
        final float y = motionEvent.getY(0);
        final float y2 = motionEvent.getY(1);
        return (float) Math.sqrt(Math.pow(x - x2, 2.0) + Math.pow(y - y2, 2.0));
    }

    /**
     * Stores the application context, so the singleton does not hold on to the Activity or Service
     * context it was first called with.
     */
    public static TrackpadController getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (TrackpadController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TrackpadController(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Builds a one-pointer event with pressure and size 1, timestamped now. It does not inject the
     * event. The caller owns it and should recycle it after use.
     */
    public static MotionEvent obtainTouchEvent(final float x, final float y, final int action) {
        final MotionEvent.PointerProperties[] array = { new MotionEvent.PointerProperties() };
        array[0].clear();
        array[0].id = 0;
        array[0].toolType = 1;
        final MotionEvent.PointerCoords[] array2 = { new MotionEvent.PointerCoords() };
        array2[0].clear();
        array2[0].x = x;
        array2[0].y = y;
        array2[0].pressure = 1.0f;
        array2[0].size = 1.0f;
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, array, array2, 0, 0, 1.0f, 1.0f, 0, 0, 4098, 262144);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so construction must happen on a Looper
     * thread. Display and settings callbacks are then delivered on that thread.
     */
    public TrackpadController(Context context) {
        this.listeners = new ArrayList();
        this.displayId = -1;
        this.wasEnabled = false;
        this.trackpadOpen = true;
        this.globalImeShowing = false;
        this.imeVisible = false;
        this.handler = new Handler();
        this.iconState = -1;
        this.iconFlags = 0;
        DisplayEventDispatcher2 dispatcher = new DisplayEventDispatcher2(this, 14);
        SettingsChangeObserver trackpadOpenChangeOb = new SettingsChangeObserver(this, this.handler, 26);
        this.context = context;
        (this.displayManager = (DisplayManager) context.getSystemService("display")).registerDisplayListener(dispatcher, this.handler);
        // Must be set before setTrackpadOpen and resetPointerIcon below, which both use it.
        this.coreManager = MotoDesktopCoreManager.getInstance(context);
        // The result is discarded; the call only ensures the SplashScreenManager singleton exists.
        SplashScreenManager.getInstance(context);
        final ExtendInputManager state = new ExtendInputManager();
        state.targetDisplay = -1;
        this.state = state;
        // Each construction writes 0 to desktop_track_pad_open, so the trackpad starts closed.
        this.setTrackpadOpen(false);
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("desktop_track_pad_open"), false, trackpadOpenChangeOb);
        this.resetPointerIcon();
    }

    /**
     * Returns an empty Rect when the core flag is off, the manager is null, or the call throws, so
     * callers never get null from this path.
     */
    public final Rect getFocusedWindowRect() {
        final MotoDesktopCoreManager coreManager = this.coreManager;
        final int displayId = this.displayId;
        try {
            if (FeatureFlags2.isCoreEnabled) {
                if (coreManager.motoDesktopManager != null) {
                    return coreManager.motoDesktopManager.getFocusedWindowRect(displayId);
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "getFocusedWindowRect MotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Rect();
    }

    /**
     * Uses the last mouse position when it is known. If the manager is unavailable or fails, the
     * position is treated as (0,0).
     */
    public final float[] getPointerPosition() {
        final MotoDesktopCoreManager coreManager = this.coreManager;
        final int displayId = this.displayId;
        float[] array;
        lookup: {
            try {
                if (FeatureFlags2.isCoreEnabled) {
                    if (coreManager.motoDesktopManager != null) {
                        array = coreManager.motoDesktopManager.getLastMousePosition(displayId);
                        break lookup;
                    }
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getLastMousePosition MotoDesktopManager is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            array = new float[2];
        }
        float[] array2 = new float[2];
        // Without a known mouse position, fall back to the center of the focused window
        if (array[0] == 0.0f && array[1] == 0.0f) {
            final Rect focusedWindowRect = this.getFocusedWindowRect();
            if (focusedWindowRect != null && !focusedWindowRect.isEmpty()) {
                array2[0] = focusedWindowRect.left + focusedWindowRect.width() / 2;
                array2[1] = focusedWindowRect.top + focusedWindowRect.height() / 2;
            }
        }
        else {
            array2[0] = array[0];
            array2[1] = array[1];
        }
        // Both coordinates are labelled x in the message; the second value is y.
        MotoDesktopLog.debug("TrackpadController", "getPointerPosition x = " + array2[0] + "; x = " + array2[1]);
        return array2;
    }

    /**
     * Sends transaction code 3 with the interface token and gesture value. readException rethrows
     * any remote failure, which the catch then prints. Both parcels are recycled in the finally
     * block whether or not the call fails.
     */
    public final void handleGesture(final int n) {
        if (this.trackpadProxy == null) {
            Log.w("TrackpadController", "handleGesture failed, mITrackpadProxy is null");
            return;
        }
        try {
            final Parcel obtain = Parcel.obtain();
            final Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.motorola.controller.ITrackpadProxy");
                obtain.writeInt(n);
                this.trackpadProxy.remote.transact(3, obtain, obtain2, 0);
                obtain2.readException();
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void dispatchMotionEvent(MotionEvent motionEvent) {
        MotoDesktopCoreManager coreManager = this.coreManager;
        int n = this.displayId;
        coreManager.injectInputEvent(motionEvent, n);
    }

    /**
     * Calls onTrackpadClosed on each listener, newest first.
     */
    public final void notifyListeners() {
        for (int i = listeners.size() - 1; i >= 0; --i) {
            ((TrackpadListener)listeners.get(i)).onTrackpadClosed();
        }
    }

    /**
     * Stores PointerMode 0 before the flag check, so the preference is reset even when pointer
     * icons are disabled. The custom icon is then cleared with (null, -1, false).
     */
    public final void resetPointerIcon() {
        com.motorola.controller.trackpad.Prefs.putInt(context, "PointerMode", 0);
        MotoDesktopLog.debug("TrackpadController", "setCustomPointerIcon: -1 enable: false");
        MotoDesktopCoreManager coreManager = this.coreManager;
        try {
            if (FeatureFlags2.isPointerIconEnabled) {
                IMotoDesktopManager manager = coreManager.motoDesktopManager;
                if (manager != null) {
                    manager.setCustomPointerIcon(null, -1, false);
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setCustomPointerIcon MotoDesktopManager is null");
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void sendKey(final int n, final int n2) {
        this.dispatchKeyEvent(n, n2, 257);
    }

    /**
     * n is the action, n2 the key code and n3 the source. Repeat and meta are 0, the device is -1,
     * the scan code is 0 and the flags are 72. sendKey always passes 257 as the source.
     */
    public final void dispatchKeyEvent(final int n, final int n2, final int n3) {
        final long now = SystemClock.uptimeMillis();
        final KeyEvent keyEvent = new KeyEvent(now, now, n, n2, 0, 0, -1, 0, 72, n3);
        this.coreManager.sendKeyEvent(keyEvent, this.displayId);
    }

    public final void dispatchTouchAt(final float x, final float y, final int action) {
        final MotionEvent.PointerProperties[] array = { new MotionEvent.PointerProperties() };
        array[0].clear();
        array[0].id = 0;
        array[0].toolType = 1;
        final MotionEvent.PointerCoords[] array2 = { new MotionEvent.PointerCoords() };
        array2[0].clear();
        array2[0].x = x;
        array2[0].y = y;
        array2[0].pressure = 1.0f;
        array2[0].size = 1.0f;
        this.coreManager.injectInputEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, array, array2, 0, 0, 1.0f, 1.0f, 0, 0, 4098, 262144), this.displayId);
    }

    public final void setTrackpadOpen(final boolean trackpadOpen) {
        MiscUtils.logConcatBool("setTrackpadOpen open = ", "TrackpadController", trackpadOpen);
        // The field is updated before the write. This path stores 1 or 0, while setTrackpadEnabled
        // stores 2 or 1 under the same key.
        this.coreManager.putSystemSettingInt(1, (this.trackpadOpen = trackpadOpen) ? 1 : 0, "desktop_track_pad_open");
    }

    /**
     * Listeners receive the inverse of b. The setting becomes 2 when enabled and 1 when disabled.
     * For example, disabling on display 2 sets wasEnabled to true and the IME policy to 1. A later
     * call on display 0 clears wasEnabled and fires onTrackpadClosed once.
     */
    public final void setTrackpadEnabled(final boolean b) {
        final boolean b2 = !b;
        for (int i = listeners.size() - 1; i >= 0; --i) {
            ((TrackpadListener)listeners.get(i)).updateImeOnTrackpad(b2);
        }
        this.coreManager.putSystemSettingInt(1, b ? 2 : 1, "desktop_track_pad_open");
        if (this.displayId != 0) {
            this.wasEnabled = b2;
            this.coreManager.setDisplayImePolicy(this.displayId, b2 ? 1 : 0);
            return;
        }
        if (this.wasEnabled) {
            this.wasEnabled = false;
            this.notifyListeners();
        }
    }

    /**
     * The flag bits change even when the proxy is null, so the state stays consistent for the next
     * call. For example, adding 2 then 4 gives 6 and sends 1. Clearing 2 leaves 4 and still sends
     * 1. Clearing 4 gives 0 and sends 0. Only RemoteException is caught here.
     */
    public final void updateTrackpadIcon(final int i, final boolean b) {
        if (b) {
            this.iconFlags |= i;
        } else {
            this.iconFlags &= ~i;
        }
        MotoDesktopLog.info("TrackpadController", "updateTrackpadIcon flag: " + i + " hideIcon:" + b);
        final boolean b2 = this.iconFlags != 0;
        if (this.trackpadProxy == null) {
            Log.w("TrackpadController", "onTrackpadStateChanged failed, mITrackpadProxy is null");
            return;
        }
        try {
            final Parcel obtain = Parcel.obtain();
            final Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.motorola.controller.ITrackpadProxy");
                obtain.writeInt(b2 ? 1 : 0);
                this.trackpadProxy.remote.transact(4, obtain, obtain2, 0);
                obtain2.readException();
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
