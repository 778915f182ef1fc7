/*
 * Closes the AlertDialog it holds when its view is clicked. Every kind ends in dismiss(); kinds 0
 * and 1 first read a static field of an activity class, and any other kind only dismisses.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.motorola.readyfor.account.AccountSettingsActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    /**
     * The DialogButtonListener argument is not stored. This constructor fixes kind at 2, so clicks
     * take the default branch.
     */
    public DismissClickListener(DialogButtonListener dialogButtonListener, AlertDialog dialog) {
        this.kind = 2;
        this.dialog = dialog;
    }

    public DismissClickListener(AlertDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlertDialog dialog = this.dialog;
        // Any kind other than 0 or 1, including the 2 set by the first constructor, reaches the
        // default branch.
        switch (this.kind) {
            case 0:
                int i = AccountSettingsActivity.INITIAL_STATE;
                dialog.dismiss();
                return;
            case 1:
                int i2 = DashBoardActivity.zero;
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
