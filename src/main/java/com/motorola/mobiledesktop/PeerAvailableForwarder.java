package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pDeviceList;
import android.os.RemoteException;

import java.util.HashSet;
import com.motorola.mobiledesktop.core.wifidirect.IPeerListListener;

public final class PeerAvailableForwarder extends IPeerListListener.PeerListListenerStub {
    public final int kind;
    public final Object owner;

    /**
     * Kind 0 needs a MotoDesktopCoreManager owner and any other kind a WifiDirectController. A
     * wrong owner throws ClassCastException on the first callback.
     */
    public PeerAvailableForwarder(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override 
    public final void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) throws RemoteException {
        switch (this.kind) {
            case 0: {
                // Copy the listeners under the lock, notify them outside of it.
                HashSet listeners;
                synchronized (((MotoDesktopCoreManager) this.owner).peerListListeners) {
                    listeners = new HashSet<>(((MotoDesktopCoreManager) this.owner).peerListListeners);
                }
                // Listeners run without the lock held. A RemoteException from one skips the rest.
                for (IWifiDirectPeersListener iWifiDirectPeersListener : (HashSet<IWifiDirectPeersListener>) listeners) {
                    iWifiDirectPeersListener.onPeersAvailable(wifiP2pDeviceList);
                }
                break;
            }
            default: {
                ((WifiDirectController) this.owner).sendMessage(10, wifiP2pDeviceList);
                break;
            }
        }
    }
}
