package com.lenovo.hec.vault.api.components;

import com.lenovo.hec.lenovoextend.nfsclientlib.NfsClient;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lenovo.hec.vault.activities.ShareHubExportedActivity;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * The PC's share hub commands (service 168) that ProtocolMsgHandler handles, sent by the stand-in PC peer paired from
 * the start, and the hub's screen-state receiver. Each method takes its own sandbox (the app's singletons keep the
 * first Application made in one).
 */
@RunWith(FreshSandboxRunner.class)
public class ShareHubCommandsTest {
    /**
     * Hub states over the link: the PC's 2004 takes an item it no longer offers out of the phone's hub, its 2005 is
     * answered with the phone's item states (2004), its 2013 with the phone's mobile-data sync switch (2012); the
     * screen going off and on (the system's broadcasts) is told to the PC (2008).
     */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.api.components.ShareHubCommandsTest.states")
    public void statesSwitchAndScreenStateCrossTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = startLinked(app, new File("target/peer-sharehub-commands"));
        ShareHubChannel hub = ShareHubChannel.of(peer);
        // text shared from another app is the phone's own item, in the PC's hub too
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Budget draft").setComponent(new ComponentName(app, ShareHubExportedActivity.class)));
        if (screen instanceof ShareHubExportedActivity) { // its coroutine hands the share on to the app's start a little later
            waitFor(30000, () -> shadowOf(app).peekNextStartedActivity() != null);
            screen = start.startActivity(shadowOf(app).getNextStartedActivity());
        }
        start.runSteps(screen, "back");
        assertTrue(waitFor(30000, () -> !hub.items().isEmpty()));
        String phoneItem = hub.items().get(0).fileId;

        // an item the PC shared, then no longer offers (2004: unavailable), leaves the phone's hub
        String pcItem = hub.share(peer, "Old notes from the PC");
        assertTrue(waitFor(30000, () -> inPhonesHub(pcItem)));
        hub.send(peer, 2004, "{\"size\":1,\"availableFileIds\":[],\"unavailableFileIds\":[\"" + pcItem + "\"]}");
        assertTrue("the PC's item left the phone's hub", waitFor(30000, () -> !inPhonesHub(pcItem)));
        assertTrue(inPhonesHub(phoneItem));

        // the PC asks for the phone's item states (2005): its own item is available
        hub.send(peer, 2005, "");
        assertTrue(waitFor(30000, () -> hub.fromPhone(2004) != null));
        JsonObject states = JsonParser.parseString(hub.fromPhone(2004)).getAsJsonObject();
        assertEquals(1, states.getAsJsonArray("availableFileIds").size());
        assertEquals(phoneItem, states.getAsJsonArray("availableFileIds").get(0).getAsString());
        assertEquals(0, states.getAsJsonArray("unavailableFileIds").size());

        // the user allowed syncing over mobile data; the PC asks for that switch (2013)
        app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("key_sync_over_mobile_data", true).commit();
        hub.send(peer, 2013, "{}");
        assertTrue(waitFor(30000, () -> Boolean.TRUE.equals(hub.phoneMobileDataSync())));

