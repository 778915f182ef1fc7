/*
 * Runnable that carries out one choice made in UsbBottomChooseActivity, picked by kind, and then
 * dismisses the activity. Kind 0 may switch USB to the ready-for function and opens the external
 * setup screen; kind 2 sets the authenticated functions through the core manager's remote manager;
 * kinds 1, 3 and any other value set the first, second or third option's functions and show a
 * toast naming that option.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.widget.Toast;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.desktop.usb.UsbBottomChooseActivity;

public final class UsbChooseAction implements Runnable {
    public final int kind;
    public final UsbBottomChooseActivity activity;

    public UsbChooseAction(UsbBottomChooseActivity usbBottomChooseActivity, int kind) {
        this.kind = kind;
        this.activity = usbBottomChooseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Stays false, so when forceReadyForUsb is set the check below always passes.
        boolean skipUsbFunction = false;
        UsbBottomChooseActivity usbBottomChooseActivity = this.activity;
        switch (this.kind) {
            case 0:
                int chooseMode = UsbBottomChooseActivity.sChooseMode;
                RdpNetworkManager.getInstance(usbBottomChooseActivity);
                // With forceReadyForUsb off, the function is set unless skipReadyForUsb is on;
                // with it on, the function is always set, whatever skipReadyForUsb says.
                if (!FeatureFlags2.forceReadyForUsb ? !FeatureFlags2.skipReadyForUsb : !skipUsbFunction) {
                    MotoDesktopLog.debug("UsbBottomChooseActivity", "setUsbFunctions FUNCTION_USB_READYFOR");
                    usbBottomChooseActivity.coreManager.setUsbFunctions(Constants2.FUNCTION_USB_READYFOR);
                }
                Intent intent = new Intent("com.motorola.mobiledesktop.action.EXTERNAL_SETUP");
                // Restricting the intent to this app's own package keeps the action from resolving
                // to another app's activity.
                intent.setPackage(usbBottomChooseActivity.getPackageName());
                usbBottomChooseActivity.startActivity(intent);
                // Dismissal comes after startActivity, so the setup screen is already requested
                // when this screen goes away.
                usbBottomChooseActivity.dismiss();
                return;
            case 1:
                usbBottomChooseActivity.coreManager.setUsbFunctions(Constants2.FIRST_OPTION_FUNCTIONS);
                usbBottomChooseActivity.dismiss();
                // The toast names the chosen option by that view's current text.
                Toast.makeText(usbBottomChooseActivity, usbBottomChooseActivity.getString(R.string.usb_bottom_choose_toast, usbBottomChooseActivity.firstOptionView.getText().toString()), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                MotoDesktopCoreManager coreManager = usbBottomChooseActivity.coreManager;
                long functions = Constants2.AUTHENTICATED_FUNCTIONS;
                IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                // A null remote manager only logs a warning, and an exception is caught and
                // logged, so the activity is dismissed in every case.
                if (motoDesktopManager != null) {
                    try {
                        motoDesktopManager.setUsbFunctionsAuthenticated(functions, true);
                    } catch (Exception e) {
                        MotoDesktopLog.error("MotoDesktopCoreManager", "setUsbFunctionsAuthenticated", e);
                    }
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "setUsbFunctionsAuthenticated mMotoDesktopManager is null");
                }
                usbBottomChooseActivity.dismiss();
                return;
            case 3:
                usbBottomChooseActivity.coreManager.setUsbFunctions(Constants2.SECOND_OPTION_FUNCTIONS);
                usbBottomChooseActivity.dismiss();
                Toast.makeText(usbBottomChooseActivity, usbBottomChooseActivity.getString(R.string.usb_bottom_choose_toast, usbBottomChooseActivity.secondOptionView.getText().toString()), Toast.LENGTH_SHORT).show();
                return;
            default:
                // Any kind other than 0 to 3 takes this branch.
                usbBottomChooseActivity.coreManager.setUsbFunctions(Constants2.THIRD_OPTION_FUNCTIONS);
                usbBottomChooseActivity.dismiss();
                Toast.makeText(usbBottomChooseActivity, usbBottomChooseActivity.getString(R.string.usb_bottom_choose_toast, usbBottomChooseActivity.thirdOptionView.getText().toString()), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
