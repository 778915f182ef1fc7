/*
 * View contract for the remote-display screen that extends the enable/disable view contract with
 * updates for the PC client install state, display mode switching, permission prompts, the
 * combined UI state and the tutorial.
 */
package com.motorola.mobiledesktop.desktop.main.rdp;

import com.motorola.mobiledesktop.desktop.main.interfaces.IView;

public interface IRdpView extends IView {
    void updateInstallPcClient(boolean isInstalled);
    void updateSwitchDisplayMode(boolean isConnect);
    void onRequestAllPcPermissions();
    void onOpenPermissionIntroduce();
    void updateUi(boolean pcConnected, boolean isAccessibilityEnable, boolean installPcClient);
    void openTutorial();
}
