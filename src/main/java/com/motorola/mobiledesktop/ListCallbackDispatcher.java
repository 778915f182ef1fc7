/*
 * Routes a ready list to one of three targets picked by kind; target must match the type that
 * branch casts to, or the call throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.dbg.ui.IotProviderFragment;

import java.util.ArrayList;

public final class ListCallbackDispatcher implements ResultCallback5 {
    public final int kind;

    public final Object target;

    public ListCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.motorola.mobiledesktop.ResultCallback5
    public final void onListReady(ArrayList list) {
        // Only the default branch, any kind other than 0 or 1, passes the list on; kinds 0 and 1
        // ignore it and reload their own data.
        switch (kind) {
            case 0:
                ((DashboardRepository) target).refreshTiles();
                return;
            case 1:
                ((IotDeviceLandingViewModel) target).repository.update(IotDeviceLandingViewModel.fetchIotDevices());
                return;
            default:
                ((IotProviderFragment) target).applyProviderList(list);
                return;
        }
    }
}
