/*
 * Adds a reusable blink effect and the tablet check that drives recreation. startBlinkAnimation
 * and cancelBlinkAnimation share one lazily built fadeAnimation, and onPause cancels it. onCreate
 * stores the tablet flag that onConfigurationChanged later compares against.
 */
package com.motorola.readyfor.settings.common;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ToolbarConfigurator;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.base.BaseAppCompatActivity;

/**
 * Base for settings screens: hides the collapsing toolbar on tablets and rebuilds the activity
 * when the Utils.isTablet result changes.
 */
public class SettingsBaseActivity extends BaseAppCompatActivity {
    /**
     * Tablet result captured in onCreate. recreate() builds a new instance, whose own onCreate
     * stores the current value.
     */
    public boolean lastFlag;
    public AlphaAnimation fadeAnimation;
    @Override
    public boolean hideCollapsingToolbar() {
        return super.hideCollapsingToolbar() || Utils.isTablet(this);
    }


    public final void startBlinkAnimation(View view) {
        // Clears any animation already on the view so the shared animation starts again from its
        // beginning.
        view.clearAnimation();
        if (fadeAnimation == null) {
            // Fades from invisible to opaque over 500 ms, then reverses, forever, so one full
            // blink takes 1000 ms.
            fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeAnimation.setDuration(500);
            fadeAnimation.setRepeatCount(Animation.INFINITE);
            fadeAnimation.setRepeatMode(Animation.REVERSE);
        }
        view.startAnimation(fadeAnimation);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean lf = Utils.isTablet(this);
        // A change in either direction, tablet to phone or phone to tablet, rebuilds the activity.
        // No change leaves it as is.
        if (lastFlag != lf) recreate();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        lastFlag = Utils.isTablet(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        cancelBlinkAnimation();
    }

    public final void cancelBlinkAnimation() {
        if(fadeAnimation != null) {
            fadeAnimation.cancel();
            // Nulling the field makes the next startBlinkAnimation build a fresh animation instead
            // of reusing the cancelled one.
            fadeAnimation = null;
        }
    }

    @Override
    public final void setToolbarImplAndInit() {
        defaultToolbar = new ToolbarConfigurator();
        defaultToolbar.setupToolbar(this, R.style.settingsToolbarTitleTextExpanded);
    }
}
