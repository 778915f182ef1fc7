/*
 * Routes clicks from many screens and components through one View.OnClickListener: the constructor
 * stores an int and an object, and onClick switches on the int, casts the object and calls into
 * it. Branches close or go back from an activity, start another activity through an Intent, hand
 * the view to a fragment method, toggle a setting, write a timestamp preference, queue work on an
 * executor or send a handler message. The listener holds only its two final fields, so it keeps no
 * per-click state and one instance can serve every click on its view.
 */
package com.motorola.mobiledesktop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Switch;

import com.lenovo.hec.vault.activities.FilePreviewActivity;
import com.motorola.message.MessagePermissionActivity;
import com.motorola.mobiledesktop.chooser.ModeChooserFragment;
import com.motorola.mobiledesktop.connectivity.KeepPairingActivity;
import com.motorola.mobiledesktop.dbg.ui.FeatureFragment;
import com.motorola.mobiledesktop.files.pc2phone.DragDropFileReceiveProgressActivity;
import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;
import com.motorola.mobiledesktop.iot.ui.IotNearbyDeviceActivity;
import com.motorola.mobiledesktop.iot.ui.IotProviderView;
import com.motorola.mobiledesktop.redkey.PcPanelService;
import com.motorola.mobiledesktop.service.dialog.FileTransferNotifyUnpairDialogActivity;
import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.dashboard.MainFragment;
import com.motorola.readyfor.dashboard.ui.IotDeviceLandingActivity;
import com.motorola.readyfor.display.ui.NearbyDisplaysListFragment;
import com.motorola.readyfor.files.FileReceivedActivity;
import com.motorola.readyfor.gestures.GesturesSettingsActivity;
import com.motorola.readyfor.gestures.GuideAddDeviceActivity;
import com.motorola.readyfor.pairing.ui.QRCodeForScanActivity;
import com.motorola.readyfor.pairing.ui.QRcodeFragment;
import com.motorola.readyfor.pairing.ui.ScanGuideActivity;
import com.motorola.readyfor.settings.MessageSettingsActivity;
import com.motorola.readyfor.view.NoticeMountFailView;
import com.motorola.smartconnect.installer.IotAppInstallActivity;