        // the screen goes off and on again
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(waitFor(30000, () -> Boolean.FALSE.equals(hub.phoneScreenOn())));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(waitFor(30000, () -> Boolean.TRUE.equals(hub.phoneScreenOn())));
    }

    /**
     * The PC's NFS client asks the phone to serve its storage (1001, a client's handshake): the phone's NFS server
     * answers with its ports, and the PC asking for them again (2006) gets the same ports (2007).
     */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.api.components.ShareHubCommandsTest.server")
    public void phoneServesItsStorageAndTellsItsPorts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = startLinked(app, new File("target/peer-sharehub-server"));
        ShareHubChannel hub = ShareHubChannel.of(peer);
        hub.send(peer, 1001, "{\"type\":0,\"nfs_version\":8,\"dt2type\":2,\"nfs_dependency\":0}");
        assertTrue(waitFor(30000, () -> hub.fromPhone(1001) != null && hub.fromPhone(1001).contains("\"type\":1")));
        JsonObject served = JsonParser.parseString(hub.fromPhone(1001)).getAsJsonObject();
        assertTrue(served.get("port").getAsInt() > 0);

        hub.send(peer, 2006, "{}");
        assertTrue(waitFor(30000, () -> hub.fromPhone(2007) != null));
        JsonObject ports = JsonParser.parseString(hub.fromPhone(2007)).getAsJsonObject();
        assertEquals(served.get("port").getAsInt(), ports.get("port").getAsInt());
        assertEquals(served.get("nfsport").getAsInt(), ports.get("nfsport").getAsInt());
    }

    /**
     * With the PC's share mounted, the PC's smart-share notices reach the documents UI as content changes of the
     * hub's category provider: files added on the PC (111) and categories ready (112).
     */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.api.components.ShareHubCommandsTest.smartShare")
    public void smartShareNoticesReachTheDocumentsUi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        StandInPeer peer = startLinked(app, folder);
        ShareHubChannel hub = ShareHubChannel.of(peer);
        hub.serveOverNfs(peer, app);
        assertTrue("mounted", waitFor(30000, () -> FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4));

        // as the documents UI watches the hub's category provider
        List<Uri> changes = new CopyOnWriteArrayList<>();
        app.getContentResolver().registerContentObserver(Uri.parse("content://com.lenovo.hec.vault.nfsfileprovider"), true,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changes.add(uri);
                    }
                });
        hub.send(peer, 111, "{\"items\":[{\"path\":\"/PeerShare/minutes.txt\",\"name\":\"minutes.txt\",\"flags\":4,"
                + "\"fileSize\":120,\"type\":\"text/plain\",\"category\":\"[\\\"documents\\\"]\"}]}");
        assertTrue(waitFor(30000, () -> changes.stream().anyMatch(uri -> "minutes.txt".equals(uri.getQueryParameter("_display_name")))));
        Uri added = changes.stream().filter(uri -> "minutes.txt".equals(uri.getQueryParameter("_display_name"))).findFirst().get();
        assertEquals(peer.realDeviceId, added.getQueryParameter("deviceId"));
        assertEquals("3", added.getQueryParameter("category"));
        assertEquals("120", added.getQueryParameter("_size"));

        hub.send(peer, 112, "{\"categories\":\"[\\\"images\\\",\\\"videos\\\"]\"}");
        assertTrue(waitFor(30000, () -> changes.stream().anyMatch(uri -> "3".equals(uri.getQueryParameter("notify_method")))));
        Uri ready = changes.stream().filter(uri -> "3".equals(uri.getQueryParameter("notify_method"))).findFirst().get();
        assertEquals("1,2", ready.getQueryParameter("category"));
        assertEquals(peer.realDeviceId, ready.getQueryParameter("deviceId"));

        // the PC's screen state (2008): while it is off, its mount counts as not accessible (the mount check spares it)
        NfsClient client = DeviceConnectManager.INSTANCE.getOnlineStationDeviceMap().get(peer.realDeviceId).getNfsClient();
        hub.send(peer, 2008, "false");
        assertTrue(waitFor(30000, () -> client.checkCanAccess(peer.realDeviceId, null) == NfsClient.REASON.SCREEN_OFF));
        hub.send(peer, 2008, "true");
        assertTrue(waitFor(30000, () -> client.checkCanAccess(peer.realDeviceId, null) != NfsClient.REASON.SCREEN_OFF));
    }

    /**
     * A file the PC shares over NFS is cached on the phone (the hub's intro seen), and the PC telling its content
     * changed (2011) restarts that caching: the phone's cached copy then holds the PC file's new content.
     */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.api.components.ShareHubCommandsTest.recache")
    public void contentChangedOnThePcRecachesTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        StandInPeer peer = startLinked(app, folder);
        ShareHubChannel hub = ShareHubChannel.of(peer);
        hub.serveOverNfs(peer, app);
        assertTrue("mounted", waitFor(30000, () -> FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4));
        app.getSharedPreferences("MotoDesktopSp", Context.MODE_PRIVATE).edit().putBoolean("edu_type_10", true).commit();
        File notes = new File(folder, "notes.txt");
        Files.write(notes.toPath(), "First draft".getBytes(StandardCharsets.UTF_8));
        String fileId = hub.shareFile(peer, 10, notes);
        assertTrue("the PC's file is cached", waitFor(30000, () -> FileCacheManager.INSTANCE.isCached(fileId)));
        int requestJobs = requestJobs();

        Files.write(notes.toPath(), "Second draft, longer".getBytes(StandardCharsets.UTF_8));
        hub.send(peer, 2011, "{\"fileIds\":[\"" + fileId + "\"]}");
        assertTrue("the cached copy holds the new content", waitFor(30000, () -> "Second draft, longer".equals(cached(fileId))));
        assertTrue("the cache request's coroutines ended", waitFor(30000, () -> requestJobs() <= requestJobs));
    }

    /**
     * The PC's own requests: all-files access (2010) brings up the phone's permission screen, or, granted, is answered
     * (2010); an item the PC shared and then deletes (2002) leaves the phone's hub; once the phone serves the PC
     * (1001), the PC browsing the phone's storage by folder (103) or category (108, documents) is answered with the
     * media store's files (service 100).
     */
    @Test
    @Config(instrumentedPackages = "com.lenovo.hec.vault.api.components.ShareHubCommandsTest.pcRequests")
    public void pcAsksPermissionDeletesAndBrowsesThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = startLinked(app, new File("target/peer-sharehub-requests"));
        ShareHubChannel hub = ShareHubChannel.of(peer);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        hub.send(peer, 2010, "{}");
        Intent[] asked = {null};
        assertTrue("the permission screen", waitFor(30000, () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && "com.motorola.mobiledesktop.action.REQUEST_CLOUD_DRIVE_PERMISSION".equals(next.getAction())) {
                asked[0] = next;
            }
            return asked[0] != null;
        }));
        assertEquals(null, hub.fromPhone(2010));
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        hub.send(peer, 2010, "{}");
        assertTrue(waitFor(30000, () -> hub.fromPhone(2010) != null));
        assertEquals(1001, JsonParser.parseString(hub.fromPhone(2010)).getAsJsonObject().get("command").getAsInt());

        String pcItem = hub.share(peer, "Draft from the PC");
        assertTrue(waitFor(30000, () -> inPhonesHub(pcItem)));
        hub.send(peer, 2002, "{\"size\":1,\"deleteFileIds\":[\"" + pcItem + "\"]}");
        assertTrue("the PC's deleted item left the phone's hub", waitFor(30000, () -> !inPhonesHub(pcItem)));

        File folder = new File(Environment.getExternalStorageDirectory(), "Reports");
        folder.mkdirs();
        File report = new File(folder, "q1.txt");
        Files.write(report.toPath(), "Quarter one".getBytes(StandardCharsets.UTF_8));
        org.robolectric.Robolectric.setupContentProvider(com.motorola.mobiledesktop.start.MediaStoreHost.class, "media").scan(report);
        java.util.Map<String, JsonObject> answers = new java.util.concurrent.ConcurrentHashMap<>();
        peer.register(100, (p, message) -> {
            JsonObject answer = JsonParser.parseString(JsonParser.parseString(message).getAsJsonObject()
                    .getAsJsonObject("data").get("data").getAsString()).getAsJsonObject();
            if (answer.has("requestId")) { // not the category change notices (111)
                answers.put(answer.get("requestId").getAsString(), answer);
            }
        });
        hub.send(peer, 1001, "{\"type\":0,\"nfs_version\":8,\"dt2type\":2,\"nfs_dependency\":0}");
        assertTrue(waitFor(30000, () -> hub.fromPhone(1001) != null));
        hub.send(peer, 103, "{\"requestId\":\"folder\",\"folderPath\":\"/Reports\",\"offset\":0,\"limit\":20}");
        hub.send(peer, 108, "{\"requestId\":\"documents\",\"offset\":0,\"limit\":20}");
        assertTrue(waitFor(30000, () -> answers.size() == 2));
        for (JsonObject answer : answers.values()) {
            assertEquals(answer.toString(), 1, answer.getAsJsonArray("items").size());
            assertEquals("q1.txt", answer.getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
        }
    }

    /** The coroutines the hub's file requests keep running. */
    public static int requestJobs() {
        return kotlin.sequences.SequencesKt.count(kotlinx.coroutines.JobKt.getJob(
                com.lenovo.hec.vault.views.api.FileRequester.INSTANCE.getDispatcherScope().getCoroutineContext()).getChildren());
    }

    private static String cached(String fileId) {
        String path = FileCacheManager.INSTANCE.getCachedPath(fileId);
        try {
            return path == null ? null : new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The program started from its launcher (legal notices accepted) and linked with the stand-in PC peer. */
    private static StandInPeer startLinked(Application app, File folder) throws Exception {
        StandInPeer peer = ProgramStart.startPeer(app, folder);
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        return peer;
    }

    private static boolean inPhonesHub(String fileId) {
        return FileRepository.INSTANCE.getCachedFileItemDataList().stream().anyMatch(item -> item.getFileData().getFileId().equals(fileId));
    }
}
