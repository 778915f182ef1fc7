package com.motorola.mobiledesktop.manager;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.UserHandle;
import android.util.Base64;
import android.widget.ListView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.desktop.pc.PcActivity;
import com.motorola.mobiledesktop.peer.HotspotChannel;
import com.motorola.mobiledesktop.peer.PeerBleAdvertisement;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Share mobile data while another session runs: with the stand-in PC peer paired and linked (and nearby over BLE,
 * offering mobile data), one of the phone's apps streams to it; a tap on the PC on the mobile data screen
 * (PcActivity, service 13) makes HotspotServiceHelper's invitation ask first: TetheringConfirmActivity shows its
 * dialog. Cancel ends it with nothing sent; on the next tap, confirm invites the PC (cmd 0), which names its hotspot,
 * and the phone starts it (the peer hears 7).
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.manager.TetheringConfirmActivityTest")
public class TetheringConfirmActivityTest {
    @Test
    public void sharingDuringAnAppStreamAsksFirstAndDoesWhatTheUserAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-tether-confirm"));
        // mobile data reaches the internet; Wi-Fi and hotspot can run together; Bluetooth on, the PC advertising
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setStaApConcurrencySupported(true);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE");
        PeerBleAdvertisement nearby = new PeerBleAdvertisement(peer.deviceName,
                Base64.decode(peer.realDeviceId, Base64.NO_WRAP), 128);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(nearby.scanResult(adapter.getRemoteDevice("00:11:22:33:44:55")));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        // the session in use: the launcher streams one of the phone's apps to the PC
        String pkg = app.getPackageName();
        start.startActivity(new Intent(app, DevicesDialogActivity.class).putExtra("pkg", pkg)
                .putExtra("user", UserHandle.getUserHandleForUid(0))
                .putExtra("appStreamIntent", app.getPackageManager().getLaunchIntentForPackage(pkg)));
        assertTrue("streaming", waitFor(15000, () -> AppStreamHelper.getInstance(app).getInUseClientCopy() != null));

        PcActivity mobileData = (PcActivity) start.startActivity(new Intent(app, PcActivity.class).putExtra("service_type", 13));
        ListView pcs = mobileData.findViewById(R.id.device_list_view);
        assertTrue("the PC listed", waitFor(15000, () -> pcs.getAdapter() != null && pcs.getAdapter().getCount() == 1));
        HotspotChannel hotspot = HotspotChannel.of(peer);
        HotspotServiceHelper helper = HotspotServiceHelper.getInstance(app);

        TetheringConfirmActivity ask = tapThePc(start, pcs);
        ask.dialog.findViewById(R.id.negativeTv).performClick();
        ProgramStart.idle();
        assertTrue(ask.isFinishing());
        assertTrue("nothing sent", hotspot.received.isEmpty());
        assertEquals(0, helper.connectStatus);

        ask = tapThePc(start, pcs);
        ask.dialog.findViewById(R.id.positiveTv).performClick();
        assertTrue("peer told the hotspot started", waitFor(15000, () -> hotspot.commands().contains(7)));
        assertEquals(0, (int) hotspot.commands().get(0));
        assertEquals(3, helper.connectStatus);
    }

    /** Taps the PC's row; the confirm screen the invitation starts, shown with its dialog. */
    private static TetheringConfirmActivity tapThePc(ProgramStart start, ListView pcs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before (the stream's) are not this one
        }
        pcs.getAdapter().getView(0, null, pcs).performClick();
        Intent[] started = new Intent[1];
        assertTrue(waitFor(15000, () -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(TetheringConfirmActivity.class.getName(), started[0].getComponent().getClassName());
        TetheringConfirmActivity ask = (TetheringConfirmActivity) start.startActivity(started[0]);
        assertNotNull(ask);
        assertTrue(ask.dialog.isShowing());
        return ask;
    }
}
