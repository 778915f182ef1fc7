/*
 * Builds the connectivity settings screen. It has a BLE service switch with a start-policy radio
 * group, an automatic Bluetooth switch, an auto-disconnect switch and two entry rows that open
 * other pages. onCreate confirms every required child view exists and builds the binding. It reads
 * the current start policy and switch state from MotoDiscoveryManager, sets the radio check and
 * the options' enabled state, then attaches listeners. The helper methods keep the radio buttons
 * consistent: both options are enabled or disabled together with the service switch, and the
 * checked option is made non-clickable.
 */
package com.motorola.readyfor.settings;

import com.motorola.mobiledesktop.ActivityNavigator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.ActivityBluetoothSettingBinding;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.BleServiceSwitchListener;
import com.motorola.mobiledesktop.ChangeListener2;
import com.motorola.mobiledesktop.CheckChangeListener;
import com.motorola.mobiledesktop.EntryClickListener;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.BluetoothToggler;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

public class BluetoothSettingActivity extends SettingsBaseActivity {
    public static final int DEFAULT_STATE = 0;
    
    /**
     * Instance returned by MotoDiscoveryManager.getInstance(this), assigned in onCreate. It
     * supplies the BLE start policy and the service switch state.
     */
    public MotoDiscoveryManager bluetoothManager;
    
