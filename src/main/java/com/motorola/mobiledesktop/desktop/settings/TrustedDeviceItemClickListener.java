package com.motorola.mobiledesktop.desktop.settings;

import android.view.View;
import android.widget.AdapterView;

import com.motorola.mobiledesktop.DialogHelper;
import com.motorola.mobiledesktop.FontProviderFactory;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.db.AppDatabase;

/**
 * SettingsActivity's trusted-device list: a tapped device is offered for removal. Confirming
 * deletes its paired_device rows (by its real device id, on a worker thread: Room refuses the main
 * thread) and drops the row from the list; cancel keeps it.
 */
public final class TrustedDeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final SettingsActivity activity;
    public final TrustedDevicesAdapter adapter;

    public TrustedDeviceItemClickListener(SettingsActivity activity, TrustedDevicesAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final PairedDevice device = this.adapter.getItem(position);
        MotoDesktopLog.debug("SettingsActivity", "trusted device clicked: " + device.deviceName);
        DialogHelper.showConfirmDialog(this.activity, device.deviceName, R.string.qs_settings_remove_title,
                R.string.qs_settings_remove_tip, R.string.qs_settings_remove_btn, new FontProviderFactory() {
                    @Override
                    public void onPositive() {
                        final AppDatabase database = AppDatabase.getInstance(activity.getApplicationContext());
                        new Thread(() -> database.getPairedDeviceDao().delete(device.realDeviceId)).start();
                        adapter.deleteItem(position);
                    }
                });
    }
}
