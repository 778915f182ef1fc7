/*
 * Tracks the device rotation as one of 0, 90, 180 or 270 degrees and tells registered listeners
 * when it changes. The inner OrientationListener snaps each raw orientation reading to a right
 * angle and stores it in rotation. Only when the snapped value differs from the stored one does it
 * call every UpdateInterface in listeners, holding that list's lock while it iterates.
 */
package com.motorola.mobiledesktop.webcam;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class RotationStatus {
    public int rotation = 0;
    public OrientationListener listener = null;
    /**
     * Holds UpdateInterface objects; notification iterates this list inside a synchronized block
     * on it, so changes made under the same lock cannot interleave with a pass.
     */
    public final ArrayList listeners = new ArrayList();

    public interface UpdateInterface {
        void onRotationUpdate(int rotation);
    }

    public final class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public final void onOrientationChanged(int orientation) {
            // Snap the raw orientation to the nearest right angle; unknown orientations count as 0
            int snapped;
            // Boundary values fall to the lower angle: 45 gives 0, 135 gives 90 and 200 gives 180.
            // Readings above 315, and the -1 reported for an unknown orientation, both give 0.
            if (orientation > 45) {
                if (orientation <= 135) {
                    snapped = 90;
                } else if (orientation <= 225) {
                    snapped = 180;
                } else if (orientation <= 315) {
                    snapped = 270;
                } else {
                    snapped = 0;
                }
            } else {
                snapped = 0;
            }
            RotationStatus rotationStatus = RotationStatus.this;
            if (snapped != rotationStatus.rotation) {
                rotationStatus.rotation = snapped;
                synchronized (rotationStatus.listeners) {
                    if (!RotationStatus.this.listeners.isEmpty()) {
                        Iterator it = RotationStatus.this.listeners.iterator();
                        while (it.hasNext()) {
                            ((UpdateInterface) it.next()).onRotationUpdate(RotationStatus.this.rotation);
                        }
                    }
                }
            }
        }
    }
}
