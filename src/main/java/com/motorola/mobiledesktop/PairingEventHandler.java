/*
 * Android Handler that turns queued messages into paired-device callbacks on the listener, running
 * them on the thread of the given Looper.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PairingEventHandler extends Handler {

    public final PairedDeviceListener2 listener;

    public PairingEventHandler(PairedDeviceListener2 listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    // what 1 reports a removed paired device, what 2 an added one
    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        PairedDeviceListener2 listener = this.listener;
        // Any other what value is dropped, and message.obj must be a String or the cast throws
        // ClassCastException.
        if (what != 1) {
            if (what == 2) {
                listener.onPairedDeviceAdded((String) message.obj);
                return;
            }
            return;
        }
        listener.onPairedDeviceRemoved((String) message.obj);
    }
}
