/*
 * One dismiss listener type serves three popups of a ShareHubPopupManager: the kind fixed at
 * construction picks which of the manager's static dismiss callbacks runs, and the stored manager
 * is passed to it.
 */
package com.motorola.mobiledesktop;

import android.widget.PopupWindow;

import com.lenovo.hec.vault.menu.ShareHubPopupManager;

public final class PopupDismissHandler implements PopupWindow.OnDismissListener {

    public final int kind;
    public final ShareHubPopupManager manager;

    public PopupDismissHandler(ShareHubPopupManager shareHubPopupManager, int i) {
        this.kind = i;
        this.manager = shareHubPopupManager;
    }

    @Override
    public final void onDismiss() {
        int i = this.kind;
        ShareHubPopupManager shareHubPopupManager = this.manager;
        switch (i) {
            case 0:
                ShareHubPopupManager.onFirstPopupDismissed(shareHubPopupManager);
                return;
            case 1:
                ShareHubPopupManager.onSecondPopupDismissed(shareHubPopupManager);
                return;
            // Any kind other than 0 or 1, not just 2, ends up here and runs the third popup's
            // callback.
            default:
                ShareHubPopupManager.onThirdPopupDismissed(shareHubPopupManager);
                return;
        }
    }
}
