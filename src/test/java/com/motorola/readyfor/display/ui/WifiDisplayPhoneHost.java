package com.motorola.readyfor.display.ui;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.start.HostedApplication;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowWifiP2pManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part for a phone that casts to Wi-Fi displays (host classes, in the tests), for NearbyDisplaysTest:
 * this shadow is its framework configuration, with Wi-Fi display enabled (config_enableWifiDisplay, false in the
 * framework resources Robolectric loads; every other resource is Robolectric's own); Phone has the core service's
 * package installed before the app starts; WifiDirect is its Wi-Fi Direct radio, hearing the peers in range.
 */
@Implements(Resources.class)
public class WifiDisplayPhoneHost extends ShadowResources {
    @RealObject
    private Resources real;

    @Implementation
    protected boolean getBoolean(int id) {
        if (id != 0 && id == Resources.getSystem().getIdentifier("config_enableWifiDisplay", "bool", "android")) {
            return true;
        }
        return reflector(ResourcesReflector.class, real).getBoolean(id);
    }

    /**
     * The application on such a phone: the other programs (the core system service's package) are installed before
     * the app starts and reads them (HostedApplication installs them at the app's first bind).
     */
    public static class Phone extends HostedApplication {
        @Override
        public PackageManager getPackageManager() {
            registerHosts();
            return super.getPackageManager();
        }
    }

    /**
     * The phone's Wi-Fi Direct radio: the peers in range, which a peer request reports, and its own device, which a
     * device info request reports (Robolectric's lacks both).
     */
    @Implements(WifiP2pManager.class)
    public static class WifiDirect extends ShadowWifiP2pManager {
        public static final List<WifiP2pDevice> peers = new ArrayList<>();
        public static final WifiP2pDevice device = new WifiP2pDevice();

        static {
            device.deviceName = "Phone";
            device.deviceAddress = "d2:c6:37:2a:10:5e";
            device.status = WifiP2pDevice.AVAILABLE;
        }

        @Implementation
        protected void requestDeviceInfo(WifiP2pManager.Channel channel, WifiP2pManager.DeviceInfoListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onDeviceInfoAvailable(device));
        }

        @Implementation
        protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
            WifiP2pDeviceList found = new WifiP2pDeviceList(new ArrayList<>(peers));
            new Handler(Looper.getMainLooper()).post(() -> listener.onPeersAvailable(found));
        }
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
