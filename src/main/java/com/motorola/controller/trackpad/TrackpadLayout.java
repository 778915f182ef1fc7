/*
 * Trackpad surface that is VISIBLE only in the TRACKPAD state and GONE otherwise. Each state
 * change reporting TRACKPAD stores 0 under "TrackpadMode", the value TrackpadActivity reads on
 * display 1 to choose between TRACKPAD and AIR_MOUSE.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.motorola.mobiledesktop.TrackpadState;

public class TrackpadLayout extends BaseTrackpadLayout {
    public TrackpadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onStateChanged(TrackpadState old, TrackpadState state) {
        boolean z = state == TrackpadState.TRACKPAD;
        setVisibility(z ? View.VISIBLE : View.GONE);
        if (z) {
            Prefs.putInt(getContext(), "TrackpadMode", 0);
        }
    }
}
