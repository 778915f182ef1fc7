package com.motorola.mobiledesktop;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The RDP server host, started as startRemoteControllerService starts it, serving a PC that connects and stopping. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControllerServiceTest {
    @Test
    public void servesAPcAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        MotoDesktopCoreManager.getInstance(app);
        // the running app's singletons, as its start made them
        RdpServiceHelper.getInstance(app);
        ConnectivityManager2.getInstance(app);
        ProgramStart.idle();

        ArrayList<String> ips = new ArrayList<>();
        ips.add("127.0.0.1");
        RemoteControllerService.startRemoteControllerService(app, ips, ips, 0, "pc-user", "secret");
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent.getComponent() == null || !RemoteControllerService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        RemoteControllerService service = (RemoteControllerService) new ProgramStart().startService(intent, false);
        assertTrue("server listening", waitFor(10000, () -> AndroidServerStandIn.running));
        assertArrayEquals(new String[] {"127.0.0.1"}, AndroidServerStandIn.listeningIps);
        assertTrue(new File(app.getFilesDir(), CertificateGenerator.CERT_FILE).isFile());

        ConnectStateManager connectState = ConnectStateManager.getInstance(app);
        AndroidServerStandIn.connectClient(new AndroidServerStandIn.Client("OfficePC", "127.0.0.1", "pc-user", "secret", false, 1920, 1080));
        assertTrue("client served", waitFor(10000, () -> connectState.connectType == 1 && AndroidServerStandIn.initialResolution != null));
        assertEquals("OfficePC", connectState.clientName);
        assertTrue(AndroidServerStandIn.authorized);
        assertEquals(1920, AndroidServerStandIn.initialResolution.getWidth());
        assertEquals(1080, AndroidServerStandIn.initialResolution.getHeight());
        assertEquals(11000, shadowOf(service).getLastForegroundNotificationId());

        RemoteControllerService.RdpServerStateMachine.stopRdpServer(service.stateMachine, false);
        assertTrue("server stopped", waitFor(10000, () -> !AndroidServerStandIn.running && connectState.connectType == 0
                && FeatureFlags.getSwitchStatus(app) == 0));
        assertEquals(null, AndroidServerStandIn.getClientIp());
    }

    @Test
    // its own sandbox: the server stand-in's state of one case would answer the other's waits
    @Config(instrumentedPackages = "restart.com.motorola.mobiledesktop.RemoteControllerServiceTest")
    public void restartServesAgainWithItsIpsAndCredentials() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        MotoDesktopCoreManager.getInstance(app);
        RdpServiceHelper.getInstance(app);
        ConnectivityManager2.getInstance(app);
        ProgramStart.idle();
        ArrayList<String> ips = new ArrayList<>();
        ips.add("127.0.0.1");
        RemoteControllerService.startRemoteControllerService(app, ips, ips, 0, "pc-user", "secret");
        Intent intent = ProgramStart.awaitStarted(1000, shadowOf(app)::getNextStartedService, RemoteControllerService.class.getName());
        RemoteControllerService service = (RemoteControllerService) new ProgramStart().startService(intent, false);
        assertTrue("server listening", waitFor(10000, () -> AndroidServerStandIn.running));
        RemoteControllerService.RdpServerStateMachine.stopRdpServer(service.stateMachine, false);
        assertTrue("server stopped", waitFor(10000, () -> !AndroidServerStandIn.running && FeatureFlags.getSwitchStatus(app) == 0));

        // the restart broadcast, sent as sendStopServerBroadcast sends the stop; its service start carries no extras
        app.sendBroadcast(new Intent("com.motorola.mobiledesktop.action_restart_server"), "com.motorola.mobiledesktop.permission.INTERNAL");
        Intent restart = ProgramStart.awaitStarted(1000, shadowOf(app)::getNextStartedService, RemoteControllerService.class.getName());
        service.onStartCommand(restart, 0, 2);
        assertTrue("server listening again", waitFor(10000, () -> AndroidServerStandIn.running));
        assertArrayEquals(new String[] {"127.0.0.1"}, AndroidServerStandIn.listeningIps);
        AndroidServerStandIn.connectClient(new AndroidServerStandIn.Client("OfficePC", "127.0.0.1", "pc-user", "secret", false, 1920, 1080));
        assertTrue("client let in with the same credentials", waitFor(10000, () -> AndroidServerStandIn.authorized));

        RemoteControllerService.RdpServerStateMachine.stopRdpServer(service.stateMachine, false);
        assertTrue("server stopped again", waitFor(10000, () -> !AndroidServerStandIn.running));
    }
}
