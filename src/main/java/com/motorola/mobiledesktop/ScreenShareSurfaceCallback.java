/*
 * Handles surface lifecycle callbacks for two surface views of ScreenShareActivity, with
 * surfaceIndex choosing the branch in each method. surfaceChanged only logs the new size. In both
 * branches surfaceCreated logs the view's layout size, hands an already available video track to
 * the activity's onStreamAdd, turns window dim off and sets the window background; the second
 * branch also stores the Surface and dispatches a render request for it. surfaceDestroyed moves
 * the activity to RecoveryState.PENDING_OVERLAY, and the second branch also drops the stored
 * Surface, dispatches a reset request and cancels a pending overlay hide. The activity's binding
 * and screenShareViewModel must be initialized before surfaceCreated runs.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.ColorDrawable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import org.webrtc.VideoTrack;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenShareSurfaceCallback implements SurfaceHolder.Callback {
    // 0 handles surfaceView2, any other value surfaceView3
    public final int surfaceIndex;
    public final ScreenShareActivity activity;

    public ScreenShareSurfaceCallback(ScreenShareActivity screenShareActivity, int i) {
        this.surfaceIndex = i;
        this.activity = screenShareActivity;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder holder, int i, int i2, int i3) {
        switch (this.surfaceIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(holder, "holder");
                // Per SurfaceHolder.Callback, i is the pixel format, i2 the width and i3 the
                // height; only the last two are logged.
                LogHelper.debug(this.activity.TAG, "SurfaceView2: surfaceChanged---width:" + i2 + ", height:" + i3);
                return;
            default:
                Intrinsics.checkNotNullParameter(holder, "holder");
                LogHelper.debug(this.activity.TAG, "SurfaceView3: surfaceChanged---width:" + i2 + ", height:" + i3);
                return;
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder p0) {
        switch (this.surfaceIndex) {
            case 0: {
                Intrinsics.checkNotNullParameter(p0, "p0");
                LogHelper.debug(this.activity.TAG, "SurfaceView2:surfaceCreated---,Start");
                ScreenShareBinding binding = this.activity.binding;
                if (binding == null) {
                    // throwUninitializedPropertyAccessException throws, so the throw null after it
                    // is never reached; the same pattern guards each late-initialized property
                    // below.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LogHelper.debug(this.activity.TAG, "SurfaceView2:surfaceCreated---width :" + binding.surfaceViewRenderer.getLayoutParams().width);
                ScreenShareBinding binding2 = this.activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LogHelper.debug(this.activity.TAG, "SurfaceView2:surfaceCreated---height:" + binding2.surfaceViewRenderer.getLayoutParams().height);
                ScreenShareViewModel screenShareViewModel = this.activity.screenShareViewModel;
                if (screenShareViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                    throw null;
                }
                ScreenShareActivity screenShareActivity = this.activity;
                // Wraps the activity's onStreamAdd(VideoTrack) method as a Function1 bound to this
                // activity, so the track can be handed to it through invoke.
                Function1 onStreamAdd = new FunctionReferenceAdapter(1, screenShareActivity, ScreenShareActivity.class, "onStreamAdd", "onStreamAdd(Lorg/webrtc/VideoTrack;)V", 0, 8);
                ScreenShareConnection2 screenStream = screenShareViewModel.connection;
                // The track is passed on only if the view model already has a connection with a
                // video track; otherwise this callback adds no stream.
                if (screenStream != null) {
                    VideoTrack videoTrack = screenStream.videoTrack;
                    if (videoTrack != null) {
                        onStreamAdd.invoke(videoTrack);
                    }
                }
                // Dimming is turned off and the background set whether or not a track was added.
                this.activity.configureWindowDim(false);
                this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(this.activity.getResources().getColor(R.color.rgb0)));
                LogHelper.debug(this.activity.TAG, "SurfaceView2:surfaceCreated---,End");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(p0, "p0");
                LogHelper.debug(this.activity.TAG, "SurfaceView3:surfaceCreated---,Start");
                ScreenShareBinding binding = this.activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LogHelper.debug(this.activity.TAG, "SurfaceView3:surfaceCreated---width :" + binding.surfaceView.getLayoutParams().width);
                ScreenShareBinding binding2 = this.activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LogHelper.debug(this.activity.TAG, "SurfaceView3:surfaceCreated---height:" + binding2.surfaceView.getLayoutParams().height);
                ScreenShareViewModel screenShareViewModel2 = this.activity.screenShareViewModel;
                if (screenShareViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                    throw null;
                }
                ScreenShareActivity screenShareActivity2 = this.activity;
                Function1 onStreamAdd = new FunctionReferenceAdapter(1, screenShareActivity2, ScreenShareActivity.class, "onStreamAdd", "onStreamAdd(Lorg/webrtc/VideoTrack;)V", 0, 9);
                ScreenShareConnection2 screenStream = screenShareViewModel2.connection;
                if (screenStream != null) {
                    VideoTrack videoTrack = screenStream.videoTrack;
                    if (videoTrack != null) {
                        onStreamAdd.invoke(videoTrack);
                    }
                }
                this.activity.configureWindowDim(false);
                ScreenShareActivity screenShareActivity3 = this.activity;
                screenShareActivity3.getWindow().setBackgroundDrawable(new ColorDrawable(screenShareActivity3.getResources().getColor(R.color.rgb0)));
                Surface surface = p0.getSurface();
                // The Surface is stored before its validity is checked, so mOutputSurface can hold
                // a Surface that is not yet valid.
                screenShareActivity3.mOutputSurface = surface;
                boolean z = surface != null && surface.isValid();
                // Output starts only when the activity is resumed and the Surface is valid;
                // otherwise resetOutputRequest gets the validity flag, e.g. a valid Surface while
                // not resumed gives resetOutputRequest(true) and an invalid one
                // resetOutputRequest(false).
                LowDelaySurfaceSwitchRequest lowDelaySurfaceSwitchRequest = (screenShareActivity3.resumed && z) ? screenShareActivity3.renderState.startOutputRequest(true) : screenShareActivity3.renderState.resetOutputRequest(z);
                screenShareActivity3.dispatchRenderRequest(lowDelaySurfaceSwitchRequest, "setOutputSurface", 1);
                if (z) {
                    StringBuilder sb = new StringBuilder("setOutputSurface valid -> reconcile decoderId=");
                    sb.append(screenShareActivity3.mDecoderId);
                    sb.append(", foreground=");
                    sb.append(screenShareActivity3.resumed);
                    sb.append(", request=");
                    // The request can be null, in which case target and generation print as null.
                    sb.append(lowDelaySurfaceSwitchRequest != null ? lowDelaySurfaceSwitchRequest.target : null);
                    sb.append(", gen=");
                    sb.append(lowDelaySurfaceSwitchRequest != null ? Long.valueOf(lowDelaySurfaceSwitchRequest.generation) : null);
                    screenShareActivity3.logLowDelay(sb.toString());
                } else {
                    screenShareActivity3.logLowDelay("setOutputSurface invalid -> mark detached");
                    LogHelper.debug(screenShareActivity3.TAG, "surfaceCreated but Surface not valid yet; schedule a short retry.");
                    // The runnable holding the holder is posted 150 ms later on overlaySnapshot's
                    // queue; if that view is null, nothing is scheduled.
                    ImageView imageView = screenShareActivity3.overlaySnapshot;
                    if (imageView != null) {
                        imageView.postDelayed(new DispatchRunnable7(screenShareActivity3, 21, p0, false), 150L);
                    }
                }
                LogHelper.debug(this.activity.TAG, "SurfaceView3:surfaceCreated---,End");
                return;
            }
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder p0) {
        switch (this.surfaceIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(p0, "p0");
                // This branch keeps no Surface, so it only changes the recovery state.
                LogHelper.debug(this.activity.TAG, "SurfaceView2: surfaceDestroyed -> PENDING_OVERLAY");
                this.activity.setRecoveryState(RecoveryState.PENDING_OVERLAY, "surfaceView2.surfaceDestroyed");
                return;
            default:
                Intrinsics.checkNotNullParameter(p0, "p0");
                // Cleared first because a Surface must not be used after surfaceDestroyed returns.
                this.activity.mOutputSurface = null;
                LogHelper.debug(this.activity.TAG, "SurfaceView3: surfaceDestroyed -> PENDING_OVERLAY");
                this.activity.setRecoveryState(RecoveryState.PENDING_OVERLAY, "surfaceView3.surfaceDestroyed");
                // resetOutputRequest(false) matches the invalid-Surface case in surfaceCreated.
                this.activity.dispatchRenderRequest(this.activity.renderState.resetOutputRequest(false), "surfaceDestroyed", 1);
                this.activity.cancelPendingOverlayHide("surfaceDestroyed", true);
                return;
        }
    }
}
