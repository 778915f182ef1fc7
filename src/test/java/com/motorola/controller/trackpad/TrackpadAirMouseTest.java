package com.motorola.controller.trackpad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.View;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.time.Duration;

import motorola.hardware.input.MotInputStandIn;
import motorola.hardware.input.V1_0.IMotInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The trackpad overlay opened in the air-mouse mode last chosen (the TrackpadMode preference the
 * overlay reads when it starts): turning the phone (gyroscope rate around z) moves the HAL mouse.
 */
@RunWith(FreshSandboxRunner.class)
@Config(shadows = ShadowHwBinder.class, instrumentedPackages = "com.motorola.controller.trackpad.TrackpadAirMouseTest")
public class TrackpadAirMouseTest {
    @Test
    public void turningThePhoneMovesTheMouse() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        android.provider.Settings.System.putInt(app.getContentResolver(), "reverse_mouse_primary_button", 0);
        MotInputStandIn hal = new MotInputStandIn();
        ShadowHwBinder.register(IMotInput.kInterfaceName, "default", hal.asBinder());
        ShadowDisplayManager.addDisplay("w720dp-h480dp");
        ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(gyro);
        ProgramStart.idle();
        Prefs.putInt(app, "TrackpadMode", 1);

        Utils.openTrackPad2(app);
        ShadowActivity.IntentForResult sent = shadowOf(app).getNextStartedActivityForResult();
        TrackpadActivity pad = Robolectric.buildActivity(TrackpadActivity.class, sent.intent, sent.options).setup().get();
        ProgramStart.idle();
        assertEquals(View.VISIBLE, pad.overlay.airMouseLayout.getVisibility());
        MotInputStandIn.Device mouse = hal.devices.values().iterator().next();

        // 5 ms apart, turning right at 0.1 rad/s around z
        gyro(sensors, gyro, 1_000_000_000L, 0f);
        gyro(sensors, gyro, 1_005_000_000L, -0.1f);
        ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS);
        gyro(sensors, gyro, 1_010_000_000L, -0.1f);
        ProgramStart.idle();
        assertEquals(3, mouse.x);
        assertEquals(0, mouse.y);
    }

    private static void gyro(ShadowSensorManager sensors, Sensor gyro, long timestamp, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                .setTimestamp(timestamp).setValues(new float[] {0f, 0f, z}).build());
    }
}
