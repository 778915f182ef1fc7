/*
 * Shows the connected panel once devices are paired. On create, and again for each new intent, it
 * reads the device name, type and count extras and calls updatePairedInfo. That call hides the
 * connecting layout, shows the connected layout and picks the text. Three PairDeviceClickListener
 * instances, told apart by index 0 to 2, are attached to the cancel, get-start and add-device
 * buttons.
 */
package com.motorola.readyfor.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.motorola.mobiledesktop.PairDeviceClickListener;
import com.motorola.mobiledesktop.QrCodeConnectingBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

public class AccountPairDeviceActivity extends BaseAppCompatActivity {
    public static final int INITIAL_STATE;
    public QrCodeConnectingBinding binding;
    public LenovoIdManager lenovoIdManager;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * A count of exactly 1 shows the name and picks text by type: 2 gives the tablet string, 1 the
     * phone string, and any other type the generic one. Any other count, including 0, hides the
     * name and formats the count, so 3 fills the multiple-devices string with "3".
     */
    public final void updatePairedInfo(int deviceType, int deviceNum, String deviceName) {
        binding.connectingLl.setVisibility(View.GONE);
        binding.accountConnectedLl.setVisibility(View.VISIBLE);
        if (deviceNum == 1) {
            binding.accountConnectedDeviceName.setVisibility(View.VISIBLE);
            binding.accountConnectedDeviceName.setText(deviceName);
            if (deviceType == 2) {
                binding.accountConnectedDesTv.setText(R.string.your_tablet_is_paired);
            } else if (deviceType == 1) {
                binding.accountConnectedDesTv.setText(R.string.your_phone_is_paired);
            } else {
                binding.accountConnectedDesTv.setText(R.string.your_device_is_paired);
            }
        } else {
            binding.accountConnectedDeviceName.setVisibility(View.GONE);
            binding.accountConnectedDesTv.setText(getString(R.string.multiple_devices_paired, Integer.toString(deviceNum)));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QrCodeConnectingBinding inflate = QrCodeConnectingBinding.inflate(getLayoutInflater());
        binding = inflate;
        setContentView(inflate.rootView);
        lenovoIdManager = LenovoIdManager.getInstance(getApplicationContext());
        Intent intent = getIntent();
        String deviceName = intent.getStringExtra("sync_device_name");
        // Missing extras default to type 0 and count 1, so a bare intent shows the generic
        // single-device text with a null name.
        updatePairedInfo(intent.getIntExtra("sync_device_type", 0), intent.getIntExtra("sync_device_num", 1), deviceName);
        // The listener index selects the action, so the 0, 1, 2 pairing with these three views
        // must stay in step with PairDeviceClickListener.
        binding.cancelTv.setOnClickListener(new PairDeviceClickListener(this, 0));
        binding.accountGetStartTv.setOnClickListener(new PairDeviceClickListener(this, 1));
        binding.accountAddDeviceTv.setOnClickListener(new PairDeviceClickListener(this, 2));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Reads the extras from the incoming intent rather than getIntent(), so the panel reflects
        // the newest launch without recreating the activity.
        super.onNewIntent(intent);
        String deviceName = intent.getStringExtra("sync_device_name");
        updatePairedInfo(intent.getIntExtra("sync_device_type", 0), intent.getIntExtra("sync_device_num", 1), deviceName);
    }
}
