/*
 * Keeps quick-setting listeners in step with the current device, using state shared in a
 * LinkState. Mode 0 queries the settings and compares them with the cached pendingItems. If they
 * differ, or the enabled flag forces it, it replaces the cache and posts a mode 1 task to the
 * handler. Mode 1, or any other nonzero mode, pushes pendingItems to every listener, so listeners
 * are updated only after a mode 0 run detects a change.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

public final class QuickSettingTask implements Runnable {
    public final int mode;
    public final LinkState repository;

    public QuickSettingTask(LinkState linkState, int i) {
        this.mode = i;
        this.repository = linkState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                LinkState linkState = repository;
                MotoDesktopLog.debug("QuickSettingRepository", "updateStatus() mCurrentDevice: " + linkState.currentDevice);
                ArrayList queryQuickSettings = linkState.queryQuickSetting(linkState.currentDevice, true);
                CommonUtils2.appendBooleanAndLog(new StringBuilder("updateStatus() tempQuickSettingList: ").append(queryQuickSettings).append(", mForceNotifyStatus:"), "QuickSettingRepository", linkState.enabled);
                ArrayList arrayList = linkState.pendingItems;
                // ArrayList equality compares elements in order, so the same settings in another
                // order also count as a change.
                if (!queryQuickSettings.equals(arrayList) || linkState.enabled) {
                    MotoDesktopLog.debug("QuickSettingRepository", "updateStatus() isSame as before : false");
                    // The force flag is cleared so that the next unchanged result is not delivered
                    // again.
                    linkState.enabled = false;
                    // The list is refilled in place, so anyone holding pendingItems sees the new
                    // contents.
                    arrayList.clear();
                    arrayList.addAll(queryQuickSettings);
                    // Delivery is posted instead of run here, so listeners are called on the
                    // handler's thread.
                    linkState.handler.post(new QuickSettingTask(linkState, 1));
                    return;
                }
                MotoDesktopLog.debug("QuickSettingRepository", "updateStatus() isSame as before : true");
                return;
            default:
                LinkState linkState2 = repository;
                Iterator it = linkState2.listeners.iterator();
                while (it.hasNext()) {
                    TypedSlot typedSlot = (TypedSlot) it.next();
                    // Listeners get the shared list itself, not a copy, so a later mode 0 run
                    // changes what they hold.
                    Collection list = linkState2.pendingItems;
                    switch (typedSlot.kind) {
                        case 0:
                            DashboardViewModel dashboardViewModel = (DashboardViewModel) typedSlot.target;
                            dashboardViewModel.connectedDevices.update(list);
                            break;
                        // Every slot kind other than 0 is treated as the VR dashboard.
                        default:
                            VrDashboardViewModel recentAppModel = (VrDashboardViewModel) typedSlot.target;
                            recentAppModel.getClass();
                            MotoDesktopLog.debug("VRDashboardViewModel", "mQuickSettingListener:" + list);
                            recentAppModel.pairedLiveData.update(list);
                            // Only a model that already has a quick setting is updated, to the
                            // first entry FilterPredicate3 accepts. If nothing matches, the old
                            // setting stays.
                            if (recentAppModel.quickSetting != null) {
                                Optional findFirst = list.stream().filter(new FilterPredicate3(recentAppModel, 0)).findFirst();
                                if (findFirst.isPresent()) {
                                    recentAppModel.setCurrentQuickSetting2((DeviceCapability) findFirst.get());
                                    break;
                                }
                            }
                            break;
                    }
                }
                return;
        }
    }
}
