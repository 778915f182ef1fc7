/*
 * Builds the connection settings screen. onCreate inflates the layout, resolves each required view
 * by ID into an ActivitySettingsBinding, and fills switches and radio buttons from
 * MotoDiscoveryManager, FeatureUtils, ConnectSettingsProvider and system settings. It then
 * attaches listener objects for later user changes. The device name is edited in a dialog:
 * onEditorAction saves it when the keyboard's Done action fires, and the OK button goes to a
 * DeviceNameConfirmListener. onResume re-reads the notification and both file transfer states each
 * time the screen returns to the foreground, and onDestroy dismisses any open name dialog.
 */
package com.motorola.mobiledesktop.desktop.settings;

import com.motorola.mobiledesktop.ConnectSettingsProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import com.motorola.mobiledesktop.DebugLog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.BleUuidConstants;

import com.motorola.mobiledesktop.ViewClickListener;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.dbg.MetricsActivity;
import com.motorola.mobiledesktop.desktop.BaseAppcompatActivity;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import com.motorola.mobiledesktop.desktop.settings.managepcnotification.SyncNotificationClipboardActivity;
import com.motorola.mobiledesktop.desktop.settings.share.UnionShareSwitchActivity;
import com.motorola.mobiledesktop.desktop.view.ListViewForScrollView;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;

import com.motorola.mobiledesktop.LogHelper;

import com.motorola.mobiledesktop.MotorolaSettingsCompat;

import com.motorola.mobiledesktop.BackgroundTask;

import com.motorola.mobiledesktop.utils.FeatureUtils;

import androidx.viewbinding.ViewBindings;

/**
 * Implements OnEditorActionListener so the name dialog's EditText can report the Done action back
 * to this activity.
 */
public class SettingsActivity extends BaseAppcompatActivity implements TextView.OnEditorActionListener {

    /**
     * The value tapCount is reset to after the hidden tap sequence opens MetricsActivity.
     */
    public static final int ZERO = 0;
    /**
     * Assigned once in onCreate, after every required view has been found; it is null before then.
     */
    public ActivitySettingsBinding binding;

    /**
     * Recreated on each tap of the device name row; onDestroy and onEditorAction dismiss it only
     * while it is showing.
     */
    public AlertDialog deviceNameDialog;
    public EditText deviceNameEdit;

    public MotoDiscoveryManager discoveryManager;
    /**
     * Build.MODEL is only the starting value; onCreate replaces it with the global "device_name"
     * setting, which can be null when that setting is absent.
     */
    public String deviceName = Build.MODEL;

    public SwitchDialogManager switchDialogManager;

    /**
     * Counts taps on connect_to_device; the sixth tap opens MetricsActivity and restarts the
     * count.
     */
    public int tapCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        switchDialogManager = new SwitchDialogManager();

