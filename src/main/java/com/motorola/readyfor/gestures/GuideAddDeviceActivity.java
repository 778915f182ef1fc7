/*
 * Shows a guide screen that asks the user to add a device. onCreate inflates the layout, checks
 * four required views, keeps the back icon and the DashboardLandingView in an
 * ActivityGuideAddDeviceBinding, and then shows the landing view with its own title and indicator
 * hidden and the guide summary text in their place. Taps on the back icon go to ClickDispatcher
 * with code 11. SetDefaultDeviceActivity opens this screen when it finds no qualifying devices.
 */
package com.motorola.readyfor.gestures;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.ActivityGuideAddDeviceBinding;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.dashboard.ui.DashboardLandingView;

public class GuideAddDeviceActivity extends BaseAppCompatActivity {
    public static final int FLAG_NONE = 0;
    public ActivityGuideAddDeviceBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_guide_add_device, null, false);
        // i tracks the ID being looked up, so the throw at the end names the first missing view.
        int i = R.id.backIv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            i = R.id.deviceLanding;
            DashboardLandingView dashboardLandingView = (DashboardLandingView) ViewBindings.findChildViewById(inflate, i);
            if (dashboardLandingView != null) {
                i = R.id.title;
                if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                    i = R.id.titleRl;
                    if (((LinearLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        // Only backIv and deviceLanding are stored; the title and titleRl lookups
                        // just confirm that those views exist.
                        ActivityGuideAddDeviceBinding authSignerHelper = new ActivityGuideAddDeviceBinding();
                        authSignerHelper.backIv = imageView;
                        authSignerHelper.deviceLanding = dashboardLandingView;
                        this.binding = authSignerHelper;
                        setContentView(linearLayout);
                        // The landing view is shown first, and then the parts of its inner binding
                        // that this screen does not use are hidden.
                        this.binding.deviceLanding.show();
                        this.binding.deviceLanding.binding.titleView.setVisibility(View.GONE);
                        this.binding.deviceLanding.binding.indicatorLl.setVisibility(View.GONE);
                        this.binding.deviceLanding.setSummaryText(R.string.guide_add_device_summary);
                        this.binding.backIv.setOnClickListener(new ClickDispatcher(this, 11));
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four required views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
