/*
 * Acts as a launch router. On first launch it opens the welcome screen. Otherwise it opens either
 * the PC-and-display screen or the PC screen, depending on two display-support flags. It then
 * queues an app load and finishes itself.
 */
package com.motorola.mobiledesktop.desktop;

import com.motorola.mobiledesktop.MiscUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.desktop.welcome.WelcomeActivity;
import com.motorola.mobiledesktop.manager.AppManager;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.Utils;

/**
 * An empty activity for routing to different launcher view according to the capabilities of device.
 */
public class MainActivity extends BaseAppcompatActivity {
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank view is used as content, because the activity only starts another screen and
        // finishes.
        View rootView = new View(this);
        setContentView(rootView);
        final Intent intent;
        if (Utils.isFirstLaunchRf5(this)) {
            intent = new Intent(this, WelcomeActivity.class);
        } else {
            // Either flag being true is enough to pick the PC-and-display screen.
            boolean isSupportDisplay = FeatureFlags.isDisplaySupported() || FeatureFlags.displaySupported;
            MiscUtils.logConcatBool("isSupportDisplay ", "MainActivity", isSupportDisplay);
            if (isSupportDisplay) {
                intent = new Intent(this, PcAndDisplayFeatureActivity.class);
            } else {
                // This activity is addressed by its class-name string, so renaming that class is
                // not caught at compile time.
                intent = new Intent().setClassName(this, "com.motorola.mobiledesktop.desktop.PcFeatureActivity");
            }
        }
        startActivity(intent);

        AppManager manager = AppManager.getInstance(this);
        // loadApps is posted to the manager's handler, so it runs later on that handler and not
        // inside onCreate.
        manager.handler.post(manager::loadApps);

        // Destroy and prevent from navigating back.
        finish();
    }
}
