package com.motorola.mobiledesktop;

import android.app.Activity;

import com.motorola.readyfor.webcam.WebcamFragment;

public final class FragmentObserver implements ChangeListener {
    public final Activity activity;
    public final WebcamFragment fragment;
    public final int kind;

    public FragmentObserver(WebcamFragment fragment, Activity activity, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 carries a Void value, so obj must be null. Kind 1 carries an Integer, and any
        // other kind a CameraState.
        switch (this.kind) {
            case 0:
                this.fragment.updateUiForStates(this.activity, (Void) obj);
                return;
            case 1:
                this.fragment.handleZoomChanged(this.activity, (Integer) obj);
                return;
            default:
                this.fragment.updateCameraEvent(this.activity, (CameraState) obj);
                return;
        }
    }
}