        View root = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        ActivitySettingsBinding viewBinding = null;
        // Holds the ID of the view being looked up, so after a break it still names the first
        // missing one.
        int id;
        // Look up the required views; the first missing one is reported by its resource name.
        lookup:
        {
            id = R.id.allowUnionUnpairedll;
            LinearLayout allowUnionUnpairedll = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (allowUnionUnpairedll == null) break lookup;
            id = R.id.ble_service_start_policy_rg;
            RadioGroup bleServiceStartPolicyRg = (RadioGroup) ViewBindings.findChildViewById(root, id);
            if (bleServiceStartPolicyRg == null) break lookup;
            id = R.id.bleServiceSwitch;
            Switch bleServiceSwitchView = (Switch) ViewBindings.findChildViewById(root, id);
            if (bleServiceSwitchView == null) break lookup;
            id = R.id.bluetoothPairingOffRb;
            // These views are only checked for presence and are not passed into the binding.
            if ((RadioButton) ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.bluetoothPairingOnRb;
            if ((RadioButton) ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.bluetoothPairingRg;
            RadioGroup bluetoothPairingRg = (RadioGroup) ViewBindings.findChildViewById(root, id);
            if (bluetoothPairingRg == null) break lookup;
            id = R.id.bluetoothPairingTv;
            TextView bluetoothPairingTv = (TextView) ViewBindings.findChildViewById(root, id);
            if (bluetoothPairingTv == null) break lookup;
            id = R.id.connect_to_device;
            TextView connectToDevice = (TextView) ViewBindings.findChildViewById(root, id);
            if (connectToDevice == null) break lookup;
            id = R.id.connectionConfirmSwitch;
            Switch connectionConfirmSwitch = (Switch) ViewBindings.findChildViewById(root, id);
            if (connectionConfirmSwitch == null) break lookup;
            id = R.id.connnect_to_display;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.device_name_event;
            LinearLayout deviceNameEvent = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (deviceNameEvent == null) break lookup;
            id = R.id.device_name_tv;
            TextView deviceNameTv = (TextView) ViewBindings.findChildViewById(root, id);
            if (deviceNameTv == null) break lookup;
            id = R.id.fileTransferRl;
            RelativeLayout fileTransferRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (fileTransferRl == null) break lookup;
            id = R.id.fileTransferSwitch;
            Switch fileTransferSwitch = (Switch) ViewBindings.findChildViewById(root, id);
            if (fileTransferSwitch == null) break lookup;
            id = R.id.fileUnionTransferRl;
            RelativeLayout fileUnionTransferRl = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (fileUnionTransferRl == null) break lookup;
            id = R.id.fileUnionTransferSwitch;
            Switch fileUnionTransferSwitch = (Switch) ViewBindings.findChildViewById(root, id);
            if (fileUnionTransferSwitch == null) break lookup;
            id = R.id.manage_pc_notification_ll;
            LinearLayout managePcNotificationLl = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (managePcNotificationLl == null) break lookup;
            id = R.id.notificationClipboardSwitch;
            Switch notificationClipboardSwitch = (Switch) ViewBindings.findChildViewById(root, id);
            if (notificationClipboardSwitch == null) break lookup;
            id = R.id.switch_touch_mode;
            Switch switchTouchMode = (Switch) ViewBindings.findChildViewById(root, id);
            if (switchTouchMode == null) break lookup;
            id = R.id.switch_trackpad;
            Switch switchTrackpad = (Switch) ViewBindings.findChildViewById(root, id);
            if (switchTrackpad == null) break lookup;
            id = R.id.touch_mode_note;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.trackpad_note;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.trusted_devices_list_view;
            ListViewForScrollView trustedDevicesListView =
                    (ListViewForScrollView) ViewBindings.findChildViewById(root, id);
            if (trustedDevicesListView == null) break lookup;
            id = R.id.unlocked_rb;
            RadioButton unlockedRb = (RadioButton) ViewBindings.findChildViewById(root, id);
            if (unlockedRb == null) break lookup;
            id = R.id.visibleAlwaysRb;
            RadioButton visibleAlwaysRb = (RadioButton) ViewBindings.findChildViewById(root, id);
            if (visibleAlwaysRb == null) break lookup;
            // The cast requires the layout's root to be a CoordinatorLayout, otherwise a
            // ClassCastException is thrown.
            viewBinding = new ActivitySettingsBinding((CoordinatorLayout) root,
                    allowUnionUnpairedll, bleServiceStartPolicyRg, bleServiceSwitchView,
                    bluetoothPairingRg, bluetoothPairingTv, connectToDevice,
                    connectionConfirmSwitch, deviceNameEvent, deviceNameTv, fileTransferRl,
                    fileTransferSwitch, fileUnionTransferRl, fileUnionTransferSwitch,
                    managePcNotificationLl, notificationClipboardSwitch, switchTouchMode,
                    switchTrackpad, trustedDevicesListView, unlockedRb, visibleAlwaysRb);
        }
        // viewBinding stays null only when a lookup broke out early; for example, if
        // fileTransferSwitch is absent, id still holds R.id.fileTransferSwitch and the message
        // names that resource.
        if (viewBinding == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = viewBinding;
        setContentView(root);

        // Both this return value and the SharedPreferences below are discarded here.
        AppDatabase.getInstance(getApplicationContext());
        this.getSharedPreferences("qc_sp_data", Context.MODE_PRIVATE);

        discoveryManager = MotoDiscoveryManager.getInstance(this);
        int bleServiceStartPolicy = discoveryManager.getBleServiceStartPolicy();
        boolean bleServiceSwitch = discoveryManager.isBleServiceSwitchOn();
        // Defaults to true when the key has never been written; the value is only logged.
        boolean bluetoothPairingSwitch =
                discoveryManager.prefsStore.getBoolean("bluetooth_pairing_switch", true);
        // The builder ends at "bluetoothPairingSwitch=", and the flag itself is handed over as a
        // separate argument together with the tag.
        DebugLog.appendAndLog(new StringBuilder()
                        .append("onCreate() bleServiceStartPolicy=")
                        .append(bleServiceStartPolicy)
                        .append(", bleServiceSwitch=")
                        .append(bleServiceSwitch)
                        .append(", bluetoothPairingSwitch="),
                bluetoothPairingSwitch, "SettingsActivity");

        binding.connectToDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pre-increment, so taps 1 to 5 only count and tap 6 opens MetricsActivity and
                // resets to ZERO; the twelfth tap overall opens it again.
                if (++tapCount == 6) {
                    startActivity(new Intent(SettingsActivity.this, MetricsActivity.class));
                    tapCount = ZERO;
                }
            }
        });

