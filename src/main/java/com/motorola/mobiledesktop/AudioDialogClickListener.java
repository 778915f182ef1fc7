package com.motorola.mobiledesktop;

import android.app.Activity;
import android.view.View;

/**
 * Done buttons of the audio settings dialog: kind 0 the dialog's own done button, kind 1 the done
 * button shown on the CLI display in its place. Either closes the dialog.
 */
public final class AudioDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public AudioDialogClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("AudioSettingsDialogActivity", "done");
                this.activity.finish();
                return;
            default:
                MotoDesktopLog.debug("AudioSettingsDialogActivity", "cli done");
                this.activity.finish();
                return;
        }
    }
}
