/*
 * Reacts to WebRTC renderer events for the screen-share activity by writing its fields and calling
 * its methods. On decoder creation it records the decoder id, builds a render request under the
 * request state's lock and dispatches it, then refreshes the output surface when the activity is
 * resumed and the surface is valid. The first rendered frame reports success unless the timeout
 * already fired, and clears pending UI-handler work. A resolution change resizes the surface view
 * to the video's aspect ratio and passes the new size to the view model.
 */
package com.motorola.mobiledesktop;

import android.view.Surface;
import android.view.ViewGroup;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.mobiledesktop.screenshare.types.Resolution;

import java.util.logging.Logger;

import org.webrtc.RendererCommon;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenShareRendererListener implements RendererCommon.RendererEvents {
    public final ScreenShareActivity activity;

    public ScreenShareRendererListener(ScreenShareActivity screenShareActivity) {
        this.activity = screenShareActivity;
    }

    public final void onDecoderCreated(long j) {
        Logger logger = LogHelper.logger;
        ScreenShareActivity screenShareActivity = this.activity;
        // The id is stored first because it is read back from the activity below and becomes the
        // request state's totalLength.
        screenShareActivity.mDecoderId = j;
        LogHelper.debug(screenShareActivity.TAG, "SurfaceView3:onDecoderCreated mDecoderId:" + this.activity.mDecoderId);
        ScreenShareActivity screenShareActivity2 = this.activity;
        RequestState requestState = screenShareActivity2.renderState;
        long j2 = screenShareActivity2.mDecoderId;
        LowDelaySurfaceSwitchRequest createRequest;
        // Holding the lock across both steps means the request is built from the length just
        // written, with no other holder of the lock changing it in between.
        synchronized (requestState.lock) {
            requestState.totalLength = j2;
            createRequest = requestState.createRequest();
        }
        // The request is dispatched after the lock is released.
        screenShareActivity2.dispatchRenderRequest(createRequest, "onDecoderCreated", 1);
        // Only a resumed activity refreshes the surface; a null binding then throws
        // UninitializedPropertyAccessException, while a null or invalid surface returns quietly.
        if (this.activity.resumed) {
            ScreenShareBinding screenShareBinding = this.activity.binding;
            if (screenShareBinding != null) {
                Surface surface = screenShareBinding.surfaceView.getHolder().getSurface();
                if (surface != null && surface.isValid()) {
                    this.activity.refreshOutputSurface("onDecoderCreated-output-refresh");
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onFirstFrameRendered() {
        Logger logger = LogHelper.logger;
        ScreenShareActivity screenShareActivity = this.activity;
        LogHelper.debug(screenShareActivity.TAG, "SurfaceView3:onFirstFrameRendered");
        // If the timeout already fired, success is not reported, but the UI task and the handler
        // cleanup below still run.
        if (!screenShareActivity.mTimeoutFired) {
            screenShareActivity.onFirstVideoFrameRendered(true);
        }
        screenShareActivity.runOnUiThread(new ScreenShareTask(screenShareActivity, 5));
        // A null token removes every pending runnable and message on the UI handler, whatever its
        // token.
        screenShareActivity.uiHandler.removeCallbacksAndMessages((Object) null);
    }

    public final void onForegroundFrameRendered() {
        int i = ScreenShareActivity.NO_FLAG;
        this.activity.onForegroundFrameRendered("surfaceView3ForegroundFrame");
    }

    @Override
    public final void onFrameResolutionChanged(int i, int i2, int i3) {
        Logger logger = LogHelper.logger;
        ScreenShareActivity screenShareActivity = this.activity;
        LogHelper.debug(screenShareActivity.TAG, "SurfaceView3:onFrameResolutionChanged");
        // The arguments are width, height and rotation in degrees, as the log text labels them.
        String message = ProviderUtils.appendIntPair(", rotation:", i2, i3, new StringBuilder("video width:").append(i).append(", height:"));
        String str = screenShareActivity.TAG;
        LogHelper.debug(str, message);
        Resolution computeResolution = screenShareActivity.computeResolution();
        LogHelper.debug(str, "onFrameResolutionChanged,Surface width:" + computeResolution.getWidth() + ", height:" + computeResolution.getHeight());
        // Rotated video: swap width and height
        if (i3 == 90 || i3 == 270) {
            int swap = i2;
            i2 = i;
            i = swap;
        }
        // From here i4 is the displayed height and i5 the displayed width: a 1080x1920 frame at
        // rotation 90 becomes 1920 wide and 1080 high.
        int i4 = i2;
        int i5 = i;
        LogHelper.debug(str, "After rotation video width:" + i5 + ", height:" + i4);
        float f = (float) i4;
        float f2 = (float) i5;
        // Fit the video aspect ratio to the surface width, capped by the surface height
        float width = (float) computeResolution.getWidth();
        float f3 = (f / f2) * width;
        // Example: surface 2400x1080, video 1920x1080 gives height 1080/1920*2400 = 1350, capped
        // to 1080, then width 1920/1080*1080 = 1920; width is derived from the final height, so
        // the aspect ratio survives the cap.
        if (f3 > ((float) computeResolution.getHeight())) {
            f3 = (float) computeResolution.getHeight();
        }
        float width2 = (f2 / f) * f3;
        ScreenShareBinding screenShareBinding = screenShareActivity.binding;
        if (screenShareBinding != null) {
            ViewGroup.LayoutParams layoutParams = screenShareBinding.surfaceView.getLayoutParams();
            // Scaling by 0.999 before truncating keeps each side just under the computed size:
            // 1080 becomes 1078 and 1920 becomes 1918.
            layoutParams.height = (int) (f3 * 0.999d);
            layoutParams.width = (int) (width2 * 0.999d);
            LogHelper.debug(str, "calculated width:" + width2 + ", height:" + f3);
            screenShareActivity.runOnUiThread(new ScreenShareTask(screenShareActivity, 7));
            ScreenShareViewModel screenShareViewModel = screenShareActivity.screenShareViewModel;
            if (screenShareViewModel != null) {
                ScreenShareBinding screenShareBinding2 = screenShareActivity.binding;
                if (screenShareBinding2 != null) {
                    int i6 = screenShareBinding2.surfaceView.getLayoutParams().width;
                    ScreenShareBinding screenShareBinding3 = screenShareActivity.binding;
                    if (screenShareBinding3 != null) {
                        // The view model gets the truncated int sizes read back from the layout
                        // params, not the float results; a missing view model or binding throws
                        // UninitializedPropertyAccessException.
                        screenShareViewModel.setSurfaceSize(i6, screenShareBinding3.surfaceView.getLayoutParams().height);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
