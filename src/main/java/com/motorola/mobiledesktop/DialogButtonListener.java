/*
 * Routes a dialog's negative and positive buttons to one of several screens. The kind fixed at
 * construction picks the branch and the type the target is cast to, so a kind paired with the
 * wrong target type fails with ClassCastException when a button is pressed. onNegative takes no
 * action for kinds 0, 1, 3, 5 and 9 or any unlisted kind. onPositive treats every kind outside 0
 * to 9 as the webcam screen.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.net.Uri;
import android.widget.Switch;

import com.motorola.message.MessagePermissionActivity;
import com.motorola.mobiledesktop.iot.ui.IotNearbyDeviceActivity;
import com.motorola.mobiledesktop.scan.BarcodeResultActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.dashboard.DeviceSettingsFragment;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.pairing.ui.InstallOnPcActivity;
import com.motorola.readyfor.pairing.ui.ScanQRCodeActivity;
import com.motorola.readyfor.settings.ShareHubSettingsActivity;
import com.motorola.readyfor.webcam.WebcamActivity;
import com.motorola.vr.ui.VRDeviceInfoFragment;

import java.util.concurrent.ExecutorService;

public final class DialogButtonListener extends FontProviderFactory {
    /**
     * Chooses the branch in both button handlers, so it must match the runtime type of target.
     */
    public final int kind;
    public final Object target;

    public DialogButtonListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void onStartStub() {

    }

    private void onStopStub() {

    }

    @Override
    public void onNegative() {
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                break;
            case 2:
                ((BarcodeResultActivity) obj).finish();
                break;
            case 4:
                MotoDesktopLog.debug("FileStationView", "AutoHideFileStationBarSwitch no");
                FileStationSettingsHelper settingsHelper = (FileStationSettingsHelper) obj;

                // Writing true and re-checking the switch puts both the stored preference and the
                // visible switch back to showing the bar after the user declines.
                settingsHelper.preferences.putBoolean("show_file_station_bar", Boolean.TRUE);
                ((Switch) settingsHelper.viewBinding.fourth).setChecked(true);
                return;
            // Kind 6 finishes the activity and then falls through into case 5, which returns.
            case 6:
                ((IotNearbyDeviceActivity) obj).finish();
            case 5:
                return;
            case 7:
                MotoDesktopLog.debug("MessagePermissionActivity", "onNegative");
                ((MessagePermissionActivity) obj).finish();
                return;
            case 8:
                MotoDesktopLog.debug("ShareHubSettingsActivity", "AutoHideFileStationBarSwitch no");
                ShareHubSettingsActivity helper = (ShareHubSettingsActivity) obj;
                helper.setShowFileStationBar(true);
                // The setter and the switch are both updated so the stored setting and the
                // displayed switch stay in step.
                helper.viewHolder.autoHideSwitch.setChecked(true);
                return;
            case 10:
                MotoDesktopLog.debug("WebcamActivity_Lite", "onNegative");
                WebcamActivity activity = (WebcamActivity) obj;
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity.
                activity.finishAffinity();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPositive() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                IotStatusManager2 satusManager = IotStatusManager2.getInstance();
                // The status task is only queued on the manager's executor, so it may run before
                // or after deleteAccount below.
                satusManager.executor.submit(new IotStatusTask2(satusManager, 7));

                AccountActivity activity = (AccountActivity) obj;
                LenovoIdManager loginManager = activity.loginManager;
                loginManager.deleteAccount();
                return;
            case 1:
                // The scan is started from the activity held in the adapter's extra field, using
                // source value 1.
                ScanQRCodeActivity.startWithSource((AddDevicesActivity) ((DeviceCardViewHolder) obj).adapter.extra, 1);
                return;
            case 2:
                ((BarcodeResultActivity) obj).finish();

                return;
            case 3:
                // The background thread is started first, then the fragment returns to its home
                // page on the calling thread without waiting for that thread.
                new Thread(new DispatchRunnable4(this, 29)).start();
                ((DeviceSettingsFragment) obj).returnHomePage();
                return;
            case 4:
                MotoDesktopLog.debug("FileStationView", "AutoHideFileStationBarSwitch yes");
                ((FileStationSettingsHelper) obj).preferences.putBoolean("show_file_station_bar", Boolean.FALSE);
                return;
            case 5:
                InstallOnPcActivity activity3 = (InstallOnPcActivity) obj;
                int mode = activity3.layoutMode;
                MotoDesktopLog.debug("InstallOnPcActivity", "launchScanQRCodeActivity " + mode);
                ScanQRCodeActivity.startWithSource(activity3, mode);
                // The scanner is launched with the same layout mode before this screen is
                // finished.
                activity3.finish();
                return;
            case 6:
                PermissionHelper.openPermissionSettings((IotNearbyDeviceActivity) obj);
                return;
            case 7:
                MotoDesktopLog.debug("MessagePermissionActivity", "onPositiveClick");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                MessagePermissionActivity activity4 = (MessagePermissionActivity) obj;
                intent.setData(Uri.fromParts("package", activity4.getPackageName(), null));
                // Opens the system app-details page for this package through the activity's
                // settingsLauncher rather than a plain startActivity.
                activity4.settingsLauncher.launch(intent);
                return;
            case 8:
                MotoDesktopLog.debug("ShareHubSettingsActivity", "AutoHideFileStationBarSwitch yes");
                ((ShareHubSettingsActivity) obj).setShowFileStationBar(false);
                return;
            case 9:
                VRDeviceInfoFragment fragment = (VRDeviceInfoFragment) obj;
                MotoDesktopLog.debug("VRDeviceInfoFragment", "delete:" + fragment.mSelectTitle);
                VrDashboardViewModel viewModel = fragment.mViewModel;
                DashboardDeviceAdapter device = fragment.mSelectTitle;
                ExecutorService executorService = viewModel.executor;

                // An executor that has shut down would reject new work, so in that case the unpair
                // is only logged and skipped.
                if (executorService.isShutdown()) {
                    MotoDesktopLog.warnNoDetail("VRDashboardViewModel", "unPairDevice isShutdown");
                } else {
                    executorService.execute(new TaskRunnable8(viewModel, device, 1));
                }

                return;
            // Every kind not listed above, including 10, lands here and is handled as the webcam
            // screen.
            default:
                MotoDesktopLog.debug("WebcamActivity_Lite", "onPositiveClick");
                WebcamActivity webcamActivity = (WebcamActivity) obj;
                // On tablets the app-details page is opened through startActivityWithBounds, and
                // any failure is logged instead of thrown; otherwise the permission helper opens
                // settings.
                if (webcamActivity.isTablet) {
                    Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent2.setData(Uri.fromParts("package", webcamActivity.getPackageName(), null));
                    try {
                        Utils.startActivityWithBounds(webcamActivity, intent2);
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "goAppIntentSetting, Exception: ", "WebcamActivity_Lite");
                    }
                } else {
                    PermissionHelper.openPermissionSettings(webcamActivity);
                }
                // The task is closed on both paths, even after a logged failure.
                webcamActivity.finishAffinity();
                return;
        }
    }
}
