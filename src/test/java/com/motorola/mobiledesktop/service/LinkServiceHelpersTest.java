package com.motorola.mobiledesktop.service;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.DropBoxManager;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.peer.ClipboardChannel;
import com.motorola.mobiledesktop.peer.PeerChannel;
import com.motorola.mobiledesktop.peer.RfaCheckinChannel;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The link's per-service helpers, each addressed by its service id from the stand-in PC peer paired from the
 * start (the dashboard reached): the PC's webcam trigger (service 3), its display mode and resolution (10), its lock
 * state and the phone's invite to control it (22), its panic check-in (18) and a file it copies, which the phone asks
 * the PC's share hub to share (30).
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.service.LinkServiceHelpersTest", shadows = ShadowDropBoxHost.class)
public class LinkServiceHelpersTest {
    @Test
    public void thePeersServiceMessagesReachTheirHelpers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-helpers"));
        List<JsonObject> webcam = listen(peer, 3, null);
        // a PC that takes control (22) at version 2, as a real PC reports its own versions
        peer.ownServiceVersions.put("22", 2);
        List<JsonObject> control = listen(peer, 22, null);
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        // the PC's share hub (168) takes the phone's share hub sharing (30) requests; they are recorded on their way to it
        List<JsonObject> shareHub = listen(peer, ShareHubChannel.SERVICE_ID, ShareHubChannel.of(peer));
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;

        // webcam (3): the PC's trigger (cmd 0) is answered with the phone's handshake (cmd 0, its data)
        peer.send(peer.wsData(3, JsonParser.parseString("{\"ver\":\"1\",\"cmd\":0,\"data\":{\"heartbeat\":1,\"port\":0}}")));
        assertTrue("the phone's webcam handshake", waitFor(10000, () -> !webcam.isEmpty()));

        // display (10): the PC sets the external display's mode (msgId 4, mode 4 = stored 2)
        peer.send(peer.wsData(10, JsonParser.parseString("{\"msgId\":4,\"data\":{\"type\":1,\"mode\":4}}")));
        assertTrue(waitFor(10000, () -> "2".equals(setting(core, "extra_display_mode"))));

        // and its resolution (msgId 3) for the remote desktop
        peer.send(peer.wsData(10, JsonParser.parseString("{\"msgId\":3,\"data\":{\"type\":1,\"resolution\":{\"width\":1920,\"height\":1080,\"fps\":60}}}")));
        assertTrue(waitFor(10000, () -> "1920:1080:60.0".equals(setting(core, "desktop_resolution_remote"))));

        // control (22): the PC's lock taken (cmd 2, state 1) keeps the phone from controlling it; released (state 0), not
        peer.send(peer.wsData(22, JsonParser.parseString("{\"ver\":\"1\",\"cmd\":2,\"state\":1}")));
        assertTrue(waitFor(10000, () -> "0".equals(setting(core, "ready_for_pc_controller"))));
        peer.send(peer.wsData(22, JsonParser.parseString("{\"ver\":\"1\",\"cmd\":2,\"state\":0}")));
        assertTrue(waitFor(10000, () -> "1".equals(setting(core, "ready_for_pc_controller"))));
        // and the request to control the PC (the CONTROL_REMOTE_DEVICE broadcast) invites it (cmd 1)
        app.sendBroadcast(new Intent("com.motorola.mobiledesktop.CONTROL_REMOTE_DEVICE"));
        assertTrue("the PC is invited", waitFor(10000, () -> control.stream().anyMatch(m -> m.get("cmd").getAsInt() == 1)));

        // check-in (18): with the user's consent to help improve products, the PC's panic report is fetched into the DropBox
        Settings.Secure.putInt(app.getContentResolver(), "privacy_help_improve_products", 1);
        File report = new File(peer.folder, "rfa.zip.gz");
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(report))) {
            out.write("assistant crashed at 10:42".getBytes(StandardCharsets.UTF_8));
        }
        RfaCheckinChannel.checkin(peer, report, "panic: assistant");
        DropBoxManager dropBox = app.getSystemService(DropBoxManager.class);
        assertTrue("the report is in the DropBox", waitFor(10000, () -> dropBox.getNextEntry("READY_FOR_ASSISTANT_PANIC", 0) != null));
        assertEquals("assistant crashed at 10:42", dropBox.getNextEntry("READY_FOR_ASSISTANT_PANIC", 0).getText(100));

        // share hub sharing (30): a file the PC copies, with clipboard sharing on, is asked of the PC to share (mount, 5001)
        Activity settings = start.startActivity(ProgramStart.intent("com.motorola.readyfor.settings.ShareHubSettingsActivity"));
        start.runSteps(settings, "click:useClipboardSwitch");
        assertTrue("clipboard protocol agreed", waitFor(10000, () -> ClipboardChannel.of(peer).version() != 0));
        peer.send(peer.wsData(9, JsonParser.parseString("{\"msgId\":3,\"data\":{\"clipId\":7,\"filelist\":[{\"name\":\"plan.docx\",\"path\":\"C:/Users/me/plan.docx\",\"size\":12}]}}")));
        assertTrue("the phone asks the PC to share the copied file", waitFor(10000, () -> shareHub.stream().anyMatch(m -> m.has("paths"))));
        JsonObject mount = shareHub.stream().filter(m -> m.has("paths")).findFirst().get();
        assertEquals("5001", mount.get("cmd").getAsString());
        assertEquals("C:/Users/me/plan.docx", new String(Base64.getDecoder().decode(mount.getAsJsonArray("paths").get(0).getAsString()), StandardCharsets.UTF_8));
    }

    private static String setting(MotoDesktopServiceStandIn core, String key) {
        for (java.util.Map<String, String> table : core.motoSettings.values()) {
            if (table.containsKey(key)) {
                return table.get(key);
            }
        }
        return null;
    }

    /** What the phone sends the peer on serviceId: each message's data (handed on to the peer's channel, if any). */
    private static List<JsonObject> listen(StandInPeer peer, int serviceId, PeerChannel channel) {
        List<JsonObject> received = new CopyOnWriteArrayList<>();
        peer.register(serviceId, (p, message) -> {
            received.add(JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data"));
            if (channel != null) {
                channel.onMessage(p, message);
            }
        });
        return received;
    }
}
