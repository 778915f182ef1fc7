package com.motorola.readyforassist.service;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.motorola.mobiledesktop.peer.AISearchChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The phone's knowledge base asked by the peer: with the stand-in PC peer linked to the phone's own server and a
 * document embedded in the knowledge base (the knowledge base screen's picker), the peer's question (service 29,
 * cmd 5, category 2) reaches AIServiceHelper, which asks the knowledge base app (its stand-in) and answers the peer
 * with its answer (cmd 6, category 2).
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.readyforassist.service.AIServiceHelperKnowledgeTest")
public class AIServiceHelperKnowledgeTest {
    @Test
    public void thePeersQuestionIsAnsweredFromThePhonesKnowledgeBase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-pkb-ask"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

        // a document embedded in the phone's knowledge base, picked on its screen
        File doc = new File(app.getFilesDir(), "keeper.txt");
        Files.write(doc.toPath(), "Ann keeps the lighthouse.\nShe likes tea.".getBytes(StandardCharsets.UTF_8));
        Activity pkb = start.startActivity(ProgramStart.intent("com.motorola.readyfor.test.pkb.PkbActivity"));
        start.runSteps(pkb, "click:files");
        shadowOf(pkb).receiveResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/plain"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        ProgramStart.idle();

        // the peer's user asks the phone's knowledge base on the link the phone's server holds
        AISearchChannel search = AISearchChannel.of(peer);
        peer.answering.set(peer.serverLink);
        long msgId;
        try {
            msgId = search.ask("tea");
        } finally {
            peer.answering.remove();
        }
        assertTrue("the phone answered", waitFor(15000, () -> search.answer(msgId) != null));
        assertEquals("She likes tea.", search.answer(msgId));
    }
}
