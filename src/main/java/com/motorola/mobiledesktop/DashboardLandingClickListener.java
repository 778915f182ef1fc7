package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.DevicesListFragment;
import com.motorola.readyfor.dashboard.ui.DashboardLandingView;

/**
 * One listener class serves two controls of the landing view. Kind 0 (add device) opens adding a device; any
 * other kind sends the devices list back to its main entry.
 */
public final class DashboardLandingClickListener implements View.OnClickListener {
    public final int kind;
    public final DashboardLandingView view;

    public DashboardLandingClickListener(DashboardLandingView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        DashboardLandingView landingView = this.view;
        switch (this.kind) {
            case 0: {
                DashboardUtils.launchAddDevice(landingView.getContext());
                return;
            }
            default: {
                // With no preview listener set, the click does nothing. The listener's state is
                // cast to DevicesListFragment, so any other state type throws ClassCastException.
                Marker9 listener = landingView.previewBtnListener;
                if (listener != null) {
                    DevicesListFragment fragment = (DevicesListFragment)((DesktopEventHandler)listener).state;
                    fragment.mViewModel.previewButtonClicked = true;
                    fragment.updateList(false);
                    fragment.jumpToMain();
                }
                return;
            }
        }
    }
}
