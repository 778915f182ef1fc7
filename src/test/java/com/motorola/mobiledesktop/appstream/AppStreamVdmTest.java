package com.motorola.mobiledesktop.appstream;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.companion.virtual.VirtualDevice;
import android.companion.virtual.VirtualDeviceManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.UserHandle;

import com.motorola.mobiledesktop.AssociationStore;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.desktop.output.DevicesDialogActivity;
import com.motorola.mobiledesktop.peer.AppStreamSourceChannel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVirtualDeviceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.ShadowMediaStreamTrack;
import org.webrtc.ShadowNativeAndroidVideoTrackSource;
import org.webrtc.ShadowPeerConnection;
import org.webrtc.ShadowPeerConnectionFactory;
import org.webrtc.ShadowRtcCertificatePem;
import org.webrtc.ShadowRtpSender;

/**
 * An app streamed to the PC on a phone whose core makes stream displays on a virtual device (FeatureFlags2.supportVdm,
 * vdmEnabled, VDM_ACTIVITY_LISTENER: build switches nothing sets): the display comes from the core's VdmProxy
 * (getCoreProxyBinder), whose ScVirtualDeviceManager makes a virtual device for the PC's association and the display on
 * it (Robolectric's VirtualDeviceManager is the platform); the app the platform reports on top of that display to the
 * device's activity listener becomes the stream's app; closing the window on the PC releases the display there.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = {"com.motorola.mobiledesktop.appstream.AppStreamVdmTest", "org.webrtc."},
        shadows = {ShadowPeerConnectionFactory.class, ShadowPeerConnection.class, ShadowMediaStreamTrack.class,
                ShadowRtpSender.class, ShadowRtcCertificatePem.class, ShadowNativeAndroidVideoTrackSource.class})
public class AppStreamVdmTest {
    @Test
    public void theStreamsDisplayIsMadeOnTheCoresVirtualDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // the core of such a phone (build switches nothing in the build sets)
        FeatureFlags2.supportVdm = true;
        FeatureFlags2.vdmEnabled = true;
        FeatureFlags2.VDM_ACTIVITY_LISTENER = true;
        AppStreamPcCloseTest.installApp(app);
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-app-vdm"));
        ProgramStart start = new ProgramStart();
        start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        // the PC's companion association, as the platform creates it above SDK 35 (CompanionAssociationTest)
        AssociationStore.putAssociationId(peer.realDeviceId, 7);

        start.startActivity(new Intent(app, DevicesDialogActivity.class).putExtra("pkg", AppStreamPcCloseTest.NOTES)
                .putExtra("user", UserHandle.getUserHandleForUid(0))
                .putExtra("appStreamIntent", app.getPackageManager().getLaunchIntentForPackage(AppStreamPcCloseTest.NOTES)));
        AppStreamManager manager = AppStreamManager.getInstance(app);
        assertTrue("the stream's display", waitFor(15000, () -> !manager.appStreamInfos.isEmpty()
                && manager.appStreamInfos.values().iterator().next().sessionId > 0));
        int displayId = manager.appStreamInfos.keySet().iterator().next();
        long sessionId = manager.appStreamInfos.get(displayId).sessionId;
        // the display is the virtual device's, made for the PC's association
        VirtualDevice device = app.getSystemService(VirtualDeviceManager.class).getVirtualDevices().get(0);
        assertEquals(AssociationStore.getVirtualDeviceId(peer.realDeviceId), device.getDeviceId());
        assertArrayEquals(new int[]{displayId}, device.getDisplayIds());
        AppStreamSourceChannel channel = AppStreamSourceChannel.of(peer);
        assertTrue("the peer saw the stream connected", waitFor(15000, () -> Integer.valueOf(1).equals(channel.states.get(sessionId))));

        // the platform reports another app on top of the display to the device's activity listener
        List<?> devices = ReflectionHelpers.getStaticField(ShadowVirtualDeviceManager.class, "mVirtualDevices");
        Object platformListener = ReflectionHelpers.getField(ReflectionHelpers.getField(devices.get(0), "mVirtualDeviceInternal"), "mActivityListenerBinder");
        ReflectionHelpers.callInstanceMethod(platformListener, "onTopActivityChanged", ClassParameter.from(int.class, displayId),
                ClassParameter.from(ComponentName.class, new ComponentName("com.example.maps", "com.example.maps.MapsActivity")),
                ClassParameter.from(int.class, 0));
        assertTrue("the stream follows the app on top", waitFor(15000, () -> "com.example.maps".equals(manager.appStreamInfos.get(displayId).packageName)));

        channel.close(sessionId);
        assertTrue("the stream's display released", waitFor(15000, () -> manager.appStreamInfos.isEmpty()
                && app.getSystemService(DisplayManager.class).getDisplay(displayId) == null));
    }
}