/**
 * One listener class serves many screens. The kind picks the branch, and target must be of the
 * type that branch casts to, or onClick throws ClassCastException. Any kind outside 0 to 28 falls
 * to the default branch.
 * Kinds 0, 9 and 22 (taskbar settings screens, not in this tree) and 19 (the material date picker,
 * which sets its own listener) have no branch here.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object so unrelated screens can share one class, and held by a strong reference for
     * as long as the view keeps this listener.
     */
    public final Object target;

    /**
     * Takes the target before the kind, the reverse of the field order, and checks neither, so a
     * mismatched pair fails only on the first click.
     */
    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns right after its work, so no case falls through into the next.
        switch (this.kind) {
            case 1:
                int i = DragDropFileReceiveProgressActivity.STATE_DEFAULT;
                ((DragDropFileReceiveProgressActivity) this.target).finish();
                return;
            case 2:
                SplashScreenManager touchEventIntercepter = (SplashScreenManager) this.target;
                touchEventIntercepter.focusModeView(view, true);
                return;
            case 3:
                // Here the target is a ConfigChangeCallbacks, and both paths below also cast its
                // owner field to SplashScreenManager.
                ConfigChangeCallbacks configChangeCallbacks = (ConfigChangeCallbacks) this.target;
                // getClass() only throws NullPointerException for a null target before any work
                // starts; the same call appears in several later branches.
                configChangeCallbacks.getClass();
                // An enabled view confirms the display mode, while a disabled one only shows the
                // toast view and reports nothing.
                if (view.isEnabled()) {
                    SplashScreenManager touchEventIntercepter2 = (SplashScreenManager) configChangeCallbacks.owner;
                    // release() runs before lastMode is read and reported, so its work is done by
                    // the time the mode is passed on.
                    touchEventIntercepter2.release();
                    // TextUtils.isEmpty covers both null and an empty string, and the fallback is
                    // written back to the field, e.g. a null lastMode becomes "normal" and stays
                    // so for later clicks.
                    if (TextUtils.isEmpty(touchEventIntercepter2.lastMode)) {
                        touchEventIntercepter2.lastMode = "normal";
                    }
                    touchEventIntercepter2.notifyDisplayModeSelected(touchEventIntercepter2.displayId, touchEventIntercepter2.lastMode);
                    return;
                }
                ((SplashScreenManager) configChangeCallbacks.owner).showToastView();
                return;
            // Fragment handlers here and in cases 18, 21, 25 and default receive the clicked view
            // itself.
            case 4:
                ((FeatureFragment) this.target).onTttSendClicked(view);
                return;
            case 5:
                ((FilePreviewActivity) this.target).finish();
                return;
            case 6:
                int i6 = FileReceiveProgressActivity.REQUEST_NONE;
                ((FileReceiveProgressActivity) this.target).finish();
                return;
            case 7:
                int i8 = FileReceivedActivity.DEFAULT_FLAG;
                ((FileReceivedActivity) this.target).finish();
                return;
            case 8:
                int i9 = FileTransferNotifyUnpairDialogActivity.DEFAULT_VALUE;
                ((FileTransferNotifyUnpairDialogActivity) this.target).finish();
                return;
            case 10:
                int i10 = GesturesSettingsActivity.FLAG_NONE;
                GesturesSettingsActivity gesturesSettingsActivity = (GesturesSettingsActivity) this.target;
                gesturesSettingsActivity.getClass();
                Intent intent = new Intent();
                intent.setAction("com.motorola.settings.action.SYSTEM_NAVIGATION");
                intent.setClassName("com.android.settings", "com.motorola.settings.gestures.SystemNavigationGestureActivity");
                // The activity named here belongs to the
                // com.android.settings package.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task; if no
                // activity matches, ActivityNotFoundException propagates out of onClick.
                gesturesSettingsActivity.startActivity(intent);
                return;
            case 11:
                int i11 = GuideAddDeviceActivity.FLAG_NONE;
                GuideAddDeviceActivity guideAddDeviceActivity = (GuideAddDeviceActivity) this.target;
                // Goes through the activity's back-press handling instead of calling finish() as
                // the other closing branches do.
                guideAddDeviceActivity.onBackPressed();
                return;
            case 12:
                DashboardUtils.launchAddDevice(((AvatarHolder) this.target).activity);
                return;
            case 13:
                IotAppInstallHandler iotAppInstallHandler = (IotAppInstallHandler) this.target;
                iotAppInstallHandler.getClass();
                int i12 = IotAppInstallActivity.RESULT_CODE_NONE;
                // The handler contributes only its activity reference, and launchAppStore runs on
                // that activity.
                iotAppInstallHandler.activity.launchAppStore();
                return;
            case 14:
                int i13 = IotDeviceLandingActivity.DEFAULT_VALUE;
                IotDeviceLandingActivity iotDeviceLandingActivity = (IotDeviceLandingActivity) this.target;
                iotDeviceLandingActivity.getClass();
                Intent intent2 = new Intent(iotDeviceLandingActivity, (Class<?>) AccountActivity.class);
                intent2.putExtra("extra_from_home", true);
                iotDeviceLandingActivity.startActivity(intent2);
                // finish() follows startActivity, so the landing screen leaves the back stack and
                // Back from AccountActivity does not return to it.
                iotDeviceLandingActivity.finish();
                return;
            case 15:
                int i14 = IotNearbyDeviceActivity.REQUEST_CODE;
                ((IotNearbyDeviceActivity) this.target).finish();
                return;
            case 16:
                int i15 = IotProviderView.DEFAULT_VALUE;
                IotProviderView iotProviderView = (IotProviderView) this.target;
                iotProviderView.getClass();
                MotoDesktopLog.debug("IotProviderView", "set up click");
                iotProviderView.launchInstallActivity();
                return;
            case 17:
                KeepPairingActivity keepPairingActivity = (KeepPairingActivity) this.target;
                // A disabled button delivers no further clicks, so a second tap while the activity
                // closes can't reach this branch again.
                keepPairingActivity.binding.okBtn.setEnabled(false);
                MotoDesktopLog.debug("KeepPairingActivity", "Ok clicked");
                keepPairingActivity.finish();
                return;
            case 18:
                ((MainFragment) this.target).handleConnectClick(view);
                return;
            case 20:
                MessageSettingsActivity messageSettingsActivity = (MessageSettingsActivity) this.target;
                // Without SMS permissions, enabling messages first asks for them.
                if (messageSettingsActivity.binding.messagesSwitch.isChecked() || DataSourceFactory.hasSmsPermissions(messageSettingsActivity)) {
                    // The switch is flipped in code, e.g. checked becomes unchecked, and the three
                    // calls below each read the new state, so messageHelper, the log and
                    // updateSwitch agree.
                    Switch r0 = messageSettingsActivity.binding.messagesSwitch;
                    r0.setChecked(!r0.isChecked());
                    messageSettingsActivity.messageHelper.postEnabledUpdate(messageSettingsActivity.binding.messagesSwitch.isChecked(), true);
                    MotoDesktopLog.debug("MessageSettingsActivity", "mBinding.messagesSwitch.isChecked() :" + messageSettingsActivity.binding.messagesSwitch.isChecked());
                    messageSettingsActivity.updateSwitch(messageSettingsActivity.binding.messagesSwitch.isChecked());
                    return;
                }
                // On this path the switch is left unchanged; the permission screen is started
                // through activityResultLauncher so its outcome returns to the activity's
                // registered callback.
                Intent intent3 = new Intent(messageSettingsActivity, (Class<?>) MessagePermissionActivity.class);
                messageSettingsActivity.activityResultLauncher.launch(intent3);
                return;
            case 21:
                ((ModeChooserFragment) this.target).onBackClick(view);
                return;
            case 23:
                ((PopupWindow) this.target).dismiss();
                long currentTimeMillis = System.currentTimeMillis();
                String str = Utils.defaultStringValue;
                // MobileDesktopApplication.instance must already be set, since the preferences
                // come from the static application object rather than from the popup.
                SharedPreferences sharedPreferences = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putLong("update_cancel_time", currentTimeMillis);
                // apply() updates memory at once and writes to disk in the background, so the
                // click does not wait on storage.
                edit.apply();
                return;
            case 24:
                MotoUpdateManager motoUpdateManager = (MotoUpdateManager) this.target;
                // The null check and startActivity both run under motoUpdateManager.lock, so code
                // that clears activity under the same lock can't do so in between.
                synchronized (motoUpdateManager.lock) {
                    if (motoUpdateManager.activity != null) {
                        Uri parse = Uri.parse("leapp://ptn/appinfo.do?packagename=com.motorola.mobiledesktop&versioncode=-1&source=smartconnect");
                        Intent intent4 = new Intent("android.intent.action.VIEW", parse);
                        intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // If no app handles the VIEW intent, the exception is logged as a
                            // warning and the click has no other effect; a null activity skips the
                            // launch entirely.
                            motoUpdateManager.activity.startActivity(intent4);
                        } catch (ActivityNotFoundException unused) {
                            MotoDesktopLog.warnNoDetail("MotoUpdateManager", "Can not found com.lenovo.leos.appstore");
                        }
                    }
                }
                return;
            case 25:
                ((NearbyDisplaysListFragment) this.target).onStopButtonClick(view);
                return;
            case 26:
                NoticeMountFailView noticeMountFailView = (NoticeMountFailView) this.target;
                // Hands the runnable to the view's executor, so onClick returns without waiting
                // for it unless that executor runs tasks inline.
                noticeMountFailView.executor.execute(new NoticeMountFailRunnable(noticeMountFailView, 0));
                return;
            // sendEmptyMessage only queues message 4, so the service's handling runs later on the
            // handler's thread, not inside onClick.
            case 27:
                ((PcPanelService) this.target).handler.sendEmptyMessage(4);
                return;
            case 28:
                int i16 = QRCodeForScanActivity.DEFAULT_STATE;
                QRCodeForScanActivity qRCodeForScanActivity = (QRCodeForScanActivity) this.target;
                qRCodeForScanActivity.getClass();
                Intent intent5 = new Intent(qRCodeForScanActivity, (Class<?>) ScanGuideActivity.class);
                intent5.putExtra("source", 100);
                // Unlike case 14, this activity stays open under ScanGuideActivity, which receives
                // the int extra source set to 100.
                qRCodeForScanActivity.startActivity(intent5);
                return;
            // Besides values outside 0 to 28, kinds 0, 9, 19 and 22 also land here, so any of them
            // paired with a target that is not a QRcodeFragment throws ClassCastException.
            default:
                ((QRcodeFragment) this.target).handleViewClick(view);
                return;
        }
    }
}
