/*
 * Click handler whose every action dismisses the dialog and ignores which button was pressed.
 * Action 3 also logs a bluetooth-off cancel and any action above 3 a wifi-off cancel, both under
 * the SwitchDialogManager tag.
 */
package com.motorola.mobiledesktop;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener2(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Actions 0 to 2 only dismiss.
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                MotoDesktopLog.debug("SwitchDialogManager", "showBluetoothOffDialog cancel");
                dialogInterface.dismiss();
                return;
            default:
                MotoDesktopLog.debug("SwitchDialogManager", "showWifiOffDialog cancel");
                dialogInterface.dismiss();
                return;
        }
    }
}
