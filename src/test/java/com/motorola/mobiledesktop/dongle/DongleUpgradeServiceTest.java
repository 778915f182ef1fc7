package com.motorola.mobiledesktop.dongle;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.motorola.mobiledesktop.start.BundledAssetsHost;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Wi-Fi display dongle's firmware upgrade: started as WfdSessionMonitor starts it for a connected Miracast
 * dongle (its address in extra_dongle_upgrade_miracast_ip), DongleUpgradeService asks the dongle (the stand-in,
 * trusted through its bundled certificate dongle.cer) for its version and the firmware server for the newest
 * firmware, and announces the upgrade (state 3); the dongle page's start broadcast has it download the image,
 * start the dongle's update and upload the image to it; the upgrade ends (state 6) and the service stops.
 */
@RunWith(RobolectricTestRunner.class)
public class DongleUpgradeServiceTest {
    private static final String INFO = "com.motorola.mobiledesktop.action_dongle_upgrade_info";

    @Test
    public void theDongleGetsTheServersNewerFirmware() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        byte[] firmware = "MD-02 firmware 1.0.3".getBytes(StandardCharsets.UTF_8);
        try (DongleStandIn dongle = new DongleStandIn("1.0.2").start(); FirmwareServerStandIn server = new FirmwareServerStandIn()) {
            server.publish("1.0.3", 103, firmware);
            BundledAssetsHost.add(app, "dongle.cer", dongle.certificate().getEncoded());
            System.setProperty("dongle.port", String.valueOf(dongle.port()));
            System.setProperty("dongle.firmware.server", server.baseUrl());
            DongleUpgradeService service = (DongleUpgradeService) new ProgramStart().startService(
                    new Intent(app, DongleUpgradeService.class).putExtra("extra_dongle_upgrade_miracast_ip", "127.0.0.1"), false);

            assertTrue("upgrade offered", waitFor(10000, () -> state(app) == 3));
            Intent offered = app.registerReceiver(null, new IntentFilter(INFO));
            assertEquals("1.0.2", offered.getStringExtra("extra_dongle_current_version"));
            assertEquals("1.0.3", offered.getStringExtra("extra_dongle_upgrade_version"));

            app.sendBroadcast(new Intent("com.motorola.mobiledesktop.action_dongle_upgrade_start"));
            assertTrue("upgrade done", waitFor(10000, () -> state(app) == 6));
            assertArrayEquals(firmware, dongle.image());
            assertEquals("MD-02_1.0.3.img", dongle.imageName());
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            System.clearProperty("dongle.port");
            System.clearProperty("dongle.firmware.server");
        }
    }

    /** The upgrade state of the last (sticky) dongle broadcast; -1 before one. */
    private static int state(Application app) {
        Intent info = app.registerReceiver(null, new IntentFilter(INFO));
        return info == null ? -1 : info.getIntExtra("extra_dongle_upgrade_state", -1);
    }
}
