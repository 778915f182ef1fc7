package com.motorola.readyforassist.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.motorola.mobiledesktop.desktop.usb.UsbBottomChooseActivity;

/**
 * A timeout handler whose owner and job the kind picks. Kind 16: the USB chooser's 10-second
 * timeout (message 1, armed at the end of UsbBottomChooseActivity.onCreate and removed by
 * hideBottomSheet and authenticateThen) closes the sheet.
 */
public final class TimeoutHandler extends Handler {
    public final Object owner;
    public final int kind;

    public TimeoutHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 16:
                if (msg.what == 1) {
                    ((UsbBottomChooseActivity) this.owner).hideBottomSheet();
                }
                return;
            default:
                return;
        }
    }
}
