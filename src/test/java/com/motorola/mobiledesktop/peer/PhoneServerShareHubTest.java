package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.lenovo.hec.vault.api.components.FileRepository;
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
 * Share hub messages over the phone as server: with the stand-in PC peer paired from the start and linked to the
 * phone's own server, text shared on the peer's hub (service 168, sync data 2001) reaches the phone's share-hub
 * helper there (FileStationHelper, whose FileStationRemoteMsgTask hands it to the share hub): the phone's hub holds
 * the item and acknowledges it to the peer.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerShareHubTest")
public class PhoneServerShareHubTest {
    @Test
    public void textSharedOnThePeerReachesThePhonesHubOverItsOwnServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-server-sharehub"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

        // text shared on the PC's hub, sent on the link the phone's server holds
        ShareHubChannel hub = ShareHubChannel.of(peer);
        String fileId;
        peer.answering.set(peer.serverLink);
        try {
            fileId = hub.share(peer, "Flight AB123 leaves at 9:40");
        } finally {
            peer.answering.remove();
        }
        assertTrue("the phone took the PC's item", waitFor(15000, () -> hub.takenByPhone(fileId)));
        assertTrue(FileRepository.INSTANCE.getCachedFileItemDataList().stream().anyMatch(item ->
                item.getFileData().getFileId().equals(fileId) && "Flight AB123 leaves at 9:40".equals(item.getFileData().getContent())));
    }
}
