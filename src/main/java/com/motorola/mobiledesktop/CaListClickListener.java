/*
 * Handles clicks on the buttons of a companion-app and IoT debug screen, with kind telling which
 * button was pressed. Most kinds open a picker dialog on the fragment. The rest read or change the
 * fragment's shared state: its icon URIs and Base64 strings, the OS/version pair list, and its
 * view binding. Some kinds also write debug JSON and start an IotJsonManager fetch so the shown
 * info can be refreshed.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.motorola.mobiledesktop.dbg.ui.CaListFragment;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;

public final class CaListClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; it selects the action in onClick, and any value with no case of its
     * own falls to the device-type dialog.
     */
    public final int kind;
    public final CaListFragment fragment;

    public CaListClickListener(CaListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Saving CA debug info is refused unless the debug-mode toggle is on. After a
            // successful save, a background fetch starts and the debug CA view is refreshed. If
            // createCompanionAppInfo returns null or the save fails, this listener does nothing
            // more.
            case 6: {
                if (!Utils.isCaListDebugMode()) {
                    fragment.showErrorMsg("Enable 'Debug mode' toggle first!");
                } else {
                    CompanionAppInfo info = fragment.createCompanionAppInfo();
                    if (info != null && fragment.saveCompanionAppInfo(info)) {
                        IotJsonManager.getInstance().fetchInBackground();
                        fragment.updateDebugCaInfo();
                    }
                }
                break;
            }
            case 5: fragment.showUuidTypeAlertDialog();break;
            case 12: fragment.showAppTypeAlertDialog();break;
            // Works like kind 6, but for IoT device info and the debug IoT view.
            case 8: {
                if (!Utils.isCaListDebugMode()) {
                    fragment.showErrorMsg("Enable 'Debug mode' toggle first!");
                } else {
                    IotDeviceInfo info = fragment.createIotDeviceInfo();
                    if (info != null && fragment.saveIotDeviceInfo(info)) {
                        IotJsonManager.getInstance().fetchInBackground();
                        fragment.updateDebugIotInfo();
                    }
                }
                break;
            }
            // Kind 11 turns the chosen app icon into a Base64 string kept in mAppIconStr. With no
            // URI chosen, the result text, bitmap and image are cleared before the error shows. An
            // empty Base64 result is reported as "Failed" and keeps the image hidden.
            case 11: {
                if (fragment.mAppIconUri == null) {
                    fragment.mBinding.appIconResult.setText("");
                    fragment.mBinding.appIconImg.setImageBitmap(null);
                    fragment.mBinding.appIconImg.setVisibility(View.GONE);
                    fragment.showErrorMsg("Please select a png icon first.");
                } else {
                    fragment.mAppIconStr = AddressMasker.readUriAsBase64(MobileDesktopApplication.instance.getContentResolver(), fragment.mAppIconUri);
                    fragment.mBinding.appIconResult.setText(TextUtils.isEmpty(fragment.mAppIconStr) ? "Failed" : "Success");
                    fragment.mBinding.appIconImg.setImageBitmap(AddressMasker.decodeBase64ToBitmap(fragment.mAppIconStr));
                    fragment.mBinding.appIconImg.setVisibility(!TextUtils.isEmpty(fragment.mAppIconStr) ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 4: fragment.showMfpTypeAlertDialog();break;
            // Kind 0 mirrors kind 11 for the device icon, using mDeviceIconUri and mDeviceIconStr.
            case 0: {
                if (fragment.mDeviceIconUri == null) {
                    fragment.mBinding.deviceIconResult.setText("");
                    fragment.mBinding.deviceIconImg.setImageBitmap(null);
                    fragment.mBinding.deviceIconImg.setVisibility(View.GONE);
                    fragment.showErrorMsg("Please select a png icon first.");
                } else {
                    fragment.mDeviceIconStr = AddressMasker.readUriAsBase64(MobileDesktopApplication.instance.getContentResolver(), fragment.mDeviceIconUri);
                    fragment.mBinding.deviceIconResult.setText(TextUtils.isEmpty(fragment.mDeviceIconStr) ? "Failed" : "Success");
                    fragment.mBinding.deviceIconImg.setImageBitmap(AddressMasker.decodeBase64ToBitmap(fragment.mDeviceIconStr));
                    fragment.mBinding.deviceIconImg.setVisibility(!TextUtils.isEmpty(fragment.mDeviceIconStr) ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 10: {
                IotJsonManager.getInstance().manualFetch();
                // manualFetch is not awaited. DispatchRunnable4 kind 15 (updateCloudCaInfo) runs on the main looper 5000
                // ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable4(this, 15), 5000L);
                break;
            }
            case 3: fragment.showGfpTypeAlertDialog();break;
            case 1: {
                // Only the version text is checked for emptiness. The OS comes from whatever
                // mCurrentCaOs holds, so an empty version is the only case that is refused.
                String version = fragment.mBinding.caVersion.getText().toString();
                if (TextUtils.isEmpty(version)) {
                    fragment.showErrorMsg("Select correct OS and input version.");
                } else {
                    // Stored as "<os>:<version>"
                    String pair = StringHelper.concat(new StringBuilder(fragment.mCurrentCaOs.displayName), ":", version);
                    // Duplicates are not filtered, so adding the same OS and version twice stores
                    // two equal pairs.
                    fragment.mCaVersionPairList.add(pair);
                    fragment.updateCaVersionResult();
                }
                break;
            }
            case 13: fragment.showOsAlertDialog();break;
            case 2: {
                // Removes the most recently added pair, so repeated clicks undo additions in
                // reverse order. On an empty list nothing happens and the result view is not
                // redrawn.
                if (!fragment.mCaVersionPairList.isEmpty()) {
                    fragment.mCaVersionPairList.remove(fragment.mCaVersionPairList.size() - 1);
                    fragment.updateCaVersionResult();
                }
                break;
            }
            case 14: fragment.showAppRegionAlertDialog();break;
            // Exports the CA info without the debug-mode check. Success turns the path field green
            // and shows the adb pull command for the debug CA file. Failure turns it red and skips
            // the refresh. A null info leaves the field unchanged.
            case 7: {
                CompanionAppInfo info = fragment.createCompanionAppInfo();
                if (info != null) {
                    boolean saved = fragment.saveCompanionAppInfo(info);
                    int color = saved ? android.R.color.holo_green_light : android.R.color.holo_red_light;
                    fragment.mBinding.jsonPathCa.setBackgroundColor(fragment.getResources().getColor(color));
                    fragment.mBinding.jsonPathCa.setText(saved ? "adb pull " + CloudConfig.debugCaInfoPath : "Export CA info failed!");
                    if (saved) {
                        fragment.updateDebugCaInfo();
                    }
                }
                break;
            }
            // Same export flow as kind 7, for IoT info and the debug IoT path.
            case 9: {
                IotDeviceInfo info = fragment.createIotDeviceInfo();
                if (info != null) {
                    boolean saved = fragment.saveIotDeviceInfo(info);
                    int color = saved ? android.R.color.holo_green_light : android.R.color.holo_red_light;
                    fragment.mBinding.jsonPathIot.setBackgroundColor(fragment.getResources().getColor(color));
                    fragment.mBinding.jsonPathIot.setText(saved ? "adb pull " + CloudConfig.debugIotInfoPath : "Export IoT info failed!");
                    if (saved) {
                        fragment.updateDebugIotInfo();
                    }
                }
                break;
            }
            // Every kind without its own case, including any out-of-range value, opens the
            // device-type dialog.
            default: fragment.showDeviceTypeAlertDialog();
        }
    }
}
