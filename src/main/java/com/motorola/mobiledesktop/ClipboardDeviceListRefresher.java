/*
 * Runnable that, in mode 0, fills the clipboard sync screen's device group with one check box per
 * paired device plus a final "none" option, then gives the notification app list to the adapter.
 * Any other mode only updates the adapter. The UI step is skipped when the activity is destroyed
 * or finishing, but the adapter update still runs. It reads the activity's selected real id,
 * serial number and paired-device list, and writes its binding views and its syncEnabled flag.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.motorola.mobiledesktop.desktop.settings.managepcnotification.SyncNotificationClipboardActivity;

import java.util.ArrayList;

public final class ClipboardDeviceListRefresher implements Runnable {

    /**
     * Selects the branch in run: 0 builds the device list, every other value only refreshes the
     * adapter.
     */
    public final int mode;
    public final SyncNotificationClipboardActivity activity;

    public ClipboardDeviceListRefresher(SyncNotificationClipboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SyncNotificationClipboardActivity activity = this.activity;
        switch (mode) {
            case 0:
                int index = SyncNotificationClipboardActivity.DEFAULT_VALUE;
                // A destroyed or finishing activity gets no view changes, and control falls
                // through to the adapter update below.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    MotoDesktopLog.debug("SyncNotificationClipboardActivity", "no need refresh UI");
                } else {
                    String selectedRealId = activity.selectedRealId;
                    String selectedSn = activity.selectedSn;
                    ArrayList pairedDevices = activity.clipboardItems;
                    MotoDesktopLog.debug("SyncNotificationClipboardActivity", "selectedRealId: " + selectedRealId + ", selectedSn:" + selectedSn + ", pairedDeviceList:" + pairedDevices);
                    // Both views are hidden first so that exactly one ends up visible: the device
                    // group when devices exist, otherwise the empty view.
                    activity.binding.deviceGroup.setVisibility(View.GONE);
                    activity.binding.emptyView.setVisibility(View.GONE);
                    if (pairedDevices.size() != 0) {
                        activity.binding.deviceGroup.setVisibility(View.VISIBLE);
                        boolean matched = false;
                        for (int i = 0; i < pairedDevices.size(); ++i) {
                            CheckBoxItemBinding itemBinding = CheckBoxItemBinding.fromInflater(activity.getLayoutInflater());
                            String deviceName = ((PairedDevice) pairedDevices.get(i)).deviceName;
                            CheckBox checkBox = (CheckBox) itemBinding.secondary;
                            checkBox.setText(deviceName);
                            // Check box ids equal list positions, so device i gets id i and the
                            // none option gets id size(). For example, two devices give ids 0 and
                            // 1, and the none option gets 2.
                            checkBox.setId(i);
                            // A device matches when its real id equals the selected real id, or
                            // when it has a non-empty serial number equal to the selected one. An
                            // empty serial never matches. syncEnabled is set to false before
                            // setChecked(true).
                            if (((PairedDevice) pairedDevices.get(i)).realDeviceId.equals(activity.selectedRealId) || (!TextUtils.isEmpty(((PairedDevice) pairedDevices.get(i)).sn) && ((PairedDevice) pairedDevices.get(i)).sn.equals(activity.selectedSn))) {
                                activity.syncEnabled = false;
                                checkBox.setChecked(true);
                                matched = true;
                            } else {
                                checkBox.setChecked(false);
                            }
                            activity.binding.deviceGroup.addView((CheckBox) itemBinding.primary);
                        }
                        CheckBoxItemBinding noneBinding = CheckBoxItemBinding.fromInflater(activity.getLayoutInflater());
                        String noneLabel = activity.getString(R.string.none);
                        CheckBox noneCheckBox = (CheckBox) noneBinding.secondary;
                        noneCheckBox.setText(noneLabel);
                        noneCheckBox.setId(pairedDevices.size());
                        activity.syncEnabled = false;
                        // The none option is checked only when no device in the loop matched.
                        noneCheckBox.setChecked(!matched);
                        activity.binding.deviceGroup.addView((CheckBox) noneBinding.primary);
                    } else {
                        activity.binding.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after both the refresh and the skipped case, so the adapter gets the
                // notification app list either way.
                activity.eAdapter.setItems(activity.notificationApps);
                return;
            default:
                int defaultIndex = SyncNotificationClipboardActivity.DEFAULT_VALUE;
                activity.eAdapter.setItems(activity.notificationApps);
        }
    }
}
