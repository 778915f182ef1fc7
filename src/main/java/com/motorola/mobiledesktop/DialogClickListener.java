/*
 * Dialog button handler whose action is chosen by kind: 0 opens location settings, 1 starts the
 * system request to turn on Bluetooth, and any other value calls setWifiEnabled on the
 * MotoDesktopCoreManager instance. Every branch then dismisses the dialog.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final int kind;

    public DialogClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity =  activity;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Utils.openLocationSettings(activity);
                dialog.dismiss();
                break;

            case 1:
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Plain startActivity is used, so the user's answer to the Bluetooth request is
                // not reported back here.
                activity.startActivity(enableBtIntent);
                dialog.dismiss();
                break;

            default:
                MotoDesktopCoreManager.getInstance(activity).setWifiEnabled();
                dialog.dismiss();
                break;
        }
    }
}
