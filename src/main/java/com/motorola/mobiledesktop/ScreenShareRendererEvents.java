/*
 * Passes WebRTC renderer events to one ScreenShareActivity. It records the decoder id and reports
 * the first frame. On each resolution change it resizes the surface view to fit the video at its
 * aspect ratio and gives the new size to the view model.
 */
package com.motorola.mobiledesktop;

import android.view.ViewGroup;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.mobiledesktop.screenshare.types.Resolution;

import org.webrtc.RendererCommon;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenShareRendererEvents implements RendererCommon.RendererEvents {
    public final ScreenShareActivity activity;

    public ScreenShareRendererEvents(ScreenShareActivity screenShareActivity) {
        this.activity = screenShareActivity;
    }

    public final void onDecoderCreated(long j2) {
        this.activity.mDecoderId = j2;
        LogHelper.log(this.activity.TAG, "SurfaceView:onDecoderCreated mDecodeId:" + j2);
    }

    @Override
    public final void onFirstFrameRendered() {
        ScreenShareActivity screenShareActivity = this.activity;
        LogHelper.log(screenShareActivity.TAG, "SurfaceView: onFirstFrameRendered---First Video Frame Rendered, mbFirstVideoTimeout=" + screenShareActivity.mTimeoutFired);
        // The first-frame report is skipped if the activity's timeout has already fired; the UI
        // task and the handler clearing run in both cases.
        if (!screenShareActivity.mTimeoutFired) {
            screenShareActivity.onFirstVideoFrameRendered(true);
        }
        screenShareActivity.runOnUiThread(new ScreenShareTask(screenShareActivity, 5));
        // Removes every pending callback and message on uiHandler.
        screenShareActivity.uiHandler.removeCallbacksAndMessages(null);
    }

    public final void onForegroundFrameRendered() {
        this.activity.onForegroundFrameRendered("surfaceView2ForegroundFrame");
    }

    @Override
    public final void onFrameResolutionChanged(int i2, int i3, int i4) {
        LogHelper.log(this.activity.TAG, "SurfaceView: onFrameResolutionChanged");
        StringBuilder sb = new StringBuilder("video width:");
        sb.append(i2);
        sb.append(", height:");
        LogHelper.log(this.activity.TAG, StringHelper.appendIntPair(", rotation:", i3, i4, sb));
        ScreenShareActivity screenShareActivity = this.activity;
        Resolution resolutionComputeResolution = screenShareActivity.computeResolution();
        String str = screenShareActivity.TAG;
        LogHelper.log(str, "onFrameResolutionChanged,Surface width:" + resolutionComputeResolution.getWidth() + ", height:"
                + resolutionComputeResolution.getHeight());
        // At 90 or 270 degrees width and height swap, so a 1280x720 frame rotated 90 is fitted as
        // 720x1280.
        if (i4 == 90 || i4 == 270) {
            int swap = i3;
            i3 = i2;
            i2 = swap;
        }
        LogHelper.log(this.activity.TAG, "After rotation video width:" + i2 + ", height:" + i3);
        // Fit the video to the surface width, capped by the surface height, keeping the aspect ratio
        float fHeight = ((float) i3) / ((float) i2) * resolutionComputeResolution.getWidth();
        if (fHeight > resolutionComputeResolution.getHeight()) {
            fHeight = resolutionComputeResolution.getHeight();
        }
        // Width follows from the final height. A 1920x1080 video on a 1000x800 surface gives
        // height 562.5 and width 1000; a 720x1280 video there is capped to height 800 and width
        // 450.
        float fWidth = ((float) i2) / ((float) i3) * fHeight;
        ScreenShareBinding screenShareBinding = this.activity.binding;
        // binding and screenShareViewModel are late-initialised; reading either one before it is
        // set throws.
        if (screenShareBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = screenShareBinding.surfaceView.getLayoutParams();
        // Both sizes are scaled by 0.999 and truncated, so 562.5 becomes 561 and 1000 becomes 999.
        layoutParams.height = (int) (fHeight * 0.999d);
        layoutParams.width = (int) (fWidth * 0.999d);
        ScreenShareViewModel screenShareViewModel = this.activity.screenShareViewModel;
        if (screenShareViewModel != null) {
            ScreenShareBinding screenShareBinding2 = this.activity.binding;
            if (screenShareBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Reports the size just written to the layout params.
            int i5 = screenShareBinding2.surfaceView.getLayoutParams().width;
            ScreenShareBinding screenShareBinding3 = this.activity.binding;
            if (screenShareBinding3 != null) {
                screenShareViewModel.setSurfaceSize(i5, screenShareBinding3.surfaceView.getLayoutParams().height);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
            throw null;
        }
    }
}
