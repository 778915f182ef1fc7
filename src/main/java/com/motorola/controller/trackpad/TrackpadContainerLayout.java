/*
 * Wraps the overlay content and is GONE only in the TUTORIAL state, VISIBLE in every other state,
 * as reported through onStateChanged.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.motorola.mobiledesktop.TrackpadState;

public class TrackpadContainerLayout extends BaseTrackpadLayout {
    public TrackpadContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onStateChanged(TrackpadState old, TrackpadState state) {
        setVisibility(state == TrackpadState.TUTORIAL ? View.GONE : View.VISIBLE);
    }
}
