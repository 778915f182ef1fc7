package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the device orientation for the turn-to-transfer gesture (FileShareManager) and the
 * webcam (WebcamModel). An OrientationListener snaps the sensor angle to 0, 90, 180 or 270 into
 * deviceRotation and, after a short settle delay on the main looper, runs rotationTask, which
 * hands the new rotation to the registered listeners. The sensor listener is enabled while
 * enabled is true (FileShareManager) or while listeners are registered (webcam).
 */
public final class OrientationHolder {
    public final Context context;
    public final Object lock = new Object();
    public final Object handler = new Handler(Looper.getMainLooper());
    public final Object rotationTask = new TaskDispatcher2(this, 23);
    public final List listeners = new ArrayList();
    public OrientationEventListener orientationListener;
    public boolean enabled;
    /** Set by FileShareManager.start: told of each settled rotation. */
    public Object callback;
    /** Last snapped rotation in degrees; -1 until the first reading. */
    public int deviceRotation = -1;
    /** Some tablets report rotations late; the settle delay is then 800 ms instead of 200 ms. */
    public boolean xiaomiTablet;

    public OrientationHolder(Context context) {
        this.context = context;
    }
}
