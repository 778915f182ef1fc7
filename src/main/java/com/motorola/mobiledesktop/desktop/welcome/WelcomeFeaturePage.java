package com.motorola.mobiledesktop.desktop.welcome;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.R;

/**
 * Second welcome page: the basic features, with the display illustration where external displays
 * are supported (the same test MainActivity routes by) and the PC one otherwise.
 */
public final class WelcomeFeaturePage extends WelcomePage {
    @Override
    public int getImageRes() {
        return FeatureFlags.isDisplaySupported() || FeatureFlags.displaySupported
                ? R.drawable.ic_illustration_welcome_page_2_display
                : R.drawable.ic_illustration_welcome_page_2_pc;
    }

    @Override
    public int getTitleRes() {
        return R.string.onboarding_title_basic;
    }

    @Override
    public CharSequence getDescription() {
        return getString(R.string.onboarding_msg_welcome_HDMI);
    }
}
