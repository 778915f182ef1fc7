package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.motorola.leanbacklauncher.ui.HelpActivity;
import com.motorola.leanbacklauncher.ui.SettingsActivity;

/**
 * Navigation listener of the page hosts, chosen by kind: 0 the help pages (HelpActivity), 1 the
 * settings pages (SettingsActivity), 2 the dashboard (DashBoardActivity), 3 the VR dashboard
 * (VRDashboardActivity). Each reports the page
 * shown under its host's tag on dev builds.
 */
public final class DestinationChangedListener implements NavController.OnDestinationChangedListener {
    public final int kind;

    public DestinationChangedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        if (!BuildFlags.isDevBuild) {
            return;
        }
        String tag = kind == 0 ? HelpActivity.Companion.getTAG() : kind == 1 ? SettingsActivity.Companion.getLogTag() : kind == 3 ? "VRDbActivity" : "DashBoardActivity";
        Log.d(tag, "onDestinationChanged: " + destination.getLabel() + " (" + destination.getId() + ")");
    }
}
