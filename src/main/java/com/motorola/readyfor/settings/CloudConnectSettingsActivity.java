package com.motorola.readyfor.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.ActivityCloudConnectSettingsBinding;
import com.motorola.mobiledesktop.CallbackDispatcher2;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.CloudSwitchListener;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.P2PChannel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

/**
 * Cloud connect settings: the cloud connect switch (stored as rf_cloud_conn through
 * Utils.setRfCloudConnected; turning it on needs a signed-in account and, the first time, the
 * security notice) and, below it, whether cloud connect may use mobile data (usable only while
 * cloud connect is on and the phone's mobile data is on).
 */
public class CloudConnectSettingsActivity extends SettingsBaseActivity {
    public static int defaultMode = 0;
    private static final String TAG = "CloudConnectSettingsActivity";
    /** The "mobile_desktop" preference that lets cloud connect use mobile data. */
    public static final String KEY_CLOUD_MOBILE_DATA = "rf_cloud_mobile_data";

    public ActivityCloudConnectSettingsBinding viewHolder;
    /** The phone's mobile data state, as refreshMobileDataState last read it. */
    public boolean mobileDataOn;

    /**
     * Registered in a field initializer: AndroidX accepts registerForActivityResult only before the
     * activity is STARTED. The security notice's result reaches CallbackDispatcher2 kind 16.
     */
    public final ActivityResultLauncher activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(this, 16));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_cloud_connect_settings, null, false);
        int id = R.id.cloud_rl;
        RelativeLayout cloudRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (cloudRl != null) {
            id = R.id.cloud_switch;
            Switch cloudSwitch = (Switch) ViewBindings.findChildViewById(view, id);
            if (cloudSwitch != null) {
                id = R.id.mobile_data_rl;
                RelativeLayout mobileDataRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (mobileDataRl != null) {
                    id = R.id.mobile_data_switch;
                    Switch mobileDataSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                    if (mobileDataSwitch != null) {
                        CoordinatorLayout root = (CoordinatorLayout) view;
                        viewHolder = new ActivityCloudConnectSettingsBinding(root, cloudRl, cloudSwitch, mobileDataRl, mobileDataSwitch);
                        setContentView(root);
                        setLabel(getString(R.string.cloud_devices));
                        boolean cloudOn = Utils.isRfCloudConnected(this);
                        cloudSwitch.setChecked(cloudOn);
                        // The row takes the click; the switch itself only shows the state, so the
                        // click handler sees the state from before the click.
                        cloudSwitch.setClickable(false);
                        cloudRl.setOnClickListener(new ClickActionHandler(this, 16));
                        cloudSwitch.setOnCheckedChangeListener(new CloudSwitchListener(this, 0));
                        mobileDataSwitch.setOnCheckedChangeListener(new CloudSwitchListener(this, 1));
                        updateEnabledState(cloudOn);
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mobile data may have been switched in the system settings meanwhile.
        if (viewHolder != null) {
            updateEnabledState(viewHolder.cloudSwitch.isChecked());
        }
    }

    /** Turns cloud connect on (after sign-in and, the first time, the security notice). */
    public final void enableCloudConnect() {
        MotoDesktopLog.debug(TAG, "enableCloudConnect");
        Utils.setRfCloudConnected(this, true);
        viewHolder.cloudSwitch.setChecked(true);
        P2PChannel.getInstance(getApplicationContext()).runDeviceTask();
    }

    /** The mobile data row follows the cloud connect switch. */
    public final void updateEnabledState(boolean enabled) {
        MotoDesktopLog.debug(TAG, "updateEnabledState " + enabled);
        refreshMobileDataState();
        boolean stored = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean(KEY_CLOUD_MOBILE_DATA, false);
        updateMobileDataSwitch(enabled, stored);
    }

    /** Reads whether the phone's mobile data is on (false without telephony or its permission). */
    public final void refreshMobileDataState() {
        boolean on = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            on = telephonyManager != null && telephonyManager.isDataEnabled();
        } catch (SecurityException e) {
            MotoDesktopLog.debug(TAG, "refreshMobileDataState " + e);
        }
        mobileDataOn = on;
    }

    /**
     * Shows the mobile data switch: usable when enabled is true and mobile data is on. A usable
     * switch stores checked as the setting; an unusable one shows off and leaves the setting.
     */
    public final void updateMobileDataSwitch(boolean enabled, boolean checked) {
        boolean usable = enabled && mobileDataOn;
        Switch mobileDataSwitch = viewHolder.mobileDataSwitch;
        viewHolder.mobileDataRl.setEnabled(usable);
        mobileDataSwitch.setEnabled(usable);
        if (usable) {
            SharedPreferences prefs = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
            prefs.edit().putBoolean(KEY_CLOUD_MOBILE_DATA, checked).apply();
        }
        mobileDataSwitch.setChecked(usable && checked);
    }
}
