/*
 * Shows the AI search settings screen with two switches, one for showing recent files and one for
 * including phone results. Each is stored as a boolean in the "mobile_desktop" preferences and
 * defaults to true. onCreate inflates the layout and confirms that every required child view
 * exists. It then builds the binding from the views it keeps, relabels the local-result text for
 * tablets, loads the stored values and finally attaches the change listeners.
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

import com.motorola.mobiledesktop.ActivityAiSearchSettingsBinding;
import com.motorola.mobiledesktop.ChangeListener2;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

public class AISearchSettingsActivity extends SettingsBaseActivity {
    public static final int DEFAULT_STATE = 0;
    public ActivityAiSearchSettingsBinding settingsBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent. The root must be a CoordinatorLayout, since it is cast to one
        // below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_ai_search_settings, null, false);
        // This variable holds the id being checked at each step and is reassigned before each
        // lookup. When a lookup returns null, it names the missing view in the exception at the
        // end.
        int localResultDescTv = R.id.includeLocalResultDescTv;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, localResultDescTv);
        if (textView != null) {
            localResultDescTv = R.id.includeLocalResultTv;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, localResultDescTv);
            if (textView2 != null) {
                localResultDescTv = R.id.includePhoneResultRl;
                // The two RelativeLayouts are only checked for presence; they are not kept in the
                // binding.
                if ((RelativeLayout) ViewBindings.findChildViewById(inflate, localResultDescTv) != null) {
                    localResultDescTv = R.id.includePhoneResultSwitch;
                    Switch switchR = (Switch) ViewBindings.findChildViewById(inflate, localResultDescTv);
                    if (switchR != null) {
                        localResultDescTv = R.id.showRecentRl;
                        if ((RelativeLayout) ViewBindings.findChildViewById(inflate, localResultDescTv) != null) {
                            localResultDescTv = R.id.showRecentSwitch;
                            Switch switchR2 = (Switch) ViewBindings.findChildViewById(inflate, localResultDescTv);
                            if (switchR2 != null) {
                                localResultDescTv = R.id.showRecentTv;
                                if ((TextView) ViewBindings.findChildViewById(inflate, localResultDescTv) != null) {
                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
                                    ActivityAiSearchSettingsBinding binding = new ActivityAiSearchSettingsBinding();
                                    // The two text views are the description and title that
                                    // the tablet branch relabels.
                                    binding.includeLocalResultDescTv = textView;
                                    binding.includeLocalResultTv = textView2;
                                    binding.includePhoneResultSwitch = switchR;
                                    binding.showRecentSwitch = switchR2;
                                    this.settingsBinding = binding;
                                    setContentView(coordinatorLayout);
                                    ActivityNavigator.initNavigation(this);
                                    if (Utils.isTablet(this)) {
                                        this.settingsBinding.includeLocalResultTv.setText(R.string.include_tablet_result_subtitle);
                                        this.settingsBinding.includeLocalResultDescTv.setText(R.string.include_tablet_result_desc);
                                    }
                                    // Both values default to true when nothing has been stored.
                                    this.settingsBinding.showRecentSwitch.setChecked(MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("ai_search_setting_show_recent_files", true));
                                    this.settingsBinding.includePhoneResultSwitch.setChecked(MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("ai_search_setting_search_include_phone_results", true));
                                    // Listeners are attached after the stored values are loaded,
                                    // so loading does not invoke them. ChangeListener2 uses tag 0
                                    // or 1 to tell the two switches apart.
                                    this.settingsBinding.showRecentSwitch.setOnCheckedChangeListener(new ChangeListener2(0));
                                    this.settingsBinding.includePhoneResultSwitch.setOnCheckedChangeListener(new ChangeListener2(1));
                                    setLabel(getString(R.string.title_search));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the last checked id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(localResultDescTv)));
    }
}
