/*
 * Handles session messages for one stream view model on this handler's looper, branching on
 * message.what. 10 sets up display for a newly sized stream; 20 tears the floating window down; 30
 * shows a toast; 40 applies a rotation; 50 syncs the view's scale; 60 ends a pending local resize.
 * Any other value does nothing. Messages 10 and 20 share the AppStreamManager's list of window
 * positions: 10 adds the slot a new floating window takes and 20 removes it. On those paths both
 * cast the owner to AppStreamViewModel2.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.readyforassist.appstream.AppStreamClientActivity;
import com.motorola.readyforassist.rdpclient.floatwindow.SessionEditText;
import com.motorola.readyforassist.webrtc.TextureViewRenderer;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.RendererCommon;

public final class SessionHandler extends Handler {
    public final BaseViewModel2 owner;

    public SessionHandler(BaseViewModel2 baseViewModel) {
        this.owner = baseViewModel;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        int i = message.what;
        // arg1 and arg2 carry the stream's width and height.
        if (i == 10) {
            BaseViewModel2 baseViewModel2 = this.owner;
            // keyboardShown is set only after the texture view has been initialised further down,
            // so any size message arriving after that returns here without touching the window or
            // renderer.
            if (baseViewModel2.keyboardShown) {
                AssistLog.logVerbose("BaseViewModel", "sessionSurfaceView already init, return!");
                return;
            }
            int i2 = message.arg1;
            int i3 = message.arg2;
            SurfaceSizer.applyDisplaySize(i2, i3);
            // Activity path: session id, real device id and stream size go into the extras, and
            // the client activity is launched from the service context. The owner must be an
            // AppStreamViewModel2.
            if (baseViewModel2.startWithActivity) {
                Bundle bundle = baseViewModel2.extras;
                char[] cArr = DisplayUtils.HEX_DIGITS;
                bundle.putLong("key_server_session_id", baseViewModel2.lastStateTime);
                baseViewModel2.extras.putString("key_real_device_id", baseViewModel2.currentDevice.getRealDeviceId());
                baseViewModel2.extras.putInt("key_app_stream_width", i2);
                baseViewModel2.extras.putInt("key_app_stream_height", i3);
                Bundle extras = baseViewModel2.extras;
                BaseViewModel2 streamViewModel = (AppStreamViewModel2) baseViewModel2;
                Context context = streamViewModel.appStreamService;
                Intent intent = new Intent(context, AppStreamClientActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
                // context; MULTIPLE_TASK lets each session open its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.putExtras(extras);
                context.startActivity(intent);
            } else {
                FloatSessionView floatSessionView = baseViewModel2.viewBinding;
                // Positioning runs only while the float view has no resolution yet, so only the
                // first size message places the window.
                if (floatSessionView != null && (floatSessionView.resolutionHeight <= 0 || floatSessionView.resolutionWidth <= 0)) {
                    // setResolution returns the scale applied to the stream: a 1000 by 600 stream
                    // at scale 0.5 gives a 500 by 300 window.
                    float residentSize = floatSessionView.setResolution(i2, i3);
                    int i4 = (int) (i2 * residentSize);
                    int i5 = (int) (residentSize * i3);
                    AppStreamViewModel2 appStreamViewModel = (AppStreamViewModel2) baseViewModel2;
                    AppStreamManager appStreamManager = appStreamViewModel.appStreamManager;
                    CopyOnWriteArrayList copyOnWriteArrayList = appStreamManager.windowPositions;
                    // The new window is placed relative to the last recorded position, which
                    // becomes resetPosition when the two differ. With an empty list, resetPosition
                    // is kept as it is.
                    int size = copyOnWriteArrayList.size() - 1;
                    if (size >= 0) {
                        Point point = (Point) copyOnWriteArrayList.get(size);
                        if (!point.equals(appStreamManager.resetPosition)) {
                            appStreamManager.resetPosition.set(point.x, point.y);
                            AssistLog.logInfo("AppStreamManager", " reuse lastPos:" + appStreamManager.resetPosition);
                        }
                    }
                    int deviceWidth = appStreamManager.deviceWidth;
                    int i7;
                    // Horizontal step between windows: twice dimen20 on devices wider than 600,
                    // otherwise one and a half times. With dimen20 at 20, that is 40 or 30.
                    if (deviceWidth > 600) {
                        i7 = appStreamManager.dimen20 * 2;
                    } else {
                        i7 = (int) (appStreamManager.dimen20 * 1.5);
                    }
                    char[] cArr2 = DisplayUtils.HEX_DIGITS;
                    Point point2 = appStreamManager.resetPosition;
                    // width is where the new window's right edge would land. availableWidth is the
                    // device width in pixels minus the right navigation bar. Example: device 400
                    // at density 2, no bar and dimen20 20 gives 800 and a step of 30. A 500-wide
                    // window at x 300 reaches 880, which is at least 820, so the window wraps.
                    float width = 50 + i7 + i4 + point2.x;
                    float availableWidth = deviceWidth * appStreamManager.density - appStreamManager.navBarRight;
                    int dimen20 = appStreamManager.dimen20;
                    int i6;
                    if (width >= availableWidth + dimen20) {
                        // On a wrap the window returns to the left edge and moves down by dimen18.
                        point2.x = 0;
                        i6 = appStreamManager.dimen18;
                        AssistLog.logInfo("AppStreamManager", "move to next line");
                        int i8 = appStreamManager.minWindowSize + i6 + i5;
                        int dimen18 = appStreamManager.dimen18;
                        // When even the next line would pass the usable height (device height in
                        // pixels, minus the bottom bar, plus half of dimen18), placement restarts
                        // at the origin. It then gets a random offset: x back by 0 to 49, y down
                        // by less than half of dimen18.
                        if (i8 + dimen18 + appStreamManager.resetPosition.y > appStreamManager.deviceHeight * appStreamManager.density - appStreamManager.navBarBottom + dimen18 / 2) {
                            Random random = new Random(System.currentTimeMillis());
                            i7 = -random.nextInt(50);
                            i6 = random.nextInt(appStreamManager.dimen18 / 2);
                            appStreamManager.resetPosition.set(0, 0);
                            AssistLog.logInfo("AppStreamManager", "move to random pos offsetX:" + i7 + " offsetY:" + i6);
                        } else {
                            // The wrap fits vertically, so the horizontal offset becomes dimen20.
                            i7 = dimen20;
                        }
                    } else {
                        // No wrap needed: the window moves right by the step and stays on the same
                        // line.
                        i6 = 0;
                    }
                    appStreamManager.resetPosition.offset(i7, i6);
                    // The list receives a copy, so later changes to resetPosition do not alter the
                    // stored slot.
                    Point point4 = new Point(appStreamManager.resetPosition);
                    // Stored so that the next window starts from here. Message 20 removes it again
                    // through windowPosition.
                    copyOnWriteArrayList.add(point4);
                    AssistLog.logInfo("AppStreamManager", "getFloatWindowPosition offsetX:" + i7 + " offsetY:" + i6 + " point:" + point4);
                    baseViewModel2.windowPosition = point4;
                    FloatSessionView floatSessionView2 = baseViewModel2.viewBinding;
                    // Outside VR mode, the slot is added to the view's own position. X is clamped
                    // at 0 because the random restart offset can be negative; Y is not clamped.
                    if (!floatSessionView2.isVrMode) {
                        floatSessionView2.posX = floatSessionView2.posX + point4.x < 0 ? 0 : floatSessionView2.posX + point4.x;
                        FloatSessionView floatSessionView3 = baseViewModel2.viewBinding;
                        floatSessionView3.posY = floatSessionView3.posY + point4.y;
                    }
                    // Ready to show (the float counterpart of starting the activity): the window goes up at its slot.
                    baseViewModel2.viewBinding.show2();
                    // The start time is taken and the foreground app reported only after the
                    // window is shown.
                    appStreamViewModel.startTime = System.currentTimeMillis();
                    appStreamViewModel.reportForegroundApp();
                }
                // In full-screen mode the texture renderer is initialised with the shared EGL
                // context. keyboardShown is then set, so later size messages return at the guard
                // above.
                if (baseViewModel2.fullScreenMode) {
                    AssistLog.logInfo("BaseViewModel", "sessionSurfaceView.init");
                    baseViewModel2.textureView.initialize(baseViewModel2.eglBase.getEglBaseContext(), baseViewModel2.viewBinding);
                    baseViewModel2.keyboardShown = true;
                    baseViewModel2.textureView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                }
            }
            // Both paths record the stream size as the calibrated size.
            baseViewModel2.calibratedWidth = i2;
            baseViewModel2.calibratedHeight = i3;
        } else if (i != 20) {
            if (i != 30) {
                if (i != 40) {
                    BaseViewModel2 baseViewModel3 = this.owner;
                    if (i != 50) {
                        if (i == 60) {
                            // Clears the pending-resize flag when no resize result arrived in
                            // time.
                            AssistLog.logInfo("BaseViewModel", "Local resizing timeout, resetResizeState.");
                            baseViewModel3.resizeRequested = false;
                            return;
                        }
                        return;
                    }
                    // arg1 and arg2 are the new resolution. The view recomputes its scale and then
                    // posts message 100 with arg1 2 to its own handler.
                    int i9 = message.arg1;
                    int i10 = message.arg2;
                    FloatSessionView floatSessionView4 = baseViewModel3.viewBinding;
                    AssistLog.logInfo("FloatSessionView", "syncScale w:" + i9 + " height:" + i10);
                    floatSessionView4.resolutionWidth = i9;
                    floatSessionView4.resolutionHeight = i10;
                    floatSessionView4.calcScale();
                    Handler handler = floatSessionView4.handler;
                    handler.sendMessage(handler.obtainMessage(100, 2, 0));
                    // The extra FloatViewTask (kind 3) is posted only in VR mode, when RDP is not
                    // running over the app stream and the view still needs to announce a resize.
                    if (floatSessionView4.isVrMode && !floatSessionView4.isRdpOverAppStream && floatSessionView4.needNotifyResize) {
                        handler.post(new FloatViewTask(floatSessionView4, 3));
                    }
                } else {
                    // arg1 is the rotation. For 1 or 3 the display width and height swap: a 1080
                    // by 2400 display becomes 2400 by 1080. Nothing changes when there is no view.
                    BaseViewModel2 baseViewModel4 = this.owner;
                    int i11 = message.arg1;
                    int i12 = baseViewModel4.displayWidth;
                    int i13 = baseViewModel4.displayHeight;
                    LogHelper.appendAndLog(LogStrings.concat(i11, i12, "handleRotationChanged begin:", " width:", " height:"), i13, "BaseViewModel");
                    if (baseViewModel4.viewBinding != null) {
                        int i14 = i11 == 1 || i11 == 3 ? i13 : i12;
                        int i15 = i11 == 1 || i11 == 3 ? i12 : i13;
                        LogUtil.logDisplayResolution(i14, i15, "handleRotationChanged width:", ", height:", "BaseViewModel");
                        baseViewModel4.viewBinding.setResolution(i14, i15);
                        // The view resolution, texture rotation and calibrated size are all
                        // updated before the device is notified, so the remote side sees a
                        // consistent size.
                        baseViewModel4.textureView.setYuvViewRotation(i11);
                        baseViewModel4.calibratedWidth = i14;
                        baseViewModel4.calibratedHeight = i15;
                        // Tells the device about the rotation through sendInputData, passing 10
                        // and no payload.
                        baseViewModel4.streamManager.sendInputData(baseViewModel4.currentDevice.getRealDeviceId(), baseViewModel4.connection, 10, null);
                        Log.d("BaseViewModel", "handleRotationChanged End");
                    }
                }
            } else {
                // arg1 is a string resource id, resolved against the service context and shown as
                // a long toast.
                Context context = this.owner.appStreamService;
                Toast.makeText(context, context.getString(message.arg1), Toast.LENGTH_LONG).show();
            }
        } else {
            // Teardown: the view is marked stopping first, then removed from the window manager,
            // and its renderer and animation listeners are released. The edit text's IME hooks are
            // dropped after that.
            BaseViewModel2 baseViewModel5 = this.owner;
            FloatSessionView floatSessionView5 = baseViewModel5.viewBinding;
            if (floatSessionView5 != null) {
                floatSessionView5.isStopping = true;
                if (floatSessionView5.resizeListener != null) {
                    AssistLog.logInfo("AppStreamViewModel", "onAppFloatRemoved Do nothing.");
                }
                View view = floatSessionView5.floatView;
                if (!(view == null || floatSessionView5.windowManager == null)) {
                    // An attached view is removed directly. If it is not attached but still
                    // flagged as showing, removal is attempted anyway, and any exception is only
                    // logged. Either way isShowing ends false.
                    if (view.isAttachedToWindow()) {
                        Log.d("AbsFloatBase", "mWindowManager remove view");
                        floatSessionView5.windowManager.removeView(floatSessionView5.floatView);
                    } else if (floatSessionView5.isShowing) {
                        try {
                            Log.d("AbsFloatBase", "mInflateView is mAdded, but not remove! mWindowManager remove view");
                            floatSessionView5.windowManager.removeView(floatSessionView5.floatView);
                        } catch (Exception e) {
                            Log.w("AbsFloatBase", "try remove mAdded mInflateView failed Exception:" + e.getMessage());
                        }
                    }
                    floatSessionView5.isShowing = false;
                }
                TextureViewRenderer textureViewRenderer = floatSessionView5.sessionView;
                if (textureViewRenderer != null) {
                    AssistLog.logInfo("FloatSessionView", "sessionTextureView release.");
                    // The surface listener is detached before the EGL renderer is released, so no
                    // callback reaches a released renderer.
                    textureViewRenderer.setSurfaceTextureListenerExt(null);
                    textureViewRenderer.eglRenderer.release();
                }
                LottieAnimationView lottieAnimationView = floatSessionView5.coverView;
                if (lottieAnimationView != null) {
                    // Clears the cover animation and its update listeners, so none of them keeps
                    // running after the window is gone.
                    lottieAnimationView.clearAnimation();
                    lottieAnimationView.removeAllUpdateListeners();
                    AssistLog.logInfo("FloatSessionView", "coverSessionLottieView removeAllUpdateListeners.");
                }
            }
            SessionEditText sessionEditText = baseViewModel5.editText;
            if (sessionEditText != null) {
                if (sessionEditText.imeListener != null) {
                    sessionEditText.imeListener = null;
                }
                // The input connection's link back to the edit text is cut before the edit text
                // drops the connection.
                SessionInputConnection sessionInputConnection = sessionEditText.inputConnection;
                if (sessionInputConnection != null) {
                    sessionInputConnection.target = null;
                    sessionEditText.inputConnection = null;
                }
                baseViewModel5.editText = null;
            }
            // Removing this window's position makes the next window's base the last position still
            // recorded. A position no longer listed removes nothing. The owner must be an
            // AppStreamViewModel2.
            Point point = baseViewModel5.windowPosition;
            ((AppStreamViewModel2) baseViewModel5).appStreamManager.windowPositions.remove(point);
        }
    }
}
