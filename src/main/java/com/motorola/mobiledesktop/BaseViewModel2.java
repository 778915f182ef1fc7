/*
 * Connects local input on a session view to a remote display, converting key, mouse and touch
 * events into InputData messages sent through InputServiceHelper on the device's WebSocket. The
 * message type passed with each send is 3 for keys, 4 for pointer position, 5 for mouse buttons
 * and 9 for touch. The constructor decides once, through startWithActivity, whether the session
 * runs in an activity or in a floating window, and in the floating case it wires the view's
 * listeners back to this object. Touch handlers call ensureConnection before sending, so a closed
 * socket is replaced lazily. Resize requests are rate-limited by resizeRequested together with a
 * delayed handler message. startStream either sends the start data at once or defers it until a
 * BLE connection exists.
 */
package com.motorola.mobiledesktop;

import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.appstream.beans.StreamData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.beans.InputData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.rdpclient.floatwindow.SessionEditText;
import com.motorola.readyforassist.rdpclient.presentation.SessionTextureView;
import com.motorola.readyforassist.service.AppStreamHelper;
import com.motorola.readyforassist.service.InputServiceHelper;
import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;

import org.webrtc.EglBase;

/**
 * Base for a streamed session. It holds the remote display geometry and input state, turns local
 * key and touch events into InputData messages on the device's connection, and requests display
 * resizes. onDisplayResized and startStream cast this to AppStreamViewModel2, so any subclass that
 * uses them must be an AppStreamViewModel2.
 */
public abstract class BaseViewModel2 implements SessionInput, SessionListener {
    /**
     * Socket used for every input send. ensureConnection replaces it when it is null or closed,
     * but sendKeyEvent does not call ensureConnection and gives up while it is null.
     */
    public WebSocket connection;
    public long startTime;
    /** The server's id of this stream session (set from the peer's parameters; key_server_session_id). */
    public long lastStateTime;
    public EglBase eglBase;
    public StreamData.ReceiveStateChangeData receiveStateChangeData;
    public StreamData.SendStartData sendStartData;
    /**
     * Upper bounds for clamping left-button coordinates. calibratePosition sets them to the
     * swapped display size when the rotation is 1 or 3.
     */
    public int calibratedWidth;
    public int calibratedHeight;
    /**
     * Remote display size in the unrotated frame. It is the reference for calibration, for the
     * out-of-range check on moves and for detecting a duplicate resize.
     */
    public int displayWidth;
    public int displayHeight;
    public DeviceBean remoteDevice;
    public int displayId;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Set in the constructor to 80% of the shorter screen side, rounded down to an even number.
     */
    public int maxWindowSize;
    public int defaultHeight;
    public int windowWidth;
    public int windowHeight;
    public long resizeRequestTime;
    /**
     * True while a resize message is outstanding. Later resizes only update sendStartData until
     * this is cleared, and handler message 60 is scheduled 2000 ms after each send.
     */
    public boolean resizeRequested;
    public int lastOrientation;
    public int orientation;
    public boolean calibrationEnabled;
    public boolean isRdpOverAppStream;
    public Point windowPosition;
    public boolean startWithActivity;
    public boolean fullScreenMode;
    /**
     * 2 on high-density screens, otherwise 1.
     */
    public final int highDpiScale;
    public StatsListener streamCallback;
    public WebRtcClient overlayState;
    public String lastKeyText;
    public boolean keyboardShown;
    public boolean isDesktopMode;
    /**
     * Starts at -1. sendKeyEvent switches to sending the raw Android keyCode with FLAG_NATIVE once
     * this reaches 4 or more.
     */
    public int keyRepeatCount;
    public String pkgName;
    /**
     * Last pointer position that was sent, used to drop repeated identical moves.
     */
    public int lastMoveX;
    public int lastMoveY;
    /**
     * Press point of the current touch in desktop mode, used to suppress jitter and to snap the
     * release back onto it.
     */
    public int downTouchX;
    public int downTouchY;
    /**
     * Last touch-move position that was sent, used to drop repeated identical moves.
     */
    public int lastPressX;
    public int lastPressY;
    public final AppStreamService appStreamService;
    public DeviceBean currentDevice;
    public final InputServiceHelper streamManager;
    public final SessionHandler handler;
    public FloatSessionView viewBinding;
    public SessionTextureView textureView;
    public SessionEditText editText;
    public final Bundle extras;
    /** While set, edge gestures are consumed without reaching the peer (SessionTextureView). */
    public boolean edgeTouchBlocked;

