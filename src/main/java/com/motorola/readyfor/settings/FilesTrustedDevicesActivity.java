package com.motorola.readyfor.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.motorola.mobiledesktop.CheckedChangeHandler;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Share hub trusted devices: one check box per server-paired device, checked while the device is
 * trusted. trustedAddresses is the saved local untrusted-id list (Utils'
 * share_hub_local_untrusted_device_id, first built from InstantSharingManager's type-2 disabled
 * devices); CheckedChangeHandler kind 1 edits it on each press. Written from that handler's use.
 */
public class FilesTrustedDevicesActivity extends SettingsBaseActivity {
    private static final String TAG = "FilesTrustedDevicesActivity";
    public HashSet trustedAddresses = new HashSet();
    public InstantSharingManager deviceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.deviceManager = InstantSharingManager.getInstance(getApplicationContext());
        this.trustedAddresses = Utils.getShareHubLocalUntrustedDeviceIdList();
        ScrollView scrollView = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        setContentView(scrollView);
        ArrayList<PairedDevice> pairedDevices = new ArrayList<>(DeviceHelper.getInstance().getServerPairedDevices());
        MotoDesktopLog.debug(TAG, "paired devices: " + pairedDevices + ", untrusted: " + this.trustedAddresses);
        for (PairedDevice device : pairedDevices) {
            String realDeviceId = device.deviceId;
            if (TextUtils.isEmpty(realDeviceId)) {
                continue;
            }
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(device.deviceName);
            // The state is restored before the listener is attached, so it reports no change.
            checkBox.setChecked(!this.trustedAddresses.contains(realDeviceId));
            checkBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, realDeviceId, 1));
            list.addView(checkBox);
        }
    }
}
