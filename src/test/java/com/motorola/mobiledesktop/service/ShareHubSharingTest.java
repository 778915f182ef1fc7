package com.motorola.mobiledesktop.service;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.JsonParser;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.peer.ClipboardChannel;
import com.motorola.mobiledesktop.peer.ShareHubChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A picture the PC copies, with clipboard sharing on and the PC's NFS share mounted: ShareHubSharing (30) asks the
 * PC's share hub (168, cmd 5001) to share its path, the PC's answer gives it as a document of the mounted share, and
 * the phone copies it from there onto its clipboard.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.service.ShareHubSharingTest")
public class ShareHubSharingTest {
    @Test
    public void aPictureThePcCopiesReachesTheClipboardThroughItsShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        StandInPeer peer = ProgramStart.startPeer(app, folder);
        File photo = new File(folder, "photo.jpg");
        byte[] picture = "the PC's photo".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), picture);
        ShareHubChannel.of(peer).serveOverNfs(peer, app);
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        assertTrue("mounted", waitFor(30000, () -> FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4));
        Activity settings = start.startActivity(ProgramStart.intent("com.motorola.readyfor.settings.ShareHubSettingsActivity"));
        start.runSteps(settings, "click:useClipboardSwitch");
        assertTrue("clipboard protocol agreed", waitFor(30000, () -> ClipboardChannel.of(peer).version() != 0));

        // the PC copies its picture (clipboard update, service 9)
        peer.send(peer.wsData(9, JsonParser.parseString("{\"msgId\":3,\"data\":{\"clipId\":7,\"filelist\":[{\"name\":\"photo.jpg\",\"path\":\""
                + photo.getAbsolutePath() + "\",\"size\":" + picture.length + "}]}}")));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertTrue("the picture is on the phone's clipboard", waitFor(30000, () -> clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getUri() != null));
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        Uri uri = item.getUri();
        assertEquals("com.motorola.mobiledesktop.files", uri.getAuthority());
        assertEquals("photo.jpg", uri.getLastPathSegment());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}
