package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;

/**
 * View model of a screen waiting for an app-stream client check. clientChecked becomes TRUE when
 * an app started on the peer's display has been saved to its recent list (AppStartTask, through
 * AppStreamListServiceHelper.pendingTask). A reading: only that use is in the tree.
 */
public final class ClientCheckViewModel extends ViewModel {
    public final AppViewModel2 clientChecked = new AppViewModel2();
}
