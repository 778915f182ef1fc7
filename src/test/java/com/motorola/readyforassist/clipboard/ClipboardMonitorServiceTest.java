package com.motorola.readyforassist.clipboard;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

import com.motorola.mobiledesktop.peer.ClipboardChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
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
 * The clipboard monitor over the phone as server: with the stand-in PC peer paired from the start, clipboard sharing
 * on and the peer's first copy opening the phone's clipboard link (R4ClipboardHelper, service 9), the link starts
 * ClipboardMonitorService; its poll finds a link the phone copies as a URI (text/uri-list, which the clipboard
 * history's listener passes on as no text) and sends it to the peer's clipboard as text.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.readyforassist.clipboard.ClipboardMonitorServiceTest")
public class ClipboardMonitorServiceTest {
    @Test
    public void thePolledClipboardReachesThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-clipboard-monitor"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        start.runSteps(start.startActivity(ProgramStart.intent("com.motorola.readyfor.settings.ShareHubSettingsActivity")), "click:useClipboardSwitch");
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
        ClipboardChannel clipboard = ClipboardChannel.of(peer);
        peer.answering.set(peer.serverLink);
        try {
            clipboard.copy("Hello from the PC");
        } finally {
            peer.answering.remove();
        }
        ClipboardManager phoneClipboard = app.getSystemService(ClipboardManager.class);
        assertTrue(waitFor(15000, () -> phoneClipboard.hasPrimaryClip()
                && "Hello from the PC".equals(String.valueOf(phoneClipboard.getPrimaryClip().getItemAt(0).getText()))));

        // the link started the monitor: Android starts it as asked
        Intent monitor = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            monitor = started.getComponent() != null && ClipboardMonitorService.class.getName().equals(started.getComponent().getClassName()) ? started : monitor;
        }
        assertTrue("the monitor was started", monitor != null);
        start.startService(monitor, false);
        phoneClipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com/agenda")));
        assertTrue(waitFor(15000, () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            return "https://example.com/agenda".equals(clipboard.text());
        }));
        assertEquals("https://example.com/agenda", clipboard.text());
    }
}
