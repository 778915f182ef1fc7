/*
 * Applies list updates from lifecycle Observers to several screens, dispatching on kind to the
 * owner named in the class comment. Most kinds hand the new list to the owner or its adapter at
 * once. Kind 0 instead defers the update to the AppStreamView UI handler, and the IoT landing kind
 * closes its activity when no devices remain.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import androidx.lifecycle.Observer;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.readyfor.dashboard.ui.IotDeviceLandingActivity;
import com.motorola.readyfor.pairing.ui.QRcodeFragment;
import com.motorola.readyfor.qs.ui.QuickSettingsListFragment;
import com.motorola.readyforassist.beans.DeviceBean;

import java.util.List;

/**
 * Observer whose owner and payload types depend on kind. 0 is AppStreamView (posting to its UI handler) with
 * MultiTypeListAdapter. 1 is IotDeviceLandingActivity with ItemAdapter. 2 is QRcodeFragment with
 * DeviceBean. 3 is QuickSettingsListFragment with QuickSettingAdapter. Any other kind is
 * AppStreamView with MultiTypeListAdapter. A mismatched pairing fails with ClassCastException.
 */
public final class ObserverAdapter2 implements Observer {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ObserverAdapter2(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                List list = (List) obj;
                AppStreamView appStreamListView2 = (AppStreamView) obj2;
                // The update runs later on the view's UI handler, through MultiTaskRunnable kind
                // 4, which receives the view, the list and the adapter.
                appStreamListView2.uiHandler.post(new MultiTaskRunnable(appStreamListView2, 4, list, (MultiTypeListAdapter) this.payload));
                return;
            case 1:
                List list2 = (List) obj;
                IotDeviceLandingActivity iotDeviceLandingActivity = (IotDeviceLandingActivity) obj2;
                // Fails with NullPointerException here when the owner is null.
                iotDeviceLandingActivity.getClass();
                // A null or empty device list finishes the activity instead of clearing the
                // adapter.
                if (list2 != null && !list2.isEmpty()) {
                    LogText.logJoined("onChanged:", "IotDevice_Landing", list2);
                    ItemAdapter itemAdapter = (ItemAdapter) this.payload;
                    // All items are replaced rather than merged, and then the whole list is
                    // redrawn.
                    itemAdapter.items.clear();
                    itemAdapter.items.addAll(list2);
                    itemAdapter.notifyDataSetChanged();
                    return;
                }
                MotoDesktopLog.debug("IotDevice_Landing", "onChanged device is empty");
                iotDeviceLandingActivity.finish();
                return;
            case 2:
                ((QRcodeFragment) obj2).handlePairedDeviceList((DeviceBean) this.payload, (List) obj);
                return;
            case 3:
                ((QuickSettingsListFragment) obj2).onQuickSettingsChanged((QuickSettingAdapter) this.payload, (List) obj);
                return;
            default:
                List list3 = (List) obj;
                AppStreamView appStreamView = (AppStreamView) obj2;
                // The trailing null is an extra adapter entry, so the adapter sees one more item
                // than the update holds: 3 apps give 4 entries.
                appStreamView.appList.clear();
                appStreamView.appList.addAll(list3);
                appStreamView.appList.add(null);
                ((MultiTypeListAdapter) this.payload).notifyDataSetChanged();
                // This applies only when the apps panel or the in-use intro is showing and the
                // update is empty. Grid mode hides every panel; list mode shows the active intro
                // if apps are active and otherwise hides the panels.
                if ((((ConstraintLayout) appStreamView.binding.activityAppsLayout).getVisibility() == View.VISIBLE || ((LinearLayout) appStreamView.binding.inUseIntroLayout).getVisibility() == View.VISIBLE) && list3.isEmpty()) {
                    if (appStreamView.useGrid) {
                        appStreamView.hideAllPanels();
                    } else if (appStreamView.hasActiveApps()) {
                        appStreamView.showActiveIntro2();
                    } else {
                        appStreamView.hideAllPanels();
                    }
                }
                // This is checked after the panel changes above, so icons refresh only if the
                // intro is still visible.
                if (((LinearLayout) appStreamView.binding.inUseIntroLayout).getVisibility() == View.VISIBLE) {
                    appStreamView.refreshAppIcons();
                }
                if (appStreamView.useGrid) {
                    // Counts only the update's apps, not the appended null: 3 apps give
                    // recentCount 3.
                    appStreamView.recentCount = list3 != null ? list3.size() : 0;
                    appStreamView.updateRecentUI();
                    return;
                }
                return;
        }
    }
}
