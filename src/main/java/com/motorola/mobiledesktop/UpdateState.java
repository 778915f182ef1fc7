package com.motorola.mobiledesktop;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Install-state listener of the in-app update flow, registered on the manager's AppUpdateManager
 * before the flow starts. A flexible update that has finished downloading (status 11) is installed
 * through completeUpdate; other states are only logged.
 */
public final class UpdateState implements InstallStateUpdatedListener {
    public final MotoUpdateManager manager;

    public UpdateState(MotoUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        int installStatus = state.installStatus();
        MotoDesktopLog.info("MotoUpdateManager", "installStatus=" + installStatus + ", errorCode=" + state.installErrorCode());
        if (installStatus == 11) {
            synchronized (this.manager.lock) {
                this.manager.updateManager.completeUpdate();
            }
        }
    }
}
