/*
 * Shows a screen listing the ways to connect. onCreate inflates the layout, confirms that four
 * required LinearLayout sections exist, stores them in a binding, and then sets the content and
 * the label. The wireless section is shown only when wireless display is supported. The cable, USB
 * and HDMI sections are hidden unless the system property ro.vendor.hw.displayport reads exactly
 * "true".
 */
package com.motorola.readyfor.display.ui;

import android.os.Bundle;
import android.os.SystemProperties;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.motorola.mobiledesktop.ActivityConnectionTypeBinding;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class ConnectionTypeActivity extends BaseAppCompatActivity {
    /**
     * Filled only after all four sections are found, so it is still null if onCreate throws.
     */
    public ActivityConnectionTypeBinding views;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View appViewRoot = layoutInflater.inflate(R.layout.activity_connection_type, null, false);
        // The views are checked in the order cableLl, chromecastLayout, hdmiLl, usbLl. The first
        // missing one throws a NullPointerException naming its resource, and the later ones are
        // never checked.
        int id = R.id.cableLl;
        LinearLayout appModuleLl = (LinearLayout) ViewBindings.findChildViewById(appViewRoot, id);
        if (appModuleLl == null) {
            String res = appViewRoot.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        } else {
            id = R.id.chromecastLayout;
            LinearLayout clientOwnerLl = (LinearLayout) ViewBindings.findChildViewById(appViewRoot, id);
            if (clientOwnerLl == null) {
                String res = appViewRoot.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: " + res);
            } else {
                id = R.id.hdmiLl;
                LinearLayout clientFactoryLl = (LinearLayout) ViewBindings.findChildViewById(appViewRoot, id);
                if (clientFactoryLl == null) {
                    String res = appViewRoot.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: " + res);
                } else {
                    id = R.id.usbLl;
                    LinearLayout clientModuleLl = (LinearLayout) ViewBindings.findChildViewById(appViewRoot, id);
                    if (clientModuleLl == null) {
                        String res = appViewRoot.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: " + res);
                    } else {
                        // Requires the layout's root to be a LinearLayout, or this cast throws.
                        LinearLayout rootView = (LinearLayout) appViewRoot;
                        ActivityConnectionTypeBinding bleDeviceManager = new ActivityConnectionTypeBinding();
                        bleDeviceManager.cableLl = appModuleLl;
                        bleDeviceManager.chromecastLayout = clientOwnerLl;
                        bleDeviceManager.hdmiLl = clientFactoryLl;
                        bleDeviceManager.usbLl = clientModuleLl;
                        views = bleDeviceManager;
                        setContentView(rootView);
                        setLabel(getString(R.string.getting_connected));
                        // Both branches set the visibility explicitly, so the result does not
                        // depend on the layout's default.
                        if (FeatureFlags2.SUPPORT_WIRELESS_DISPLAY) {
                            this.views.chromecastLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.views.chromecastLayout.setVisibility(View.GONE);
                        }
                        // Any value other than exactly "true", including an unset property, hides
                        // all three wired sections. Only the wireless section's visibility is then
                        // left to the flag above.
                        if (!"true".equals(SystemProperties.get("ro.vendor.hw.displayport"))) {
                            views.cableLl.setVisibility(View.GONE);
                            views.usbLl.setVisibility(View.GONE);
                            views.hdmiLl.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    @Override
    public final boolean isBelongToMotoConnect() {
        return true;
    }
}
