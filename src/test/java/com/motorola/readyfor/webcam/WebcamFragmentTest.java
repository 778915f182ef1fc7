package com.motorola.readyfor.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.webrtc.ShadowMediaStreamTrack;
import org.webrtc.ShadowNativeAndroidVideoTrackSource;
import org.webrtc.ShadowPeerConnection;
import org.webrtc.ShadowPeerConnectionFactory;
import org.webrtc.ShadowRtcCertificatePem;
import org.webrtc.ShadowRtpSender;

/**
 * The PC's webcam on an unfolded foldable (the debug page's simulated fold, a configuration 700dp wide, so the
 * display service's mode is 4): the stand-in PC paired from the start triggers the webcam (service 3, cmd 0) and,
 * on the phone's answer, starts it (cmd 1, its port); the phone's stream session (WebRTC over the stand-in's natives) starts and
 * WebcamManager.launchDesktopCamera opens the dashboard's webcam page (WebcamFragment) for that PC.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (the app's singletons keep the first Application made in a sandbox); WebRTC's natives by the stand-in.
@Config(instrumentedPackages = {"com.motorola.readyfor.webcam.WebcamFragmentTest", "org.webrtc."}, qualifiers = "sw700dp-w700dp-h1000dp",
        shadows = {ShadowPeerConnectionFactory.class, ShadowPeerConnection.class, ShadowMediaStreamTrack.class,
                ShadowRtpSender.class, ShadowRtcCertificatePem.class, ShadowNativeAndroidVideoTrackSource.class})
public class WebcamFragmentTest {
    @Test
    public void thePcsWebcamStartOpensTheWebcamPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the debug Features page's "horizon" switch: the phone counts as a foldable
        app.getSharedPreferences("smart_connect_dbg", 0).edit().putBoolean("simulate_horizon", true).commit();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), "click:skipLl,click:termsCb,click:privacyCb,click:legalContinue,back");
        // the onboarding done as the welcome and first-launch permission screens record it (as EmptyBardcodeConnectingActivityTest)
        app.getSharedPreferences("mobile_desktop", 0).edit().putBoolean("first_launch_rf5", false)
                .putBoolean("first_show_all_permission", false).commit();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // the PC triggers its webcam and, once the phone answers the trigger (its handshake, cmd 0), starts it on its port
        // (the phone's helpers take messages on a pool of two threads: a start sent at once may run before the trigger)
        peer.register(3, (p, message) -> {
            if (JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data").get("cmd").getAsInt() == 0) {
                p.send(p.wsData(3, JsonParser.parseString("{\"ver\":\"1\",\"cmd\":1,\"data\":{\"port\":6466}}")));
            }
        });
        peer.send(peer.wsData(3, JsonParser.parseString("{\"ver\":\"1\",\"cmd\":0,\"data\":{\"heartbeat\":1,\"port\":0}}")));
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++, Thread.sleep(50)) {
            ProgramStart.idle();
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(4, opened.getIntExtra("feature_id", -1));
        Activity dashboard = start.startActivity(opened);
        Fragment host = ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.right_navigation);
        assertTrue(((NavHostFragment) host).getChildFragmentManager().getPrimaryNavigationFragment() instanceof WebcamFragment);
        // the page names the PC; its camera tools wait, disabled, for the stream to connect
        assertEquals(peer.deviceName, ((TextView) dashboard.findViewById(R.id.deviceNameTv)).getText().toString());
        assertTrue(dashboard.findViewById(R.id.webcamTexture).isShown());
        assertFalse(dashboard.findViewById(R.id.facingSwitch).isEnabled());
    }
}
