package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.settings.BluetoothSettingActivity;
import com.motorola.readyfor.settings.CloudConnectSettingsActivity;
import com.motorola.readyfor.settings.SettingsWfdPowerSavingActivity;

/**
 * Entry rows of BluetoothSettingActivity. Kind 0: the Wi-Fi Direct row opens its power-saving
 * settings; kind 1: the cloud row opens the cloud connectivity settings.
 */
public final class EntryClickListener implements View.OnClickListener {
    public final int kind;
    public final BluetoothSettingActivity activity;

    public EntryClickListener(BluetoothSettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BluetoothSettingActivity bluetoothSettingActivity = this.activity;
        switch (this.kind) {
            case 0:
                bluetoothSettingActivity.startActivity(new Intent(bluetoothSettingActivity, SettingsWfdPowerSavingActivity.class));
                return;
            default:
                bluetoothSettingActivity.startActivity(new Intent(bluetoothSettingActivity, CloudConnectSettingsActivity.class));
                return;
        }
    }
}
