package com.motorola.mobiledesktop.desktop.display;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.List;

/**
 * DisplayActivity's view-model observers, by kind: 0 the connect result (a success is told with a
 * toast), 1 the connection state (the buttons follow it), 2 showConnected (the connected block
 * shows), 3 showNoConnect (the not-connected block shows, with the no-permission block when the
 * value is true), 4 the found wireless displays (listed, or "no available devices" when none).
 */
public final class DisplayObserver implements Observer<Object> {
    public final DisplayActivity activity;
    public final int kind;

    public DisplayObserver(DisplayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        DisplayActivity displayActivity = this.activity;
        CliViewBinding cliView = displayActivity.binding.cliView;
        switch (this.kind) {
            case 0:
                if (Boolean.TRUE.equals(value)) {
                    Toast.makeText(displayActivity, R.string.display_connected, Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                displayActivity.refreshButtonVisibility();
                return;
            case 2:
                if (Boolean.TRUE.equals(value)) {
                    cliView.connectedLl.setVisibility(View.VISIBLE);
                    cliView.noConnectedSv.setVisibility(View.GONE);
                }
                return;
            case 3:
                cliView.connectedLl.setVisibility(View.GONE);
                cliView.noConnectedSv.setVisibility(View.VISIBLE);
                cliView.noCommonPermissionLayout.rootView.setVisibility(
                        Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
                return;
            default:
                List<MotoWifiDisplay> devices = (List<MotoWifiDisplay>) value;
                displayActivity.deviceAdapter.updateDataset(devices);
                boolean none = devices == null || devices.isEmpty();
                cliView.deviceFoundCv.setVisibility(none ? View.GONE : View.VISIBLE);
                cliView.noAvalableDevices.setVisibility(none ? View.VISIBLE : View.GONE);
                return;
        }
    }
}
