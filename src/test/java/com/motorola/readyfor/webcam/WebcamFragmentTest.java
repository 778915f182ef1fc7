package com.motorola.readyfor.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.QuickSettingAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.WebcamModel;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.HostedApplication;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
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
 * WebcamManager.launchDesktopCamera opens the dashboard's webcam page (WebcamFragment) for that PC. With the phone's
 * camera (Robolectric's camera2 host) and the preview's surface, the page's capture session connects the stream, and its
 * light tool turns the torch on and tells the PC.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox (the app's singletons keep the first Application made in a sandbox); WebRTC's natives by the stand-in.
@Config(instrumentedPackages = {"com.motorola.readyfor.webcam.WebcamFragmentTest", "org.webrtc."}, qualifiers = "sw700dp-w700dp-h1000dp",
        shadows = {ShadowPeerConnectionFactory.class, ShadowPeerConnection.class, ShadowMediaStreamTrack.class,
                ShadowRtpSender.class, ShadowRtcCertificatePem.class, ShadowNativeAndroidVideoTrackSource.class})
public class WebcamFragmentTest {
    /** The app built with the webcam: its build switch is on before the app starts (its capabilities read it then). */
    public static class WebcamBuild extends HostedApplication {
        public WebcamBuild() {
            FeatureFlags.FEATURE_WEBCAM = true;
        }
    }

    /** The phone as a foldable (the debug Features page's "horizon" switch), past its legal notice and onboarding, linked with the peer; the dashboard. */
    private static Activity startLinked(Application app, ProgramStart start, StandInPeer peer) throws Exception {
        app.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit().putBoolean("simulate_horizon", true).commit();
        ProgramStart.startPeer(app, peer);
        Activity dashboard = start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        return dashboard;
    }

    /** The phone's front camera (the device), and the camera permission granted. */
    private static void addFrontCamera(Application app) {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30), new Range<>(30, 30)});
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(1280, 720)).build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void thePcsWebcamStartOpensTheWebcamPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        addFrontCamera(app);
        ProgramStart start = new ProgramStart();
        StandInPeer peer = new StandInPeer(new File(app.getFilesDir(), "peer"));
        startLinked(app, start, peer);

        // the PC triggers its webcam and, once the phone answers the trigger (its handshake, cmd 0), starts it on its port
        // (the phone's helpers take messages on a pool of two threads: a start sent at once may run before the trigger)
        List<JsonObject> received = new CopyOnWriteArrayList<>();
        peer.register(3, (p, message) -> {
            JsonObject data = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
            received.add(data);
            if (data.get("cmd").getAsInt() == 0) {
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
        Fragment page = ProgramStart.page(dashboard, R.id.right_navigation);
        assertTrue(page instanceof WebcamFragment);
        // the page names the PC; its camera tools wait, disabled, for the stream to connect
        assertEquals(peer.deviceName, ((TextView) page.getView().findViewById(R.id.deviceNameTv)).getText().toString());
        assertTrue(dashboard.findViewById(R.id.webcamTexture).isShown());
        assertFalse(dashboard.findViewById(R.id.facingSwitch).isEnabled());

        // the preview's surface, as the framework's renderer makes it when the view is first drawn: the page opens the
        // camera (the host's camera2 device and session); its capture session configured, the PC is told to decode and
        // the stream connects (MSG_CONNECTED)
        connectPreview(dashboard, page);
        assertTrue(dashboard.findViewById(R.id.facingSwitch).isEnabled());
        assertTrue(received.stream().anyMatch(data -> data.get("cmd").getAsInt() == 1));
        // the light tool turns the torch on and sends the PC the camera's status with it
        dashboard.findViewById(R.id.lightLyt).performClick();
        assertTrue(ProgramStart.waitFor(5000, () -> received.stream().anyMatch(data -> data.get("cmd").getAsInt() == 5
                && data.getAsJsonObject("data").getAsJsonObject("flash").get("state").getAsInt() == 1)));
        // (the page shows the torch's state as the camera reports it, on the main thread)
        assertTrue(ProgramStart.waitFor(5000, () -> dashboard.getString(R.string.webcam_studio_light_on)
                .contentEquals(dashboard.findViewById(R.id.lightLyt).getContentDescription())));
    }

    /**
     * With the webcam built in (WebcamBuild) and offered by the PC (its capability bit 8), the PC's page on the dashboard
     * shows the webcam tile; its tap invites the PC (service 3, cmd 0), whose answer (the trigger's reply with its port)
     * starts the stream, and launchDesktopCamera opens the webcam page for that PC. Once the stream connects, the
     * tile stays (DeviceFeatures counts the service in use as offered) and shows active; its tap opens the page again.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.webcam.tile", application = WebcamBuild.class)
    public void theWebcamTileOnThePcsPageOpensTheWebcamPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        addFrontCamera(app);
        ProgramStart start = new ProgramStart();
        StandInPeer peer = new StandInPeer(new File(app.getFilesDir(), "peer"));
        peer.cap = 8;
        Activity dashboard = startLinked(app, start, peer);
        AtomicInteger invites = new AtomicInteger();
        peer.register(3, (p, message) -> {
            if (JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data").get("cmd").getAsInt() == 0) {
                invites.incrementAndGet();
                p.send(p.wsData(3, JsonParser.parseString("{\"ver\":\"1\",\"cmd\":0,\"data\":{\"isReply\":1,\"heartbeat\":1,\"port\":6466}}")));
            }
        });
        // the PC's tile on the dashboard opens its page (its onboarding, shown on the first visit, skipped)
        View tile = dashboard.findViewById(R.id.titleTv);
        while (!(tile instanceof DashboardTileItemView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        ProgramStart.idle();
        dashboard = start.runSteps(dashboard, "click:skipLl");
        RecyclerView features = dashboard.findViewById(R.id.featureRv);
        View webcamTile = webcamTile(features);
        assertTrue(webcamTile.isShown() && webcamTile.isEnabled() && !webcamTile.isActivated());

        webcamTile.performClick();
        Activity opened = start.awaitStartedActivity(10000);
        Fragment page = ProgramStart.page(opened, R.id.right_navigation);
        assertTrue(page instanceof WebcamFragment);
        assertEquals(peer.deviceName, ((TextView) page.getView().findViewById(R.id.deviceNameTv)).getText().toString());
        assertTrue(opened.findViewById(R.id.webcamTexture).isShown());

        // the preview's surface (as in thePcsWebcamStartOpensTheWebcamPage) connects the stream; the PC's page still
        // shows the webcam tile, now active, and its tap (no new invite) opens the webcam page again (launchDesktopCamera:
        // on the unfolded phone with the stream's running flag, set from its builder's, off, the dashboard's page)
        connectPreview(opened, page);
        assertTrue(ProgramStart.waitFor(5000, () -> webcamTile(features) != null && webcamTile(features).isActivated()));
        webcamTile(features).performClick();
        Activity again = start.awaitStartedActivity(10000);
        Fragment pageAgain = ProgramStart.page(again, R.id.right_navigation);
        assertTrue(pageAgain instanceof WebcamFragment);
        assertEquals(peer.deviceName, ((TextView) pageAgain.getView().findViewById(R.id.deviceNameTv)).getText().toString());
        assertEquals(1, invites.get());
    }

    /** The preview's surface, as the framework's renderer makes it when the view is first drawn: the stream connects. */
    private static void connectPreview(Activity screen, Fragment page) throws InterruptedException {
        TextureView texture = screen.findViewById(R.id.webcamTexture);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        WebcamModel model = new ViewModelProvider(page).get(WebcamModel.class);
        assertTrue(ProgramStart.waitFor(5000, () -> model.getState() == 2));
    }

    /** The webcam tile (type 4) on the PC's page, or null when the page lists none. */
    private static View webcamTile(RecyclerView features) {
        List<DeviceCapability> items = ((QuickSettingAdapter) features.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == 4) {
                RecyclerView.ViewHolder holder = features.findViewHolderForAdapterPosition(i);
                return holder != null ? holder.itemView : null;
            }
        }
        return null;
    }
}
