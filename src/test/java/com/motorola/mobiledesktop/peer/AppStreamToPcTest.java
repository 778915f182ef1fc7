package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.UserHandle;
import android.widget.TextView;

import com.motorola.mobiledesktop.ConnectForegroundService;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.output.DeviceConnectingDialogActivity;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * App streaming to the PC: with the stand-in PC peer paired from the start, the launcher asks the device picker to
 * stream one of the phone's apps; the picker takes the one connected PC and the connecting dialog names it; the
 * phone asks the peer (service 15, cmd 2: the app's package, label and icon), the peer opens a window for it
 * (cmd 1), and the phone takes the peer as the stream's client and shows the app-streaming connection (its
 * foreground service and notification). The stream's WebRTC session is a host the run lacks (no native library).
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.AppStreamToPcTest")
public class AppStreamToPcTest {
    @Test
    public void thePhonesAppStreamsToThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-app-stream-to-pc"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));

        // the launcher's request: stream this app (the phone's own, installed) to a PC
        String pkg = app.getPackageName();
        Intent pick = new Intent(app, DevicesDialogActivity.class)
                .putExtra("pkg", pkg)
                .putExtra("user", UserHandle.getUserHandleForUid(0))
                .putExtra("appStreamIntent", app.getPackageManager().getLaunchIntentForPackage(pkg));
        Activity connecting = start.startActivity(pick);
        assertTrue(connecting instanceof DeviceConnectingDialogActivity);
        String connectingText = ((TextView) connecting.findViewById(R.id.connecting)).getText().toString();
        assertTrue(connectingText, connectingText.contains(peer.deviceName));

        AppStreamSourceChannel channel = AppStreamSourceChannel.of(peer);
        assertTrue("the peer was asked", waitFor(15000, () -> channel.setups > 0));
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(), channel.offered.get(pkg));
        AppStreamHelper helper = AppStreamHelper.getInstance(app);
        assertTrue("the peer's window taken", waitFor(15000, () -> helper.getInUseClientCopy() != null));
        RemoteClient client = helper.getInUseClientCopy();
        assertEquals(peer.realDeviceId, client.getRealDeviceId());

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        String title = app.getString(R.string.main_service_app_streaming);
        Notification[] shown = new Notification[1];
        assertTrue("the app streaming notification", waitFor(15000, () -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    shown[0] = n;
                }
            }
            return shown[0] != null;
        }));
        assertEquals(peer.deviceName, String.valueOf(shown[0].extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
        boolean foreground = false;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            foreground |= i.getComponent() != null && ConnectForegroundService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue("the connection's foreground service started", foreground);
        System.out.println(ProgramStart.describe(connecting));
        System.out.println("app streaming notification: " + shown[0].extras);
    }
}
