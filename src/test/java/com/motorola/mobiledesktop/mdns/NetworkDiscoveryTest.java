package com.motorola.mobiledesktop.mdns;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.desktop.pc.PcActivity;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.peer.PeerMdnsAnnouncement;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.NsdManagerHost;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Finding PCs on the phone's networks: a PC announcing its ReadyFor service over mDNS (the stand-in peer, with
 * JmDNS on 127.0.0.1) is found by the discovery the PC screens start, and leaves the list when it withdraws.
 */
@RunWith(FreshSandboxRunner.class)
public class NetworkDiscoveryTest {
    /**
     * Wi-Fi: the nearby-device screen starts the scan; MdnsDiscoveryManager browses "_readyformdns._tcp." through
     * Android's NSD (NsdManagerHost), resolves the PC's service and the PC reaches the device list and the screen.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.mdns.NetworkDiscoveryTest.wifi", shadows = NsdManagerHost.class)
    public void aPcAnnouncedOverMdnsReachesTheDeviceList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        StandInPeer peer = new StandInPeer(new File("target/peer-mdns")).start();
        // the PC offers the desktop (service 1: capability bit 2) and file transfer (service 2: bit 32)
        try {
            PeerMdnsAnnouncement announced = PeerMdnsAnnouncement.announce(peer, "_readyformdns._tcp.local.", 2 | 32);
            ProgramStart start = new ProgramStart();
            start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
            PcActivity devices = (PcActivity) start.startActivity(ProgramStart.intent(PcActivity.class.getName())
                    .putExtra("service_type", 1));
            MotoDiscoveryManager discovery = MotoDiscoveryManager.getInstance(app);
            assertTrue("mDNS found the PC", waitFor(15000, () -> !discovery.getDeviceListByServiceId(1).isEmpty()));
            List<DeviceBean> found = discovery.getDeviceListByServiceId(1);
            assertEquals(peer.deviceName, found.get(0).getDeviceName());
            assertEquals("127.0.0.1", found.get(0).ip);
            ListView list = devices.findViewById(R.id.device_list_view);
            assertTrue("the screen lists it", waitFor(15000, () -> list.getAdapter().getCount() == 1));
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(peer.deviceName, ((TextView) row.findViewById(R.id.device_name)).getText().toString());
            // the PC withdraws its service (its app closes): it leaves the list
            announced.close();
            assertTrue("the PC is gone", waitFor(15000, () -> discovery.getDeviceListByServiceId(1).isEmpty()));
        } finally {
            peer.stop();
        }
    }
}
