/*
 * Tracks the current and previous trackpad state and tells registered listeners about each change,
 * in the order they were added. In supported-only mode, only TRACKPAD, AIR_MOUSE and CHOOSER are
 * stored, and any other request is reported as NO_SUPPORT.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import java.util.ArrayList;

public final class TrackpadStateHolder {
    public final Context context;
    public final ArrayList<TrackpadStateListener> listeners;
    public TrackpadState previousState;
    public final boolean supportedOnly;
    public TrackpadState state;

    /**
     * state briefly holds UNINITIALIZED before initialState replaces it, while previousState keeps
     * UNINITIALIZED until the first real change.
     */
    public TrackpadStateHolder(Context context, TrackpadState initialState, boolean showChooserOnly) {
        TrackpadState trackpadState = TrackpadState.UNINITIALIZED;
        this.previousState = trackpadState;
        this.state = trackpadState;
        this.listeners = new ArrayList<>();
        this.context = context;
        this.state = initialState;
        this.supportedOnly = showChooserOnly;
    }

    public final void addListener(TrackpadStateListener listener) {
        this.listeners.add(listener);
    }

    /**
     * With force, the same state is reported again without touching previousState.
     */
    public final void setState(TrackpadState newState, boolean force) {
        if (newState == this.state && !force) {
            return;
        }
        if (newState != this.state) {
            this.previousState = this.state;
        }
        if (!this.supportedOnly) {
            this.state = newState;
        } else if (newState == TrackpadState.TRACKPAD || newState == TrackpadState.AIR_MOUSE ||
                newState == TrackpadState.CHOOSER) {
            this.state = newState;
        } else {
            newState = TrackpadState.NO_SUPPORT;
        }
        MotoDesktopLog.debug("TrackpadStateMachine", "State changed to: " + newState + " pre state :" + this.previousState);
        ArrayList<TrackpadStateListener> arrayList = this.listeners;
        for (TrackpadStateListener listener : arrayList) {
            listener.onStateChanged(this.previousState, newState);
        }
    }
}
