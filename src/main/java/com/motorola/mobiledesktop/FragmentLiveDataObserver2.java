/*
 * ChangeListener that passes a changed value to a DeviceEduFragment. Kind 0 casts it to Boolean
 * for onFirstEnterChanged, and any other kind casts it to List for onDevicesChanged. A value of
 * the wrong type throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.DeviceEduFragment;

import java.util.List;

public final class FragmentLiveDataObserver2 implements ChangeListener {

    public final int kind;

    public final DeviceEduFragment fragment;

    public FragmentLiveDataObserver2(DeviceEduFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                this.fragment.onFirstEnterChanged((Boolean) value);
                return;
            default:
                this.fragment.onDevicesChanged((List) value);
                return;
        }
    }
}
