package com.motorola.mobiledesktop.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The link's screens and service that nothing in the built code starts (each started here as its manifest entry
 * allows, with the extras its sender would put): keeping a PC paired, the failed link's dialog, and the online
 * devices' foreground service. Each takes its own sandbox: the app's singletons keep the first Application of one.
 */
@RunWith(FreshSandboxRunner.class)
public class LinkDialogsTest {
    /**
     * A PC linked without a pairing record (HotspotServiceHelper's "showKeepPairingActivity", whose task records
     * the pairing itself): the sheet shows the link settings and, with keep pairing checked, records the PC as
     * paired; OK closes it.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.connectivity.LinkDialogsTest.keep")
    public void keepPairingRecordsThePcAsPaired() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        PairedDevice pc = new PairedDevice("0123456789abcdef", "a2V5", "Stand-in PC", System.currentTimeMillis(),
                "peer-0123", 0, "", 4, 1);
        Activity sheet = new ProgramStart().startActivity(new Intent(app, KeepPairingActivity.class)
                .putExtra("client", pc).putExtra("paired", false));
        assertTrue(((CheckBox) sheet.findViewById(R.id.keepPairingCb)).isShown());
        assertTrue("asks on each connect by default", ((Switch) sheet.findViewById(R.id.connectionConfirmSwitch)).isChecked());
        boolean recorded = false;
        for (int i = 0; i < 100 && !recorded; i++) {
            Thread.sleep(50);
            for (Object device : DeviceHelper.getInstance().getPairedDevices()) {
                recorded |= pc.realDeviceId.equals(((PairedDevice) device).realDeviceId);
            }
        }
        assertTrue("the PC is recorded as paired", recorded);
        sheet.findViewById(R.id.okBtn).performClick();
        assertTrue(sheet.isFinishing());
    }

    /** A link that failed (error_code, the lost-link code): the dialog names the failure; OK closes the screen. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.connectivity.LinkDialogsTest.fail")
    public void failedLinkDialogShowsTheFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Activity screen = new ProgramStart().startActivity(new Intent(app, WSFailDialogActivity.class)
                .putExtra("error_code", 0x8000000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.unable_connect_check_network_or_others),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgramStart.idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * With the stand-in PC linked, OnlineForegroundService keeps the app in the foreground with the online
     * notification naming the PC; once the PC's link has dropped, a start finds nothing online and stops.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.connectivity.LinkDialogsTest.online")
    public void onlineServiceShowsTheLinkedPc() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-online"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));

        ServiceController<OnlineForegroundService> service = Robolectric.buildService(OnlineForegroundService.class,
                new Intent(app, OnlineForegroundService.class)).create().startCommand(0, 1);
        int id = shadowOf(service.get()).getLastForegroundNotificationId();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification online = shadowOf(notifications).getNotification(id);
        assertNotNull("the online notification", online);
        assertEquals(app.getString(R.string.online_one_device, peer.deviceName),
                String.valueOf(online.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // the PC's link drops (its app closes): a service started now finds nothing online and stops
        peer.stop();
        ConnectivityManager2 links = ConnectivityManager2.getInstance(app);
        for (int i = 0; i < 200 && !links.getConnectedClients(0, false).isEmpty(); i++) {
            ProgramStart.idle();
            Thread.sleep(50);
        }
        OnlineForegroundService again = Robolectric.buildService(OnlineForegroundService.class,
                new Intent(app, OnlineForegroundService.class)).create().get();
        assertTrue(shadowOf(again).isStoppedBySelf());
    }
}
