package com.motorola.mobiledesktop;

import android.os.IInterface;

/**
 * The app side of com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV4: the core service
 * reports a virtual display paused (code 1), resumed (2) and destroyed (3).
 */
public interface VirtualDisplayCallback2 extends IInterface {
    void onPaused(int displayId);

    void onResumed(int displayId);

    void onDestroyed(int displayId);
}
