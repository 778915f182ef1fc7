package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_bluetooth_setting; BluetoothSettingActivity.java builds it after looking up every view.
 */
public final class ActivityBluetoothSettingBinding {
    public final CoordinatorLayout root;
    public final RelativeLayout autoBluetoothRl;
    public final Switch autoBluetoothSwitch;
    public final Switch autoDisconnectSwitch;
    public final RadioGroup bleServiceStartPolicyRg;
    public final Switch bleServiceSwitch;
    public final TextView cloudDesTv;
    public final RelativeLayout cloudRv;
    public final RadioButton unlockedRb;
    public final RadioButton visibleAlwaysRb;
    public final RelativeLayout wfdLayout;

    public ActivityBluetoothSettingBinding(CoordinatorLayout root, RelativeLayout autoBluetoothRl, Switch autoBluetoothSwitch, Switch autoDisconnectSwitch, RadioGroup bleServiceStartPolicyRg, Switch bleServiceSwitch, TextView cloudDesTv, RelativeLayout cloudRv, RadioButton unlockedRb, RadioButton visibleAlwaysRb, RelativeLayout wfdLayout) {
        this.root = root;
        this.autoBluetoothRl = autoBluetoothRl;
        this.autoBluetoothSwitch = autoBluetoothSwitch;
        this.autoDisconnectSwitch = autoDisconnectSwitch;
        this.bleServiceStartPolicyRg = bleServiceStartPolicyRg;
        this.bleServiceSwitch = bleServiceSwitch;
        this.cloudDesTv = cloudDesTv;
        this.cloudRv = cloudRv;
        this.unlockedRb = unlockedRb;
        this.visibleAlwaysRb = visibleAlwaysRb;
        this.wfdLayout = wfdLayout;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }

    public static ActivityBluetoothSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBluetoothSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_bluetooth_setting, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static ActivityBluetoothSettingBinding bind(View view) {
        int i;
        i = R.id.AutoBluetoothRl;
        RelativeLayout autoBluetoothRl = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (autoBluetoothRl != null) {
            i = R.id.AutoBluetoothSwitch;
            Switch autoBluetoothSwitch = (Switch) ViewBindings.findChildViewById(view, i);
            if (autoBluetoothSwitch != null) {
                i = R.id.autoDisconnectSwitch;
                Switch autoDisconnectSwitch = (Switch) ViewBindings.findChildViewById(view, i);
                if (autoDisconnectSwitch != null) {
                    i = R.id.ble_service_start_policy_rg;
                    RadioGroup bleServiceStartPolicyRg = (RadioGroup) ViewBindings.findChildViewById(view, i);
                    if (bleServiceStartPolicyRg != null) {
                        i = R.id.bleServiceSwitch;
                        Switch bleServiceSwitch = (Switch) ViewBindings.findChildViewById(view, i);
                        if (bleServiceSwitch != null) {
                            i = R.id.cloudDesTv;
                            TextView cloudDesTv = (TextView) ViewBindings.findChildViewById(view, i);
                            if (cloudDesTv != null) {
                                i = R.id.cloudRv;
                                RelativeLayout cloudRv = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                if (cloudRv != null) {
                                    i = R.id.unlocked_rb;
                                    RadioButton unlockedRb = (RadioButton) ViewBindings.findChildViewById(view, i);
                                    if (unlockedRb != null) {
                                        i = R.id.visibleAlwaysRb;
                                        RadioButton visibleAlwaysRb = (RadioButton) ViewBindings.findChildViewById(view, i);
                                        if (visibleAlwaysRb != null) {
                                            i = R.id.wfdLayout;
                                            RelativeLayout wfdLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                            if (wfdLayout != null) {
                                                return new ActivityBluetoothSettingBinding((CoordinatorLayout) view, autoBluetoothRl, autoBluetoothSwitch, autoDisconnectSwitch, bleServiceStartPolicyRg, bleServiceSwitch, cloudDesTv, cloudRv, unlockedRb, visibleAlwaysRb, wfdLayout);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
