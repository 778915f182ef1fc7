package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.lenovo.hec.vault.activities.ShareHubExportedActivity;
import com.lenovo.hec.vault.api.components.FileRepository;
import com.lenovo.hec.vault.data.FileItemData;
import com.lenovo.hec.vault.data.ShareState;
import com.lenovo.hec.vault.data.ShareStateClass;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * An item shared to the share hub with the stand-in PC peer paired from the start: text shared from
 * another app to the share hub is in the phone's hub, crosses the link (service 168, sync data) into
 * the peer's hub, and the peer's acknowledgement marks the phone's item as shared with it; text shared
 * on the peer comes the other way into the phone's hub, which acknowledges it.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.ShareHubTest")
public class ShareHubTest {
    @Test
    public void textSharedToTheHubAppearsInThePeersHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-sharehub"));
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // shared from another app to the share hub, which the user lets read the phone's storage (all-files access)
        // and show its panel over other apps
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        Activity screen = start.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Slides for Monday are in the team folder")
                .setComponent(new ComponentName(app, ShareHubExportedActivity.class)));
        if (screen == null || screen instanceof ShareHubExportedActivity) {
            // its share is cached on a worker thread before it opens the hub's edu
            screen = start.awaitStartedActivity(20000);
        }
        // the dashboard opens the share hub and its panel takes the shared text; the dashboard's permission screen is
        // left with back
        start.runSteps(screen, "back");

        ShareHubChannel hub = ShareHubChannel.of(peer);
        assertTrue("the peer's hub took the shared text", waitFor(15000, () -> !hub.items().isEmpty()));
        assertEquals(1, hub.items().size());
        assertEquals("Slides for Monday are in the team folder", hub.items().get(0).content);
        String fileId = hub.items().get(0).fileId;
        assertTrue("the phone's item is marked shared with the peer", waitFor(15000, () -> {
            for (FileItemData item : FileRepository.INSTANCE.getCachedFileItemDataList()) {
                ShareStateClass state = item.getFileData().getSharedDeviceIdStates().get(peer.realDeviceId);
                if (item.getFileData().getFileId().equals(fileId) && state != null && state.getShareState() == ShareState.SHARED) {
                    return true;
                }
            }
            return false;
        }));

        // and text shared on the PC is in the phone's hub, which acknowledges it
        String fromPc = hub.share(peer, "Call notes from the PC");
        assertTrue("the phone took the PC's item", waitFor(15000, () -> hub.takenByPhone(fromPc)));
        assertTrue(FileRepository.INSTANCE.getCachedFileItemDataList().stream().anyMatch(item ->
                item.getFileData().getFileId().equals(fromPc) && "Call notes from the PC".equals(item.getFileData().getContent())));
    }
}
