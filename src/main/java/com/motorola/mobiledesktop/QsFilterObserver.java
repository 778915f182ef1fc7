/*
 * Observes list updates for a quick-settings offline fragment. In kind 0, it matches capability
 * entries by the fragment's mQsType. In any other kind, it matches paired-device states by the
 * fragment's mRealDeviceId. The first match is stored on the fragment and triggers
 * listeningStateChange, but only when it differs from the current value. When nothing matches, the
 * fragment's navigation back stack is popped.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import android.text.TextUtils;
import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;

import com.motorola.readyfor.qs.ui.QuickSettingOfflineFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class QsFilterObserver implements Observer {
    public final int kind;
    public final QuickSettingOfflineFragment fragment;

    public QsFilterObserver(QuickSettingOfflineFragment quickSettingOfflineFragment, int i) {
        this.kind = i;
        this.fragment = quickSettingOfflineFragment;
    }

    @Override // com.motorola.mobiledesktop.ValueObserver
    public final void onChanged(Object obj) {
        DeviceCapability deviceCapability;
        boolean hasNext;
        DeviceHelper deviceHelper;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                // Iterates a copy of the posted list, so changes to the original during the loop
                // do not affect it. A null list throws NullPointerException here.
                Iterator it = new ArrayList(list).iterator();
                while (true) {
                    hasNext = it.hasNext();
                    QuickSettingOfflineFragment quickSettingOfflineFragment = this.fragment;
                    if (!hasNext) {
                        // Reached only when no entry has the fragment's type, so the loop ends by
                        // popping the back stack.
                        QuickSettingsNavigator forceEduInstance = QuickSettingsNavigator.getForceEduInstance();
                        NavController findNavController = NavHostFragment.findNavController(quickSettingOfflineFragment);
                        forceEduInstance.getClass();
                        QuickSettingsNavigator.popBackStack2(findNavController);
                        return;
                    }
                    deviceCapability = (DeviceCapability) it.next();
                    // Only the first entry with a matching type counts. For example, with mQsType
                    // 3 and types [1, 3, 3], the second entry is used.
                    if (deviceCapability.type == quickSettingOfflineFragment.mQsType) {
                        // When the matching entry equals the current mode, the update is ignored,
                        // so repeated identical lists do not re-trigger listeningStateChange.
                        if (!Objects.equals(quickSettingOfflineFragment.mCurrentQsMode, deviceCapability)) {
                            quickSettingOfflineFragment.mCurrentQsMode = deviceCapability;
                            quickSettingOfflineFragment.listeningStateChange();
                            return;
                        }
                        return;
                    }
                }
            default:
                List list2 = (List) obj;
                QuickSettingOfflineFragment quickSettingOfflineFragment2 = this.fragment;
                // Without a device id, the update is ignored entirely, and the back stack is not
                // popped.
                if (TextUtils.isEmpty(quickSettingOfflineFragment2.mRealDeviceId)) {
                    return;
                }
                Iterator it2 = new ArrayList(list2).iterator();
                while (true) {
                    boolean hasNext2 = it2.hasNext();
                    QuickSettingOfflineFragment quickSettingOfflineFragment3 = this.fragment;
                    if (!hasNext2) {
                        QuickSettingsNavigator forceEduInstance2 = QuickSettingsNavigator.getForceEduInstance();
                        NavController findNavController2 = NavHostFragment.findNavController(quickSettingOfflineFragment3);
                        forceEduInstance2.getClass();
                        QuickSettingsNavigator.popBackStack2(findNavController2);
                        return;
                    }
                    PairedDeviceConnectStateModel pairedDeviceConnectStateModel = (PairedDeviceConnectStateModel) it2.next();
                    deviceHelper = DeviceHelper.getInstance();
                    quickSettingOfflineFragment2.getContext();
                    // Devices are matched through DeviceHelper.isSameDevice rather than by string
                    // equality on the ids.
                    if (deviceHelper.isSameDevice(quickSettingOfflineFragment2.mRealDeviceId, pairedDeviceConnectStateModel.realDeviceId)) {
                        // A state equal to the current device causes no callback. Only a changed
                        // state is stored and announced.
                        if (!Objects.equals(quickSettingOfflineFragment2.mCurrentDevice, pairedDeviceConnectStateModel)) {
                            quickSettingOfflineFragment2.mCurrentDevice = pairedDeviceConnectStateModel;
                            quickSettingOfflineFragment2.listeningStateChange();
                            return;
                        }
                        return;
                    }
                }
        }
    }
}
