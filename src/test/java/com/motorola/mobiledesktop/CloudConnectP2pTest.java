package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.files.FileSendTest;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.gojni.P2pStandIn;
import com.motorola.mobiledesktop.gojni.RelayServer;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.WebAuth;
import com.motorola.readyfor.settings.CloudConnectSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
@RunWith(FreshSandboxRunner.class)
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
        StandInPeer peer = ProgramStart.peer = new StandInPeer(new File(app.getCacheDir(), "pc")).start("127.0.0.2");
        P2pStandIn pc = new P2pStandIn("127.0.0.2");
        try (RelayServer relay = new RelayServer()) {
            linkOverRelay(app, new ProgramStart(), relay, peer, pc);
            assertEquals(peer.port(), P2PChannel.getInstance(app).portsByDevice.get(peer.realDeviceId));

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

    /**
     * A file sent to the PC linked over the relay goes by the cloud: the relay keeps the account's daily transfer quota,
     * and a file past what is left of it is refused there; the phone then shows the daily limit reached, with the limit.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.CloudConnectP2pTest.quota")
    public void cloudSendPastTheDailyQuotaShowsTheLimitReached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.peer = new StandInPeer(new File(app.getCacheDir(), "pc")).start("127.0.0.2");
        P2pStandIn pc = new P2pStandIn("127.0.0.2");
        try (RelayServer relay = new RelayServer()) {
            relay.dailyQuota = 1 << 20;
            ProgramStart start = new ProgramStart();
            linkOverRelay(app, start, relay, peer, pc);
            Activity dialog = sendToPc(app, start, 2 << 20); // a 2 MB file
            assertEquals(app.getString(R.string.daily_limit_reached_title), ((TextView) dialog.findViewById(R.id.notice_title)).getText().toString());
            assertEquals(String.format(app.getString(R.string.daily_limit_reached_desc), "1MB"),
                    ((TextView) dialog.findViewById(R.id.notice_desc)).getText().toString());
            assertFalse(new File(peer.folder, "video.mp4").exists());
        } finally {
            pc.stop();
            peer.stop();
            System.clearProperty("p2p.relay.server");
        }
    }

    /** A cloud send that uses up the day's quota arrives, and the app then shows the daily limit reached. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.CloudConnectP2pTest.reach")
    public void cloudSendUsingUpTheDailyQuotaShowsTheLimitReached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.peer = new StandInPeer(new File(app.getCacheDir(), "pc")).start("127.0.0.2");
        P2pStandIn pc = new P2pStandIn("127.0.0.2");
        try (RelayServer relay = new RelayServer()) {
            relay.dailyQuota = 1 << 20;
            ProgramStart start = new ProgramStart();
            linkOverRelay(app, start, relay, peer, pc);
            Activity dialog = sendToPc(app, start, 1 << 20); // the whole day's quota
            assertEquals(1 << 20, new File(peer.folder, "video.mp4").length());
            assertEquals(String.format(app.getString(R.string.daily_limit_reached_desc), "1MB"),
                    ((TextView) dialog.findViewById(R.id.notice_desc)).getText().toString());
        } finally {
            pc.stop();
            peer.stop();
            System.clearProperty("p2p.relay.server");
        }
    }

    /** A file past the relay's per-file limit is refused there (509): the app shows the file too large, with the limit. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.CloudConnectP2pTest.file")
    public void cloudSendOfAFilePastTheFileLimitShowsItTooLarge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.peer = new StandInPeer(new File(app.getCacheDir(), "pc")).start("127.0.0.2");
        P2pStandIn pc = new P2pStandIn("127.0.0.2");
        try (RelayServer relay = new RelayServer()) {
            relay.fileQuota = 1 << 20;
            ProgramStart start = new ProgramStart();
            linkOverRelay(app, start, relay, peer, pc);
            Activity dialog = sendToPc(app, start, 2 << 20);
            assertEquals(app.getString(R.string.file_too_large_title), ((TextView) dialog.findViewById(R.id.notice_title)).getText().toString());
            assertEquals(String.format(app.getString(R.string.file_too_large_desc), "1MB"),
                    ((TextView) dialog.findViewById(R.id.notice_desc)).getText().toString());
            assertFalse(new File(peer.folder, "video.mp4").exists());
        } finally {
            pc.stop();
            peer.stop();
            System.clearProperty("p2p.relay.server");
        }
    }

    /**
     * A file of the given size in the shared storage, shared to the "send to PC" target and sent to the PC picked in its
     * device row; returns the notice the app opens about the cloud quota.
     */
    private static Activity sendToPc(Application app, ProgramStart start, int size) throws Exception {
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "video.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        Robolectric.setupContentProvider(FileSendTest.MediaStoreHost.class, "media").files.put(7L, file);
        Activity sheet = start.startActivity(new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/7"))
                .setComponent(new ComponentName(app, Phone2PcFilesTransferActivity.class)));
        RecyclerView devices = sheet.findViewById(R.id.allDevicesRv);
        await(() -> devices.getChildCount() > 0);
        devices.getChildAt(0).performClick();

        Intent[] notice = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && ActionNoticeCommonDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                    notice[0] = next;
                }
            }
            return notice[0] != null;
        });
        return start.startActivity(notice[0]);
    }

    /**
     * Signed in with cloud connect on, the account's PC (peer, its engine's endpoint pc) online at the relay invites
     * the phone over it (a P2P message with its cloud policy); returns once the link is verified and the phone's key
     * exchange gave the PC its name.
     */
    private static void linkOverRelay(Application app, ProgramStart start, RelayServer relay, StandInPeer peer, P2pStandIn pc)
            throws Exception {
        cloudConnected(app, start, relay, peer, pc);
        byte[] invite = peer.invite("cb", "local").toString().getBytes(StandardCharsets.UTF_8);
        await(() -> pc.send(Utils.getRealDeviceId(app), invite) == 0); // once the PC's endpoint has the phone online
        await(() -> peer.isLinked() && peer.phoneDeviceName != null);
    }

    /** Signed in with cloud connect on over the Wi-Fi, and the account's PC (peer, its endpoint pc) online at the relay. */
    public static void cloudConnected(Application app, ProgramStart start, RelayServer relay, StandInPeer peer, P2pStandIn pc)
            throws Exception {
        Activity settings = signIn(app, start, relay);
        ProgramStart.wifiConnected(app, "127.0.0.1");
        // the Wi-Fi reaches the internet (the relay)
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        pc.start(relay.url(), LenovoIdManager.getInstance(app).getSt(), peer.realDeviceId, peer.deviceName, null);
        peer.connType = 8; // the PC's side of the link is its engine's cloud tunnel
        start.runSteps(settings, "click:cloud_rl");
        P2PChannel channel = P2PChannel.getInstance(app);
        await(() -> {
            synchronized (channel.pendingMessages) {
                return channel.pendingMessages.contains(peer.realDeviceId);
            }
        });
    }

    /** Onboarded, signed in on the Lenovo ID page from the cloud connect settings, with the relay as the cloud's. */
    private static Activity signIn(Application app, ProgramStart start, RelayServer relay) throws Exception {
        ProgramStart.registerHosts(app);
        System.setProperty("p2p.relay.server", relay.url());
        start.toDashboard();
        app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("CLOUD_SECURITY_NOTICE_FIRST_TIME", false).commit();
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
        assertTrue(ProgramStart.waitFor(10000, condition));
    }
}
