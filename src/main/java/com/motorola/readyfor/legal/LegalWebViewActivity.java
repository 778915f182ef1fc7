/*
 * Shows a web page screen whose content_frame hosts a ReadyForWebViewFragment built for the page
 * type in the "r4_web_type" intent extra. The same type picks the label: 2 gives the license
 * agreement title and any other value the privacy policy title. The frame gets bottom padding
 * equal to the navigation bar height, always on phones but on tablets only for one windowing
 * combination.
 */
package com.motorola.readyfor.legal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.motorola.mobiledesktop.DisplayUtils;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ActivityLegalWebviewBinding;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyforassist.ui.fragments.ReadyForWebViewFragment;

public class LegalWebViewActivity extends BaseAppCompatActivity {
    public ActivityLegalWebviewBinding binding;

    /**
     * Stays 0 when getIntent returns null; when the intent lacks the extra, getIntExtra yields 1.
     * Either way the privacy policy label is shown.
     */
    public int webType;

    @Override
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_legal_webview, null, false);
        int id = R.id.content_frame;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentFrame != null) {
            this.binding = new ActivityLegalWebviewBinding((ConstraintLayout) rootView, contentFrame);
            setContentView(rootView);
            final Intent intent = getIntent();
            if (intent != null) {
                this.webType = intent.getIntExtra("r4_web_type", 1);
            }
            if (this.webType == 2) {
                setLabel(getString(R.string.menu_license_agreement));
            } else {
                setLabel(getString(R.string.menu_privacy_policy));
            }
            // On tablets, pad for the navigation bar only when a fullscreen window sits on a freeform display
            if (Utils.isTablet(this)) {
                // Matches text in Configuration.toString() instead of typed fields; padding is
                // applied only when both substrings appear.
                String configuration = getResources().getConfiguration().toString();
                if (configuration.contains("mWindowingMode=fullscreen") && configuration.contains("mDisplayWindowingMode=freeform")) {
                    // "window" is the WINDOW_SERVICE name, giving the WindowManager used to
                    // measure the navigation bar.
                    int navigationBarHeight = DisplayUtils.getNavigationBarHeight((WindowManager) getSystemService("window"), this);
                    View view = this.binding.contentFrame;
                    ((FrameLayout) view).setPadding(0, 0, 0, navigationBarHeight);
                }
            } else {
                int navigationBarHeight = DisplayUtils.getNavigationBarHeight((WindowManager) getSystemService("window"), this);
                View view = this.binding.contentFrame;
                ((FrameLayout) view).setPadding(0, 0, 0, navigationBarHeight);
            }
            // savedInstanceState is null only on a fresh start; after recreation the
            // FragmentManager restores the fragment it already held, so it is not replaced again.
            if (savedInstanceState == null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, ReadyForWebViewFragment.newInstance(this.webType), null);
                transaction.commit();
                return;
            }
            return;
        }
        // Reached only when content_frame is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
