/*
 * Click listener for a dialog activity that has a don't-show-again checkbox, with the mode picking
 * the button's role. Mode 0 toggles the checkbox and mode 1 finishes the dialog. Any other mode
 * confirms the dialog's event: event 1 queues a clipboard history task and event 2 starts
 * deleting. For either event, a checked box saves a do-not-show-again preference.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.CheckBox;

import com.motorola.readyfor.common.dialog.NotShowAgainCommonDialogActivity;

import java.util.ArrayList;

public final class NotShowAgainClickListener implements View.OnClickListener {
    public final int mode;
    public final NotShowAgainCommonDialogActivity dialog;

    public NotShowAgainClickListener(NotShowAgainCommonDialogActivity notShowAgainCommonDialogActivity, int i) {
        this.mode = i;
        this.dialog = notShowAgainCommonDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        NotShowAgainCommonDialogActivity notShowAgainCommonDialogActivity = this.dialog;
        switch (this.mode) {
            case 0:
                CheckBox checkBox = notShowAgainCommonDialogActivity.binding.notShowAgainCheck;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            case 1:
                ArrayList arrayList = NotShowAgainCommonDialogActivity.pendingFiles;
                notShowAgainCommonDialogActivity.finish();
                return;
            default:
                int i = notShowAgainCommonDialogActivity.dialogEvent;
                // A dialogEvent other than 1 or 2 skips both branches but still reaches the
                // delayed task below.
                if (i != 1) {
                    if (i == 2) {
                        if (notShowAgainCommonDialogActivity.binding.notShowAgainCheck.isChecked()) {
                            String str = Utils.defaultStringValue;
                            // For event 2, the preference is written before deleting starts.
                            CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "do_not_show_again_sharehub_delete_files", true);
                        }
                        notShowAgainCommonDialogActivity.startDeleting2();
                    }
                } else {
                    ClipboardHistoryManager clipboardManager2 = LinkState.getInstance().clipboardService.clipboardController;
                    clipboardManager2.getClass();
                    // The task runs on the controller's executor, so this click returns before
                    // that work is done.
                    clipboardManager2.executor.execute(new ClipboardHistoryTask(clipboardManager2, 2));
                    if (notShowAgainCommonDialogActivity.binding.notShowAgainCheck.isChecked()) {
                        String str2 = Utils.defaultStringValue;
                        CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "do_not_show_again_clear_clipboard", true);
                    }
                }
                // For every event except 2, a DelayedRemoteTask with mode 25 is posted to run 100
                // ms later. Event 2 returns without posting it.
                if (notShowAgainCommonDialogActivity.dialogEvent != 2) {
                    notShowAgainCommonDialogActivity.handler.postDelayed(new DelayedRemoteTask(notShowAgainCommonDialogActivity, 25), 100L);
                    return;
                }
                return;
        }
    }
}
