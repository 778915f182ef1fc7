/*
 * LiveData observer for the pairing screen, with one instance per kind. Kind 0 leaves for the
 * dashboard, 1 shows the device name, 2 stores and applies the connect state, and any other kind
 * picks the pairing texts from a device type code. Each branch casts obj to the type its source
 * emits, so an instance must only observe the matching LiveData.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import android.view.View;

import com.motorola.readyfor.pairing.ui.ParingActivity;

public final class PairingStateObserver implements Observer {

    public final int kind;

    public final ParingActivity activity;

    public PairingStateObserver(ParingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The Boolean is only logged: any emission, even false, opens the dashboard and
                // finishes the activity.
                var jumpHome = (Boolean) obj;
                var activity = this.activity;
                MotoDesktopLog.debug("ParingActivity",
                        "getJumpHomeLiveData:" + jumpHome);
                Utils.startActivityAdaptAllProduct(activity, activity.getDashboardIntent());
                activity.finish();
                return;
            case 1:
                var str = (String) obj;
                this.activity.binding.connectingDeviceName.setText(str);
                this.activity.binding.connectedDeviceName.setText(str);
                this.activity.binding.pairdDesTv.setText
                        (String.format(this.activity.getResources().
                                getString(R.string.already_paired_des), str));
                // The connecting name is hidden for USB connections (UsbConnectingModel) and shown
                // for the rest; INVISIBLE keeps its layout space, so the layout does not shift.
                this.activity.binding.connectingDeviceName.setVisibility(
                        !(this.activity.connectViewModel instanceof
                        UsbConnectingModel) ? View.VISIBLE : View.INVISIBLE);
                return;
            case 2:
                var connectState = (Integer) obj;
                var activity2 = this.activity;
                MotoDesktopLog.debug("ParingActivity",
                        "getConnectStateLiveData:" + connectState);
                // A null state is logged and ignored, so connectState keeps its last value and the
                // screen is not updated.
                if ((connectState != null)) {
                    activity2.connectState = connectState;
                    activity2.updateConnectState(connectState);
                }

                return;
            default:
                var connectState2 = (Integer) obj;
                // For USB connections, whatever texts were already set are left unchanged.
                if (!(this.activity.connectViewModel instanceof UsbConnectingModel)) {
                    // Unboxing needs a non-null value. 2 selects the tablet texts, 1 the phone
                    // texts, and any other code the PC text with the generic paired text; for
                    // example, 0 shows the PC wording.
                    if (connectState2 == 2) {
                        this.activity.binding.connectingDesTv.setText
                                (R.string.pairing_with_your_tablet);
                        this.activity.binding.connectedDesTv.setText
                                (R.string.your_tablet_is_paired);
                    } else if (connectState2 == 1) {
                        this.activity.binding.connectingDesTv.setText
                                (R.string.pairing_with_your_phone);
                        this.activity.binding.connectedDesTv.setText
                                (R.string.your_phone_is_paired);
                    } else {
                        this.activity.binding.connectingDesTv.setText
                                (R.string.pairing_with_your_pc);
                        this.activity.binding.connectedDesTv.setText
                                (R.string.your_device_is_paired);
                    }
                }

                return;
        }
    }
}
