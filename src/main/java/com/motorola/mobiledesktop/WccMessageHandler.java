package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on a given looper. kind 1 is UsbChannelManager's sync handler and kind 2 UsbChannelManager2's, which are only posted
 * to. Kinds 3 and 4 stand behind the Messengers passed as "replyTo" with the Windows 365
 * (cloudconnect) START and STOP intents (DeviceFeatures2.messenger and SplashScreenManager's stop
 * request): the replies are only logged, since nothing in the code acts on them.
 */
public final class WccMessageHandler extends Handler {
    public final int kind;

    public WccMessageHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 3:
                MotoDesktopLog.debug("WCCManager", "start win365 reply what=" + message.what + " arg1=" + message.arg1 + " data=" + message.peekData());
                return;
            case 4:
                MotoDesktopLog.debug("WCCManager", "stop win365 reply what=" + message.what + " arg1=" + message.arg1 + " data=" + message.peekData());
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
