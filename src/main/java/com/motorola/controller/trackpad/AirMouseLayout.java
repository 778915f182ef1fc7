/*
 * Shows the air-mouse panel while the trackpad state is AIR_MOUSE. It keeps the
 * MouseMotionProvider subscribed only while the layout is both shown and attached. Visibility
 * changes, activity start and stop, and attach and detach all lead into the same start and
 * unregister steps. sensorListenerAdded guards against starting twice. On inflate the layout adds
 * itself to the child TrackPadPanel's airMouseLayouts, and removes itself again on detach.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.motorola.mobiledesktop.ConfigCallback;
import com.motorola.mobiledesktop.ExtendInputManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MouseMotionProvider;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.mobiledesktop.TrackpadStateListener;

public class AirMouseLayout extends BaseTrackpadLayout implements TrackpadStateListener {
    public float startX = 0f;
    public float startY = 0f;
    public long startTime = 0;
    public boolean ready = false;
    public TrackPadPanel panelView;
    public boolean sensorListenerAdded = false;
    /**
     * Last visibility handled by updateSensorListener. It is seeded from the initial visibility,
     * so the first call acts only on a real change.
     */
    public boolean shown;
    public final ConfigCallback motionListener = new ConfigCallback(this, 3);

    public final MouseMotionProvider motionProvider;
    public ExtendInputManager expandInputManager;

    public AirMouseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.motionProvider = new MouseMotionProvider(context);
        this.shown = this.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onStateChanged(TrackpadState prev, TrackpadState current) {
        setVisibility(current == TrackpadState.AIR_MOUSE ? View.VISIBLE : View.GONE);
        // Selecting air mouse also saves 1 under "TrackpadMode"; leaving it saves nothing here.
        if (current == TrackpadState.AIR_MOUSE) Prefs.putInt(this.getContext(), "TrackpadMode", 1);
    }

    @Override
    public final void onActivityStart() {
        // Example: after onActivityStop has set shown to false and unregistered, a visible layout
        // here flips shown back to true and restarts the provider if attached.
        updateSensorListener(getVisibility() == View.VISIBLE);
    }

    public final void updateSensorListener(boolean isShow) {
        int hashCode = hashCode();
        MotoDesktopLog.debug("AirMouseLayout", "onVisibleChanged, show :" + isShow + " mShow :" + this.shown + " mHasAddSensorListener :" + this.sensorListenerAdded + " isAttachedToWindow :" + this.isAttachedToWindow() + " this :" + hashCode);
        // A call with an unchanged value does nothing. If shown turns true while detached, only
        // the flag changes, and onAttachedToWindow starts the provider later.
        if (this.shown != isShow) {
            this.shown = isShow;
            ConfigCallback listener = this.motionListener;
            MouseMotionProvider mouseMotionProvider = this.motionProvider;
            if (isShow) {
                if (!this.sensorListenerAdded && this.isAttachedToWindow()) {
                    mouseMotionProvider.start(listener);
                    this.sensorListenerAdded = true;
                }
            } else if (this.sensorListenerAdded) {
                // The provider is detached only if it still holds this layout's listener;
                // otherwise an error is logged, and sensorListenerAdded is cleared either way.
                if (mouseMotionProvider.listener == listener) {
                    mouseMotionProvider.listener = null;
                    mouseMotionProvider.sensorManager.unregisterListener(mouseMotionProvider);
                } else {
                    Log.e("MouseMotionProvider", "Remove motion listener failed!");
                }

                this.sensorListenerAdded = false;
            }
        }
    }

    @Override
    public final void onActivityStop() {
        updateSensorListener(false);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        int hashCode = hashCode();
        MotoDesktopLog.debug("AirMouseLayout", "onAttachedToWindow,  mHasAddSensorListener :" + this.sensorListenerAdded + " mShow :" + this.shown + " this :" + hashCode);
        if (this.shown && !this.sensorListenerAdded) {
            motionProvider.start(motionListener);
            this.sensorListenerAdded = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        int hashCode = hashCode();
        MotoDesktopLog.debug("AirMouseLayout", "onDetachedFromWindow,  mHasAddSensorListener :" + this.sensorListenerAdded + " this :" + hashCode);
        TrackPadPanel panel = this.panelView;
        if (panel != null) {
            panel.airMouseLayouts.remove(this);
        }

        // Same unregister step as in updateSensorListener. shown is left as it is, so a later
        // attach restarts the provider.
        if (this.sensorListenerAdded) {
            MouseMotionProvider mouseMotionProvider = this.motionProvider;
            ConfigCallback listener = this.motionListener;
            if (mouseMotionProvider.listener == listener) {
                mouseMotionProvider.listener = null;
                mouseMotionProvider.sensorManager.unregisterListener(mouseMotionProvider);
            } else {
                Log.e("MouseMotionProvider", "Remove motion listener failed!");
            }

            this.sensorListenerAdded = false;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Expects a TrackPadPanel child with id air_mouse_panelview; the cast fails on any other
        // type.
        TrackPadPanel trackPadPanel = (TrackPadPanel) this.findViewById(R.id.air_mouse_panelview);
        this.panelView = trackPadPanel;
        trackPadPanel.airMouseLayouts.add(this);
    }

    public void setExpandInputManager(ExtendInputManager inputManager) {
        this.expandInputManager = inputManager;
        // panelView is only set in onFinishInflate, so calling this earlier dereferences null.
        panelView.setExpandInputManager(inputManager);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change, including those from onStateChanged, passes through
        // updateSensorListener.
        updateSensorListener(visibility == View.VISIBLE);
    }
}
