package com.motorola.mobiledesktop;

import android.app.AlertDialog;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;

/**
 * Settings side of the game-mode overlay (one per application, injected into OverlayService): the
 * application the toolkit's settings items act through, and the overlay-permission dialog that is
 * showing, so that repeated clicks don't stack dialogs.
 */
public final class OverlaySettingsManager {
    public static final String TAG = LogUtils.createTag();
    public final Hilt_LeanbackLauncherApplication application;
    public AlertDialog permissionDialog;

    public OverlaySettingsManager(Hilt_LeanbackLauncherApplication application) {
        this.application = application;
    }
}
