package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.readyfor.pairing.ui.AddDevicesActivity;

public final class AddDevicesAdapter extends DeviceStateBase {
    public final int viewType;
    public final AddDevicesActivity activity;

    public AddDevicesAdapter(AddDevicesActivity addDevicesActivity, int viewType) {
        super(5);
        this.viewType = viewType;
        this.activity = addDevicesActivity;
    }

    /**
     * With viewType 0, header rows take 6, the scanner and QR-code rows take 3 and all others take
     * 2. With any other viewType, headers take 2 and others take 1.
     */
    @Override
    public final int widthAt(int position) {
        switch (this.viewType) {
            case 0:
                int width = 3;
                AddDevicesActivity addDevicesActivity = this.activity;
                if (!TextUtils.isEmpty(((CompanionAppItem) addDevicesActivity.deviceItems.get(position)).headerText)) {
                    return 6;
                }
                if (!((CompanionAppItem) addDevicesActivity.deviceItems.get(position)).getDisplayName().equals(addDevicesActivity.getString(R.string.Ready_For_Scanner))) {
                    if (!((CompanionAppItem) addDevicesActivity.deviceItems.get(position)).getDisplayName().equals(addDevicesActivity.getString(R.string.add_devices_show_qr_code))) {
                        width = 2;
                    }
                }
                return width;
            default:
                if (!TextUtils.isEmpty(((CompanionAppItem) this.activity.deviceItems.get(position)).headerText)) {
                    return 2;
                }
                return 1;
        }
    }
}
