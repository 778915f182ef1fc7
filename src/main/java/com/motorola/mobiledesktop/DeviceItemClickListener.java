package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.AdapterView;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.desktop.display.DisplayActivity;
import com.motorola.mobiledesktop.desktop.output.DeviceBean;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogTTTActivity;

/**
 * Item clicks of the device pickers, switching on kind. Kind 0: DevicesDialogTTTActivity's list.
 * When "remember selection" is checked the picked device becomes the default for later
 * transfers (the switch and id the activity reads in onPrepareCreate2, set the way the settings
 * screen sets them), then the file is sent to it. Kind 1: DisplayActivity's wireless display list,
 * an available display is connected.
 */
public final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public DeviceItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 1: {
                // DisplayActivity's wireless displays: an available one is connected.
                DisplayActivity displayActivity = (DisplayActivity) this.target;
                MotoWifiDisplay display = displayActivity.deviceAdapter.getItem(position);
                if (display.mIsAvailable) {
                    displayActivity.presenter.connectWifiDisplay(display);
                }
                return;
            }
            case 0:
            default:
                DevicesDialogTTTActivity activity = (DevicesDialogTTTActivity) this.target;
                DeviceBean deviceBean = activity.deviceAdapter.getItem(position);
                if (deviceBean == null || deviceBean.remoteClient == null) {
                    MotoDesktopLog.warnNoDetail("DevicesDialogTTTActivity", "onItemClick no device at " + position);
                    return;
                }
                if (activity.binding.useDefaultDeviceCb.isChecked()) {
                    MiscUtils.savePreferenceBoolean(activity.getApplicationContext(), "mobile_desktop", 0, "ttt_default_device_switch", true);
                    Utils.setTttDefaultDeviceId(activity, deviceBean.remoteClient.getDeviceId());
                }
                activity.sendToDevice(deviceBean.remoteClient);
        }
    }
}