    public BaseViewModel2(AppStreamService appStreamService, DeviceBean deviceBean, boolean isRdpOverAppStream) {
        boolean withActivity = false;
        this.maxWindowSize = 0;
        this.defaultHeight = 0;
        this.windowWidth = 0;
        this.windowHeight = 0;
        this.resizeRequestTime = 0L;
        this.resizeRequested = false;
        this.lastOrientation = 0;
        this.orientation = 0;
        this.calibrationEnabled = false;
        this.isRdpOverAppStream = false;
        this.windowPosition = new Point();
        this.startWithActivity = true;
        this.fullScreenMode = false;
        this.highDpiScale = DisplayUtils.isHighDensity(false) ? 2 : 1;
        this.streamCallback = null;
        this.overlayState = null;
        this.lastKeyText = "";
        this.keyboardShown = false;
        this.isDesktopMode = false;
        this.keyRepeatCount = -1;
        this.pkgName = "";
        this.lastMoveX = 0;
        this.lastMoveY = 0;
        this.downTouchX = 0;
        this.downTouchY = 0;
        this.lastPressX = 0;
        this.lastPressY = 0;
        this.appStreamService = appStreamService;
        this.currentDevice = deviceBean;
        this.isRdpOverAppStream = isRdpOverAppStream;
        this.isDesktopMode = CommonUtils.isQuestDevice();
        this.streamManager = InputServiceHelper.getInstance(appStreamService);
        // Desktop mode measures the real metrics of display 0. Otherwise the global device bounds
        // are copied in.
        if (this.isDesktopMode) {
            ((DisplayManager) appStreamService.getSystemService("display")).getDisplay(0).getRealMetrics(this.displayMetrics);
        } else {
            this.displayMetrics.setTo(DisplayUtils.getGlobalDeviceBounds(appStreamService));
        }
        // Example: a 1080x2400 screen gives min 1080 * 0.8 = 864, which stays 864 after rounding
        // down to even. A 1081-pixel side gives 864.8, which truncates to 864.
        this.maxWindowSize = DisplayUtils.roundDownToEven((int) (Math.min(this.displayMetrics.heightPixels, this.displayMetrics.widthPixels) * 0.8f));
        this.defaultHeight = 720;
        this.handler = new SessionHandler(this);
        // A non-tablet whose device type is 1 always uses an activity. Any other device uses an
        // activity only if the overlay-permission settings screen cannot be resolved and overlay
        // drawing is not yet allowed.
        if (Utils.isTablet(appStreamService) || deviceBean.getDeviceType() != 1) {
            // Resolve once whether the overlay permission settings screen exists
            if (CommonUtils.overlayPermissionState == -1) {
                if (CommonUtils.isActionResolvable(appStreamService, "android.settings.action.MANAGE_OVERLAY_PERMISSION")) {
                    CommonUtils.overlayPermissionState = 1;
                } else {
                    CommonUtils.overlayPermissionState = 0;
                }
            }
            // The static CommonUtils.overlayPermissionState is -1 until resolved and then holds 1
            // or 0, so the intent lookup runs only while it is -1.
            boolean overlayActivityExists = CommonUtils.overlayPermissionState > 0;
            boolean canDrawOverlays = Settings.canDrawOverlays(appStreamService);
            LogUtils.logInfo("CommonUtils", "isStartAppStreamWithActivity canDrawOverlays:" + canDrawOverlays + ",isManageOverlayActivityExists:" + overlayActivityExists);
            if (!overlayActivityExists && !canDrawOverlays) {
                withActivity = true;
            }
        } else {
            withActivity = true;
        }
        this.startWithActivity = withActivity;
        LogUtils.logInfo("BaseViewModel", "isStartWithActivity:".concat(Boolean.toString(this.startWithActivity)));
        // In activity mode no floating view is built, so viewBinding, textureView and editText
        // stay null here.
        if (!this.startWithActivity) {
            this.viewBinding = new FloatSessionView(appStreamService);
            this.viewBinding.sessionResizer = this;
            this.textureView = this.viewBinding.sessionView;
            this.editText = this.viewBinding.editText;
            // Registers this object as both the touch listener and the IME listener, so view
            // events reach the onSession* methods below.
            this.textureView.setSessionViewListener(this);
            this.editText.setImeListener(this);
            this.textureView.requestFocus();
            this.viewBinding.closeView.setOnClickListener(new ViewClickDispatcher(this, 3));
        }
        this.extras = new Bundle();
    }

