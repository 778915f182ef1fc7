/*
 * Builds a single-choice screen for picking a behavior for one display. It inflates the shared
 * multi-option layout, sets the title and description, and gets a NearbyDisplaysViewModel scoped
 * to this activity. If the launching intent carries a MotoWifiDisplay under "client", the
 * RadioGroup's inflated children are replaced with one row per entry in
 * Constants2.BEHAVIOR_LABELS. The entry that the view model's repository reports for that display
 * is then checked. Large-screen padding is applied whether or not a display was passed.
 */
package com.motorola.readyfor.display.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.motorola.mobiledesktop.ClickDispatcher2;
import com.motorola.mobiledesktop.Constants2;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RadioButtonItemBinding;
import com.motorola.mobiledesktop.SmartConnectPluginHelper;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.Set;

public class SettingsBehaviorActivity extends BaseAppCompatActivity {
    public SmartConnectPluginHelper behaviorBinding;
    public NearbyDisplaysViewModel behaviorViewModel;
    public MotoWifiDisplay display;
    /**
     * Holds the repository's stored choice for the display. It stays 0 when no display arrives
     * with the intent.
     */
    public int selectedOption;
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

        MotoDesktopLog.debug("SettingsBehaviorActivity", "onCreate");

        behaviorBinding = SmartConnectPluginHelper.inflateMultipleOptions(getLayoutInflater());
        setContentView((LinearLayout) behaviorBinding.root);
        setLabel(getString(R.string.launch_when_connected));
        ((TextView) behaviorBinding.tertiary).setText(R.string.experience_desc);
        behaviorViewModel =
                
                        new ViewModelProvider(this)
                                .get(NearbyDisplaysViewModel.class);

        // The assignment inside the condition sets the display field. With no intent or no
        // "client" extra, the radio group is left as inflated and display stays null.
        if ((getIntent() != null) && ((display =
                (MotoWifiDisplay) getIntent().getParcelableExtra("client")) != null)) {
            ((RadioGroup) behaviorBinding.quaternary).removeAllViews();
            // Initialize the UI with the Experience values to choose
            for (Integer key : (Set<Integer>) Constants2.BEHAVIOR_LABELS.keySet()) {
                // Each map key is used both as the RadioButton's view id and as the value handed
                // to the row's click dispatcher. RadioGroup.check(selectedOption) below can only
                // match a row whose id equals the stored preference.
                final int buttonId = key;
                // Each row gets its own inflated binding. Its button is made non-clickable, so
                // taps fall through to the row's LinearLayout listener.
                RadioButtonItemBinding rdbBinding = RadioButtonItemBinding.inflate(getLayoutInflater());
                ((RadioButton) rdbBinding.second).setId(buttonId);
                ((RadioButton) rdbBinding.second).setClickable(false);

                // The map value is a string resource id, used directly as the row label.
                final int buttonTextId = (Integer) Constants2.BEHAVIOR_LABELS.get(key);
                ((TextView) rdbBinding.third).setText(buttonTextId);
                ((LinearLayout) rdbBinding.first).setOnClickListener(
                        new ClickDispatcher2(
                                this,
                                buttonId,
                                9));
                ((RadioGroup) behaviorBinding.quaternary).addView((LinearLayout) rdbBinding.first);
            }

            selectedOption =
                    behaviorViewModel.repository.getPreferExperience(display);
            ((RadioGroup) behaviorBinding.quaternary).check(selectedOption);
        }

        // Runs outside the display branch, so the padding is applied even when the option list was
        // not built.
        DashboardUtils.applyLargeScreenPadding(
                this,
                (NestedScrollView) behaviorBinding.secondary,
                getCollapsingToolbarLayout(),
                R.dimen.dp_40);
    }
}
