package com.motorola.mobiledesktop.desktop.usb;

import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.motorola.mobiledesktop.Constants2;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * The USB chooser's buttons (UsbBottomChooseActivity; kind = the button's index): 0 settings
 * opens the system's USB preferences (the screen the platform's USB notification opens), 1 close
 * hides the sheet, 2 Ready For / 3 webcam / 4 file transfer / 5 photo and video transfer switch
 * the current USB function through the core service (Ready For's vendor function; UVC, MTP, PTP),
 * 6 secure vault opens Motorola's secure vault app. Choices 2 to 6 expose the phone's data or
 * camera, so they run after the lock-screen check (authenticateThen); every choice closes the
 * sheet.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final UsbBottomChooseActivity activity;
    public final int kind;

    public ButtonClickListener(UsbBottomChooseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    private void chooseFunction(final long functions) {
        final UsbBottomChooseActivity activity = this.activity;
        activity.authenticateThen(new Runnable() {
            @Override
            public void run() {
                MotoDesktopLog.debug("UsbBottomChooseActivity", "setUsbFunctions " + functions);
                activity.usbStatus.setUsbFunctions(functions);
                activity.hideBottomSheet();
            }
        });
    }

    @Override
    public final void onClick(View view) {
        final UsbBottomChooseActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$UsbDetailsActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.hideBottomSheet();
                return;
            }
            case 1:
                activity.hideBottomSheet();
                return;
            case 2:
                chooseFunction(Constants2.FUNCTION_USB_READYFOR);
                return;
            case 3:
                chooseFunction(UsbManager.FUNCTION_UVC);
                return;
            case 4:
                chooseFunction(UsbManager.FUNCTION_MTP);
                return;
            case 5:
                chooseFunction(UsbManager.FUNCTION_PTP);
                return;
            default:
                activity.authenticateThen(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.motorola.securevault");
                        if (intent != null) {
                            activity.startActivity(intent);
                        } else {
                            MotoDesktopLog.warn("UsbBottomChooseActivity", "secure vault not installed");
                        }
                        activity.hideBottomSheet();
                    }
                });
                return;
        }
    }
}
