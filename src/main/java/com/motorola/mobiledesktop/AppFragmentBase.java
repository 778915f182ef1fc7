package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page shown inside a host fragment (the quick-settings and VR online screens). The host sets
 * deviceId to the device the page is about, asks the page for its view with createView, forwards
 * back presses and tells it when the device's in-use state changes.
 */
public abstract class AppFragmentBase {
    /** Real device id of the device this page shows; set by the host before createView. */
    public String deviceId;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /** Returns true when the page consumed the back press; by default the host handles it. */
    public boolean onBackPressed() {
        return false;
    }

    /** Called by the host when the device's in-use state changes; pages that care override it. */
    public void onVisibilityChanged(boolean isUsing) {
    }
}