    // Maps a point from the rotated view into the remote display's coordinates
    public final Point calibratePosition(int rotation, int x, int y) {
        // For the quarter turns, the clamp bounds become the display size with width and height
        // swapped.
        if (rotation == 3 || rotation == 1) {
            this.calibratedWidth = this.displayHeight;
            this.calibratedHeight = this.displayWidth;
        }
        LogBuilder.appendAndLog(LogBuilder.format(rotation, x, "getCalibratedPosition rotation:", ",x", ",y "), y, "BaseViewModel");
        int newY;
        // Example with displayWidth 1080, displayHeight 2400 and input (100, 200): rotation 1
        // gives (200, 980), rotation 2 gives (980, 2200), rotation 3 gives (2200, 100), and any
        // other value leaves the point unchanged.
        if (rotation == 1) {
            newY = this.displayWidth - x;
            x = y;
        } else if (rotation == 2) {
            x = this.displayWidth - x;
            newY = this.displayHeight - y;
        } else if (rotation == 3) {
            int newX = this.displayHeight - y;
            newY = x;
            x = newX;
        } else {
            newY = y;
        }
        LogUtils.logInfo("BaseViewModel", "getCalibratedPosition AFTER x:" + x + ",y:" + newY);
        return new Point(x, newY);
    }

    /**
     * Asks MotoConnectivityManager for a valid socket for the real device id. The result may still
     * be null, in which case sends pass a null connection.
     */
    public final void ensureConnection() {
        WebSocket streamConnection = this.connection;
        if (streamConnection == null || !streamConnection.isOpen()) {
            this.connection = MotoConnectivityManager.getInstance(this.appStreamService).getValidWebSocket(this.currentDevice.getRealDeviceId());
        }
    }

