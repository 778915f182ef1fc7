package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checked again when the USB link goes down: a client the RDP server serves over USB whose peer
 * address is gone is disconnected, instead of waiting for the session to time out.
 */
public final class UsbStateMonitor {
    public static UsbStateMonitor instance;
    public final Context context;

    public UsbStateMonitor(Context context) {
        this.context = context;
    }

    public static synchronized UsbStateMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new UsbStateMonitor(context.getApplicationContext());
        }
        return instance;
    }

    public final void refresh() {
        String usbIp = NetUtils.getUsbInterfaceAddress();
        String peerIp = usbIp != null ? NetUtils.getUsbPeerAddress(usbIp) : null;
        String clientIp = RdpServerManager.getClientIp();
        MotoDesktopLog.debug("UsbStateMonitor", "refresh usbIp:" + usbIp + ", peer:" + peerIp + ", client:" + clientIp);
        if (peerIp == null && !TextUtils.isEmpty(clientIp) && FeatureFlags.isUsbIp(clientIp)) {
            RdpServerManager.disconnectClient();
        }
    }
}
