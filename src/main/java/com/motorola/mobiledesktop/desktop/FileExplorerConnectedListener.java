package com.motorola.mobiledesktop.desktop;

import android.view.View;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;

/**
 * Disconnect button of PcFeatureActivity's file explorer row while connected (kind 1): the
 * connected PC's drive client is disconnected.
 */
public final class FileExplorerConnectedListener implements View.OnClickListener {
    public final FileExplorerServiceHelper helper;
    public final RemoteClient client;
    public final int kind;

    public FileExplorerConnectedListener(FileExplorerServiceHelper helper, RemoteClient client, int kind) {
        this.helper = helper;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                helper.disconnectClient(client.getDeviceId());
                return;
            default:
        }
    }
}
