/*
 * Checkbox listener for one device row. It logs every change, but updates the selection only for a
 * change the user pressed on an unpaired device. It then adds or removes the device in the
 * adapter's checked list and pushes that list to the account activity, which refreshes its UI.
 */
package com.motorola.mobiledesktop;

import android.widget.CompoundButton;

import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.lenovoid.UserDevice;

import java.util.ArrayList;

public final class PairedDeviceCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final PairedDeviceHolder adapter;
   public final UserDevice.Device device;
   public final boolean isPaired;

   public PairedDeviceCheckListener(PairedDeviceHolder adapter, boolean isPaired, UserDevice.Device device) {
      this.adapter = adapter;
      this.isPaired = isPaired;
      this.device = device;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      PairedDeviceHolder holder = this.adapter;
      boolean paired = this.isPaired;
      UserDevice.Device device = this.device;
      StringBuilder builder = new StringBuilder("Checked changed, isCheck:");
      builder.append(isChecked);
      builder.append(", finalIsPaired: ");
      builder.append(paired);
      builder.append(", device id: ");
      builder.append(device.deviceId);
      String message = builder.toString();
      MotoDesktopLog.debug("AccountPairedDeviceAdapter", message);
      // A change made without a press, for example through setChecked from code, is only logged;
      // the selection stays as it was.
      if (!button.isPressed()) {
         MotoDesktopLog.debug("AccountPairedDeviceAdapter", "CheckedBox is not pressed.");
      } else if (!paired) {
         AccountPairedDeviceAdapter accountAdapter = holder.adapter;
         if (isChecked) {
            accountAdapter.checkedDevices.add(device);
         } else {
            accountAdapter.checkedDevices.remove(device);
         }

         AccountActivityHolder callback = accountAdapter.deviceCallback;
         ArrayList checkedDevices = accountAdapter.checkedDevices;
         AccountActivity activity = callback.activity;
         // The activity gets the adapter's own list object, not a copy, so later adds and removes
         // show up in the activity too.
         activity.selectedDevices = checkedDevices;
         activity.updateUI();
      }
   }
}
