/*
 * Relays connectivity service events into AppStreamActivity on its UI thread. When a client's
 * connection becomes available, it refreshes the opened-app list and, if the activity was opened
 * to pick a device and has not yet streamed, starts streaming the requested package to that
 * client. A failure only refreshes the list. Message and unpair events are ignored. It reads and
 * writes the activity's public fields directly, including the streamStarted flag that
 * readIntentExtras resets.
 */
package com.motorola.mobiledesktop.desktop.pc;


import android.os.Process;
import android.widget.Toast;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.ServiceListener;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;

import java.util.ArrayList;

import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.AppTaskInfo;

public final class ActivityConnectivityListener implements ServiceListener {

    public final AppStreamActivity outer;

    public ActivityConnectivityListener(AppStreamActivity activity) {
        this.outer = activity;
    }

    private void refreshAndStream(RemoteClient client) {
        ArrayList<AppTaskInfo> openedApps = AppStreamManager.getInstance(outer.getApplicationContext()).getOpenedAppInfos();
        outer.showOpenedApps(openedApps);
        // streamStarted allows only one launch per intent, because later onWSAvailable events skip
        // this block until a new intent resets the flag.
        if (outer.showDevices && !outer.streamStarted) {
            // If the intent carried no user handle, the app is launched for the user that runs
            // this process.
            int userId = outer.userHandle != null ? outer.userHandle.getIdentifier() : Process.myUserHandle().getIdentifier();
            AppStreamHelper.getInstance(outer).connectWithLaunchInfo(client, new AppStreamRequest(outer.pkgName, userId, null));
            if (outer.isRecent) {
                Toast.makeText(MobileDesktopApplication.appContext, R.string.pc_panel_recent_stream_on_pc, Toast.LENGTH_SHORT).show();
            }
            outer.streamStarted = true;
        }
    }

    @Override
    public void onMessage(RemoteClient client, String data) {
        // do nothing
    }

    @Override
    public void onNotifyUnPair(RemoteClient client) {
        // do nothing
    }

    @Override
    public void onWSAvailable(RemoteClient client) {
        // Callbacks can arrive off the main thread, and refreshAndStream touches views and
        // activity state, so it is posted to the UI thread.
        outer.runOnUiThread(() -> refreshAndStream(client));
    }

    @Override
    public void onFailure(RemoteClient client, int code, String msg) {
        outer.runOnUiThread(() -> outer.showOpenedApps(
                AppStreamManager.getInstance(outer.getApplicationContext()).getOpenedAppInfos()));
    }
}
