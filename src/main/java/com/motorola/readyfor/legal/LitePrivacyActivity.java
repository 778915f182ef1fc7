/*
 * Shows a privacy settings screen with a help switch and a privacy policy link. onCreate inflates
 * the layout, verifies every required child view, builds ActivityLitePrivacyBinding and sets the
 * label. When Utils.isFcntDevice is true it swaps four texts and gives the click listeners codes 0
 * and 1; otherwise it uses codes 2 and 3. The switch starts from the "lite_data_collect" flag in
 * the "mobile_desktop" preferences, defaulting to false, and changes go to a
 * SettingsCheckedListener with code 6. openWebPage starts LegalWebViewActivity for a given page
 * type.
 */
package com.motorola.readyfor.legal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.LitePrivacyClickListener;
import com.motorola.mobiledesktop.ActivityLitePrivacyBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class LitePrivacyActivity extends BaseAppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivityLitePrivacyBinding binding;

    /**
     * Passes webType as the "r4_web_type" extra; LegalWebViewActivity shows the license agreement
     * label for 2 and the privacy policy label for anything else.
     */
    public final void openWebPage(int webType) {
        Intent intent = new Intent(this, LegalWebViewActivity.class);
        intent.putExtra("r4_web_type", webType);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_lite_privacy, null, false);
        // id tracks the last ID looked up, so the exception at the end names the view that was
        // missing.
        int id = R.id.controlSummary;
        TextView controlSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (controlSummary != null) {
            id = R.id.controlTitle;
            if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                id = R.id.helpContent;
                ConstraintLayout helpContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (helpContent != null) {
                    id = R.id.helpDivider;
                    // The divider is looked up as a plain View and only checked for presence.
                    if (ViewBindings.findChildViewById(rootView, id) != null) {
                        id = R.id.helpLayout;
                        if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
                            id = R.id.helpSummary;
                            if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                id = R.id.helpSwitch;
                                Switch helpSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
                                if (helpSwitch != null) {
                                    id = R.id.helpTitle;
                                    TextView helpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (helpTitle != null) {
                                        id = R.id.privacyLink;
                                        TextView privacyLink = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (privacyLink != null) {
                                            id = R.id.privacyTitle;
                                            TextView privacyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (privacyTitle != null) {
                                                // The root must be a CoordinatorLayout, unlike the
                                                // ConstraintLayout roots of the other legal screens;
                                                // any other root type fails this cast.
                                                CoordinatorLayout root = (CoordinatorLayout) rootView;
                                                this.binding = new ActivityLitePrivacyBinding(root, controlSummary, helpContent, helpSwitch, helpTitle, privacyLink, privacyTitle);
                                                setContentView(root);
                                                setLabel(getString(R.string.legal_motorola_privacy_title));
                                                // Only this branch replaces the summary, help title,
                                                // privacy title and link texts; otherwise the
                                                // layout's own texts stay.
                                                if (Utils.isFcntDevice()) {
                                                    this.binding.controlSummary.setText(R.string.fcnt_privacy_summary);
                                                    this.binding.helpTitle.setText(R.string.fcnt_help_improve_title);
                                                    this.binding.privacyTitle.setText(R.string.menu_privacy_policy);
                                                    this.binding.privacyLink.setText(R.string.fcnt_privacy_policy_link);
                                                    this.binding.helpContent.setOnClickListener(new LitePrivacyClickListener(this, 0));
                                                    this.binding.privacyLink.setOnClickListener(new LitePrivacyClickListener(this, 1));
                                                } else {
                                                    this.binding.helpContent.setOnClickListener(new LitePrivacyClickListener(this, 2));
                                                    this.binding.privacyLink.setOnClickListener(new LitePrivacyClickListener(this, 3));
                                                }
                                                // Set before the listener is attached, so loading
                                                // the stored value does not trigger
                                                // SettingsCheckedListener.
                                                this.binding.helpSwitch.setChecked(getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("lite_data_collect", false));
                                                this.binding.helpSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 6));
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
        // Reached only when one of the looked-up views is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
