package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.awaitStarted;
import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.motorola.mobiledesktop.AppStreamViewModel2;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.rdpclient.floatwindow.SessionEditText;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The keyboard on a streamed app, on a Quest headset (the only device where the phone's input helper takes the
 * peer's IME focus): the peer's app streams in a floating session window (the app may draw over others); when a
 * text field of that app takes focus, the peer's input method says so (service 16, cmd 8 with the stream's display);
 * the window's edit text takes focus and the soft keyboard shows; text the keyboard commits through the edit text's
 * input connection (SessionInputConnection) reaches the peer's input service as typed text (cmd 7) on that display.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.AppStreamImeTest")
public class AppStreamImeTest {
    /** Before the application is made: the host is a Quest 3 (ro.product.model). */
    @BeforeClass
    public static void aQuestHeadset() {
        ShadowSystemProperties.override("ro.product.model", "Quest 3");
    }

    @Test
    public void thePeersImeFocusShowsTheKeyboardAndTypedTextReachesThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-app-stream-ime"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        // the headset's welcome: pairing asks for the legal notice first, then (accepted) for the pairing conditions
        start.runSteps(screen, "click:vr_pair_btn,click:termsCb,click:privacyCb,click:legalContinue");
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
        // the user let the app draw over other apps
        ShadowSettings.setCanDrawOverlays(true);

        AppStreamChannel stream = AppStreamChannel.of(peer);
        peer.answering.set(peer.serverLink);
        try {
            stream.offer("com.example.notes", "Notes");
        } finally {
            peer.answering.remove();
        }
        Intent started = awaitStarted(15000, () -> shadowOf(app).getNextStartedService(), AppStreamService.class.getName());
        assertNotNull("stream service started", started);
        AppStreamService service = (AppStreamService) start.startService(started, false);
        // on the headset the stream's windows belong to its dashboard: when that is not up, the service opens the app
        for (int i = 0; i < 300 && service.currentViewModel == null; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && R4MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                start.startActivity(next);
            }
            ProgramStart.idle();
            Thread.sleep(50);
        }
        AppStreamViewModel2 model = service.currentViewModel;
        assertNotNull("the stream's view model", model);
        assertTrue("the peer opened a session", waitFor(15000, () -> stream.sessionByPkg.containsKey("com.example.notes")));
        long sessionId = stream.sessionByPkg.get("com.example.notes");
        // the peer's state 1 (the session streams on its display) reached the stream, whose floating window is up
        assertTrue(waitFor(15000, () -> model.displayId == (int) sessionId));
        assertTrue("the session's window is shown", waitFor(5000, () -> model.viewBinding.isShowing));

        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse("no keyboard yet", shadowOf(imm).isSoftInputVisible());
        peer.answering.set(peer.serverLink);
        try {
            InputChannel.imeFocus(peer, (int) sessionId);
        } finally {
            peer.answering.remove();
        }
        SessionEditText edit = model.viewBinding.editText;
        assertTrue("the keyboard shows", waitFor(15000, () -> shadowOf(imm).isSoftInputVisible()));
        assertTrue("the window's edit text has the focus", edit.hasFocus());

        InputConnection keyboard = edit.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("hello", 1);
        InputChannel input = InputChannel.of(peer);
        waitFor(15000, () -> !input.texts.isEmpty());
        System.out.println("the peer got the text " + input.texts);
        assertEquals(Arrays.asList("hello display " + sessionId), input.texts);
    }
}
