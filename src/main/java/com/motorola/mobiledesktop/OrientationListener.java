/*
 * Turns raw orientation sensor angles into a device rotation of 0, 90, 180 or 270 degrees. It
 * stores that rotation in an OrientationHolder and schedules the holder's rotation task on the
 * holder's handler.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;

public final class OrientationListener extends OrientationEventListener {
    public final OrientationHolder state;

    public OrientationListener(OrientationHolder orientationHolder, Context context) {
        super(context);
        this.state = orientationHolder;
    }

    @Override
    public final void onOrientationChanged(int i) {
        // The value -1 is the platform's unknown orientation, for example when the device lies
        // flat; it is ignored.
        if (i != -1) {
            OrientationHolder orientationHolder = this.state;
            // Snap the sensor angle to the nearest quarter turn.
            int rotation = 0;
            // Angles up to 45 and above 315 stay 0; for example 300 falls in 226..315 and gives
            // 270, while 330 gives 0.
            if (i > 45) {
                if (i <= 135) {
                    rotation = 90;
                } else if (i <= 225) {
                    rotation = 180;
                } else if (i <= 315) {
                    rotation = 270;
                }
            }
            // Removing and then re-posting the task means that during rapid turning only the last
            // change runs. The delay is 800 ms when the holder's flag is set and 200 ms otherwise.
            if (rotation != orientationHolder.deviceRotation) {
                orientationHolder.deviceRotation = rotation;
                ((Handler) orientationHolder.handler).removeCallbacks((Runnable) orientationHolder.rotationTask);
                ((Handler) orientationHolder.handler).postDelayed((Runnable) orientationHolder.rotationTask, orientationHolder.xiaomiTablet ? 800L : 200L);
            }
        }
    }
}
