package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;

import com.motorola.vr.ui.VRFeatureListFragment;

import java.util.List;

/**
 * VRFeatureListFragment's view model observers: kind 0 the feature list (pairedLiveData),
 * kind 1 the selected dashboard tile (tileLiveData), kind 2 the device's do-not-disturb flag
 * (flagLiveData).
 */
public final class FeatureObserver implements Observer {
    public final int kind;
    public final VRFeatureListFragment fragment;

    public FeatureObserver(VRFeatureListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                VRFeatureListFragment.onFeatureListChanged(this.fragment, (List) value);
                return;
            case 1:
                VRFeatureListFragment.onDeviceChanged(this.fragment, (DashboardDeviceAdapter) value);
                return;
            default:
                VRFeatureListFragment.onDndStateChanged(this.fragment, (Boolean) value);
                return;
        }
    }
}
