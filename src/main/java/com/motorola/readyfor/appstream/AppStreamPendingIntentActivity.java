/*
 * Runs as an invisible trampoline. It takes a PendingIntent and a display id from its launch
 * intent, sends the PendingIntent with options that target that display, and then finishes.
 */
package com.motorola.readyfor.appstream;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class AppStreamPendingIntentActivity extends BaseAppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PendingIntent pendingIntent = getIntent().getParcelableExtra("pending_intent_key");
        // A missing extra falls back to DEFAULT_VALUE, which is display 0.
        final int displayId = getIntent().getIntExtra("displayId_key", DEFAULT_VALUE);
        MotoDesktopLog.debug("AppStreamPendingIntentActivity", "onCreate() displayId " + displayId + ", pendingIntent " + pendingIntent);
        try {
            ActivityOptions options = ActivityOptions.makeBasic();
            options.setLaunchDisplayId(displayId);
            // The background-start mode setter exists only from API 34, so older releases send
            // without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            }
            // A missing or unreadable pending_intent extra makes send throw. The exception is
            // caught, so the activity still reaches finish.
            pendingIntent.send(null, 0,null,
                    null, null, null, options.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the send succeeded, so the activity never stays on screen.
        finish();
    }
}
