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
        // other kind a SessionState.
        switch (this.kind) {
            case 0:
                WebcamFragment.onEvent(this.fragment, this.activity, (Void) obj);
                return;
            case 1:
                WebcamFragment.onValueChanged(this.fragment, this.activity, (Integer) obj);
                return;
            default:
                WebcamFragment.onSessionStateChanged(this.fragment, this.activity, (SessionState) obj);
                return;
        }
    }
}
