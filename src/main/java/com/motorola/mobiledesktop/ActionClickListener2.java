/*
 * Click handler whose behavior depends on the mode passed at construction, with four untyped slots
 * whose meaning changes with that mode. In mode 0 it routes a tap on an add-devices list entry. It
 * compares the label string against localized resource strings from the adapter's
 * AddDevicesActivity, and the first match picks a QR scan, a device-type intent, the display or VR
 * pairing screen, or else a companion-app flow. Any other mode handles a dialog's positive button:
 * it notifies the holder, stores the checkbox state as a preference and dismisses the dialog.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyfor.dashboard.ui.NavActivity;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.pairing.ui.PairWithVrActivity;
import com.motorola.readyfor.pairing.ui.ScanQRCodeActivity;
import com.motorola.smartconnect.installer.IotAppInstallActivity;

import java.util.Arrays;
import java.util.List;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 is the add-devices case and every other value is the dialog
     * case.
     */
    public final int mode;
    /**
     * In mode 0 this is a DeviceCardViewHolder whose adapter carries the AddDevicesActivity;
     * otherwise it is a FontProviderFactory that is told about the positive click.
     */
    public final Object holder;
    /**
     * In mode 0 this is the entry's label String, matched by equals against resource strings;
     * otherwise it is the dialog's content View that holds the checkbox.
     */
    public final Object label;
    /**
     * In mode 0 this is an Intent, started for the pc, phone, tablet and iphone labels; otherwise
     * it is the Context used to write the preference.
     */
    public final Object intent;
    /**
     * In mode 0 this is a CompanionAppInfo, possibly null, used when no label matches; otherwise
     * it is the AlertDialog to dismiss.
     */
    public final Object info;

    public ActionClickListener2(Object holder, Object label, Object intent, Object info, int i) {
        this.mode = i;
        this.holder = holder;
        this.label = label;
        this.intent = intent;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Object infoArg = this.info;
        Object intentArg = this.intent;
        Object labelArg = this.label;
        Object holderArg = this.holder;
        switch (i) {
            case 0:
                DeviceCardViewHolder viewHolder = (DeviceCardViewHolder) holderArg;
                MultiTypeListAdapter mAdapter = viewHolder.adapter;
                // The labels are compared against localized strings, so the order of the else-if
                // chain decides the route, and a label that matches none falls through to the
                // companion-app branch.
                boolean isScanner = ((String) labelArg).equals(((AddDevicesActivity) mAdapter.extra).getString(R.string.Ready_For_Scanner));
                AddDevicesActivity addDevicesActivity = (AddDevicesActivity) mAdapter.extra;
                if (isScanner) {
                    // When the webcam helper reports a first-session count of exactly 2, a confirm
                    // dialog is shown instead of going straight to the scanner, and its listener
                    // gets the view holder with mode 1.
                    if (2 == WebcamServiceHelper.getInstance(addDevicesActivity).getFirstSessionCount()) {
                        int stopTip = R.string.webcam_stop_tip;
                        DialogHelper.showDialog(addDevicesActivity, addDevicesActivity.getString(stopTip), null, addDevicesActivity.getString(R.string.dialog_continue), addDevicesActivity.getString(R.string.cancel), new DialogButtonListener(viewHolder, 1));
                    } else {
                        // Source 1 marks a scanner launch; the show-QR-code label below opens the
                        // same activity with source 4.
                        ScanQRCodeActivity.startWithSource(addDevicesActivity, 1);
                    }
                } else if (((String) labelArg).equals(addDevicesActivity.getString(R.string.add_devices_show_qr_code))) {
                    ScanQRCodeActivity.startWithSource(addDevicesActivity, 4);
                } else if (((String) labelArg).equals(addDevicesActivity.getString(R.string.pc))) {
                    // The pc entry starts the supplied intent unchanged, while phone, tablet and
                    // iphone first put a scan_type extra of 2, 1 and 3 on that same intent.
                    addDevicesActivity.startActivity((Intent) intentArg);
                } else if (((String) labelArg).equals(addDevicesActivity.getString(R.string.phone))) {
                    ((Intent) intentArg).putExtra("scan_type", 2);
                    addDevicesActivity.startActivity((Intent) intentArg);
                } else if (((String) labelArg).equals(addDevicesActivity.getString(R.string.tablet))) {
                    ((Intent) intentArg).putExtra("scan_type", 1);
                    addDevicesActivity.startActivity((Intent) intentArg);
                } else if (((String) labelArg).equals(addDevicesActivity.getString(R.string.iphone))) {
                    ((Intent) intentArg).putExtra("scan_type", 3);
                    addDevicesActivity.startActivity((Intent) intentArg);
                } else if (((String) labelArg).equals(addDevicesActivity.getString(R.string.display))) {
                    addDevicesActivity.startActivity(new Intent(addDevicesActivity, (Class<?>) NavActivity.class));
                    // After NavActivity opens, a list of two tags is posted to the analytics
                    // handler as a TaskDispatcher with mode 22, so the logging runs later through
                    // that handler and not inside this click.
                    List<String> listAsList = Arrays.asList("mirca", "chrca");
                    Analytics2 analytics = Analytics2.getInstance(addDevicesActivity);
                    analytics.handler.post(new TaskDispatcher(analytics, listAsList, 22));
                } else if (((String) labelArg).equals(addDevicesActivity.getString(R.string.device_type_vr))) {
                    addDevicesActivity.startActivity(new Intent(addDevicesActivity, (Class<?>) PairWithVrActivity.class));
                } else {
                    CompanionAppInfo companionAppInfo = (CompanionAppInfo) infoArg;
                    // A null companion info means the click does nothing.
                    if (companionAppInfo != null) {
                        // The order of preference is a scan intent if the app supplies one, then
                        // the pair action if the package version check passes, then the install
                        // screen.
                        Intent scanIntent = companionAppInfo.getScanIntent(addDevicesActivity);
                        if (scanIntent != null) {
                            MotoDesktopLog.debug("AddDevicesAdapter", "onClick start ble scan:" + scanIntent.toUri(0));
                            Utils.startActivityWithBounds(addDevicesActivity, scanIntent);
                        } else if (AddressMasker.checkPkgVersion(addDevicesActivity, companionAppInfo.getSignature(), companionAppInfo.getPkgName(), companionAppInfo.getMinVersion())) {
                            Intent pairActionIntent = companionAppInfo.getPairActionIntent(addDevicesActivity);
                            if (pairActionIntent != null) {
                                MotoDesktopLog.debug("AddDevicesAdapter", "onClick iotPairAction:" + pairActionIntent.toUri(0));
                                addDevicesActivity.startActivity(pairActionIntent);
                            } else {
                                // If the check passes but there is no pair action, only a warning
                                // is logged and nothing is started.
                                MotoDesktopLog.warn("AddDevicesAdapter", "onClick no iotPairAction:" + companionAppInfo.getPkgName());
                            }
                        } else {
                            Intent intent2 = new Intent(addDevicesActivity, (Class<?>) IotAppInstallActivity.class);
                            intent2.putExtra("companion_app", companionAppInfo);
                            intent2.putExtra("launch_type", LaunchType.ADD_DEVICE);
                            Utils.startActivityWithBounds(addDevicesActivity, intent2);
                        }
                    }
                }
                break;
            default:
                // Any mode other than 0 handles the positive button of the file-station dialog.
                MotoDesktopLog.debug("SwitchDialogManager", "click yes button");
                ((FontProviderFactory) holderArg).onPositive();
                // The checkbox is looked up under the dialog view on each click, after onPositive
                // has run, and its state is saved under show_file_station_dialog in the
                // mobile_desktop preferences with mode 0.
                boolean isChecked = ((CheckBox) ((View) labelArg).findViewById(R.id.dialog_checkbox)).isChecked();
                String defaultStringValue = Utils.defaultStringValue;
                MiscUtils.logConcatBool("setShowAutoHideFileStationDialog: ", "Utils", isChecked);
                MiscUtils.savePreferenceBoolean((Context) intentArg, "mobile_desktop", 0, "show_file_station_dialog", isChecked);
                ((AlertDialog) infoArg).dismiss();
                break;
        }
    }
}