    /**
     * Assigned once in onCreate. The helper methods below dereference it, so they must not run
     * before that.
     */
    public ActivityBluetoothSettingBinding settingsBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_bluetooth_setting, null, false);
        // This variable holds the id of the view being looked up at each step. If any lookup
        // returns null, control falls to the throw at the end, which reports this id.
        int AutoBluetoothRl = R.id.AutoBluetoothRl;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
        if (relativeLayout != null) {
            AutoBluetoothRl = R.id.AutoBluetoothSwitch;
            Switch switchR = (Switch) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
            if (switchR != null) {
                AutoBluetoothRl = R.id.AutoBluetoothTv;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                if (textView != null) {
                    AutoBluetoothRl = R.id.autoDisconnectDataTv;
                    // Several lookups here only confirm that a view exists. Their results are not
                    // passed into the binding.
                    textView = (TextView) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                    if (textView != null) {
                        AutoBluetoothRl = R.id.autoDisconnectDescTv;
                        textView = (TextView) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                        if (textView != null) {
                            AutoBluetoothRl = R.id.autoDisconnectGroup;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                            if (linearLayout != null) {
                                AutoBluetoothRl = R.id.autoDisconnectLayout;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                if (linearLayout2 != null) {
                                    AutoBluetoothRl = R.id.autoDisconnectSwitch;
                                    Switch switchR2 = (Switch) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                    if (switchR2 != null) {
                                        AutoBluetoothRl = R.id.ble_service_start_policy_rg;
                                        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                        if (radioGroup != null) {
                                            AutoBluetoothRl = R.id.bleServiceSwitch;
                                            Switch bleServiceSwitch = (Switch) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                            if (bleServiceSwitch != null) {
                                                AutoBluetoothRl = R.id.cloudDesTv;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                                if (textView3 != null) {
                                                    AutoBluetoothRl = R.id.cloudEnter;
                                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                                    if (imageView != null) {
                                                        AutoBluetoothRl = R.id.cloudRv;
                                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                                        if (relativeLayout2 != null) {
                                                            AutoBluetoothRl = R.id.cloudTv;
                                                            textView = (TextView) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                                            if (textView != null) {
                                                                AutoBluetoothRl = R.id.unlocked_rb;
                                                                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                                                if (radioButton != null) {
                                                                    AutoBluetoothRl = R.id.visibleAlwaysRb;
                                                                    RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                                                    if (radioButton2 != null) {
                                                                        AutoBluetoothRl = R.id.wfdEnter;
                                                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                                                        if (imageView2 != null) {
                                                                            AutoBluetoothRl = R.id.wfdLayout;
                                                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                                                            if (relativeLayout3 != null) {
                                                                                AutoBluetoothRl = R.id.wfdTv;
                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, AutoBluetoothRl);
                                                                                if (textView4 != null) {
                                                                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
                                                                                    // The arguments are positional, so their order must
                                                                                    // match the binding's constructor. The root comes
                                                                                    // first, and views that were only checked for
                                                                                    // presence are left out.
                                                                                    this.settingsBinding = new ActivityBluetoothSettingBinding(coordinatorLayout, relativeLayout, switchR, switchR2, radioGroup, bleServiceSwitch, textView3, relativeLayout2, radioButton, radioButton2, relativeLayout3);
                                                                                    setContentView(coordinatorLayout);
                                                                                    ActivityNavigator.initNavigation(this);
                                                                                    setLabel(getString(R.string.settings_connectivity));
                                                                                    MotoDiscoveryManager bleServicePolicy = MotoDiscoveryManager.getInstance(this);
                                                                                    this.bluetoothManager = bleServicePolicy;
                                                                                    // Policy 2 checks the always-visible option and 3
                                                                                    // checks the unlocked option. Any other value leaves
                                                                                    // the group with no checked button.
                                                                                    int policy = bleServicePolicy.getBleServiceStartPolicy();
                                                                                    boolean isEnabled = this.bluetoothManager.isBleServiceSwitchOn();
                                                                                    if (policy == 2) {
                                                                                        this.settingsBinding.bleServiceStartPolicyRg.check(R.id.visibleAlwaysRb);
                                                                                        // Makes the option just checked non-clickable and
                                                                                        // the other clickable.
                                                                                        updateRadioClickable(R.id.visibleAlwaysRb);
                                                                                    } else if (policy == 3) {
                                                                                        this.settingsBinding.bleServiceStartPolicyRg.check(R.id.unlocked_rb);
                                                                                        updateRadioClickable(R.id.unlocked_rb);
                                                                                    }
                                                                                    // The listener captures the policy read above. It is
                                                                                    // attached before the initial setChecked below, so
                                                                                    // it is invoked whenever that call changes the
                                                                                    // switch from its inflated state.
                                                                                    this.settingsBinding.bleServiceSwitch.setOnCheckedChangeListener(new BleServiceSwitchListener(this, policy));
                                                                                    // Both policy options follow the switch: they are
                                                                                    // enabled when the BLE service is on and disabled
                                                                                    // when it is off.
                                                                                    if (isEnabled) {
                                                                                        MotoDesktopLog.debug("BluetoothSettingActivity", "onCreate() bleServiceSwitch setChecked true");
                                                                                        this.settingsBinding.bleServiceSwitch.setChecked(true);
                                                                                        setVisibleAlwaysOptionEnabled(true);
                                                                                        setUnlockedOptionEnabled(true);
                                                                                    } else {
                                                                                        MotoDesktopLog.debug("BluetoothSettingActivity", "onCreate() bleServiceSwitch setChecked false");
                                                                                        this.settingsBinding.bleServiceSwitch.setChecked(false);
                                                                                        setVisibleAlwaysOptionEnabled(false);
                                                                                        setUnlockedOptionEnabled(false);
                                                                                    }
                                                                                    // Attached after the initial check() above, so
                                                                                    // setting the stored policy does not invoke this
                                                                                    // listener.
                                                                                    this.settingsBinding.bleServiceStartPolicyRg.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
                                                                                    // In restricted builds the row is hidden and the
                                                                                    // switch keeps its inflated state. Its listener is
                                                                                    // still attached below.
                                                                                    if (FeatureFlags.RESTRICTED_FEATURES) {
                                                                                        this.settingsBinding.autoBluetoothRl.setVisibility(View.GONE);
                                                                                    } else {
                                                                                        this.settingsBinding.autoBluetoothRl.setVisibility(View.VISIBLE);
                                                                                        this.settingsBinding.autoBluetoothSwitch.setChecked(BluetoothToggler.isAutoTurnOnEnabled());
                                                                                    }
                                                                                    this.settingsBinding.autoBluetoothSwitch.setOnCheckedChangeListener(new ChangeListener2(3));
                                                                                    // EntryClickListener uses tag 0 or 1 to tell the two
                                                                                    // rows apart.
                                                                                    this.settingsBinding.wfdLayout.setOnClickListener(new EntryClickListener(this, 0));
                                                                                    this.settingsBinding.cloudRv.setOnClickListener(new EntryClickListener(this, 1));
                                                                                    // The stored auto-disconnect value is loaded before
                                                                                    // its listener is attached, so loading does not
                                                                                    // invoke it.
                                                                                    this.settingsBinding.autoDisconnectSwitch.setChecked(Utils.isAutoDisconnectEnabled(this));
                                                                                    this.settingsBinding.autoDisconnectSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));
                                                                                    // On devices without telephony, the cloud
                                                                                    // description switches to the no-cellular text.
                                                                                    // Otherwise the layout's text stays.
                                                                                    if (!Utils.hasTelephony(this)) {
                                                                                        this.settingsBinding.cloudDesTv.setText(R.string.cloud_connectivity_desc_outside_without_cellular);
                                                                                        return;
                                                                                    }
                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id that failed its lookup into the resource name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(AutoBluetoothRl)));
    }

    /**
     * When enabled, the unlocked option is clickable-capable, uses the normal tint and shows its
     * regular description. When disabled, it gets the "unenable" text and tint instead. It relies
     * on the binding built in onCreate.
     */
    public final void setUnlockedOptionEnabled(boolean z) {
        if (z) {
            this.settingsBinding.unlockedRb.setEnabled(true);
            this.settingsBinding.unlockedRb.setButtonTintList(getResources().getColorStateList(R.color.rf5_setting_radio_button));
            this.settingsBinding.unlockedRb.setText(R.string.settings_unlocked_desc);
            return;
        }
        this.settingsBinding.unlockedRb.setEnabled(false);
        this.settingsBinding.unlockedRb.setText(R.string.settings_unlocked_desc_unenable);
        this.settingsBinding.unlockedRb.setButtonTintList(getResources().getColorStateList(R.color.rf5_setting_radio_button_unenbale));
    }

    /**
     * Same pattern as the unlocked option, applied to the always-visible option: its enabled
     * state, tint and description follow the flag.
     */
    public final void setVisibleAlwaysOptionEnabled(boolean z) {
        if (z) {
            this.settingsBinding.visibleAlwaysRb.setEnabled(true);
            this.settingsBinding.visibleAlwaysRb.setButtonTintList(getResources().getColorStateList(R.color.rf5_setting_radio_button));
            this.settingsBinding.visibleAlwaysRb.setText(R.string.settings_visible_always_desc);
            return;
        }
        this.settingsBinding.visibleAlwaysRb.setEnabled(false);
        this.settingsBinding.visibleAlwaysRb.setText(R.string.settings_visible_always_desc_unenable);
        this.settingsBinding.visibleAlwaysRb.setButtonTintList(getResources().getColorStateList(R.color.rf5_setting_radio_button_unenbale));
    }

    /**
     * The checked option becomes non-clickable and the other clickable, so tapping the option
     * already selected does nothing. For example, passing the always-visible id leaves only the
     * unlocked option clickable. An id matching neither option changes nothing.
     */
    public final void updateRadioClickable(int i) {
        if (i == R.id.visibleAlwaysRb) {
            this.settingsBinding.unlockedRb.setClickable(true);
            this.settingsBinding.visibleAlwaysRb.setClickable(false);
            return;
        }
        if (i == R.id.unlocked_rb) {
            this.settingsBinding.unlockedRb.setClickable(false);
            this.settingsBinding.visibleAlwaysRb.setClickable(true);
        }
    }
}
