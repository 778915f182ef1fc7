package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.motorola.readyfor.webcam.WebcamActivity;
import com.motorola.readyfor.webcam.WebcamFragment;

// One listener shared by several owners; kind selects what target is.
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;

    public SeekBarChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void webcamActivityStartTracking(SeekBar seekBar) {
    }

    private final void webcamActivityStopTracking(SeekBar seekBar) {
    }

    private final void webcamFragmentStartTracking(SeekBar seekBar) {
    }

    private final void webcamFragmentStopTracking(SeekBar seekBar) {
    }

    /**
     * Kind 0 targets PanelController with a MediaRouter.RouteInfo tag on the bar, 1 a SeekBarPreference,
     * 2 a WebcamActivity, and any other kind a WebcamFragment.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        androidx.mediarouter.app.e eVar;
        switch (this.kind) {
            case 0:
                if (fromUser) {
                    MediaRouter.RouteInfo mediaRouteInfo = (MediaRouter.RouteInfo) seekBar.getTag();
                    PanelController panelController = (PanelController) this.target;
                    eVar = (androidx.mediarouter.app.e) panelController.sliders.get(mediaRouteInfo.routeId);
                    if (eVar != null) {
                        // Tells the slider entry whether progress has reached 0. An entry missing
                        // from sliders is skipped, but the volume is still set.
                        eVar.b(progress == 0);
                    }
                    mediaRouteInfo.requestSetVolume(progress);
                    return;
                }
                return;
            case 1:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
                // A user drag commits through C at once when C2 is set or no touch is being
                // tracked. Otherwise only the shown number changes and the commit waits for
                // release.
                if (fromUser && (seekBarPreference.C2 || !seekBarPreference.V1)) {
                    seekBarPreference.C(seekBar);
                    return;
                } else {
                    // The shown value is progress offset by A1; with A1 = 10 and progress 5 the
                    // label reads 15.
                    int value = progress + seekBarPreference.A1;
                    TextView valueView = seekBarPreference.m2;
                    if (valueView != null) {
                        valueView.setText(String.valueOf(value));
                    }
                    return;
                }
            case 2:
                MotoDesktopLog.d("WebcamActivity_Lite", "onProgressChanged: " + progress);
                // Only user moves of the zoom bar act; changes made in code are only logged.
                if (seekBar.getId() == R.id.seekBarCamZoom && fromUser) {
                    WebcamActivity webcamActivity = (WebcamActivity) this.target;
                    Camera2Helper activityCameraControl = webcamActivity.viewModel.camera2Helper;
                    // A null camera helper skips the zoom, but the status sync still runs.
                    if (activityCameraControl != null) {
                        activityCameraControl.setZoom(progress);
                    }
                    webcamActivity.viewModel.sendStreamingEvent();
                    return;
                }
                return;
            default:
                MotoDesktopLog.d("WebcamFragment", "onProgressChanged: " + progress);
                if (seekBar.getId() == R.id.seekBarCamZoom && fromUser) {
                    WebcamFragment webcamFragment = (WebcamFragment) this.target;
                    Camera2Helper fragmentCameraControl = webcamFragment.mViewModel.camera2Helper;
                    if (fragmentCameraControl != null) {
                        fragmentCameraControl.setZoom(progress);
                    }
                    webcamFragment.mViewModel.sendStreamingEvent();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        PanelController panelController;
        switch (this.kind) {
            case 0:
                panelController = (PanelController) this.target;
                // A drag starting while an earlier route is pending cancels its queued message 2
                // before the new tag replaces it.
                if (panelController.pendingTag != null) {
                    panelController.handler.removeMessages(2);
                }
                panelController.pendingTag = (MediaRouter.RouteInfo) seekBar.getTag();
                return;
            case 1:
                ((SeekBarPreference) this.target).V1 = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                ((PanelController) this.target).handler.sendEmptyMessageDelayed(2, 500);
                return;
            case 1:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
                seekBarPreference.V1 = false;
                // On release, commits only when progress + A1 differs from y1, so an unchanged
                // value is not written again.
                if (seekBar.getProgress() + seekBarPreference.A1 != seekBarPreference.y1) {
                    seekBarPreference.C(seekBar);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
