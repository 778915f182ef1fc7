/*
 * Routes a radio-group selection change to one of six screens, picked by the kind number fixed at
 * construction, with the target cast to that screen's type. Kinds 0 to 4 go to the Bluetooth
 * start-policy settings, ClipboardDowntimeView, FeatureFragment, RfaRdpView and
 * ShareHubCachePauseView. Any other kind goes to the notification and clipboard sync activity. The
 * target must be of the type its kind expects, or the cast throws ClassCastException. The
 * clipboard, RfaRdpView and share-hub branches act only when the newly checked button reports
 * isPressed(); a change made while the button is not pressed is only logged there.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.dbg.ui.FeatureFragment;
import com.motorola.mobiledesktop.desktop.settings.managepcnotification.SyncNotificationClipboardActivity;
import com.motorola.readyfor.dashboard.ui.ClipboardDowntimeView;
import com.motorola.readyfor.dashboard.ui.ShareHubCachePauseView;
import com.motorola.readyfor.settings.BluetoothSettingActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class CheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged: 0 to 4 each name one target type, and any other
     * value falls to the default branch.
     */
    public final int kind;
    /**
     * Screen the change is forwarded to; its runtime type must match kind.
     */
    public final Object target;

    public CheckChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        String str;
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                BluetoothSettingActivity bluetoothSettingActivity = (BluetoothSettingActivity) obj;
                int i3 = BluetoothSettingActivity.DEFAULT_STATE;
                // Runs for every checked id, including ids other than the two handled below.
                bluetoothSettingActivity.updateRadioClickable(i);
                // The always-visible button stores policy 2 and the unlocked button stores policy
                // 3 on the Bluetooth manager, and each restarts advertising with defaults for that
                // policy; any other id changes no policy.
                if (i == R.id.visibleAlwaysRb) {
                    MotoDesktopLog.debug("BluetoothSettingActivity", "bleServiceStartPolicyRg onCheckedChanged readyfor_on_rb");
                    bluetoothSettingActivity.bluetoothManager.setBleServiceStartPolicy(2);
                    DeviceFeatures.startAdvertiseWithDefaults(2, bluetoothSettingActivity.getApplicationContext());
                    return;
                } else if (i == R.id.unlocked_rb) {
                    MotoDesktopLog.debug("BluetoothSettingActivity", "bleServiceStartPolicyRg onCheckedChanged unlocked_rb");
                    bluetoothSettingActivity.bluetoothManager.setBleServiceStartPolicy(3);
                    DeviceFeatures.startAdvertiseWithDefaults(3, bluetoothSettingActivity.getApplicationContext());
                    return;
                } else {
                    return;
                }
            case 1:
                Intrinsics.checkNotNullParameter(radioGroup, "<unused var>");
                ClipboardDowntimeView clipboardDowntimeView = (ClipboardDowntimeView) obj;
                // The id is resolved against the view itself rather than the group, so a null
                // result means no button with that id lies under the view.
                RadioButton radioButton = (RadioButton) clipboardDowntimeView.findViewById(i);
                LogUtil.logValue(i, "onCheckedChanged: ", "ClipboardDowntimeView");
                // Only a pressed button hands the id to onModeSelected; a null or unpressed button
                // is just logged.
                if (radioButton != null && radioButton.isPressed()) {
                    clipboardDowntimeView.onModeSelected(i);
                    return;
                }
                return;
            case 2:
                ((FeatureFragment) obj).onCloudConnEnvChanged(radioGroup, i);
                return;
            case 3:
                RfaRdpView rdpView = (RfaRdpView) obj;
                rdpView.getClass();
                // Pressed state is read from the button as found in the group; an id with no view
                // under the group ends the call without logging.
                View findViewById = radioGroup.findViewById(i);
                if (findViewById != null) {
                    boolean isPressed = findViewById.isPressed();
                    DebugLog.logPressed("onCheckedChanged id:", i, ", isPressed:", isPressed, "RfaRdpView");
                    if (isPressed) {
                        PairedDeviceConnectStateModel rfaInfo = rdpView.getRfaInfo();
                        // displayModes is keyed by the radio button id, so an id with no mode
                        // entry yields null.
                        MotoDisplayMode motoDisplayMode = (MotoDisplayMode) rdpView.displayModes.get(i);
                        RfaRdpViewModel viewModel = rdpView.viewModel;
                        viewModel.getClass();
                        // Switching needs both a paired-device state and a mode; for example, a
                        // pressed button whose id has no displayModes entry returns without a
                        // request.
                        if (!(motoDisplayMode == null || rfaInfo == null)) {
                            viewModel.switchResolution(rfaInfo.deviceId, motoDisplayMode);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(radioGroup, "<unused var>");
                ShareHubCachePauseView shareHubCachePauseView = (ShareHubCachePauseView) obj;
                RadioButton radioButton2 = (RadioButton) shareHubCachePauseView.findViewById(i);
                LogUtil.logValue(i, "onCheckedChanged: ", "ShareHubPauseCacheView");
                if (radioButton2 != null && radioButton2.isPressed()) {
                    // Choosing a mode first turns the pause switch on if it is off, and marks the
                    // shared CachePauseManager2 as paused.
                    if (!shareHubCachePauseView.views.pauseSwitch.isChecked()) {
                        shareHubCachePauseView.views.pauseSwitch.setChecked(true);
                        Context context = CachePauseManager2.appContext;
                        MotoDesktopLog.debug("ShareHubCachePauseManager", "[cache pause] enablePause()");
                        // The paused flag guards the post, so notifyPauseStateChanged is queued on
                        // the manager's handler only on a change from unpaused to paused.
                        if (!CachePauseManager2.paused) {
                            CachePauseManager2.paused = true;
                            CachePauseManager2.handler.post(CachePauseManager2::notifyPauseStateChanged);
                        }
                    }
                    shareHubCachePauseView.onModeSelected(i);
                    return;
                }
                return;
            default:
                SyncNotificationClipboardActivity syncNotificationClipboardActivity = (SyncNotificationClipboardActivity) obj;
                ArrayList arrayList = syncNotificationClipboardActivity.clipboardItems;
                try {
                    // checkedId is used as an index into clipboardItems, not as a view id; an
                    // index past the end gives a null deviceId, and any exception from the lookup
                    // is caught below and logged.
                    String deviceId = i > arrayList.size() - 1 ? null : ((PairedDevice) arrayList.get(i)).deviceId;
                    // The real device id is looked up only for a non-empty deviceId; otherwise it
                    // stays null and appears only in the log line.
                    if (!TextUtils.isEmpty(deviceId)) {
                        DeviceHelper deviceHelper = DeviceHelper.getInstance();
                        syncNotificationClipboardActivity.getApplication();
                        str = deviceHelper.getRealDeviceId(deviceId);
                    } else {
                        str = null;
                    }
                    MotoDesktopLog.debug("SyncNotificationClipboardActivity", "checkedId " + i + "; deviceId " + deviceId + "; realDeviceId  :" + str + " user checked: " + syncNotificationClipboardActivity.syncEnabled);
                    // syncEnabled becomes true for any checked index, after its prior value has
                    // been logged.
                    syncNotificationClipboardActivity.syncEnabled = true;
                    return;
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("SyncNotificationClipboardActivity", "pairedDeviceRg onClicked error ", e);
                    return;
                }
        }
    }
}
