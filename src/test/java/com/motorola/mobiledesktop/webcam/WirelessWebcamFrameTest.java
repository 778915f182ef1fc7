package com.motorola.mobiledesktop.webcam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Image;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.view.Surface;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.CaptureSource;
import com.motorola.mobiledesktop.ImageAvailableDispatcher;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.dbg.DebugActivity;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.CapturerObserver;
import org.webrtc.ShadowJavaNv12Buffer;
import org.webrtc.ShadowJniCommon;
import org.webrtc.ShadowMediaStreamTrack;
import org.webrtc.ShadowNativeAndroidVideoTrackSource;
import org.webrtc.ShadowPeerConnection;
import org.webrtc.ShadowPeerConnectionFactory;
import org.webrtc.ShadowRtcCertificatePem;
import org.webrtc.ShadowRtpSender;
import org.webrtc.VideoFrame;

/**
 * The wireless webcam's picture: on a phone with the camera desktop app (ro.product.motcameradesktop), the stand-in PC
 * triggers and starts its webcam (as WebcamFragmentTest); the phone's stream captures through an image reader
 * (CaptureSource) and launches the camera app, which binds the webcam service, takes its surface (getSurface) and posts
 * a camera frame (YUV_420_888, NV21 as a phone's camera gives it). Each image becomes a JavaNv12Buffer frame for the
 * stream (ImageAvailableDispatcher); with the debug page's video dump on, the first frame the stream takes is written
 * as I420, whose size and bytes are the camera's.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = {"com.motorola.mobiledesktop.webcam.WirelessWebcamFrameTest", "org.webrtc."},
        shadows = {ShadowPeerConnectionFactory.class, ShadowPeerConnection.class, ShadowMediaStreamTrack.class,
                ShadowRtpSender.class, ShadowRtcCertificatePem.class, ShadowNativeAndroidVideoTrackSource.class,
                ShadowJavaNv12Buffer.class, ShadowJniCommon.class, WirelessWebcamFrameTest.CameraImage.class})
public class WirelessWebcamFrameTest {
    private static final String CAMERA_APP = "com.motorola.motcameradesktop";

    /** The host's image of a surface: its planes are the camera's frame (Robolectric's images have none). */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class CameraImage extends ShadowImageReader.ShadowSurfaceImage {
        static volatile ByteBuffer frame;
        @RealObject Image image;

        /** Y, then U and V interleaved, V first (NV21): U and V planes with a pixel stride of 2. */
        @Implementation
        protected Object nativeCreatePlanes(int count, int format, long usage) throws Exception {
            int w = image.getWidth();
            int ySize = w * image.getHeight();
            Class<?> type = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = Array.newInstance(type, 3);
            int[][] layout = {{0, ySize, 1}, {ySize + 1, ySize / 2 - 1, 2}, {ySize, ySize / 2, 2}};
            for (int i = 0; i < 3; i++) {
                ByteBuffer plane = frame.duplicate();
                plane.position(layout[i][0]).limit(layout[i][0] + layout[i][1]);
                Array.set(planes, i, ReflectionHelpers.callConstructor(type, ClassParameter.from(image.getClass(), image),
                        ClassParameter.from(int.class, w), ClassParameter.from(int.class, layout[i][2]),
                        ClassParameter.from(ByteBuffer.class, plane.slice())));
            }
            return planes;
        }
    }

    @Test
    public void theCameraAppsFrameReachesTheStreamAsI420() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the camera desktop app, with its wireless webcam screen
        ShadowSystemProperties.override("ro.product.motcameradesktop", "1");
        ComponentName cameraScreen = new ComponentName(CAMERA_APP, CAMERA_APP + ".WirelessWebcamActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraScreen);
        IntentFilter start = new IntentFilter("com.motorola.motcameradesktop.webcam.action.START_WIRELESS_WEBCAM");
        start.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraScreen, start);
        ProgramStart program = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        program.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        // the debug page's video dump (Media tab)
        Activity debug = program.startActivity(new Intent(app, DebugActivity.class));
        CompoundButton dump = debug.findViewById(R.id.video_dump);
        dump.setPressed(true);
        dump.performClick();

        // the PC triggers its webcam and, on the phone's answer, starts it: the phone launches the camera app
        // (the phone's offer has no sender in the tree: TaggedHolder's reportEvent, the webcam's stats listener, is empty;
        // the PC answers once told to decode, cmd 1, as its answer, cmd 17, starts the phone's capture)
        peer.register(3, (p, message) -> {
            int cmd = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data").get("cmd").getAsInt();
            if (cmd == 0) {
                p.send(p.wsData(3, JsonParser.parseString("{\"ver\":\"1\",\"cmd\":1,\"data\":{\"port\":6466}}")));
            } else if (cmd == 1) {
                JsonObject answer = new JsonObject();
                answer.addProperty("type", "answer");
                answer.addProperty("sdp", "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=recvonly\r\n");
                JsonObject data = new JsonObject();
                data.addProperty("type", "answer");
                data.addProperty("webRTCData", answer.toString());
                JsonObject reply = new JsonObject();
                reply.addProperty("ver", "1");
                reply.addProperty("cmd", 17);
                reply.add("data", data);
                p.send(p.wsData(3, reply));
            }
        });
        peer.send(peer.wsData(3, JsonParser.parseString("{\"ver\":\"1\",\"cmd\":0,\"data\":{\"heartbeat\":1,\"port\":0}}")));
        Intent[] launched = new Intent[1];
        assertTrue(ProgramStart.waitFor(10000, () -> (launched[0] = shadowOf(app).getNextStartedActivity()) != null
                && start.hasAction(launched[0].getAction())));

        // the camera app binds the webcam service (as WirelessWebCameraServiceTest), registers its callback and takes the
        // codec's input surface
        Intent bind = new Intent("com.motorola.mobiledesktop.WIRELESS_WEBCAM").setPackage(app.getPackageName());
        WirelessWebCameraService service = Robolectric.buildService(WirelessWebCameraService.class, bind).create().get();
        IBinder webcam = service.onBind(bind);
        WirelessWebCameraServiceTest.call(webcam, 4, data -> data.writeStrongBinder(new Binder()));
        Parcel reply = WirelessWebCameraServiceTest.call(webcam, 1, data -> { });
        assertEquals(1, reply.readInt());
        // its camera's status: the streaming started, the PC is told to decode and answers: the capture starts
        WirelessWebCameraServiceTest.call(webcam, 3, data -> data.writeString("{\"ver\":1,\"cmd\":5,\"data\":{\"cameraId\":1}}"));
        CaptureSource capture = (CaptureSource) WebcamManager.getInstance(app).session.stream.capture;
        assertTrue(ProgramStart.waitFor(10000, () -> !capture.stateLock));

        // the camera's frame (the stream's 1280x720) posted on the surface the phone wrote (the host's parcel carries no
        // surface's producer); the host's image of it holds these bytes
        int width = capture.requestedWidth;
        int height = capture.requestedHeight;
        int ySize = width * height;
        byte[] nv21 = new byte[ySize * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            nv21[i] = (byte) (i * 7 + i / width);
        }
        CameraImage.frame = ByteBuffer.allocateDirect(nv21.length).put(nv21);
        Surface surface = service.mSurface;
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        File dumps = new File(app.getExternalFilesDir(null), "webrtc/dump/video");
        assertTrue(ProgramStart.waitFor(5000, () -> dumps.listFiles() != null && dumps.listFiles().length == 1
                && dumps.listFiles()[0].length() == nv21.length));
        File frame = dumps.listFiles()[0];
        assertTrue(frame.getName(), frame.getName().startsWith("webrtc_source_" + width + "_" + height + "_"));
        // I420: the Y plane, then U and V taken apart from the camera's VU pairs
        byte[] i420 = new byte[nv21.length];
        System.arraycopy(nv21, 0, i420, 0, ySize);
        for (int i = 0; i < ySize / 4; i++) {
            i420[ySize + i] = nv21[ySize + 2 * i + 1];
            i420[ySize + ySize / 4 + i] = nv21[ySize + 2 * i];
        }
        assertArrayEquals(i420, Files.readAllBytes(frame.toPath()));
        // the stream released the frame: its image was closed
        assertTrue(ProgramStart.waitFor(5000, () -> capture.pendingImages.get() == 0));
    }

    @Test
    public void callbacksThatFindNoImageDoNotStallTheCapture() throws Exception {
        // the stream's capture, whose observer counts the frames it takes
        CaptureSource capture = new CaptureSource(1);
        AtomicInteger frames = new AtomicInteger();
        capture.initialize(null, RuntimeEnvironment.getApplication(), new CapturerObserver() {
            @Override public void onCapturerStarted(boolean success) { }
            @Override public void onCapturerStopped() { }
            @Override public void onFrameCaptured(VideoFrame frame) { frames.incrementAndGet(); }
        });
        capture.startCapture(64, 48, 30);
        Surface surface = capture.createSurface();
        // ten image callbacks that find the reader empty (an earlier acquireLatestImage took their image), as on a phone
        ImageAvailableDispatcher listener = new ImageAvailableDispatcher(capture, 1);
        for (int i = 0; i < 10; i++) {
            listener.onImageAvailable(capture.imageReader);
        }
        // the camera's next frame still reaches the stream, and its image is closed
        CameraImage.frame = ByteBuffer.allocateDirect(64 * 48 * 3 / 2);
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        assertTrue(ProgramStart.waitFor(5000, () -> frames.get() == 1));
        assertTrue(ProgramStart.waitFor(5000, () -> capture.pendingImages.get() == 0));
    }
}
