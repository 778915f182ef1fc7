/*
 * Hosts the trackpad overlay for a valid external display and ties it to the shared
 * TrackpadController. onCreate checks the display, points the controller at it, restores the last
 * TrackpadState from the saved bundle, builds the TrackpadOverlay, then reads the intent extras.
 * onStart registers for input-device changes and swaps trackpadControllerListener out for this
 * activity as the controller listener. It enables the trackpad when an external alphabetic
 * keyboard is present and tells the state listeners the activity started; onStop reverses that
 * hand-off. IME visibility reported through TrackpadListener is kept in imeVisible, and Back is
 * ignored while it is true.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ChooserWindow;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.InputDeviceChangeListener;
import com.motorola.mobiledesktop.LogFormatUtils;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.ParamsRunnable;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TaskRunner;
import com.motorola.mobiledesktop.TrackpadBackgroundListener;
import com.motorola.mobiledesktop.TrackpadController;
import com.motorola.mobiledesktop.TrackpadListener;
import com.motorola.mobiledesktop.TrackpadOverlay;
import com.motorola.controller.ITrackpadProxy;
import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.mobiledesktop.TrackpadStateHolder;
import com.motorola.mobiledesktop.TrackpadStateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class TrackpadActivity extends AppCompatActivity implements TrackpadListener {
    public TrackpadController trackpadController;
    public InputManager inputManager;
    public TrackpadOverlay overlay;
    /**
     * Set true at once by onImeVisibleChanged; while true, onBackPressed consumes Back without
     * finishing or forwarding it.
     */
    public boolean imeVisible;
    /**
     * Id of the first external keyboard found by the scan in onStart, or -1 when that scan found
     * none.
     */
    public int keyboardDeviceId = -1;
    /**
     * Name prefixes from R.array.sc_keyboard_list that rule a keyboard out in isExternalKeyboard;
     * filled by loadIntentConfig, which onCreate runs before onStart scans devices.
     */
    public ArrayList excludedKeyboardNames;
    /**
     * Stamped by each loadIntentConfig; onStop measures the time since this against 30000 ms.
     */
    public long startTime = 0;
    public boolean userTriggered = true;
    public final Handler handler = new Handler();
    /**
     * Stays -1 until isExternalDisplayValid copies the id from ConnectStateManager.
     */
    public int externalDisplayId = -1;

    public final InputDeviceChangeListener inputDeviceListener = new InputDeviceChangeListener(this, 1);
    public final TaskRunner imeHideRunnable = new TaskRunner(this, 9);
    /**
     * Registered with the controller while this activity is stopped (added in onStop, removed in
     * onStart and onDestroy), so exactly one of the two listens at a time.
     */
    public final TrackpadBackgroundListener trackpadControllerListener = new TrackpadBackgroundListener(this);

    /**
     * As a side effect this refreshes externalDisplayId from ConnectStateManager, so call it before
     * reading that field. The display is valid only if it exists now and its id is above 1, so ids
     * 0 and 1 never count even when present.
     */
    public final boolean isExternalDisplayValid() {
        externalDisplayId = ConnectStateManager.getInstance(this).displayManager.displayId;
        // DisplayManager.getDisplay returns null for an id with no current display, which covers
        // the initial -1.
        if (((DisplayManager) getSystemService(DISPLAY_SERVICE)).getDisplay(externalDisplayId) == null) {
            return false;
        }
        return externalDisplayId > 1;
    }

    /**
     * A device counts only if it exists, is not virtual and is alphabetic, and its name starts
     * with none of the excluded prefixes. An empty or null name skips the prefix check and counts
     * as external.
     */
    public final boolean isExternalKeyboard(int deviceId) {
        InputDevice device = inputManager.getInputDevice(deviceId);
        if (device == null || device.isVirtual() || device.getKeyboardType() != InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
            return false;
        }
        if (!TextUtils.isEmpty(device.getName())) {
            Iterator it = excludedKeyboardNames.iterator();
            while (it.hasNext()) {
                if (device.getName().startsWith((String) it.next())) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Runs from onCreate and from onNewIntent, so a re-delivered intent also restarts the
     * 30-second window that onStop measures and reloads the exclusion list.
     */
    public final void loadIntentConfig() {
        // A missing "user_trigger" extra means the launch counts as user triggered.
        userTriggered = getIntent().getBooleanExtra("user_trigger", true);
        startTime = System.currentTimeMillis();
        if (this.userTriggered) {
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("TrackpadMode", 0);
        }
        excludedKeyboardNames = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.sc_keyboard_list)));
    }

    @Override
    public final void onImeVisibleChanged(int displayId, boolean visible) {
        Log.d("TrackpadActivity", "onImeVisibleChanged, displayId :" + displayId + " visible :" + visible);
        // Only display 0 affects imeVisible, or display 1 where the lid is supported. Showing
        // takes effect at once and cancels any pending hide. Hiding is handed to
        // imeHideRunnable after 80 ms, and repeated hide reports restart that delay.
        if (displayId == 0 || (displayId == 1 && CliManagerHelper.isLidSupported())) {
            this.handler.removeCallbacks(this.imeHideRunnable);
            if (visible) {
                this.imeVisible = true;
            } else if (this.imeVisible) {
                this.handler.postDelayed(this.imeHideRunnable, 80L);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (this.imeVisible) {
            MotoDesktopLog.info("TrackpadActivity", "ignore back in ime show");
            return;
        }
        TrackpadOverlay trackpadOverlay = this.overlay;
        if (trackpadOverlay != null) {
            TrackpadStateHolder trackpadStateHolder = trackpadOverlay.stateMachine;
            if (trackpadStateHolder != null && trackpadOverlay.actionBar != null) {
                TrackpadState state = trackpadStateHolder.state;
                if (state == TrackpadState.TUTORIAL || state == TrackpadState.CHOOSER) {
                    this.overlay.actionBar.onBackClicked();
                    return;
                }
            }
        }
        super.onBackPressed();
        MotoDesktopLog.debug("TrackpadActivity", "onBackPressed");
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TrackpadOverlay trackpadOverlay = this.overlay;
        if (trackpadOverlay != null) {
            View overlayView = trackpadOverlay.overlayView;
            if (overlayView != null && overlayView.isAttachedToWindow() && !trackpadOverlay.inCliDisplay) {
                if (newConfig.orientation != trackpadOverlay.orientation) {
                    trackpadOverlay.orientation = newConfig.orientation;
                    trackpadOverlay.removeWindow(false);
                    trackpadOverlay.initView();
                    trackpadOverlay.windowHolder.addView2(trackpadOverlay.createOverlayParams());
                }
            } else {
                MotoDesktopLog.warnNoDetail("TrackpadOverlay", "onConfigurationChanged mOverView is null or no attach to window mOverView = " + trackpadOverlay.overlayView);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The cutout mode is written into the window attributes before super.onCreate runs.
        getWindow().getAttributes().layoutInDisplayCutoutMode = 3;
        super.onCreate(savedInstanceState);
        // An invalid display finishes before the controller and overlay are created, which is why
        // onDestroy checks both for null.
        if (!isExternalDisplayValid()) {
            MotoDesktopLog.warnNoDetail("TrackpadActivity", "onCreate External display id is invalid");
            finish();
            return;
        }
        MotoDesktopLog.debug("TrackpadActivity", "onCreate :" + externalDisplayId + " savedInstanceState :" + (savedInstanceState != null));
        // Display 1 gets the sensor-portrait orientation from CliManagerHelper; every other
        // display leaves orientation unspecified.
        if (getDisplay().getDisplayId() == 1) {
            setRequestedOrientation(CliManagerHelper.orientationSensorPortrait);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        this.trackpadController = TrackpadController.getInstance(this);
        TrackpadController trackpadController = this.trackpadController;
        int externalDisplayId = this.externalDisplayId;
        MotoDesktopLog.info("TrackpadController", "setExternalDisplayId :" + externalDisplayId);
        // The controller is a shared singleton, so its displayId is overwritten here and again in
        // onStart with the freshly refreshed id.
        trackpadController.displayId = externalDisplayId;
        this.inputManager = InputManager.getInstance();

        TrackpadState storedState = TrackpadState.UNINITIALIZED;
        Object restoredState;
        // The state saved by onSaveInstanceState under "current_state" is reused. No bundle, no
        // key or a value that is not a TrackpadState falls back to UNINITIALIZED.
        if (savedInstanceState != null) {
            restoredState = savedInstanceState.get("current_state");
        } else {
            restoredState = storedState;
        }
        TrackpadState result = storedState; // Default value
        if (restoredState != null && restoredState instanceof TrackpadState) {
            result = (TrackpadState) restoredState;
        }

        overlay = new TrackpadOverlay(this, result);
        // Must run before onStart, since it fills excludedKeyboardNames for the keyboard scan.
        loadIntentConfig();
    }

    @Override
    public final void onDestroy() {
        MotoDesktopLog.debug("TrackpadActivity", "onDestroy");
        super.onDestroy();
        if (overlay != null) {
            overlay.removeWindow(true);
        }
        if (trackpadController != null) {
            trackpadController.listeners.remove(this);
            trackpadController.listeners.remove(this.trackpadControllerListener);
            trackpadController.setTrackpadOpen(false);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MotoDesktopLog.debug("TrackpadActivity", "onNewIntent");
        loadIntentConfig();
    }

    @Override
    public final void onResume() {
        MotoDesktopLog.debug("TrackpadActivity", "onResume");
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (overlay != null) {
            bundle.putSerializable("current_state", overlay.stateMachine.state);
            StringBuilder sb = new StringBuilder("onSaveInstanceState: ");
            sb.append(overlay.stateMachine.state.name());
            Log.d("TrackpadActivity", sb.toString());
        }
    }

    @Override
    public final void onStart() {
        boolean z;
        super.onStart();
        // The display is checked again here because onStart also runs on each return from the
        // stopped state, not only after onCreate.
        if (!isExternalDisplayValid()) {
            MotoDesktopLog.warnNoDetail("TrackpadActivity", "onCreate External display id is invalid");
            finish();
            return;
        }
        LogFormatUtils.appendAndLog(new StringBuilder("onStart :"), this.externalDisplayId, "TrackpadActivity");
        // Callbacks run on handler; onStop unregisters the listener, so it is active only between
        // start and stop.
        inputManager.registerInputDeviceListener(this.inputDeviceListener, handler);
        if (trackpadController != null) {
            TrackpadController trackpadController = this.trackpadController;
            int externalDisplayId = this.externalDisplayId;
            MotoDesktopLog.info("TrackpadController", "setExternalDisplayId :" + externalDisplayId);
            trackpadController.displayId = externalDisplayId;
            // The contains check keeps repeated starts from adding this activity twice.
            if (!trackpadController.listeners.contains(this)) {
                trackpadController.listeners.add(this);
            }
            trackpadController.listeners.remove(this.trackpadControllerListener);
            this.trackpadController.setTrackpadOpen(true);
            TrackpadController trackpadController2 = this.trackpadController;
            // Scans every input device id and stops at the first external keyboard. For example,
            // ids [0, 5] where only 5 is a non-virtual alphabetic keyboard give keyboardDeviceId 5
            // and setTrackpadEnabled(true); no match gives -1 and false.
            int[] inputDeviceIds = inputManager.getInputDeviceIds();
            int length = inputDeviceIds.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    this.keyboardDeviceId = -1;
                    z = false;
                    break;
                }
                int i2 = inputDeviceIds[i];
                if (isExternalKeyboard(i2)) {
                    this.keyboardDeviceId = i2;
                    z = true;
                    break;
                }
                i++;
            }
            trackpadController2.setTrackpadEnabled(z);
            this.trackpadController.updateTrackpadIcon(2, true);
        }
        if (overlay != null) {
            // On display 1 the state is reconciled with the stored "TrackpadMode". Mode 0 with
            // AIR_MOUSE switches to TRACKPAD, and mode 1 with TRACKPAD switches to AIR_MOUSE.
            // Every other pair, and every state other than these two, leaves trackpadState3 null,
            // so nothing changes.
            if (getDisplay().getDisplayId() == 1) {
                TrackpadState trackpadState2 = overlay.stateMachine.state;
                TrackpadState trackpadState3 = TrackpadState.TRACKPAD;
                TrackpadState trackpadState4 = TrackpadState.AIR_MOUSE;
                if (trackpadState2 != trackpadState3 && trackpadState2 != trackpadState4) {
                    trackpadState3 = null;
                } else {
                    int i3 = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("TrackpadMode", 0);
                    if (i3 != 0 || trackpadState2 != trackpadState4) {
                        if (i3 == 1 && trackpadState2 == trackpadState3) {
                            trackpadState3 = trackpadState4;
                        } else {
                            trackpadState3 = null;
                        }
                    }
                }
                if (trackpadState3 != null) {
                    TrackpadStateHolder stateHolder = overlay.stateMachine;
                    if (stateHolder != null) {
                        stateHolder.setState(trackpadState3, false);
                    }
                }
            }
            TrackpadStateHolder trackpadStateHolder = overlay.stateMachine;
            if (trackpadStateHolder != null) {
                // Each state listener is told the activity started, after any state change above.
                Iterator it = trackpadStateHolder.listeners.iterator();
                while (it.hasNext()) {
                    ((TrackpadStateListener) it.next()).onActivityStart();
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        boolean z;
        MotoDesktopLog.debug("TrackpadActivity", "onStop");
        // Undoes the registration made in onStart.
        this.inputManager.unregisterInputDeviceListener(this.inputDeviceListener);
        if (trackpadController != null) {
            this.trackpadController.listeners.remove(this);
            TrackpadController trackpadController = this.trackpadController;
            TrackpadBackgroundListener backgroundListener = this.trackpadControllerListener;
            // The background listener takes over from this activity; the contains check keeps it
            // from being added twice across repeated stops.
            if (!trackpadController.listeners.contains(backgroundListener)) {
                trackpadController.listeners.add(backgroundListener);
            }
            this.trackpadController.updateTrackpadIcon(2, false);
            this.trackpadController.setTrackpadOpen(false);
            TrackpadController trackpadController2 = this.trackpadController;
            // For a non-zero display, wasEnabled is cleared and the IME policy for that display is
            // set to 0. On display 0, listeners are notified only when the trackpad had been
            // enabled.
            if (trackpadController2.displayId != 0) {
                trackpadController2.wasEnabled = false;
                trackpadController2.coreManager.setDisplayImePolicy(trackpadController2.displayId, 0);
            } else if (trackpadController2.wasEnabled) {
                trackpadController2.wasEnabled = false;
                trackpadController2.notifyListeners();
            }
            // The guide request is made at most once on a non-zero display: the "NavTrackpadGuide"
            // flag is written before the proxy call, so later stops skip it even if that call did
            // not go through.
            boolean z2 = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("NavTrackpadGuide", false);
            if (this.trackpadController.displayId != 0 && !z2) {
                Prefs.putBoolean(this, "NavTrackpadGuide", true);
                ITrackpadProxy.Stub.Proxy trackpadProxy = this.trackpadController.trackpadProxy;
                if (trackpadProxy == null) {
                    Log.w("TrackpadController", "requestNavTrackpadGuide failed, mITrackpadProxy is null");
                } else {
                    try {
                        // Sends binder transaction 5 carrying the interface token and the int 1,
                        // then reads the reply for a remote exception. Both parcels are recycled
                        // on success and on failure.
                        Parcel obtain = Parcel.obtain();
                        Parcel obtain2 = Parcel.obtain();
                        try {
                            obtain.writeInterfaceToken("com.motorola.controller.ITrackpadProxy");
                            obtain.writeInt(1);
                            trackpadProxy.remote.transact(5, obtain, obtain2, 0);
                            obtain2.readException();
                            obtain2.recycle();
                            obtain.recycle();
                        } catch (Throwable th) {
                            obtain2.recycle();
                            obtain.recycle();
                            throw th;
                        }
                    } catch (RemoteException e) {
                        // A RemoteException is only printed, so onStop still goes on to the
                        // cleanup below.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Drops a pending hide so it cannot fire after the activity stops.
        this.handler.removeCallbacks(imeHideRunnable);
        // z is true once at least 30000 ms have passed since loadIntentConfig; for example, a stop
        // 29999 ms after the stamp gives false.
        if (System.currentTimeMillis() - startTime < 30000) {
            z = false;
        } else {
            z = true;
        }
        if (!userTriggered && z) {
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("TrackpadMode", 0);
        }
        if (overlay != null) {
            TrackpadStateHolder trackpadStateHolder = this.overlay.stateMachine;
            if (trackpadStateHolder != null) {
                // Each state listener is told the activity stopped.
                Iterator it = trackpadStateHolder.listeners.iterator();
                while (it.hasNext()) {
                    ((TrackpadStateListener) it.next()).onActivityStop();
                }
            }
        }
    }

    @Override
    public final void onTrackpadClosed() {
        MotoDesktopLog.debug("TrackpadActivity", "finished due to close trackpad");
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public final void updateImeOnTrackpad(boolean imeOnTrackpad) {
        if (overlay != null) {
            View view = overlay.overlayView;
            if (view != null && view.isShown()) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) overlay.overlayView.getLayoutParams();
                if (imeOnTrackpad && (131072 & layoutParams.flags) == 0) {
                    layoutParams.flags = 131072 | layoutParams.flags;
                } else if (!imeOnTrackpad && (131072 & layoutParams.flags) != 0) {
                    layoutParams.flags = (~131072) & layoutParams.flags;
                } else {
                    return;
                }
                MiscUtils.logConcatBool("updateImeOnTrackpad imeOnTrackpad = ", "TrackpadOverlay", imeOnTrackpad);
                ChooserWindow windowHolder = overlay.windowHolder;
                // On the main thread the layout is updated directly; from any other thread the
                // update is logged with a stack trace and posted to the window holder's handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    windowHolder.updateViewLayout2(layoutParams);
                } else {
                    MotoDesktopLog.warnWithThrowable("WindowViewWapper", "updateViewLayout not in main thread", new Throwable());
                    ((Handler) windowHolder.holder).post(new ParamsRunnable(windowHolder, layoutParams, 1));
                }
            }
        }
    }
}