        // Policy 2 selects visibleAlwaysRb and 3 selects unlocked_rb; any other value leaves the
        // group as the layout defines it.
        if (bleServiceStartPolicy == 2) {
            binding.bleServiceStartPolicyRg.check(R.id.visibleAlwaysRb);
        } else if (bleServiceStartPolicy == 3) {
            binding.bleServiceStartPolicyRg.check(R.id.unlocked_rb);
        }
        // The listener is attached before the setChecked calls below, so those calls reach it
        // whenever they change the switch from its layout state; it also receives the policy read
        // above.
        binding.bleServiceSwitch.setOnCheckedChangeListener(
                new BleServiceSwitchListener(this, bleServiceStartPolicy));
        if (bleServiceSwitch) {
            LogHelper.log("SettingsActivity",
                    "onCreate() bleServiceSwitch setChecked true");
            binding.bleServiceSwitch.setChecked(true);
            // The two policy buttons are enabled only while the BLE service switch is on.
            binding.visibleAlwaysRb.setEnabled(true);
            binding.unlockedRb.setEnabled(true);
        } else {
            LogHelper.log("SettingsActivity",
                    "onCreate() bleServiceSwitch setChecked false");
            binding.bleServiceSwitch.setChecked(false);
            binding.visibleAlwaysRb.setEnabled(false);
            binding.unlockedRb.setEnabled(false);
        }

        // Attached after the initial check() call, so restoring the saved policy does not run this
        // listener.
        binding.bleServiceStartPolicyRg.setOnCheckedChangeListener(
                new BleServiceStartPolicyListener(this));

        // The checked state is restored before the listener is attached, so the restore does not
        // count as a user change.
        binding.connectionConfirmSwitch.setChecked(FeatureUtils.isConnectionConfirmEnabled(this));
        binding.connectionConfirmSwitch.setOnCheckedChangeListener(
                new ConnectionConfirmSwitchListener(this));

        boolean handleSet = discoveryManager.isFileTransferSwitchOn();
        binding.fileTransferSwitch.setChecked(handleSet);

        boolean isPairingOn = discoveryManager.isFileUnionTransferSwitchOn();
        binding.fileUnionTransferSwitch.setChecked(isPairingOn);

        // Both file transfer listeners are attached after their switches are restored above, for
        // the same reason.
        binding.fileTransferSwitch.setOnCheckedChangeListener(
                new FileTransferSwitchListener(this));
        binding.fileUnionTransferSwitch.setOnCheckedChangeListener(
                new FileUnionTransferSwitchListener(this, 0));

        // One adapter instance is shared by the list view, its item click listener and the
        // BackgroundTask started below.
        final TrustedDevicesAdapter adapter = new TrustedDevicesAdapter();
        binding.trustedDevicesListView.setAdapter(adapter);
        binding.trustedDevicesListView.setOnItemClickListener(
                new TrustedDeviceItemClickListener(this, adapter));

        // May be null when the setting is unset; setText(null) then shows an empty label.
        deviceName = Settings.Global.getString(getContentResolver(), "device_name");
        binding.deviceNameTv.setText(deviceName);
        binding.deviceNameEvent.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(SettingsActivity.this, R.style.DialogTheme)
                                        .setTitle(R.string.settings_device_name);

