/*
 * Handles clicks on the sync-wallpaper condition screen. Action 0 closes the activity through
 * finishSelf2. Any other action opens the system screen for granting this app access to all files,
 * launched on display 0 in a new task, and then marks the activity's pendingCheck as true.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.motorola.readyfor.permissionAndSwitch.syncwallpaper.SyncWallPaperConditionActivity;
import com.syteza.continuity.board.util.BoardUtils;

public final class SyncWallPaperClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 is told apart from every other value.
     */
    public final int action;
    public final SyncWallPaperConditionActivity activity;

    public SyncWallPaperClickListener(SyncWallPaperConditionActivity syncWallPaperConditionActivity, int i) {
        this.action = i;
        this.activity = syncWallPaperConditionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        SyncWallPaperConditionActivity syncWallPaperConditionActivity = this.activity;
        switch (i) {
            case 0:
                // The constant is read and dropped, so this line has no effect on the result.
                int i2 = SyncWallPaperConditionActivity.NONE;
                syncWallPaperConditionActivity.finishSelf2();
                return;
            default:
                i = SyncWallPaperConditionActivity.NONE;
                syncWallPaperConditionActivity.getClass();
                MotoDesktopLog.debug("SyncWallPaperConditionActivity", "start Settings");
                // When the BoardUtils device check reports true, the activity's task is moved to
                // the back before the settings screen opens.
                if (BoardUtils.isLenovoDevice()) {
                    syncWallPaperConditionActivity.moveTaskToBack(true);
                }
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                // The settings screen starts in its
                // own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The data URI is "package:" followed by this app's own package name, which points
                // the settings screen at this app.
                intent.setData(Uri.parse("package:" + syncWallPaperConditionActivity.getPackageName()));
                MotoDesktopCoreManager.getInstance(syncWallPaperConditionActivity).launchActivityWithDisplayId(intent, 0);
                // The flag is set after the launch call returns, so it is true while the settings
                // screen is showing.
                syncWallPaperConditionActivity.pendingCheck = true;
                return;
        }
    }
}
