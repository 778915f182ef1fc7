/*
 * Base for the trackpad mode layouts. It holds a shared TrackpadStateHolder and offers mode
 * switching and state lookup through it. Its state-change and click hooks are empty, for
 * subclasses to override.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.mobiledesktop.TrackpadStateHolder;
import com.motorola.mobiledesktop.TrackpadStateListener;

public class BaseTrackpadLayout extends ConstraintLayout implements TrackpadStateListener, View.OnClickListener {
    public TrackpadStateHolder stateMachine;

    public BaseTrackpadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateChanged(TrackpadState prev, TrackpadState current) {
    }

    /**
     * Maps 0 to TRACKPAD, 1 to AIR_MOUSE and 2 to DPAD; any other index, or no state holder yet,
     * changes nothing. Example: switchMode(1) asks the holder for AIR_MOUSE.
     */
    public final void switchMode(int index) {
        TrackpadStateHolder stateMachine = this.stateMachine;
        if (stateMachine == null) {
            return;
        }

        if (index == 0) {
            stateMachine.setState(TrackpadState.TRACKPAD, false);
        } else if (index == 1) {
            stateMachine.setState(TrackpadState.AIR_MOUSE, false);
        } else if (index == 2) {
            stateMachine.setState(TrackpadState.DPAD, false);
        }
    }

    /**
     * Returns null until setStateMachine has supplied a holder; getPreState does the same for the
     * previous state.
     */
    public TrackpadState getCurrentState() {
        TrackpadStateHolder stateMachine = this.stateMachine;
        return stateMachine != null ? stateMachine.state : null;
    }

    /** Redraws what the layout shows of the current display; layouts showing none ignore it. */
    public void refresh() {
    }

    public TrackpadState getPreState() {
        TrackpadStateHolder stateMachine = this.stateMachine;
        return stateMachine != null ? stateMachine.previousState : null;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Must be called before switchMode or the state getters can do anything.
     */
    public void setStateMachine(TrackpadStateHolder stateMachine) {
        this.stateMachine = stateMachine;
    }
}
