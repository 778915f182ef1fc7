/*
 * Panel that is visible only while the trackpad state is NO_SUPPORT and hidden in every other
 * state; its description text is set once after inflation.
 */
package com.motorola.controller.trackpad.cli;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.motorola.controller.trackpad.BaseTrackpadLayout;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TrackpadState;

public class CliNoSupportLayout extends BaseTrackpadLayout {

    public CliNoSupportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onStateChanged(TrackpadState preState, TrackpadState currentState) {
        setVisibility(currentState == TrackpadState.NO_SUPPORT ? VISIBLE : GONE);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        TextView desTv = findViewById(R.id.cliViewDesTv);
        // If the inflated layout has no cliViewDesTv view, the text step is skipped instead of
        // failing.
        if (null != desTv) {
            desTv.setText(R.string.flip_open_to_use_r4);
        }
    }

}
