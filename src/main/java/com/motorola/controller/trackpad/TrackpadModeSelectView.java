/*
 * Mode picker panel that becomes visible on onModeClick and hides on back, on help, or when the
 * current mode is shown. Its trackpad and remote buttons report mode 0 and mode 1 to every
 * registered OnModeChangedListener.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.R;

import java.util.ArrayList;

public class TrackpadModeSelectView
        extends ConstraintLayout implements ITrackpadView, View.OnClickListener {

    public View trackpadModeButton;
    public View remoteModeButton;
    public final ArrayList<OnModeChangedListener> modeListeners = new ArrayList<>();

    public TrackpadModeSelectView(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBackClick() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        setVisibility(View.GONE);
    }

    @Override
    public final void onModeClick() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public final void onHelpClick() {
        setVisibility(View.GONE);
    }

    /**
     * Showing the current mode hides the panel whatever the mode value is.
     */
    @Override
    public final void onShowCurrentMode(int mode) {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mode_remote) {
            // Because this is a for-each loop, a listener must not add or remove listeners inside
            // onModeChanged, or the ArrayList iterator throws ConcurrentModificationException.
            for (OnModeChangedListener listener : modeListeners) {
                listener.onModeChanged(1);
            }
        } else if (id == R.id.mode_trackpad) {
            for (OnModeChangedListener listener : modeListeners) {
                listener.onModeChanged(0);
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        trackpadModeButton = findViewById(R.id.mode_trackpad);
        remoteModeButton = findViewById(R.id.mode_remote);

        trackpadModeButton.setOnClickListener(this);
        remoteModeButton.setOnClickListener(this);
    }

    public interface OnModeChangedListener {
        void onModeChanged(int mode);
    }
}
