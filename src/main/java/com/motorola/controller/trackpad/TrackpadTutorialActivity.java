/*
 * Activity for the trackpad tutorial. start launches it in a new task carrying an auto_open extra,
 * through startWin365 when FeatureFlags.useActivityLauncher is set and through the context
 * otherwise. onCreate either finishes at once on the display whose id is 1, or shows the tutorial
 * layout and puts both the toolbar and the tutorial view into TUTORIAL. The back button, the done
 * callback and onStop each finish the activity.
 */
package com.motorola.controller.trackpad;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TrackpadState;

/**
 * This is the trackpad mode tutorial UI
 */
public class TrackpadTutorialActivity extends Activity {

    public static final int DEFAULT_FLAG = 0;
    public boolean autoOpen = false;

    public static void start(Context context, boolean openTrackPad) {
        MotoDesktopLog.debug("TrackpadTutorialActivity", "open TrackpadTutorialActivity");
        Intent intent = new Intent(context, TrackpadTutorialActivity.class);
        // NEW_TASK is needed because the caller's context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("auto_open", openTrackPad);
        ActivityOptions options = ActivityOptions.makeBasic();
        if (FeatureFlags.useActivityLauncher) {
            MotoDesktopCoreManager.getInstance(context).startWin365(intent,
                    options.toBundle());
        } else {
            context.startActivity(intent, options.toBundle());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the intent carries no auto_open extra.
        autoOpen = getIntent().getBooleanExtra("auto_open", false);
        Display display = getDisplay();
        // On the display whose id is 1 no UI is shown: if auto_open is true the trackpad is opened
        // first, then the activity finishes, and the return skips the layout setup.
        if (display.getDisplayId() == 1) {
            if (autoOpen) {
                Utils.openTrackPad2(this);
            }
            finish();
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // ALWAYS lets the window draw into cutout areas; CutoutPaddingListener on the decor view
        // then handles the insets.
        lp.layoutInDisplayCutoutMode
                = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        getWindow().setAttributes(lp);

        setContentView(R.layout.activity_trackpad_tutorial);
        final TrackpadToolBar toolBar = findViewById(R.id.track_pad_action_bar);
        if (toolBar != null) {
            // Going from UNINITIALIZED to TUTORIAL shows the back button and the selected title,
            // and hides close and menu.
            toolBar.onStateChanged(TrackpadState.UNINITIALIZED, TrackpadState.TUTORIAL);
        }

        View backBtn = findViewById(R.id.iv_back);
        if (backBtn != null) {
            // setOnClickListener replaces the toolbar's own listener, so here back finishes the
            // activity instead of running onBackClicked.
            backBtn.setOnClickListener(v -> {
                finish();
            });
        }

        View decor = getWindow().getDecorView();
        decor.setOnApplyWindowInsetsListener(
                new CutoutPaddingListener());

        // Not null-checked, so the layout must contain this view.
        TrackpadTutorialLayout tutorial = findViewById(R.id.track_pad_tutorial);
        tutorial.onStateChanged(TrackpadState.UNINITIALIZED, TrackpadState.TUTORIAL);
        tutorial.setDoneClickListener(
                () -> {
                    finish();
                });
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Finishing whenever the activity stops keeps the tutorial out of the back stack; showing
        // it again goes through start.
        finish();
    }
}
