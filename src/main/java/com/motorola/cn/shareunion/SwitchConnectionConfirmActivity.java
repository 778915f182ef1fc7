/*
 * Shows a screen asking the user to confirm switching the sharing connection, turning the screen
 * on and appearing over the lock screen. Backing out posts PeerActivityEvent(false), which makes
 * the service drop its waiting connection request. The two buttons each get a
 * SwitchConnectionClickListener.
 */
package com.motorola.cn.shareunion;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.ActivitySwitchConnectionConfirmBinding;
import com.motorola.mobiledesktop.PeerActivityEvent;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SwitchConnectionClickListener;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class SwitchConnectionConfirmActivity extends BaseAppCompatActivity {

    public ActivitySwitchConnectionConfirmBinding binding;

    @Override
    public final void onBackPressed() {
        // Pressing back counts as declining the switch.
        EventBus.getDefault().post(new PeerActivityEvent(false));
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        View root = getLayoutInflater().inflate(R.layout.activity_switch_connection_confirm, null, false);
        // holds the id of the view being looked up, reported if it is missing
        int viewId = R.id.content_view;
        // Each required view is checked in order, and viewId is updated before each lookup.
        // Example: if scNegativeTv is absent, the exception reports scNegativeTv's resource name,
        // and scPositiveTv is never looked up.
        if ((LinearLayout) ViewBindings.findChildViewById(root, viewId) != null) {
            viewId = R.id.scDesTv;
            TextView descriptionView = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (descriptionView != null) {
                viewId = R.id.scNegativeTv;
                TextView negativeView = (TextView) ViewBindings.findChildViewById(root, viewId);
                if (negativeView != null) {
                    viewId = R.id.scPositiveTv;
                    TextView positiveView = (TextView) ViewBindings.findChildViewById(root, viewId);
                    if (positiveView != null) {
                        CoordinatorLayout layout = (CoordinatorLayout) root;
                        binding = new ActivitySwitchConnectionConfirmBinding(layout, descriptionView, negativeView, positiveView);
                        setContentView(layout);
                        // The description fills the string resource's format with the device name
                        // from MotoSettingsUtils.
                        final String string = String.format(getResources().getString(R.string.file_share_switch_connection_content), MotoSettingsUtils.getDeviceName(this));
                        binding.scDesTv.setText(string);
                        binding.scNegativeTv.setOnClickListener(new SwitchConnectionClickListener(this, 0));
                        binding.scPositiveTv.setOnClickListener(new SwitchConnectionClickListener(this, 1));
                        return;
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
