/*
 * Forwards each new value to one of three MainFragment handlers, picked by kind. Kind 0 passes a
 * device list, kind 1 an Integer sync result, and any other kind a refresh signal.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.MainFragment;

import java.util.List;

public final /* synthetic */ class FragmentObserver2 implements ChangeListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MainFragment fragment;

    public /* synthetic */ FragmentObserver2(MainFragment mainFragment, int i) {
        this.kind = i;
        this.fragment = mainFragment;
    }

    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.handleDeviceList((List) obj);
                return;
            case 1:
                this.fragment.handleSyncResult((Integer) obj);
                return;
            default:
                // A Void value can only be null, so this handler receives the notification and no
                // data.
                this.fragment.handleRefreshRequest((Void) obj);
                return;
        }
    }
}
