package com.motorola.mobiledesktop.desktop.welcome;

import com.motorola.mobiledesktop.R;

/**
 * First welcome page: what the desktop is (the PC desktop over RDP).
 */
public final class WelcomeIntroPage extends WelcomePage {
    @Override
    public int getImageRes() {
        return R.drawable.ic_illustration_welcome_page_0;
    }

    @Override
    public int getTitleRes() {
        return R.string.onboarding_title_welcome;
    }

    @Override
    public CharSequence getDescription() {
        return getString(R.string.onboarding_msg_welcome_RDP);
    }
}
