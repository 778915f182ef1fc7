/*
 * Runs one of two mDNS discovery jobs for a UsbDiscoveryManager, chosen by kind. Kind 0 stops
 * discovery: it removes the shared stopHandler listener for the readyfor service type from both
 * JmDNS instances, closes them, nulls the fields and clears discovering. If isStarted is still
 * true, it then queues a fresh start job on the manager's executor. Any other kind starts
 * discovery: the primary instance is created on the USB controller's upstream interface and the
 * secondary on the downstream one, both listening with stopHandler.
 */
package com.motorola.mobiledesktop;

import java.net.InetAddress;

import javax.jmdns.JmDNS;

public final class DiscoveryRunnable implements Runnable {
    /**
     * 0 selects the stop path; every other value, such as the 1 queued below, selects the start
     * path.
     */
    public final int kind;
    public final UsbDiscoveryManager manager;

    public DiscoveryRunnable(UsbDiscoveryManager usbDiscoveryManager, int i) {
        this.kind = i;
        this.manager = usbDiscoveryManager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UsbDiscoveryManager usbDiscoveryManager = this.manager;
                usbDiscoveryManager.getClass();
                // An exception at any step is only logged, and later steps in this block are
                // skipped. For example, a null jmdnsPrimary left by a failed start throws before
                // the fields are nulled; discovering is still cleared below.
                try {
                    usbDiscoveryManager.jmdnsPrimary.removeServiceListener("_readyfor._tcp.local.", usbDiscoveryManager.stopHandler);
                    usbDiscoveryManager.jmdnsSecondary.removeServiceListener("_readyfor._tcp.local.", usbDiscoveryManager.stopHandler);
                    usbDiscoveryManager.jmdnsPrimary.close();
                    usbDiscoveryManager.jmdnsSecondary.close();
                    usbDiscoveryManager.jmdnsPrimary = null;
                    usbDiscoveryManager.jmdnsSecondary = null;
                    MotoDesktopLog.debug("UsbDiscoveryManager", "JmDNS.close");
                } catch (Exception e) {
                    MotoDesktopLog.debugWithThrowable("UsbDiscoveryManager", "JmDNS.close", e);
                }
                usbDiscoveryManager.discovering = false;
                // isStarted still true after the stop means discovery was enabled again meanwhile,
                // so a new start job is queued instead of staying stopped.
                if (usbDiscoveryManager.isStarted) {
                    MotoDesktopLog.debug("UsbDiscoveryManager", "after stop, enabled again, discovery again.");
                    if (usbDiscoveryManager.discovering) {
                        MotoDesktopLog.warnNoDetail("UsbDiscoveryManager", "already discovery");
                        return;
                    } else {
                        // The flag is set before queueing, so it reads true while the start job
                        // waits on the executor.
                        usbDiscoveryManager.discovering = true;
                        usbDiscoveryManager.executor.execute(new DiscoveryRunnable(usbDiscoveryManager, 1));
                        return;
                    }
                }
                return;
            default:
                UsbDiscoveryManager usbDiscoveryManager2 = this.manager;
                RdpNetworkManager deviceSettings = usbDiscoveryManager2.usbHelper;
                JmDNS jmdnsPrimary;
                try {
                    // jmdnsPrimary is assigned only if create succeeds; on failure the job returns
                    // with nothing created and discovering unchanged.
                    jmdnsPrimary = usbDiscoveryManager2.jmdnsPrimary = JmDNS.create(InetAddress.getByName(deviceSettings.usbController.upstreamIface));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
                // If creating the secondary fails, the primary's listener is removed and the
                // primary is closed.
                try {
                    jmdnsPrimary.addServiceListener("_readyfor._tcp.local.", usbDiscoveryManager2.stopHandler);
                    (usbDiscoveryManager2.jmdnsSecondary = JmDNS.create(InetAddress.getByName(deviceSettings.usbController.downstreamIface)))
                            .addServiceListener("_readyfor._tcp.local.", usbDiscoveryManager2.stopHandler);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    try {
                        jmdnsPrimary.removeServiceListener("_readyfor._tcp.local.", usbDiscoveryManager2.stopHandler);
                        jmdnsPrimary.close();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    // Only the primary field is reset; if JmDNS.create threw, the secondary
                    // assignment never ran.
                    usbDiscoveryManager2.jmdnsPrimary = null;
                    return;
                }
        }
    }
}
