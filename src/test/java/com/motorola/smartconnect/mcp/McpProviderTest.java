package com.motorola.smartconnect.mcp;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.peer.McpChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.smartconnect.connectivity.services.McpServiceHelper;
import com.motorola.smartconnect.core.app.IScActivityManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The phone's MCP server as another app reaches it (McpProvider, authority com.motorola.smartconnect.McpServerProvider):
 * past the first-launch permissions /mcp_status says it is on; the app's pipe pair carries its JSON-RPC to the
 * in-process server (initialize, the tools it lists, two called by their listed names; sharing the foreground app's
 * file, refused: the core's ActivityManagerProxy names no focused app on this host). With the stand-in PC paired, the
 * phone's MCP helper (service 32) offers the PC its servers on the link, and the PC's own list makes the helper refresh
 * the provider, whose open session hears that the resource list changed.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.smartconnect.mcp.McpProviderTest")
public class McpProviderTest {
    private static final Uri PROVIDER = Uri.parse("content://com.motorola.smartconnect.McpServerProvider");

    @Test
    public void anotherAppTalksToTheMcpServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-mcp"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()),
                ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        McpChannel mcp = McpChannel.of(peer);
        waitFor(15000, () -> !mcp.phoneLists.isEmpty());
        // not signed in: the phone's list goes out without its servers, not for cross-device use
        assertFalse(mcp.phoneLists.get(0).get("crossDevice").getAsBoolean());
        // the first-launch permission screen, once all is granted, leaves this
        ProgramStart.laterLaunch();

        ContentResolver resolver = app.getContentResolver();
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, "com.lenovo.qira");
        ShadowBinder.setCallingUid(10123);
        ParcelFileDescriptor toServer;
        ParcelFileDescriptor fromServer;
        try (Cursor status = resolver.query(Uri.withAppendedPath(PROVIDER, "mcp_status"), null, null, null, null)) {
            assertTrue(status.moveToFirst());
            assertEquals(1, status.getInt(status.getColumnIndexOrThrow("enabled")));
            try (Cursor user = resolver.query(Uri.withAppendedPath(PROVIDER, "userId"), null, null, null, null)) {
                assertTrue(user.moveToFirst());
                assertEquals("", user.getString(0)); // not signed in
            }
            Uri server = Uri.withAppendedPath(PROVIDER, "sc");
            toServer = resolver.openFileDescriptor(server, "w");
            fromServer = resolver.openFileDescriptor(server, "r");
        } finally {
            ShadowBinder.setCallingUid(Process.myUid());
        }
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    new ParcelFileDescriptor.AutoCloseInputStream(fromServer), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    answers.add(line);
                }
            } catch (Exception e) {
                answers.add(e.toString());
            }
        });
        reader.setDaemon(true);
        reader.start();
        OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(toServer);
        out.write(("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"initialize\",\"params\":{\"protocolVersion\":\"2024-11-05\","
                + "\"capabilities\":{},\"clientInfo\":{\"name\":\"qira\",\"version\":\"1\"}}}\n"
                + "{\"jsonrpc\":\"2.0\",\"method\":\"notifications/initialized\"}\n"
                + "{\"jsonrpc\":\"2.0\",\"id\":2,\"method\":\"tools/list\"}\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        JsonObject init = next(answers);
        assertEquals("SC MCP server", init.getAsJsonObject("result").getAsJsonObject("serverInfo").get("name").getAsString());
        // the tools it runs; two called by their listed names: the paired devices name the start's PC, connecting
        // wants a device id
        List<String> tools = new ArrayList<>();
        next(answers).getAsJsonObject("result").getAsJsonArray("tools")
                .forEach(tool -> tools.add(tool.getAsJsonObject().get("name").getAsString()));
        assertEquals(9, tools.size());
        assertTrue(tools.contains("smartconnect_get_paired_devices") && tools.contains("smartconnect_connect_device"));
        out.write(("{\"jsonrpc\":\"2.0\",\"id\":3,\"method\":\"tools/call\",\"params\":{\"name\":\"smartconnect_get_paired_devices\","
                + "\"arguments\":{\"deviceType\":\"PC\"}}}\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        JsonObject paired = next(answers).getAsJsonObject("result");
        assertFalse(paired.get("isError").getAsBoolean());
        assertTrue(paired.toString().contains(peer.deviceName));
        out.write(("{\"jsonrpc\":\"2.0\",\"id\":4,\"method\":\"tools/call\",\"params\":{\"name\":\"smartconnect_connect_device\","
                + "\"arguments\":{\"deviceId\":\"\",\"deviceType\":\"PC\"}}}\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        JsonObject connect = next(answers).getAsJsonObject("result");
        assertTrue(connect.get("isError").getAsBoolean());
        assertTrue(connect.toString().contains("empty device id."));

        // sharing the foreground app's file (a build switch nothing sets): the app asks the core's ActivityManagerProxy
        // for the focused app, which needs Motorola's ActivityManager method, absent on the host; so it is no allowed app
        FeatureFlags.ACTIVITY_MANAGER_PROXY_ENABLED = true;
        out.write(("{\"jsonrpc\":\"2.0\",\"id\":5,\"method\":\"tools/call\",\"params\":{\"name\":"
                + "\"smartconnect_share_foreground_file\",\"arguments\":{\"deviceType\":\"PC\"}}}\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        JsonObject shared = next(answers).getAsJsonObject("result");
        assertTrue(shared.get("isError").getAsBoolean());
        assertTrue(shared.toString().contains("opened app is not supported to share"));
        assertTrue(MotoDesktopCoreManager.getInstance(app).activityManagerProxy instanceof IScActivityManager.Stub);

        mcp.offer("pc-files", "PC files", true);
        assertEquals("notifications/resources/list_changed", next(answers).get("method").getAsString());
        assertTrue(McpServiceHelper.getInstance(app).isQiraDevice(peer.deviceId));
        out.close();
    }

    private static JsonObject next(BlockingQueue<String> answers) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String line = answers.poll(50, TimeUnit.MILLISECONDS);
            if (line != null) {
                return JsonParser.parseString(line).getAsJsonObject();
            }
            ProgramStart.idle();
        }
        throw new AssertionError("no answer from the MCP server");
    }
}
