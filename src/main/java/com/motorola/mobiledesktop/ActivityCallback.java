/*
 * Reacts to connection-state changes in one of two ways chosen by type: type 0 closes an
 * AudioSettingsDialogActivity, and any other type updates capability 1 on a
 * DeviceStatusServiceHelper. The target must match the type or its cast fails.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.readyfor.display.ui.AudioSettingsDialogActivity;

public final class ActivityCallback implements ConnectStateListener {
   public final int type;
   public final Object target;

   public ActivityCallback(Object any, int id) {
      this.type = id;
      this.target = any;
   }

   @Override
   public final void onConnectStateChanged(int bleConnectState, String clientMac, String remoteName) {
      Object target = this.target;
      switch (this.type) {
         case 0: {
            String[] permissions = AudioSettingsDialogActivity.PERMISSIONS;
            Activity activity = (AudioSettingsDialogActivity) target;
            // State 0 is the only state that closes the activity; every other state leaves it
            // open.
            if (bleConnectState == 0) {
               activity.finish();
            }
            return;
         }
         default: {
            DeviceStatusServiceHelper helper = (DeviceStatusServiceHelper) target;
            // States 2, 3 and 4 turn capability 1 on and state 0 turns it off; state 1 and any
            // other value leave it as it was.
            if (bleConnectState == 2 || bleConnectState == 3 || bleConnectState == 4) {
               helper.updateCapability(1, true);
            }

            if (bleConnectState == 0) {
               helper.updateCapability(1, false);
            }
            return;
         }
      }
   }
}
