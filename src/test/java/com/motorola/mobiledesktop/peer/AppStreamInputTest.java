package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.awaitStarted;
import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyforassist.appstream.AppStreamClientActivity;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.rdpclient.presentation.SessionTextureView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Input on the app stream: with the peer's app streaming in AppStreamClientActivity (as in AppStreamClientTest),
 * a tap on the session's SessionTextureView reaches the peer's input service (16, InputServiceHelper) as the mouse's
 * position and left button pressed and released at the frame's point on the stream's display, and "hi" typed on the
 * phone's keyboard as its keys pressed and released there (BaseViewModel2).
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.AppStreamInputTest")
public class AppStreamInputTest {
    @Test
    public void touchesAndKeysOnTheStreamReachThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has been up a while, as a device is (the link throttles a server setup within 10 s of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-app-stream-input"));
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));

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
        assertTrue("the peer opened a session", waitFor(15000, () -> stream.sessionByPkg.containsKey("com.example.notes")));
        long sessionId = stream.sessionByPkg.get("com.example.notes");
        // the peer's state 1 (the session streams on its display, numbered as the session) reached the stream
        assertTrue(waitFor(15000, () -> service.currentViewModel.displayId == (int) sessionId));
        Intent client = awaitStarted(15000, () -> shadowOf(app).getNextStartedActivity(), AppStreamClientActivity.class.getName());
        assertNotNull("stream screen started", client);
        AppStreamClientActivity activity = (AppStreamClientActivity) start.startActivity(client);

        SessionTextureView session = activity.findViewById(R.id.sessionView);
        float zoom = session.getZoom();
        int[] at = new int[2];
        session.getLocationInWindow(at);
        // a tap on the session view at the frame's point (100, 50)
        long down = SystemClock.uptimeMillis();
        float x = at[0] + 100 * zoom;
        float y = at[1] + 50 * zoom;
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
        // "hi" on the phone's keyboard: keys H and I (scan codes 35 and 23)
        for (int[] key : new int[][] {{KeyEvent.KEYCODE_H, 35}, {KeyEvent.KEYCODE_I, 23}}) {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                activity.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), action, key[0], 0, 0, 1, key[1]));
            }
        }
        InputChannel input = InputChannel.of(peer);
        waitFor(15000, () -> input.pointer.size() >= 4 && input.keys().size() >= 4);
        System.out.println("the peer got " + input.pointer + " and keys " + input.keys());
        // the state came before the screen, so the view takes touches as the mouse's left button
        assertEquals(Arrays.asList("move 100,50 display " + sessionId, "button 1 down 100,50 display " + sessionId,
                "move 100,50 display " + sessionId, "button 1 up 100,50 display " + sessionId), input.pointer);
        // the peer's input service (version 4 and up) takes Android key codes, flagged native
        assertEquals(Arrays.asList("36 down flags 0x1000", "36 up flags 0x1000", "37 down flags 0x1000", "37 up flags 0x1000"),
                input.keys());
    }
}
