/*
 * Feeds three sensors into fields of the service helper. Rotation-vector events become orientation
 * angles, light readings are stored as delivered, and linear acceleration is reduced to its
 * magnitude.
 */
package com.motorola.mobiledesktop;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;

public final class OrientationSensorListener implements SensorEventListener {
    public final UniversalControlServiceHelper service;

    public OrientationSensorListener(UniversalControlServiceHelper service) {
        this.service = service;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Sensors are matched by identity against the helper's fields, and events from any other
        // sensor are ignored.
        if (event.sensor == this.service.rotationSensor) {
            float[] rotationMatrix = new float[16];
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            float[] values = new float[3];
            // getOrientation fills azimuth, pitch and roll in radians, and that array is what gets
            // stored in accelValues.
            SensorManager.getOrientation(rotationMatrix, values);
            this.service.accelValues = values;
        } else if (event.sensor == this.service.lightSensor) {
            // The event's values array itself is stored, unlike the linear-acceleration branch,
            // which clones it first.
            this.service.lightValues = event.values;
        } else if (event.sensor == this.service.linearAccelSensor) {
            float[] copyOfEvent = event.values.clone();
            // Example: values (3, 4, 0) give sqrt(9 + 16 + 0) = 5.
            this.service.scaleFactor = Math.sqrt((double) ((copyOfEvent[2] * copyOfEvent[2]) + ((copyOfEvent[0] * copyOfEvent[0]) + (copyOfEvent[1] * copyOfEvent[1]))));
        }
    }
}
