/*
 * Sets up the display refresh-rate screen on the same multi-option layout as the other settings
 * screens. It hides the description text, shows the extra section and gets a
 * NearbyDisplaysViewModel scoped to this activity. The rest of the screen is driven by a
 * LiveDataObserver watching the view model's connection info. That observer is tied to this
 * activity's lifecycle, so it stops receiving updates once the activity is destroyed.
 */
package com.motorola.readyfor.display.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SmartConnectPluginHelper;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.List;

public class SettingsRefreshRateActivity extends BaseAppCompatActivity {
    public RadioButton selectedButton;
    public List rates;
    public SmartConnectPluginHelper refreshRateBinding;
    public NearbyDisplaysViewModel refreshRateViewModel;
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final boolean isBelongToMotoConnect() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MotoDesktopLog.debug("SettingsRefreshRateActivity", "onCreate");

        refreshRateBinding = SmartConnectPluginHelper.inflateMultipleOptions(getLayoutInflater());
        setContentView((LinearLayout) refreshRateBinding.root);
        setLabel(getString(R.string.display_refresh_rate));

        ((TextView) refreshRateBinding.tertiary).setVisibility(View.GONE);
        ((LinearLayout) refreshRateBinding.extra).setVisibility(View.VISIBLE);

        // Using this activity as the owner gives the screen its own view model, separate from one
        // held by the settings fragment's activity.
        refreshRateViewModel =
                
                        new ViewModelProvider(this)
                                .get(NearbyDisplaysViewModel.class);

        // Observation starts at the end of onCreate, after the layout is in place, so the
        // observer's first callback finds the views already inflated and configured.
        refreshRateViewModel
                .connectionInfoLiveData
                .observe(
                        this,
                        new LiveDataObserver(
                                this, 14));
    }
}
