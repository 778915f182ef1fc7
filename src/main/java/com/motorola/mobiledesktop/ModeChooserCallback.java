package com.motorola.mobiledesktop;

/**
 * Told which mode the external-display chooser selected. ModeChooserFragment registers one on
 * SplashScreenManager.modeChooserCallback while it is shown, and SplashScreenManager reports each
 * selected mode to it.
 */
public interface ModeChooserCallback {
    void onModeSelected(String mode);
}
