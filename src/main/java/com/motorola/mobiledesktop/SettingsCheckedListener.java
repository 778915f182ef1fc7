/*
 * One CompoundButton listener shared by many settings screens. id picks the branch, and target is
 * cast to that branch's activity or view type, so the two must be built as a matching pair. The
 * branches write preferences, rebuild an adapter, open a confirmation dialog or send a command to
 * a connected PC. Several branches ignore changes not made by a press, so calling setChecked from
 * code does not write those settings. Any id without its own case, 2 included, reaches the default
 * branch.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.motorola.mobiledesktop.connectivity.KeepPairingActivity;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.beans.RdpData;
import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.gestures.GesturesSettingsActivity;
import com.motorola.readyfor.gestures.SetDefaultDeviceActivity;
import com.motorola.readyfor.gestures.TTTSettingsActivity;
import com.motorola.readyfor.legal.LitePrivacyActivity;
import com.motorola.readyfor.remotedesktop.ScreenShareView;
import com.motorola.readyfor.settings.BluetoothSettingActivity;
import com.motorola.readyfor.settings.FilesSettingsActivity;
import com.motorola.readyfor.settings.MoreSettingActivity;
import com.motorola.readyfor.settings.PrivacyImproveUsActivity;

import java.util.ArrayList;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
  /**
   * If this does not match target's runtime type, the cast in the branch throws
   * ClassCastException.
   */
  public final int id;
  public final Object target;

  public SettingsCheckedListener(Object target, int id) {
    this.id = id;
    this.target = target;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    Object target = this.target;
    switch (id) {
      case 0: {
        AccountActivity activity = (AccountActivity) target;
        // The list is cleared and then refilled, so checking selects every cloud device and
        // unchecking leaves none.
        activity.selectedDevices.clear();
        if (isChecked) {
          activity.selectedDevices.addAll(activity.cloudDevices);
        }
        // The title switches to the opposite action, and the positive button is enabled only while
        // everything is selected.
        activity.binding.titleTv.setText(isChecked ? R.string.deselect_all : R.string.select_all);
        activity.binding.positiveTv.setEnabled(isChecked);
        AccountPairedDeviceAdapter adapter = activity.deviceAdapter;
        ArrayList selectedDevices = activity.selectedDevices;
        // needUpdate is set before buildItems runs. The adapter is given the activity's own list
        // object, not a copy.
        adapter.needUpdate = true;
        adapter.checkedDevices = selectedDevices;
        adapter.buildItems();
        MotoDesktopLog.debug("AccountPairedDeviceAdapter", "mReadyPairDeviceList:" + adapter.checkedDevices);
        adapter.notifyDataSetChanged();
        return;
      }
      case 1: {
        int defaultState = BluetoothSettingActivity.DEFAULT_STATE;
        BluetoothSettingActivity activity = (BluetoothSettingActivity) target;
        String defaultValue = Utils.defaultStringValue;
        // Written synchronously with commit under the mobile_desktop file as rf_auto_disconnect.
        // This happens on every change, with no press check.
        SharedPreferences.Editor edit = activity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        edit.putBoolean("rf_auto_disconnect", isChecked);
        edit.commit();
        return;
      }
      case 3: {
        int defaultMode = FilesSettingsActivity.defaultMode;
        FilesSettingsActivity filesSettingsActivity = (FilesSettingsActivity) target;
        filesSettingsActivity.getClass();
        MotoDesktopLog.debug("FilesSettingsActivity", "autoConvertHeicImageSwitch isChecked: " + isChecked);
        // Turning the switch on takes effect at once and shows the options layout. Turning it off
        // writes nothing here and opens a confirmation instead.
        if (isChecked) {
          Utils.setAutoConvertHeicImageSwitchValue2(true);
          filesSettingsActivity.viewHolder.autoConvertOptionsLayout.setVisibility(View.VISIBLE);
          return;
        }
        AutoConvertDialogHandler autoConvertDialogHandler = new AutoConvertDialogHandler(filesSettingsActivity, compoundButton, 4);
        DialogNoticeBinding bindNoticeDialog = DialogNoticeBinding.inflate(filesSettingsActivity.getLayoutInflater());
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(filesSettingsActivity, R.style.DialogTheme);
        dialogBuilder.setView((View) bindNoticeDialog.root);
        // Because the dialog is not cancelable, back and outside taps cannot close it. It closes
        // only through a button, and each button dismisses it and then calls the handler's
        // positive or negative path.
        dialogBuilder.setCancelable(false);
        AlertDialog alertDialog = dialogBuilder.create();
        bindNoticeDialog.title.setText(R.string.dialog_disable_auto_convert_title);
        bindNoticeDialog.desc.setText(R.string.dialog_disable_auto_convert_desc);
        int confirmText = R.string.dialog_disable_auto_convert_btn;
        TextView confirmButton = bindNoticeDialog.confirm;
        confirmButton.setText(confirmText);
        int cancelText = R.string.cancel;
        TextView cancelButton = bindNoticeDialog.cancel;
        cancelButton.setText(cancelText);
        confirmButton.setOnClickListener(v -> { alertDialog.dismiss(); autoConvertDialogHandler.onPositive(); });
        cancelButton.setOnClickListener(v -> { alertDialog.dismiss(); autoConvertDialogHandler.onNegative(); });
        alertDialog.show();
        return;
      }
      case 4: {
        int flagNone = GesturesSettingsActivity.FLAG_NONE;
        GesturesSettingsActivity gesturesSettingsActivity = (GesturesSettingsActivity) target;
        gesturesSettingsActivity.getClass();
        // Only a user press saves use_default and refreshes the device list.
        if (compoundButton.isPressed()) {
          String defaultValue = Utils.defaultStringValue;
          CommonUtils2.putBooleanPreference(MobileDesktopApplication.instance, "mobile_desktop", 0, "use_default", isChecked);
          gesturesSettingsActivity.refreshDeviceList();
          return;
        }
        return;
      }
      case 5: {
        int noFlags = KeepPairingActivity.NONE;
        // Reports the change to the InstantSharingManager for the application context. There is no
        // press check, so changes made from code are forwarded too.
        InstantSharingManager.getInstance(((KeepPairingActivity) target).getApplicationContext()).notifyStateChanged(2, isChecked, true);
        return;
      }
      case 6: {
        int defaultValue = LitePrivacyActivity.DEFAULT_VALUE;
        LitePrivacyActivity litePrivacyActivity = (LitePrivacyActivity) target;
        litePrivacyActivity.getClass();
        // Writes the data-collection setting even for changes made from code.
        Utils.setLiteDataCollect(litePrivacyActivity, isChecked);
        return;
      }
      case 7: {
        int defaultValue = MoreSettingActivity.DEFAULT_VALUE;
        MoreSettingActivity moreSettingActivity = (MoreSettingActivity) target;
        moreSettingActivity.getClass();
        MotoDesktopLog.debug("MoreSettingActivity", "HighEfficiencyStreamingSwitch onCheckedChanged isCheck=" + isChecked);
        // On a press, the H.265 choice is stored first and codec support for the activity is
        // reloaded afterwards.
        if (compoundButton.isPressed()) {
          SharedPrefsHelper basicSettingsStore = moreSettingActivity.settingsStore;
          basicSettingsStore.putBoolean("more_settings_h265", isChecked);
          CodecCapabilityManager.loadCodecSupport(moreSettingActivity);
          return;
        }
        MotoDesktopLog.debug("MoreSettingActivity", "HighEfficiencyStreamingSwitch onCheckedChanged return");
        return;
      }
      // Only mirrors the switch into the activity's mIsTransferring flag.
      case 8: {
        ((Phone2PcFilesTransferActivity) target).mIsTransferring = isChecked;
        return;
      }
      case 9: {
        int defaultValue = PrivacyImproveUsActivity.DEFAULT_VALUE;
        PrivacyImproveUsActivity privacyImproveUsActivity = (PrivacyImproveUsActivity) target;
        privacyImproveUsActivity.getClass();
        // Writes the same setting as case 6, but only when the user pressed the switch.
        if (!compoundButton.isPressed()) {
          MotoDesktopLog.debug("PrivacyImproveUsActivity", "privacySwitch not pressed, return.");
          return;
        } else {
          MotoDesktopLog.debug("PrivacyImproveUsActivity", "privacySwitch isChecked: " + isChecked);
          Utils.setLiteDataCollect(privacyImproveUsActivity, isChecked);
          return;
        }
      }
      case 10: {
        ScreenShareView screenShareView = (ScreenShareView) target;
        screenShareView.getClass();
        if (compoundButton.isPressed()) {
          RemoteClientManager repository = RemoteClientManager.getInstance();
          String deviceId = screenShareView.deviceInfo.deviceId;
          RemoteClient request = repository.getRemoteClient2(deviceId);
          // When the device has a known RemoteClient, the choice is cached per device id and also
          // sent to that PC. The local auto-start setting below is saved in either case.
          if (request != null) {
            final RdpServiceHelper rdpServiceHelper = RdpServiceHelper.getInstance(MobileDesktopApplication.instance);
            rdpServiceHelper.getClass();
            MotoDesktopLog.debug("RdpServiceHelper", "setCmdSyncAutoStart");
            rdpServiceHelper.autoStartMap.put(request.getDeviceId(), isChecked);
            // The queue clear and the service id change apply to the clone that is sent.
            RemoteClient client = request.clone();
            client.getSendingQueue().clear();
            client.setServiceId(1);
            RdpData rdpData = new RdpData("1.0.0", 36, isChecked);
            rdpServiceHelper.connectionManager.sendDataWithSource(client, rdpData, false, false);
          }
          Utils.setScreenSharePcAutoStart(isChecked);
          return;
        }
        MotoDesktopLog.debug("ScreenShareView", "not pressed");
        return;
      }
      default: {
        int flagNone = SetDefaultDeviceActivity.FLAG_NONE;
        SetDefaultDeviceActivity setDefaultDeviceActivity = (SetDefaultDeviceActivity) target;
        Context applicationContext = setDefaultDeviceActivity.getApplicationContext();
        String defaultValue = Utils.defaultStringValue;
        // Saved on every change, whether pressed or not. Checking also finishes the TTT setup and
        // reloads devices, and switch visibility is refreshed in both cases.
        MiscUtils.savePreferenceBoolean(applicationContext, "mobile_desktop", 0, "ttt_default_device_switch", isChecked);
        if (isChecked) {
          TTTSettingsActivity.finishSetup(setDefaultDeviceActivity);
          setDefaultDeviceActivity.loadDevices();
        }
        setDefaultDeviceActivity.updateSwitchVisibility();
        return;
      }
    }
  }
}
