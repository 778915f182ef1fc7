/*
 * Handles clicks on a panel: kind 0 only dismisses it, while any other kind first calls
 * ViewContainer.update(2) when the panel's settings report enabled, then dismisses.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class DialogClickListener6 implements View.OnClickListener {
    public final int kind;
    public final PanelController dialog;

    public DialogClickListener6(PanelController panelController, int i) {
        this.kind = i;
        this.dialog = panelController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                PanelController panelController = this.dialog;
                if (panelController.settings.isEnabled()) {
                    // The getClass result is discarded; the call throws NullPointerException if
                    // host is null, before the update runs.
                    panelController.host.getClass();
                    ViewContainer.update(2);
                }
                panelController.dismiss();
                return;
        }
    }
}
