/*
 * Turns gyroscope readings into relative pointer moves for an AirMouseLayout. start stores the
 * callback and registers for the first sensor of type 4, which is the gyroscope type in
 * SensorManager. Each onSensorChanged then scales the angular rates by the time elapsed. It adds
 * the result to the view's startX and startY and sends whole-pixel moves through the view's
 * ExtendInputManager.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.Log;

import com.motorola.controller.trackpad.AirMouseLayout;

import java.util.List;

public final class MouseMotionProvider implements SensorEventListener {
  /**
   * Stays zero until the first event after start. While it is zero, an event only records its
   * timestamp, so the first interval is never measured from a stale value.
   */
  public float lastTimestamp = 0.0f;
  /**
   * Kept as a long because a float cannot hold nanosecond timestamps precisely. Only this field
   * feeds the interval.
   */
  private long previousTimestampNs = 0L;
  public ConfigCallback listener;
  public final SensorManager sensorManager;

  public MouseMotionProvider(Context context) {
    this.sensorManager = (SensorManager) context.getSystemService("sensor");
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    float dx;
    float dy;
    if (lastTimestamp != 0.0f) {
      float[] values = event.values;
      float x = values[0];
      float y = values[1];
      float z = values[2];
      // Divides the nanosecond gap by 2.5e6, so a 20 ms gap (20,000,000 ns) gives dt = 8.
      float dt = (event.timestamp - previousTimestampNs) / 2.5E+6f;
      // Rotation around z moves the pointer horizontally, rotation around x vertically.
      dx = Math.abs(z) > 0.011f ? -z * 8.0f * dt : 0.0f;
      // Rates at or below 0.011 are treated as noise and dropped. For example, x = -0.05 with dt =
      // 8 gives dy = 0.05 * 8 * 8 = 3.2.
      dy = Math.abs(x) > 0.011f ? -x * 8.0f * dt : 0.0f;
      if (Math.abs(dx) > 0.0f || Math.abs(dy) > 0.0f) {
        ConfigCallback motionListener = listener;
        if (motionListener != null) {
          AirMouseLayout airMouseView = (AirMouseLayout) motionListener.target;
          ExtendInputManager inputManager = airMouseView.expandInputManager;
          // Motion is accumulated only while the view has an input manager and is not ready.
          if (inputManager != null && !airMouseView.ready) {
            float previousX = airMouseView.startX;
            float previousY = airMouseView.startY;
            float newX = previousX + dx;
            airMouseView.startX = newX;
            float newY = previousY + dy;
            airMouseView.startY = newY;
            // A move is sent only once an axis holds more than one pixel and at least 30 ms have
            // passed since the last send. The first moving event cannot send, because startTime is
            // still 0.
            if ((Math.abs(newX) > 1.0f || Math.abs(newY) > 1.0f) && airMouseView.startTime != 0 && SystemClock.uptimeMillis() - airMouseView.startTime >= 30) {
              float moveX = airMouseView.startX;
              float moveY = airMouseView.startY;
              airMouseView.expandInputManager.sendRelativeMove((int) moveX, (int) moveY);
              // The fractional remainder is kept, so 3.7 sends 3 and carries 0.7. Float % keeps
              // the sign, so -2.4 carries -0.4.
              airMouseView.startX = moveX % 1.0f;
              airMouseView.startY = moveY % 1.0f;
              airMouseView.startTime = SystemClock.uptimeMillis();
            }
            // Starts the 30 ms clock on the first moving event.
            if (airMouseView.startTime == 0) {
              airMouseView.startTime = SystemClock.uptimeMillis();
            }
          }
        }
      }
    }
    lastTimestamp = (float) event.timestamp;
    previousTimestampNs = event.timestamp;
  }

  public final void start(ConfigCallback listener) {
    this.listener = listener;
    SensorManager sensorManager = this.sensorManager;
    List<Sensor> gyroList = sensorManager.getSensorList(4);
    if (gyroList.size() > 0) {
      // Delay 0 is the fastest sampling rate.
      sensorManager.registerListener(this, gyroList.get(0), 0);
      // Reset so that the next event only seeds the timestamp.
      lastTimestamp = 0.0f;
    } else {
      Log.e("MouseMotionProvider", "Did not get 4");
    }
  }
}
