package com.motorola.mobiledesktop.connectivity;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.desktop.pc.PcActivity;

/**
 * Observer of a service starting for a client, switching on kind. Kind 2: PcActivity; both device
 * lists are drawn again, so the client being connected shows its connecting state.
 */
public final class ServiceStatusObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ServiceStatusObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object client) {
        switch (this.kind) {
            case 2: {
                PcActivity activity = (PcActivity) this.target;
                activity.adapter.notifyDataSetChanged();
                activity.mNoConnectDeviceListAdapter.notifyDataSetChanged();
                return;
            }
            default:
        }
    }
}
