package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.window.embedding.ActivityEmbeddingController;

/**
 * Opens the settings screen the share hub panel asks for (IFileStationR4Sdk.openShareHubSettingByType).
 * The panel passes module type 1 from its menu's settings item (share hub settings) and 2 from the
 * mobile-data prompt (cloud connect settings, which holds the mobile data switch). Other types are
 * ignored. The screens are named by class name, as GlobalSettingsActivity names its split targets.
 */
public final class ActivityNavigator {
    private static final String TAG = "ActivityNavigator";
    public static final String SHARE_HUB_SETTINGS = "com.motorola.readyfor.settings.ShareHubSettingsActivity";
    public static final String CLOUD_CONNECT_SETTINGS = "com.motorola.readyfor.settings.CloudConnectSettingsActivity";

    private ActivityNavigator() {
    }

    public static void openShareHubSetting(int type, Context context) {
        String target;
        if (type == 1) {
            target = SHARE_HUB_SETTINGS;
        } else if (type == 2) {
            target = CLOUD_CONNECT_SETTINGS;
        } else {
            MotoDesktopLog.debug(TAG, "openShareHubSetting, unknown type: " + type);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, target);
        // The panel may pass the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            MotoDesktopLog.debug(TAG, "openShareHubSetting, startActivity fail: " + e.getMessage());
        }
    }

    /**
     * Starts the activity named by className in this app from an activity, with the extras
     * given (ClickActionListener3/4 open CloudConnectSettingsActivity this way).
     */
    public static void startActivity(Context context, String className, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Settings screens call this right after setContentView (the toolbar is set up there with
     * the up arrow on). A screen shown embedded in the split beside GlobalSettingsActivity's list
     * has the list at its side, so its up arrow is hidden (GlobalSettingsActivity reads the same
     * embedded state for its selection highlight); a full-window screen keeps it.
     */
    public static void initNavigation(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!ActivityEmbeddingController.getInstance(activity).isActivityEmbedded(activity));
        }
    }
}
