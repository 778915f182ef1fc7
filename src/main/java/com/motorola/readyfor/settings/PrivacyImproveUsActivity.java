/*
 * Shows the privacy screen with one data-collection switch. After the three required views are
 * found and bound, the switch reflects the "lite_data_collect" flag from the private
 * "mobile_desktop" preferences, and a SettingsCheckedListener then handles user changes. A missing
 * view makes onCreate throw with that view's resource name.
 */
package com.motorola.readyfor.settings;

import android.content.Context;
import com.motorola.mobiledesktop.ActivityNavigator;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.PrivacyImproveUsBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

public class PrivacyImproveUsActivity extends SettingsBaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public PrivacyImproveUsBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_privacy_improve_us, null, false);
        // id holds the ID currently being checked, so the exception at the end names whichever
        // view was absent.
        int id = R.id.privacy_container;
        RelativeLayout rl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (rl != null) {
            id = R.id.privacy_subtitle;
            TextView tv = (TextView) ViewBindings.findChildViewById(view, id);
            if (tv != null) {
                id = R.id.privacy_switch;
                Switch switch_ = (Switch) ViewBindings.findChildViewById(view, id);
                if (switch_ != null) {
                    // The container view is required to exist but is not passed to the binding;
                    // the trailing 2 goes to the binding's constructor as is.
                    binding = new PrivacyImproveUsBinding((CoordinatorLayout) view, tv, switch_, 2);
                    setContentView(view);
                    // After attaching, the subtitle is made focusable in touch mode and given
                    // focus. The switch then reads the stored value, false when unset,
                    // before its listener is attached.
                    ActivityNavigator.initNavigation(this);
                    binding.privacySubtitle.setFocusableInTouchMode(true);
                    binding.privacySubtitle.requestFocus();
                    binding.privacySwitch.setChecked(getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("lite_data_collect", false));
                    // Because it is attached after setChecked, loading the stored value does not
                    // call the listener; only user toggles reach it.
                    binding.privacySwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 9));
                    this.setLabel(getString(R.string.privacy));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returns null; getResourceName gives the full
        // name of the ID that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
