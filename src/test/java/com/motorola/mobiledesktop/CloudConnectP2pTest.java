package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.gojni.P2pStandIn;
import com.motorola.mobiledesktop.gojni.RelayServer;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.AndroidOpenSslHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.WebAuth;
import com.motorola.readyfor.settings.CloudConnectSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * Cloud connect turned on in its settings by a signed-in user starts the P2P service: the engine signs in to the cloud
 * relay (first without a token, refused, then with the account's token the retry fetches), and the account's devices
 * online (onDeviceIdsStr, DeviceListSyncTask) become the channel's list of the user's other devices.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConnectP2pTest {
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.CloudConnectP2pTest") // its own sandbox: it reads the app's singletons
    public void cloudConnectOnListsTheAccountsOtherDevicesOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        P2pStandIn pc = new P2pStandIn("127.0.0.2");
        try (RelayServer relay = new RelayServer()) {
            ProgramStart start = new ProgramStart();
            Activity settings = signIn(app, start, relay);
            // the account's PC is online at the relay
            pc.start(relay.url(), LenovoIdManager.getInstance(app).getSt(), "pc-1", "PC", null);
            start.runSteps(settings, "click:cloud_rl");
            P2PChannel channel = P2PChannel.getInstance(app);
            await(() -> {
                synchronized (channel.pendingMessages) {
                    return channel.pendingMessages.equals(Collections.singletonList("pc-1"));
                }
            });
            assertEquals("local", channel.p2pRegion);
            assertTrue(Utils.isRfCloudConnected(app));
        } finally {
            pc.stop();
            System.clearProperty("p2p.relay.server");
        }
    }

    /**
     * The account's PC, found online at the relay, invites the phone over it (a P2P message with its cloud policy):
     * the phone connects its websocket to the PC through the relay's tunnel (p2p_Connect, tunnel_Forward) and the
     * link is verified and carries the phone's messages.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.CloudConnectP2pTest.link")
    public void pcInvitingOverTheRelayIsLinkedThroughItsTunnel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the PC behind the relay: its peer app's websocket server and its engine's endpoint on its own address
        StandInPeer peer = new StandInPeer(new File(app.getCacheDir(), "pc")).start("127.0.0.2");
        P2pStandIn pc = new P2pStandIn("127.0.0.2");
        try (RelayServer relay = new RelayServer()) {
            ProgramStart start = new ProgramStart();
            Activity settings = signIn(app, start, relay);
            AndroidOpenSslHost.install();
            ProgramStart.wifiConnected(app, "127.0.0.1");
            // the Wi-Fi reaches the internet (the relay)
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
            shadowOf(internet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
            pc.start(relay.url(), LenovoIdManager.getInstance(app).getSt(), peer.realDeviceId, peer.deviceName, null);
            start.runSteps(settings, "click:cloud_rl");
            P2PChannel channel = P2PChannel.getInstance(app);
            await(() -> {
                synchronized (channel.pendingMessages) {
                    return channel.pendingMessages.contains(peer.realDeviceId);
                }
            });
            byte[] invite = peer.invite("cb", "local").toString().getBytes(StandardCharsets.UTF_8);
            assertEquals(0, pc.send(Utils.getRealDeviceId(app), invite));
            // the link is verified and carries the phone's messages: its key exchange gave the PC the phone's name
            await(() -> peer.isLinked() && peer.phoneDeviceName != null);
            assertEquals(peer.port(), channel.portsByDevice.get(peer.realDeviceId));

            // the PC asks the phone to serve its storage: the phone's NFS server's ports are reversed to the PC
            ShareHubChannel hub = ShareHubChannel.of(peer);
            await(() -> hub.fromPhone(1001) != null); // the phone's hub took the PC (its own handshake came)
            hub.send(peer, 1001, "{\"type\":0,\"nfs_version\":8,\"dt2type\":2,\"nfs_dependency\":0}");
            await(() -> hub.fromPhone(1001).contains("\"type\":1"));
            JsonObject served = JsonParser.parseString(hub.fromPhone(1001)).getAsJsonObject();
            // on the PC's own address that port reaches the phone's server: its certificate is the one announced
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{new CertificatePinningTrustManager(served.get("fp").getAsString(), 1)}, null);
            try (SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket("127.0.0.2", served.get("port").getAsInt())) {
                socket.startHandshake();
            }
        } finally {
            pc.stop();
            peer.stop();
            System.clearProperty("p2p.relay.server");
        }
    }

    /** Onboarded, signed in on the Lenovo ID page from the cloud connect settings, with the relay as the cloud's. */
    private static Activity signIn(Application app, ProgramStart start, RelayServer relay) throws Exception {
        ProgramStart.registerHosts(app);
        System.setProperty("p2p.relay.server", relay.url());
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()),
                "click:skipLl,click:termsCb,click:privacyCb,click:legalContinue,back");
        // the onboarding done as the welcome and first-launch permission screens record it
        app.getSharedPreferences("mobile_desktop", 0).edit().putBoolean("first_launch_rf5", false)
                .putBoolean("first_show_all_permission", false).putBoolean("CLOUD_SECURITY_NOTICE_FIRST_TIME", false).commit();
        Activity settings = start.startActivity(new Intent().setClassName(app, CloudConnectSettingsActivity.class.getName()));
        // signed in on the Lenovo ID page, as from the account row
        LenovoIdManager lenovoId = LenovoIdManager.getInstance(app);
        lenovoId.login(settings);
        Activity auth = start.startActivity(shadowOf(settings).getNextStartedActivity());
        Uri page = ((Intent) auth.getIntent().getParcelableExtra("intent")).getData();
        start.startActivity(new Intent(Intent.ACTION_VIEW, WebAuth.signIn(page, "alex@example.com", "Alex", "Doe")));
        await(lenovoId::isLoggedIn);
        return settings;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 200 && !(met = condition.getAsBoolean()); i++) {
            Thread.sleep(50);
            ProgramStart.idle();
        }
        assertTrue(met);
    }
}