    /**
     * Returns true only when a resize message was issued. It needs sendStartData to be set
     * beforehand, and this must be an AppStreamViewModel2.
     */
    public final boolean onDisplayResized(int width, int height) {
        LogUtils.logInfo("BaseViewModel", "onDisplayResized width:" + width + ",height:" + height);
        this.sendStartData.setDisplayId(this.displayId);
        this.sendStartData.setAlign(64);
        // This branch only logs and changes no state. It also reads viewBinding, which is set only
        // in floating-window mode.
        if (this.isDesktopMode && this.viewBinding.isFullScreen()) {
            LogUtils.logInfo("BaseViewModel", "onDisplayResized fullScreen set high DPI.");
        }
        int currentOrientation = this.orientation;
        // The size is swapped into the unrotated frame before the comparison. Example: at
        // orientation 1 a 1920x1080 request is treated as 1080x1920.
        if (currentOrientation == 1 || currentOrientation == 3) {
            int swap = width;
            width = height;
            height = swap;
        }
        if (width == this.displayWidth && height == this.displayHeight) {
            LogUtils.logWarn("BaseViewModel", "onDisplayResized same width & height, DO NOT RESIZE!");
            return false;
        }
        // The new size is written into sendStartData even when no message goes out, so a later
        // request carries it.
        this.sendStartData.setDisplayWidth(width);
        this.sendStartData.setDisplayHeight(height);
        // Only the first resize in a window is sent. While resizeRequested is true the method
        // returns false, after updating sendStartData as above.
        if (!this.resizeRequested) {
            StreamData.SendStartData resizeData = this.sendStartData;
            String realDeviceId = this.currentDevice.getRealDeviceId();
            AppStreamHelper appStreamHelper = ((AppStreamViewModel2) this).appStreamHelper;
            LogUtils.logInfo("AppStreamHelper", "sendResizeDisplay getDisplayId:" + resizeData.getDisplayId() + ",appResizeData.getDisplayHeight:" + resizeData.getDisplayHeight() + ",appResizeData.getDisplayWidth:" + resizeData.getDisplayWidth() + ",appResizeData.getHeight():" + resizeData.getHeight() + ",appResizeData.getWidth():" + resizeData.getWidth());
            WebSocket resizeConnection = ((MotoConnectivityManager) appStreamHelper.first).getValidWebSocket(realDeviceId);
            if (resizeConnection != null) {
                // Resize is stream message type 17, sent on a freshly fetched socket rather than
                // on connection.
                appStreamHelper.sendStreamMessage(resizeConnection, 17, resizeData);
            } else {
                StringUtils4.logConcat("sendResizeDisplay conn = null realdeviceid=", realDeviceId, "AppStreamHelper");
            }
            // The flag is set even when no socket was found, so a failed attempt still blocks
            // resends until the delayed message 60 is handled.
            this.resizeRequested = true;
            this.handler.sendEmptyMessageDelayed(60, 2000L);
            return true;
        }
        return false;
    }

    /**
     * Every press, and the release of any scan code other than 4, is forwarded with FLAG_NATIVE.
     * The release of scan code 4 is kept local.
     */
    public final void onKeyInput(short scanCode, boolean down) {
        LogUtil.debug(scanCode, "onKeyInput scanCode:", "BaseViewModel");
        DeviceBean device = this.currentDevice;
        if (down || scanCode != 4) {
            this.streamManager.sendInputData(device.getRealDeviceId(), this.connection, 3, new InputData.KeyboardEvent(this.displayId, InputData.KeyboardEvent.FLAG_NATIVE, scanCode, down));
            return;
        }
        // In desktop mode that release stops the device's streamed apps and hides the visible
        // app's view. Otherwise it is dropped.
        if (this.isDesktopMode && device != null) {
            AppStreamManager.getInstance(this.appStreamService).stopAppsForDevice(device.getRealDeviceId());
            AppStreamManager$CacheRunningAppData visibleAppData = AppStreamManager.getInstance(this.appStreamService).getVisibleAppData(device.getRealDeviceId());
            if (visibleAppData != null) {
                visibleAppData.getAppStreamViewModel().hideView();
            }
        }
    }

    @Override
    public final boolean onSessionKeyDown(int keyCode, KeyEvent keyEvent) {
        LogUtils.logInfo("BaseViewModel", "onSessionKeyDown count:" + keyEvent.getRepeatCount() + " linuxKeycode:" + keyEvent.getScanCode());
        return sendKeyEvent(keyCode, keyEvent, true);
    }

    @Override
    public final void onSessionKeyMultiple(KeyEvent keyEvent) {
        LogUtils.logInfo("BaseViewModel", "onSessionKeyMultiple count:" + keyEvent.getRepeatCount() + " scanCode:" + keyEvent.getScanCode());
    }

