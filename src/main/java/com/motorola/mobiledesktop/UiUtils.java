package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.desktop.R4MainActivity;

/**
 * UI helpers of the share hub rows (ClickHandler2 kind 5).
 */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * Opens the app's launch page: R4MainActivity, the launcher router, which sends the user on
     * to the screen the app's state calls for (a new task, as the context may not be an activity).
     */
    public static void launchPage(Context context) {
        Intent intent = new Intent(context, R4MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
