package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;

/**
 * Work AppHelper starts on its own thread. Kind 1: the PC drive's file-explorer service (20) was
 * added (AppHelper.onServerAdded, after the status is set and the client is connected in the
 * registry), so the helper's listeners are told the drive started - the mirror of
 * FileExplorerServiceHelper.notifyUiToStopped, which tells them it stopped. A reading: the first
 * commit names the task, not its body.
 */
public final class DriverStartTask implements Runnable {
    public final AppHelper owner;
    public final int kind;

    public DriverStartTask(AppHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                FileExplorerServiceHelper helper = (FileExplorerServiceHelper) owner.target;
                PcDriveClient pcDriveClient = helper.pcDriveClient;
                if (pcDriveClient == null) {
                    return;
                }
                RemoteClient remoteClient = pcDriveClient.remoteClient;
                MotoDesktopLog.debug("FileExplorerServiceHelper", "notifyUiToStarted " + remoteClient);
                if (remoteClient != null) {
                    helper.notifyStart(remoteClient);
                }
            }
        }
    }
}
