package com.motorola.smartconnect.core.display;

import android.hardware.display.VirtualDisplay;

import com.motorola.mobiledesktop.VirtualDisplayCallback2;

/**
 * Hands the platform's VirtualDisplay.Callback events of one virtual display to the core's
 * VirtualDisplayCallback2, which takes the display id. ScVirtualDevice sets the id once the
 * display is created; until then events carry -1.
 */
public final class VirtualDisplayCallbackWrapper3 extends VirtualDisplay.Callback {
    private final VirtualDisplayCallback2 mCallback;
    private volatile int mDisplayId = -1;

    public VirtualDisplayCallbackWrapper3(VirtualDisplayCallback2 callback) {
        mCallback = callback;
    }

    public void setDisplayId(int displayId) {
        mDisplayId = displayId;
    }

    @Override
    public void onPaused() {
        if (mCallback != null) {
            mCallback.onPaused(mDisplayId);
        }
    }

    @Override
    public void onResumed() {
        if (mCallback != null) {
            mCallback.onResumed(mDisplayId);
        }
    }

    @Override
    public void onStopped() {
        if (mCallback != null) {
            mCallback.onDestroyed(mDisplayId);
        }
    }
}
