/*
 * Handles check changes for the ShareHub settings switches. One class serves them all, and the
 * mode fixed at construction picks the branch: 0 clipboard, 1 sidebar, 2 drag-to-show, anything
 * else sync over mobile data, going by the log tags. Each branch logs the new state and then
 * applies it through the activity's manager or prefs. Some branches also queue follow-up work on
 * the main executor or refresh codec support. Only the sidebar branch can show a confirmation
 * dialog instead of applying the change.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.widget.CompoundButton;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.readyfor.settings.ShareHubSettingsActivity;
import com.syteza.continuity.board.StartFrom;

public final class ShareHubSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int switching_field;
    public final ShareHubSettingsActivity activity;

    public ShareHubSwitchListener(ShareHubSettingsActivity shareHubSettingsActivity, int i) {
        this.switching_field = i;
        this.activity = shareHubSettingsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ShareHubSettingsActivity shareHubSettingsActivity = this.activity;
        switch (this.switching_field) {
            case 0:
                int i = ShareHubSettingsActivity.DEFAULT_VALUE;
                // Stops any blink animation before pushing the clipboard setting to the manager
                // under state id 2. It then queues a TaskDispatcher3 in mode 3 on the main
                // executor.
                shareHubSettingsActivity.cancelBlinkAnimation();
                shareHubSettingsActivity.manager.notifyStateChanged(2, z, true);
                shareHubSettingsActivity.getMainExecutor().execute(new TaskDispatcher3(shareHubSettingsActivity, 3));
                MotoDesktopLog.debug("ShareHubSettingsActivity", "useClipboardSwitch isChecked() :" + z);
                return;
            case 1:
                int i2 = ShareHubSettingsActivity.DEFAULT_VALUE;
                shareHubSettingsActivity.getClass();
                MotoDesktopLog.debug("ShareHubSettingsActivity", "showSidebarSwitch onCheckedChanged isCheck=" + z);
                String str = Utils.defaultStringValue;
                // Turning the sidebar on always applies at once. Turning it off applies directly
                // only when show_file_station_dialog is already true. A missing preference counts
                // as false, so in that case the dialog is shown and the bar is left unchanged
                // here.
                if (z || shareHubSettingsActivity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("show_file_station_dialog", false)) {
                    shareHubSettingsActivity.setShowFileStationBar(z);
                } else {
                    DialogHelper.showDialog(shareHubSettingsActivity, new DialogButtonListener(shareHubSettingsActivity, 8));
                }
                // Only enabling also brings up the small file station bar with the SettingsBar
                // start source and logs the sha_hb analytics event.
                if (z) {
                    FileStationR4Dispatcher.getInstance().appearSmallBar(StartFrom.SettingsBar);
                    MotoDesktopLog.debug("ShareHubSettingsActivity", "big_data. start sharehub from SettingsBar.");
                    Analytics2.getInstance(shareHubSettingsActivity).logEvent("sha_hb");
                }
                // Codec support is refreshed after every sidebar toggle, whether the change was
                // applied or handed to the dialog.
                CodecCapabilityManager.loadCodecSupport(shareHubSettingsActivity);
                return;
            case 2:
                int i3 = ShareHubSettingsActivity.DEFAULT_VALUE;
                shareHubSettingsActivity.getClass();
                MotoDesktopLog.debug("ShareHubSettingsActivity", "dragToShowSidebarSwitch onCheckedChanged isCheck=" + z + ", isPressed: " + compoundButton.isPressed());
                // The drag-to-show choice is stored directly with no confirmation. isPressed is
                // only logged, so programmatic changes persist exactly like user taps.
                shareHubSettingsActivity.prefs.putBoolean("drag_to_show_file_station", z);
                CodecCapabilityManager.loadCodecSupport(shareHubSettingsActivity);
                return;
            default:
                int i4 = ShareHubSettingsActivity.DEFAULT_VALUE;
                shareHubSettingsActivity.getClass();
                MotoDesktopLog.debug("ShareHubSettingsActivity", "syncOverMobileDataSwitch, onCheckedChanged, isCheck: " + z + ", isPressed: " + compoundButton.isPressed());
                shareHubSettingsActivity.cancelBlinkAnimation();
                // The mobile-data sync choice is saved first, then the new value is handed to a
                // MobileDataSwitchTask queued on the main executor.
                shareHubSettingsActivity.prefs.putBoolean("key_sync_over_mobile_data", z);
                shareHubSettingsActivity.getMainExecutor().execute(new MobileDataSwitchTask(z, 1));
                return;
        }
    }
}
