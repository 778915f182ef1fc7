/*
 * Tracks whether the device lies flat using the rotation vector sensor and broadcasts changes over
 * EventBus. onSensorChanged turns each reading into orientation angles. The first reading only
 * records the starting flat state, and later readings post a FlatStateEvent each time the state
 * flips.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import org.greenrobot.eventbus.EventBus;

public final class GyroscopeHelper implements SensorEventListener {
    public static GyroscopeHelper instance;
    public boolean flat;
    public boolean initialized;

    public final Sensor mGyroscope;
    public final SensorManager mSensorManager;
    public boolean pending;
    public float[] orientation = new float[3];

    public GyroscopeHelper(Context context) {
        this.pending = false;
        this.initialized = false;
        this.flat = false;
        // "sensor" is the Context.SENSOR_SERVICE name.
        this.mSensorManager = (SensorManager) context.getSystemService("sensor");
        // 11 is the rotation vector sensor type
        this.mGyroscope = this.mSensorManager.getDefaultSensor(11);
    }

    // The device counts as flat while the pitch stays within +/-0.75 rad
    public final boolean isFlat() {
        // orientation[1] is the pitch in radians from SensorManager.getOrientation. Before the
        // first reading the array is all zero, so isFlat returns true.
        float f = this.orientation[1];
        return (-0.75d) < ((double) f) && ((double) f) < 0.75d;
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // A 16-element array receives the rotation matrix in 4x4 form, which getOrientation
        // accepts as well as 3x3.
        float[] rotationMatrix = new float[16];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorEvent.values);
        float[] angles = new float[3];
        SensorManager.getOrientation(rotationMatrix, angles);
        this.orientation = angles;
        // Seeding flat from the first reading means no event is posted for the starting state.
        if (!this.initialized) {
            this.initialized = true;
            this.flat = isFlat();
        }
        // Example: pitch moving from 0.2 to 0.9 rad flips flat from true to false and posts one
        // event; further readings at 0.9 post nothing.
        if (this.flat != isFlat()) {
            this.flat = isFlat();
            MotoDesktopLog.debug("GyroscopeHelper", "FlatChangedEvent:" + this.flat);
            EventBus eventBus = EventBus.getDefault();
            boolean flat = this.flat;
            FlatStateEvent event = new FlatStateEvent();
            event.flat = flat;
            eventBus.post(event);
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }
}