                        // Each click builds a new dialog and EditText, replaces the stored fields,
                        // and prefills the field with the current deviceName.
                        String value = deviceName;
                        View view = ((LayoutInflater) getSystemService("layout_inflater"))
                                .inflate(R.layout.dialog_edit_text, null);
                        deviceNameEdit = (EditText) view.findViewById(R.id.edittext);
                        // setFilters replaces any filters the layout set on the field.
                        deviceNameEdit.setFilters(new InputFilter[]{new DeviceNameInputFilter()});
                        deviceNameEdit.setText(value);
                        // Places the cursor after the last character.
                        deviceNameEdit.setSelection(deviceNameEdit.getText().length());
                        // Routes the keyboard's Done action to onEditorAction, which saves without
                        // the OK button being pressed.
                        deviceNameEdit.setOnEditorActionListener(SettingsActivity.this);
                        builder.setView(view)
                                .setPositiveButton(
                                        android.R.string.ok,
                                        new DeviceNameConfirmListener(SettingsActivity.this))
                                .setNegativeButton(android.R.string.cancel, null);
                        deviceNameDialog = builder.create();
                        deviceNameDialog.setOnShowListener(new DeviceNameDialogShowListener(SettingsActivity.this));
                        deviceNameDialog.show();
                    }
                });

        // Runs BackgroundTask with the shared adapter and the argument 4 on a new thread; the
        // thread is not stored.
        new Thread(new BackgroundTask(this, adapter, 4)).start();

        binding.managePcNotificationLl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SettingsActivity.this, SyncNotificationClipboardActivity.class);
                        SettingsActivity.this.startActivity(intent);
                    }
                });

        binding.allowUnionUnpairedll.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SettingsActivity.this, UnionShareSwitchActivity.class);
                        SettingsActivity.this.startActivity(intent);
                    }
                });

        // Notification and clipboard sync setting.
        binding.notificationClipboardSwitch.setOnClickListener(new ViewClickListener(this, 2));

        // Trackpad setting.
        binding.switchTrackpad.setChecked(isTrackpadReady());
        // The default of 1 means the trackpad counts as ready when the system value is unset.
        binding.switchTrackpad.setOnCheckedChangeListener(
                new TrackpadSwitchListener(this));

        // Touch mode setting.
        binding.switchTouchMode.setChecked(ConnectSettingsProvider.getInstance(this).isKeyboardEnabled());
        binding.switchTouchMode.setOnCheckedChangeListener(
                new ToggleListener(this, 1));

        ParcelUuid serviceUuid = BleUuidConstants.primaryServiceUuid;
        // The message is logged unconditionally; the pairing text and group and both file transfer
        // rows are always hidden first.
        LogHelper.log("SettingsActivity", "isPairFeatureEnabled is false, hide the bluetooth pairing settings");
        binding.bluetoothPairingTv.setVisibility(View.GONE);
        binding.bluetoothPairingRg.setVisibility(View.GONE);
        binding.fileTransferRl.setVisibility(View.GONE);
        binding.fileUnionTransferRl.setVisibility(View.GONE);

        // Exactly one file transfer row is then shown: the union row when union transfer is
        // supported, otherwise the plain row. The pairing views stay hidden.
        if (FeatureUtils.isUnionTransferSupported()) {
            binding.fileUnionTransferRl.setVisibility(View.VISIBLE);
        } else {
            binding.fileTransferRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissed before the references are cleared, so the dialog window is not left showing
        // for a destroyed activity.
        if (this.deviceNameDialog != null && this.deviceNameDialog.isShowing()) {
            this.deviceNameDialog.dismiss();
        }
        this.deviceNameDialog = null;
        this.deviceNameEdit = null;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only Done is handled; returning false for other actions leaves them to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String s = view.getText().toString();

            // Saves the text as typed; the field's input filter has already applied its limits
            // during typing.
            saveDeviceName(s);

            if (this.deviceNameDialog != null && this.deviceNameDialog.isShowing()) {
                this.deviceNameDialog.dismiss();
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home finishes the activity, but super is still called and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The notification switch has only a click listener, so setting it here fires no
        // checked-change callback.
        boolean isChecked = InstantSharingManager.getInstance(this).ntfEnabled;
        binding.notificationClipboardSwitch.setChecked(isChecked);

        // Re-read on every resume; these two switches do have checked listeners from onCreate, so
        // a stored value that differs from the shown state fires them.
        boolean isPairingOn = discoveryManager.isFileUnionTransferSwitchOn();
        binding.fileUnionTransferSwitch.setChecked(isPairingOn);

        boolean handleSet = discoveryManager.isFileTransferSwitchOn();
        binding.fileTransferSwitch.setChecked(handleSet);
    }

    public final void saveDeviceName(String name) {
        Log.d("SettingsActivity", "setSettingsGlobalDeviceName: " + name);
        // Written through MotoDesktopCoreManager, while onCreate reads it straight from
        // Settings.Global; the local copy and the label update right after.
        MotoDesktopCoreManager.getInstance(this).putGlobalString("device_name", name);
        deviceName = name;
        binding.deviceNameTv.setText(deviceName);
    }

    public final boolean isTrackpadReady() {
        // The default of 1 means an unset value reports ready.
        return MotorolaSettingsCompat.getSystemInt(getContentResolver(), "ready_for_trackpad", 1)
                == 1;
    }
}
