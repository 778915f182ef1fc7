/*
 * Int callback whose selector decides what the target is. With selector 0 the target is a
 * DeviceSettingsFragment, and the value is handed to its activity's UI thread through
 * DispatchRunnable2. With any other selector the target is an R4InputServiceHelper, and the
 * input-mode sync is sent to every connected client.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.R4InputServiceHelper;
import com.motorola.readyfor.dashboard.DeviceSettingsFragment;

import java.util.Iterator;

public final class DeviceSettingsListener implements IntCallback {
    public final int selector;
    public final Object target;

    public DeviceSettingsListener(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override
    public final void onValue(int value) {
        switch (this.selector) {
            case 0:
                ((DeviceSettingsFragment) this.target).requireActivity().runOnUiThread(new DispatchRunnable2(this, value, 1));
                return;
            default:
                R4InputServiceHelper r4InputServiceHelper = (R4InputServiceHelper) this.target;
                // The value is not used on this path: each client returned by
                // getConnectedClients(0, true) gets sendSyncInputMode with its device id.
                Iterator it = r4InputServiceHelper.connectionManager.getConnectedClients(0, true).iterator();
                while (it.hasNext()) {
                    r4InputServiceHelper.sendSyncInputMode(((RemoteClient) it.next()).getDeviceId());
                }
                return;
        }
    }
}
