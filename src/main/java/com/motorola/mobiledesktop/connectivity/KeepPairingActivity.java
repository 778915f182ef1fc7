/*
 * Presents a bottom-sheet settings page for the device passed in the intent. It combines the BLE
 * service start policy, connection confirmation, instant sharing and a keep-pairing checkbox with
 * an OK button. onCreate starts a 30000 timeout, binds the views, and loads each control's state
 * from MotoDiscoveryManager, shared preferences and InstantSharingManager before attaching
 * listeners. The BLE switch is the exception: its listener is attached before its state is set.
 * onCreate also registers a service listener under ID 999 on ConnectivityManager2, and queues a
 * database update for the client when the checkbox is checked and the device is not marked paired.
 * onDestroy collapses the sheet, stops the timer and posts a ConnectivityManager2 task with the
 * same ID 999.
 */
package com.motorola.mobiledesktop.connectivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.BleSwitchListener;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DbUpdateTask;
import com.motorola.mobiledesktop.CountdownTimer;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.ActivityKeepPairingBinding;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.KeepPairingCheckedListener;
import com.motorola.mobiledesktop.PowerSavingTask;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientListener2;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import com.motorola.mobiledesktop.BleStartPolicyListener;
import com.motorola.mobiledesktop.GattCallbackSlot;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class KeepPairingActivity extends BaseAppCompatActivity {
    public static final int NONE = 0;
    private static final String TAG = "KeepPairingActivity";
    /**
     * Passed to timeoutTimer together with timeoutTask at the start of onCreate.
     */
    private static final long DELAY_TIMEOUT = 30000;

    public ActivityKeepPairingBinding binding;
    public BottomSheetBehavior bottomSheet;
    public PairedDevice client;

    public CountdownTimer timeoutTimer;

    /**
     * Process-wide instance from getInstance; this activity adds a service listener to it and
     * posts work to its dbHandler and executeHandler.
     */
    public ConnectivityManager2 r4Manager;
    public final GattCallbackSlot timeoutTask = new GattCallbackSlot(this, 11);
    public final RemoteClientListener2 connectivityCallback = new RemoteClientListener2(this, 2);

    /**
     * From the "pair_default" extra; together with paired it hides the keep-pairing checkbox.
     */
    public boolean pairDefault  = false;
    /**
     * From the "paired" extra; when true, onCreate sends no paired message even if the box is
     * checked.
     */
    public boolean paired = false;

    /**
     * Reset to true in onCreate before the send check reads it.
     */
    public boolean networkAvailable = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate");

        timeoutTimer = new CountdownTimer(1);
        // Counts down from DELAY_TIMEOUT and then runs timeoutTask; onDestroy calls stop on the
        // same timer.
        timeoutTimer.start(DELAY_TIMEOUT, timeoutTask);

        r4Manager = ConnectivityManager2.getInstance(getApplicationContext());
        networkAvailable = true;

        View root = getLayoutInflater().inflate(R.layout.activity_keep_pairing, null, false);
        // Bind the views one by one and report the first one that is missing
        int viewId = R.id.ble_service_start_policy_rg;
        RadioGroup policyGroup = (RadioGroup) ViewBindings.findChildViewById(root, viewId);
        if (policyGroup != null) {
            viewId = R.id.bleServiceSwitch;
            Switch bleSwitch = (Switch) ViewBindings.findChildViewById(root, viewId);
            if (bleSwitch != null) {
                viewId = R.id.connectionConfirmSwitch;
                Switch confirmSwitch = (Switch) ViewBindings.findChildViewById(root, viewId);
                if (confirmSwitch != null) {
                    viewId = R.id.content_view;
                    LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
                    if (contentView != null) {
                        viewId = R.id.instantSharingSwitch;
                        Switch sharingSwitch = (Switch) ViewBindings.findChildViewById(root, viewId);
                        if (sharingSwitch != null) {
                            viewId = R.id.keepPairingCb;
                            CheckBox keepPairingBox = (CheckBox) ViewBindings.findChildViewById(root, viewId);
                            if (keepPairingBox != null) {
                                viewId = R.id.okBtn;
                                Button okButton = (Button) ViewBindings.findChildViewById(root, viewId);
                                if (okButton != null) {
                                    viewId = R.id.unlocked_rb;
                                    RadioButton unlockedButton = (RadioButton) ViewBindings.findChildViewById(root, viewId);
                                    if (unlockedButton != null) {
                                        viewId = R.id.visibleAlwaysRb;
                                        RadioButton visibleAlwaysButton = (RadioButton) ViewBindings.findChildViewById(root, viewId);
                                        if (visibleAlwaysButton != null) {
                                            binding = new ActivityKeepPairingBinding((CoordinatorLayout) root, policyGroup, bleSwitch,
                                                    confirmSwitch, contentView, sharingSwitch, keepPairingBox, okButton,
                                                    unlockedButton, visibleAlwaysButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same pattern as the lookups above: viewId names the first view not found, e.g. a missing
        // keepPairingCb means okBtn and both radio buttons were never searched.
        if (binding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
        }
        setContentView(root);

        // Expanded right after setContentView; onDestroy collapses it again.
        bottomSheet = BottomSheetBehavior.from(binding.contentView);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        // getSerializableExtra returns null when no "client" extra was sent; in this class the
        // value is only logged and posted below.
        client = (PairedDevice) getIntent().getSerializableExtra("client");
        pairDefault = getIntent().getBooleanExtra("pair_default", false);
        paired = getIntent().getBooleanExtra("paired", false);

        MotoDiscoveryManager policy = MotoDiscoveryManager.getInstance(this);
        int bleServiceStartPolicy = policy.getBleServiceStartPolicy();
        boolean bleServiceSwitch = policy.isBleServiceSwitchOn();
        LogHelper.logWithValue(new StringBuilder("onCreate bleServiceStartPolicy:").append(bleServiceStartPolicy)
                .append(", bleServiceSwitch:").append(bleServiceSwitch)
                .append(", mIsPairDefault:"), TAG, pairDefault);

        // Policy 2 checks the always-visible option and 3 the unlocked option; any other value
        // leaves the group as the layout defines it.
        if (bleServiceStartPolicy == 2) {
            binding.startPolicyGroup.check(R.id.visibleAlwaysRb);
        } else if (bleServiceStartPolicy == 3) {
            binding.startPolicyGroup.check(R.id.unlocked_rb);
        }
        // Attached before the setChecked calls below, so this listener runs whenever the stored
        // switch value differs from the layout's initial state, since CompoundButton only notifies
        // on a change.
        binding.bleServiceSwitch.setOnCheckedChangeListener(new BleSwitchListener(this, bleServiceStartPolicy, policy));

        // The two policy radio buttons are enabled only while the BLE service switch is on.
        if (bleServiceSwitch) {
            MotoDesktopLog.debug(TAG, "onCreate() bleServiceSwitch setChecked true");
            binding.bleServiceSwitch.setChecked(true);
            binding.secondPolicyOption.setEnabled(true);
            binding.firstPolicyOption.setEnabled(true);
        } else {
            MotoDesktopLog.debug(TAG, "onCreate() bleServiceSwitch setChecked false");
            binding.bleServiceSwitch.setChecked(false);
            binding.secondPolicyOption.setEnabled(false);
            binding.firstPolicyOption.setEnabled(false);
        }
        // Attached after the check calls above, so restoring the stored policy never reaches this
        // listener.
        binding.startPolicyGroup.setOnCheckedChangeListener(new BleStartPolicyListener(this, policy));


        // Reads "is_ask_every_every" from the private "mobile_desktop" preferences, defaulting to
        // true when the key was never written; the listener is attached afterwards, so this
        // restore is not reported.
        binding.connectionConfirmSwitch.setChecked(getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("is_ask_every_every", true));
        binding.connectionConfirmSwitch.setOnCheckedChangeListener(new KeepPairingCheckedListener(this, 0));

        // Shows the sharing manager's current clipboardEnabled value.
        binding.instantSharingSwitch.setChecked(InstantSharingManager.getInstance(getApplicationContext()).clipboardEnabled);
        binding.instantSharingSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 5));

        // Hiding does not change the checked state, which the send check below still reads.
        if (pairDefault || paired) {
            binding.keepPairingCb.setVisibility(View.GONE);
        }
        binding.keepPairingCb.setOnCheckedChangeListener(new KeepPairingCheckedListener(this, 1));

        binding.okBtn.setOnClickListener(new ClickDispatcher(this, 17));

        // Uses service ID 999, the same ID onDestroy passes to PowerSavingTask.
        r4Manager.addServiceListener(999, connectivityCallback);

        // Nothing in this method calls setChecked on the box, so this is the state the layout
        // gives it.
        boolean keepPairing = binding.keepPairingCb.isChecked();
        LogHelper.logWithValue(LogUtil.buildMessage("onCreate, isChecked:", ", mIsPaired:", keepPairing).append(paired)
                .append(", mNetworkAvailable:"), TAG, networkAvailable);
        // Example: box checked, network flag true and paired false sends the client with update
        // type 1; paired true skips the send even when the box is checked.
        if (keepPairing && networkAvailable && !paired) {
            MotoDesktopLog.debug(TAG, "Send paired msg:" + client);
            // Posted to the manager's dbHandler rather than run inline on this thread.
            r4Manager.dbHandler.post(new DbUpdateTask(r4Manager, client, 1));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        timeoutTimer.stop();
        // Posted to executeHandler with ID 999, matching the listener registered in onCreate.
        r4Manager.executeHandler.post(new PowerSavingTask(r4Manager, 999, 0));
    }

    /**
     * Does not call super, so the system back action leaves this screen open.
     */
    @Override
    public final void onBackPressed() {
    }

}
