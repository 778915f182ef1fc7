package com.motorola.mobiledesktop;

/**
 * The application's network callback: added to RdpNetworkManager's usbNetworkList when the first
 * qualifying activity starts (mDNS is started then) and removed when the app goes to the
 * background (mDNS is stopped). A network change while it is registered re-announces the phone:
 * MdnsManager.restartMdns, which does nothing unless mDNS was started.
 */
public final class WifiStateListener implements DevicePairingListener {
    public final MobileDesktopApplication application;

    public WifiStateListener(MobileDesktopApplication application) {
        this.application = application;
    }

    @Override
    public final void onWifiStateChanged() {
        MotoDesktopLog.debug("MobileDesktopApplication", "onWifiStateChanged started:" + this.application.started);
        MdnsManager.getInstance(MobileDesktopApplication.instance).restartMdns();
    }
}