    @Override
    public final boolean onSessionKeyUp(int keyCode, KeyEvent keyEvent) {
        LogUtils.logInfo("BaseViewModel", "onSessionKeyUp count:" + keyEvent.getRepeatCount() + " linuxKeycode:" + keyEvent.getScanCode() + " keyCode:" + keyCode);
        // Only a back-key release is intercepted. It is never forwarded and always returns false,
        // and in desktop mode it stops the device's apps and hides the visible view.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return sendKeyEvent(keyCode, keyEvent, false);
        }
        if (this.isDesktopMode) {
            DeviceBean device = this.currentDevice;
            if (device != null) {
                AppStreamManager.getInstance(this.appStreamService).stopAppsForDevice(device.getRealDeviceId());
                AppStreamManager$CacheRunningAppData visibleAppData = AppStreamManager.getInstance(this.appStreamService).getVisibleAppData(device.getRealDeviceId());
                if (visibleAppData != null) {
                    visibleAppData.getAppStreamViewModel().hideView();
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final void onSessionViewLeftTouch(int x, int y, boolean down) {
        // Calibration applies only when it is enabled and the session runs in an activity.
        // Floating-window coordinates are used as given.
        if (this.calibrationEnabled && this.startWithActivity) {
            Point calibratePosition = calibratePosition(this.orientation, x, y);
            x = calibratePosition.x;
            y = calibratePosition.y;
        }
        // Clamps into [0, calibratedWidth] and [0, calibratedHeight]. Example: with
        // calibratedWidth 1080, x = -5 becomes 0 and x = 1200 becomes 1080.
        int min = Math.min(Math.max(x, 0), this.calibratedWidth);
        int min2 = Math.min(Math.max(y, 0), this.calibratedHeight);
        LogUtils.logInfo("BaseViewModel", LogBuilder.format(min, min2, "onSessionViewLeftTouch X:", ",Y:", ",down:").append(down).toString());
        DeviceBean device = this.currentDevice;
        LogUtils.logInfo("BaseViewModel", "mCurrentDevice.getRealDeviceId():" + device.getRealDeviceId() + ", mDisplayId:" + this.displayId);
        // Nothing is sent until the device has a real id and a display id other than -1.
        if (device.getRealDeviceId() == null || this.displayId == -1) {
            return;
        }
        ensureConnection();
        // Position is sent before the button event so the press or release lands at the clamped
        // point. Button 1 is the left button.
        this.streamManager.sendInputData(device.getRealDeviceId(), this.connection, 4, new InputData.MousePosition(this.displayId, min, min2));
        this.streamManager.sendInputData(device.getRealDeviceId(), this.connection, 5, new InputData.MouseButton(this.displayId, (short) 1, min, min2, down));
    }

    @Override
    public final void onSessionViewMove(int x, int y) {
        if (this.calibrationEnabled && this.startWithActivity) {
            Point calibratePosition = calibratePosition(this.orientation, x, y);
            x = calibratePosition.x;
            y = calibratePosition.y;
        }
        // Points beyond the display size are dropped, but negative coordinates are not checked
        // here.
        if (x > this.displayWidth || y > this.displayHeight) {
            LogUtils.logWarn("BaseViewModel", ProviderUtils.formatTwoInts(x, y, "onSessionViewMove newX:", ",newY:", " Out of range! return!"));
            return;
        }
        // With integer coordinates a difference below 1 means equal, so only a move to exactly the
        // same point is skipped.
        if (Math.abs(x - this.lastMoveX) < 1 && Math.abs(y - this.lastMoveY) < 1) {
            return;
        }
        DeviceBean device = this.currentDevice;
        if (device.getRealDeviceId() == null || this.displayId == -1) {
            return;
        }
        ensureConnection();
        this.streamManager.sendInputData(device.getRealDeviceId(), this.connection, 4, new InputData.MousePosition(this.displayId, x, y));
        // The last position is stored only after a send, so dropped moves do not shift the
        // reference point.
        this.lastMoveX = x;
        this.lastMoveY = y;
    }

    @Override
    public final void onSessionViewTouchMove(int x, int y, int pointerId) {
        if (this.calibrationEnabled && this.startWithActivity) {
            Point calibratePosition = calibratePosition(this.orientation, x, y);
            x = calibratePosition.x;
            y = calibratePosition.y;
        }
        // A repeat of the last sent touch-move point is skipped.
        if (Math.abs(x - this.lastPressX) < 1 && Math.abs(y - this.lastPressY) < 1) {
            return;
        }
        // In desktop mode small moves near the press point are treated as jitter
        if (this.isDesktopMode && Math.abs(x - this.downTouchX) < 10 && Math.abs(y - this.downTouchY) < 10) {
            LogUtils.logInfo("BaseViewModel", "onSessionViewMove return when abs < 10");
            return;
        }
        DeviceBean device = this.currentDevice;
        if (device.getRealDeviceId() == null || this.displayId == -1) {
            return;
        }
        ensureConnection();
        // Moves are sent as touch action 2 with zero for both trailing float fields.
        this.streamManager.sendInputData(device.getRealDeviceId(), this.connection, 9, new InputData.TouchEvent(this.displayId, (short) 2, pointerId, x, y, 0.0f, 0.0f));
        this.lastPressX = x;
        this.lastPressY = y;
    }

    @Override
    public final void onSessionViewTouch(int x, int y, int pointerId, short action) {
        if (this.calibrationEnabled && this.startWithActivity) {
            Point calibratePosition = calibratePosition(this.orientation, x, y);
            x = calibratePosition.x;
            y = calibratePosition.y;
        }
        // Action 1 records the press point and action 0 is the release. Example: a press at (300,
        // 400) followed by a release at (306, 395) sends the release at (300, 400).
        if (this.isDesktopMode) {
            if (action == 1) {
                this.downTouchX = x;
                this.downTouchY = y;
                LogBuilder.appendAndLog(new StringBuilder("onSessionViewTouch EVT_PRESS downTouchX:").append(this.downTouchX).append(", downTouchY:"), this.downTouchY, "BaseViewModel");
            } else if (action == 0) {
                LogUtils.logInfo("BaseViewModel", "onSessionViewTouch EVT_RELEASE downTouchX:newX:" + x + ", newY:" + y);
                // Snap a release close to the press point back onto it
                if (Math.abs(x - this.downTouchX) < 10 && Math.abs(y - this.downTouchY) < 10) {
                    x = this.downTouchX;
                    y = this.downTouchY;
                }
            }
        }
        DeviceBean device = this.currentDevice;
        if (device.getRealDeviceId() == null || this.displayId == -1) {
            return;
        }
        ensureConnection();
        this.streamManager.sendInputData(device.getRealDeviceId(), this.connection, 9, new InputData.TouchEvent(this.displayId, action, pointerId, x, y, 0.0f, 0.0f));
    }

    /**
     * Returns true only when an event was sent. It returns false when there is no helper, no
     * connection or no current device.
     */
    public final boolean sendKeyEvent(int keyCode, KeyEvent keyEvent, boolean down) {
        short code;
        int flags = 0;
        InputServiceHelper inputHelper = this.streamManager;
        if (inputHelper == null || this.connection == null) {
            return false;
        }
        DeviceBean device = this.currentDevice;
        if (device != null) {
            // After enough repeats the raw Android keyCode is sent with FLAG_NATIVE instead of a
            // translated code.
            if (this.keyRepeatCount >= 4) {
                code = (short) keyCode;
                flags = InputData.KeyboardEvent.FLAG_NATIVE;
            } else {
                // Translate the Linux scan code through the lookup table; bit 0x80 marks an extended key
                short scanCode = (short) keyEvent.getScanCode();
                // Scan codes outside 0..239 send code 0. A table entry with bit 0x80 set is
                // stripped to its low 7 bits and flagged extended, so 0x9C is sent as 0x1C with
                // FLAG_EXTENDED.
                if (scanCode >= 0 && scanCode < 240) {
                    code = InputServiceHelper.keyCodeMap[scanCode];
                } else {
                    code = 0;
                }
                if ((code & 0x80) != 0) {
                    code &= 0x7f;
                    flags = InputData.KeyboardEvent.FLAG_EXTENDED;
                }
            }
            this.streamManager.sendInputData(device.getRealDeviceId(), this.connection, 3, new InputData.KeyboardEvent(this.displayId, flags, code, down));
            return true;
        }
        return false;
    }

    /**
     * Edge gestures of the session view (SessionTextureView: type 10 left, 11 right, 12 bottom).
     * Read from the tree: the one edge sender is sendEdgeSweep (nothing else calls it), so a
     * bottom-edge gesture sweeps the pointer along the peer's bottom edge once it is released;
     * side-edge gestures are only logged.
     */
    public final void handleEdgeTouch(MotionEvent event, int type) {
        // Only the release of a gesture acts, so the down and move events of an edge gesture
        // produce nothing.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        LogUtils.logInfo("BaseViewModel", "handleEdgeTouch type:" + type);
        if (type == 12) {
            sendEdgeSweep();
        }
    }

    // Moves the pointer along the bottom edge in ten steps, ending at (-1, -1)
    public final void sendEdgeSweep() {
        // Example with displayHeight 1080: y is 1050, and steps 0 to 8 send x = 6, 11, ... 46.
        // Step 9 sends (-1, -1) instead of x = 51.
        int y = this.displayHeight - 30;
        int x = 1;
        for (int step = 0; step < 10; step++) {
            x += 5;
            if (step == 9) {
                y = -1;
                x = -1;
            }
            DeviceBean device = this.currentDevice;
            // The id and display checks run per step, so with no real id or display id -1 no step
            // is sent.
            if (device.getRealDeviceId() != null && this.displayId != -1) {
                ensureConnection();
                this.streamManager.sendInputData(device.getRealDeviceId(), this.connection, 4, new InputData.MousePosition(this.displayId, x, y));
            }
        }
    }

    /**
     * Sends the start data as stream message type 1 when a valid socket exists. Otherwise it
     * registers the helper's listener, stores startData on the helper and requests a connection,
     * which is how the start data is sent later.
     */
    public final void startStream() {
        LogUtils.logInfo("BaseViewModel", "startStream");
        AppStreamViewModel2 viewModel = (AppStreamViewModel2) this;
        StreamData.SendStartData startData = viewModel.sendStartData;
        AppStreamHelper appStreamHelper = viewModel.appStreamHelper;
        LogUtils.logInfo("AppStreamHelper", "startApp");
        DeviceBean device = viewModel.currentDevice;
        appStreamHelper.device = device;
        String realDeviceId = device.getRealDeviceId();
        MotoConnectivityManager connectivityManager = (MotoConnectivityManager) appStreamHelper.first;
        WebSocket streamConnection = connectivityManager.getValidWebSocket(realDeviceId);
        if (streamConnection != null) {
            appStreamHelper.sendStreamMessage(streamConnection, 1, startData);
        } else {
            // No open connection yet: connect over BLE and send the start data once connected
            MotoConnectivityManager.getSingleInstance().addConnectivityListener(0, appStreamHelper.listener);
            appStreamHelper.sendStartData = startData;
            DeviceBean pendingDevice = appStreamHelper.device;
            LogUtils.logInfo("MotoConnectivityManager", "startAppStreamConnectViaBle, deviceId = " + pendingDevice.getDeviceId());
            pendingDevice.setServiceId(15);
            connectivityManager.sendWsServerInfo(pendingDevice, true, true, false, null, false);
        }
        // The AppStreamEvent with state 2 is posted in both branches, whether or not a socket was
        // available.
        EventBus eventDispatcher = EventBus.getDefault();
        String eventDeviceId = device.getRealDeviceId();
        String pkg = startData.getPkg();
        int userId = startData.getUserId();
        eventDispatcher.post(new AppStreamEvent(eventDeviceId, "", "", 2, pkg, userId, ""));
    }

    public abstract void release();

    public abstract void stopStream();

    /**
     * pkgName is stored at once, while the title bar update runs later through the handler's queue
     * as a DispatchTask.
     */
    public final void updateFloatWindowTitleBar(int source, String pkgName, String title) {
        LogUtils.logInfo("BaseViewModel", StringBuilderHelper.build("updateFloatWindowTitleBar source:", source, " pkgName:", pkgName, ",isRdpOverAppStream:").append(this.isRdpOverAppStream).toString());
        this.pkgName = pkgName;
        this.handler.post(new DispatchTask(this, title, pkgName, source, 0));
    }
}
