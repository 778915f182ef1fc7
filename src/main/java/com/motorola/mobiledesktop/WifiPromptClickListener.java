/*
 * Handles a click in a Wi-Fi prompt dialog for HotspotServiceHelper. Mode 0 sets the connect state
 * to 1, and any other mode opens the system Wi-Fi settings.
 */
package com.motorola.mobiledesktop;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.motorola.readyforassist.service.HotspotServiceHelper;

public final class WifiPromptClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final HotspotServiceHelper service;

    public WifiPromptClickListener(HotspotServiceHelper hotspotServiceHelper, int i) {
        this.mode = i;
        this.service = hotspotServiceHelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HotspotServiceHelper hotspotServiceHelper = this.service;
        switch (this.mode) {
            case 0:
                // Both actions take effect only while connectState is 5; in any other state the
                // click does nothing.
                if (hotspotServiceHelper.connectState == 5) {
                    hotspotServiceHelper.setConnectState(1);
                    return;
                }
                return;
            default:
                if (hotspotServiceHelper.connectState == 5) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity
                    // from a non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    hotspotServiceHelper.context.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
