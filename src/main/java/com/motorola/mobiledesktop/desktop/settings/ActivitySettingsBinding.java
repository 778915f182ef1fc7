package com.motorola.mobiledesktop.desktop.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.desktop.view.ListViewForScrollView;

/**
 * Holds the views of activity_settings that SettingsActivity.onCreate looks up, in the order it
 * passes them: the union-share entry, the BLE service switch and its start-policy group (visible
 * always / unlocked), the hidden Bluetooth pairing row, the "connect to device" label, the
 * connection-confirm switch, the device name row, the two file-transfer rows, the PC
 * notification entry and switch, the touch-mode and trackpad switches and the trusted devices.
 */
public final class ActivitySettingsBinding {
    public final CoordinatorLayout rootView;
    public final LinearLayout allowUnionUnpairedll;
    public final RadioGroup bleServiceStartPolicyRg;
    public final Switch bleServiceSwitch;
    public final RadioGroup bluetoothPairingRg;
    public final TextView bluetoothPairingTv;
    public final TextView connectToDevice;
    public final Switch connectionConfirmSwitch;
    public final LinearLayout deviceNameEvent;
    public final TextView deviceNameTv;
    public final RelativeLayout fileTransferRl;
    public final Switch fileTransferSwitch;
    public final RelativeLayout fileUnionTransferRl;
    public final Switch fileUnionTransferSwitch;
    public final LinearLayout managePcNotificationLl;
    public final Switch notificationClipboardSwitch;
    public final Switch switchTouchMode;
    public final Switch switchTrackpad;
    public final ListViewForScrollView trustedDevicesListView;
    public final RadioButton unlockedRb;
    public final RadioButton visibleAlwaysRb;

    public ActivitySettingsBinding(CoordinatorLayout rootView, LinearLayout allowUnionUnpairedll,
            RadioGroup bleServiceStartPolicyRg, Switch bleServiceSwitch, RadioGroup bluetoothPairingRg,
            TextView bluetoothPairingTv, TextView connectToDevice, Switch connectionConfirmSwitch,
            LinearLayout deviceNameEvent, TextView deviceNameTv, RelativeLayout fileTransferRl,
            Switch fileTransferSwitch, RelativeLayout fileUnionTransferRl, Switch fileUnionTransferSwitch,
            LinearLayout managePcNotificationLl, Switch notificationClipboardSwitch, Switch switchTouchMode,
            Switch switchTrackpad, ListViewForScrollView trustedDevicesListView, RadioButton unlockedRb,
            RadioButton visibleAlwaysRb) {
        this.rootView = rootView;
        this.allowUnionUnpairedll = allowUnionUnpairedll;
        this.bleServiceStartPolicyRg = bleServiceStartPolicyRg;
        this.bleServiceSwitch = bleServiceSwitch;
        this.bluetoothPairingRg = bluetoothPairingRg;
        this.bluetoothPairingTv = bluetoothPairingTv;
        this.connectToDevice = connectToDevice;
        this.connectionConfirmSwitch = connectionConfirmSwitch;
        this.deviceNameEvent = deviceNameEvent;
        this.deviceNameTv = deviceNameTv;
        this.fileTransferRl = fileTransferRl;
        this.fileTransferSwitch = fileTransferSwitch;
        this.fileUnionTransferRl = fileUnionTransferRl;
        this.fileUnionTransferSwitch = fileUnionTransferSwitch;
        this.managePcNotificationLl = managePcNotificationLl;
        this.notificationClipboardSwitch = notificationClipboardSwitch;
        this.switchTouchMode = switchTouchMode;
        this.switchTrackpad = switchTrackpad;
        this.trustedDevicesListView = trustedDevicesListView;
        this.unlockedRb = unlockedRb;
        this.visibleAlwaysRb = visibleAlwaysRb;
    }

    public View getRoot() {
        return this.rootView;
    }
}
