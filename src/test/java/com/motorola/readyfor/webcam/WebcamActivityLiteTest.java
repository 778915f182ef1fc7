package com.motorola.readyfor.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.motorola.mobiledesktop.Camera2Helper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.WebcamModel;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The phone-screen webcam (readyfor's WebcamActivity), started for a device as its sender does: it
 * takes the phone form (mainView) off activity_webcam, which it shares with the CameraX webcam
 * screen, and shows its tools without that screen's views.
 */
@RunWith(RobolectricTestRunner.class)
public class WebcamActivityLiteTest {
    @Test
    public void showsThePhoneFormOfTheSharedLayout() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", WebcamActivity.class.getName()))
                .putExtra("device_id", "pc-1");
        WebcamActivity screen = (WebcamActivity) start.startActivity(intent);

        assertNotNull(screen);
        assertNotNull(screen.findViewById(R.id.mainView));
        assertTrue(screen.findViewById(R.id.webcamToolGrouping) instanceof LinearLayout);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webcamTools).getVisibility());
        assertNull(screen.findViewById(R.id.previewView));
        assertTrue(!screen.isFinishing());
    }

    /**
     * Turned (the phone rotates: the system makes the screen anew, its WebcamModel kept), the screen opens the phone's
     * camera once its preview's surface is made; the user leaving it (the screen paused) lets the camera go.
     */
    @Test
    public void theTurnedScreenLetsTheCameraGoWhenLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a foldable (the debug Features page's "horizon" switch): the model takes up its sources anew on a new screen
        app.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit().putBoolean("simulate_horizon", true).commit();
        ProgramStart.registerHosts(app);
        addFrontCamera(app);
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", WebcamActivity.class.getName()))
                .putExtra("device_id", "pc-1");
        ActivityController<WebcamActivity> controller = Robolectric.buildActivity(WebcamActivity.class, intent).setup();
        // the phone turns: the screen (no configChanges declared) is made anew, its ViewModelStore kept
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        WebcamActivity screen = controller.get();

        // the preview's surface, as the framework's renderer makes it when the view is first drawn: the camera opens
        Camera2Helper camera = new ViewModelProvider(screen).get(WebcamModel.class).camera2Helper;
        TextureView texture = screen.findViewById(R.id.webcamTexture);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        assertTrue(ProgramStart.waitFor(5000, () -> camera.cameraDevice != null));
        CameraDevice device = camera.cameraDevice;
        // the user leaves (home): the screen, paused, closes the camera
        controller.pause().stop();
        assertTrue("the camera is still open", ProgramStart.waitFor(5000, () -> closed(device)));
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

    /** Whether the camera device is closed: a closed device takes no more requests. */
    private static boolean closed(CameraDevice device) {
        try {
            device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            return false;
        } catch (IllegalStateException | CameraAccessException e) {
            return true;
        }
    }
}
