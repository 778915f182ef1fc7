/*
 * Routes clicks from the screen-sharing controls to the controller's view model, and mode chooses
 * the action. Mode 0 connects or disconnects, based on the state held in the view model's
 * connectResult. Mode 1 picks display mode 0 and any other mode picks 2. For those, a connected
 * session in a different mode is switched, the choice is saved under "rfa_screen_display_mode",
 * and the controller's option selection is updated. The controller's displayMode field is shared:
 * the option handlers write it and the connect path reads it.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class ClickHandler4 implements View.OnClickListener {

    /**
     * Mode 0 toggles the connection, 1 chooses display mode 0, and every other value chooses
     * display mode 2.
     */
    public final int mode;
    public final RfaScreenController owner;

    public ClickHandler4(RfaScreenController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        RfaScreenController rfaScreenController = this.owner;
        switch (this.mode) {
            case 0: {
                RfaRdpViewModel rfaRdpViewModel = rfaScreenController.viewModel;
                // There may be no connection result before any attempt; that case skips the checks
                // and falls through to a fresh connect below.
                ConnectResult currentConnectResult = (ConnectResult) rfaRdpViewModel.connectResult.getValue();
                if (currentConnectResult != null) {
                    int connectState = currentConnectResult.connectState;
                    // States 0 and 3 start a new connection with the controller's saved display
                    // mode. State 2 is handled below, and any other state makes the click do
                    // nothing.
                    if (connectState == 0 || connectState == 3) {
                        DebugLog.logValue(new StringBuilder("startConnect:"), rfaScreenController.displayMode, "RfaScreenShareView");
                        rfaRdpViewModel.startConnect(rfaScreenController.rfaState, rfaScreenController.displayMode);
                        return;
                    }
                    if (connectState != 2) {
                        return;
                    }
                    // If the session is connected in display mode 1, the click switches to the
                    // controller's current mode instead of disconnecting. In any other mode it
                    // disconnects the device.
                    if (currentConnectResult.displayMode == 1) {
                        rfaRdpViewModel.switchDisplayMode(rfaScreenController.rfaState, rfaScreenController.displayMode);
                        return;
                    }
                    PairedDeviceConnectStateModel pairedDeviceConnectStateModel = rfaScreenController.rfaState;
                    // With no paired device there is no id to disconnect, so only a warning is
                    // logged.
                    if (pairedDeviceConnectStateModel == null) {
                        MotoDesktopLog.warnNoDetail("RfaRdpViewModel", "stopConnect error currentDevice is null");
                        return;
                    } else {
                        rfaRdpViewModel.rdpManager.rdpHelper.disconnectDevice(pairedDeviceConnectStateModel.deviceId);
                        return;
                    }
                }
                DebugLog.logValue(new StringBuilder("startConnect:"), rfaScreenController.displayMode, "RfaScreenShareView");
                rfaRdpViewModel.startConnect(rfaScreenController.rfaState, rfaScreenController.displayMode);
                return;
            }
            case 1: {
                RfaRdpViewModel rfaRdpViewModel = rfaScreenController.viewModel;
                ConnectResult currentConnectResult = (ConnectResult) rfaRdpViewModel.connectResult.getValue();
                // This is set before the check, so the saved and logged values match the new
                // choice even when no switch is sent.
                rfaScreenController.displayMode = 0;
                // Only a live session (state 2) now in mode 2 is switched. A session in mode 1,
                // for example, is left alone here.
                if (currentConnectResult != null && currentConnectResult.connectState == 2) {
                    if (currentConnectResult.displayMode == 2) {
                        rfaRdpViewModel.switchDisplayMode(rfaScreenController.rfaState, 0);
                    }
                }
                Context context = rfaScreenController.fragment.getContext();
                int displayMode = rfaScreenController.displayMode;
                String tag = Utils.TAG;
                // apply() writes in the background, so the click
                // does not wait on disk.
                SharedPreferences.Editor editor = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                editor.putInt("rfa_screen_display_mode", displayMode);
                editor.apply();
                StringBuilder message = new StringBuilder("ssMirror-mCurrentDisplay:");
                message.append(rfaScreenController.displayMode);
                MotoDesktopLog.debug("RfaScreenShareView", message.toString());
                rfaScreenController.selectRfaOption();
                return;
            }
            default: {
                RfaRdpViewModel rfaRdpViewModel = rfaScreenController.viewModel;
                ConnectResult currentConnectResult = (ConnectResult) rfaRdpViewModel.connectResult.getValue();
                rfaScreenController.displayMode = 2;
                // This mirrors mode 1: a live session in mode 0 is switched to 2, while a session
                // in mode 1 is left alone.
                if (currentConnectResult != null && currentConnectResult.connectState == 2) {
                    if (currentConnectResult.displayMode == 0) {
                        rfaRdpViewModel.switchDisplayMode(rfaScreenController.rfaState, 2);
                    }
                }
                Context context = rfaScreenController.fragment.getContext();
                int displayMode = rfaScreenController.displayMode;
                String tag = Utils.TAG;
                // Mode 1 uses the same preference file and key, so the last option chosen
                // overwrites the earlier one.
                SharedPreferences.Editor editor = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                editor.putInt("rfa_screen_display_mode", displayMode);
                editor.apply();
                StringBuilder message = new StringBuilder("ssVirtual-mCurrentDisplay:");
                message.append(rfaScreenController.displayMode);
                MotoDesktopLog.debug("RfaScreenShareView", message.toString());
                rfaScreenController.selectOtherOption();
                return;
            }
        }
    }

}
