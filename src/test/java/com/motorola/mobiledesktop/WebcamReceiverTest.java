package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.TextureView;

import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.mobiledesktop.webcam.WebcamManager.CommandListener;
import com.motorola.readyfor.webcam.WebcamActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The phone-screen webcam on a flip phone (a lid, a camera with a flash): with the torch turned on from the PC, the
 * system's lid broadcast (closed) reaches the screen's lid receiver, which turns the torch off, shows the light button
 * off and sends the PC the camera status with the flash off.
 */
@RunWith(RobolectricTestRunner.class)
public class WebcamReceiverTest {
    @Test
    public void closingTheLidTurnsTheTorchOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.vendor.mot.hw.lid", "1");
        ProgramStart.registerHosts(app);
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(1280, 720)).build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        WebcamActivity screen = (WebcamActivity) new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName(app, WebcamActivity.class.getName())).putExtra("device_id", "pc-1"));
        TextureView texture = screen.findViewById(R.id.webcamTexture);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        ProgramStart.idle();
        for (Object listener : WebcamManager.getInstance(app).getCommandListeners()) {
            ((CommandListener) listener).onCommand("{\"ver\":\"1\",\"cmd\":7}");
        }
        ProgramStart.idle();
        assertTrue(screen.viewModel.camera2Helper.torchEnabled);
        assertEquals(screen.getString(R.string.webcam_studio_light_on), screen.findViewById(R.id.lightLyt).getContentDescription());

        app.sendBroadcast(new Intent("com.motorola.hardware.action.ACTION_LID_STATE_CHANGE")
                .putExtra("com.motorola.hardware.extra.LID_STATE", 0));
        ProgramStart.idle();
        Thread.sleep(500);
        ProgramStart.idle();

        assertFalse(screen.viewModel.camera2Helper.torchEnabled);
        assertEquals(screen.getString(R.string.webcam_studio_light_off), screen.findViewById(R.id.lightLyt).getContentDescription());
        JSONObject status = new JSONObject(WebcamManager.getInstance(app).lastCommand);
        assertEquals(5, status.getInt("cmd"));
        assertEquals(1, status.getJSONObject("data").getJSONObject("flash").getInt("ability"));
        assertEquals(0, status.getJSONObject("data").getJSONObject("flash").getInt("state"));
    }
}
