/*
 * Shows or hides the air mouse panel according to the current pointer mode, and keeps a
 * motion-sensor listener registered only while the view is both shown and attached to a window.
 * Mode and button events arrive as ITrackpadView callbacks and all go through onVisibleChanged,
 * which acts only when the requested state differs from the cached show flag. Attach and detach
 * add or drop the sensor listener and this view's subscription on the trackpad panel. The panel's
 * operate status is mirrored into operating.
 */
package com.motorola.controller.trackpad;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.panel.TriangleShape;

import motion.MotionSensorHelper;
import com.motorola.mobiledesktop.ExtendInputManager;
import motion.SensorListener;

/**
 * Root view of the air mouse mode, containing a trackpad panel.
 */
public class AirMouseRootView extends ConstraintLayout implements ITrackpadView, TrackPadPanel.OnOperateStatusChangeListener {
    private static final String TAG = "AirMouseRootView";
    public boolean show = false;
    public boolean operating = false;
    public TrackPadPanel trackPadPanel;
    public float downX = 0;
    public float downY = 0;
    public long downTime = 0;
    public final MotionSensorHelper sensorHelper;
    public ExtendInputManager sensorHelperRef;
    /**
     * Tracks whether sensorListener is currently added, so add and remove each happen at most once
     * per cycle.
     */
    public boolean sensorListenerAdded = false;
    public final SensorListener sensorListener = new SensorListener() {
    };

    public AirMouseRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sensorHelper = new MotionSensorHelper(context);
    }

    public final void onVisibleChanged(boolean visible) {
        MotoDesktopLog.log(TAG, "" + "onVisibleChanged, show :" + visible + " mShow :" + show + " mHasAddSensorListener :"
                + sensorListenerAdded + " isAttachedToWindow :" + isAttachedToWindow() + " this :" + this.hashCode());
        // Unchanged requests return at once, so repeated calls neither re-notify the orientation
        // nor register the listener twice.
        if (show != visible) {
            setVisibility(visible ? VISIBLE : GONE);
            show = visible;
            if (visible) {
                TrackpadController.getInstance(mContext).notifyOrientationChanged(1);
                // When not yet attached the listener is skipped here; show is already true, so
                // onAttachedToWindow adds it later.
                if (!sensorListenerAdded && isAttachedToWindow()) {
                    sensorHelper.addListener(sensorListener);
                    sensorListenerAdded = true;
                }
            } else if (sensorListenerAdded) {
                sensorHelper.removeListener(sensorListener);
                sensorListenerAdded = false;
            }
        }
    }

    @Override public final void onFinishInflate() {
        super.onFinishInflate();
        trackPadPanel = (TrackPadPanel) findViewById(R.id.air_mouse_trackpad);
        // First subscription to the panel; detach removes it and onAttachedToWindow restores it.
        trackPadPanel.operateStatusListeners.add(this);
        // Builds a triangle sized from the arrow dimensions, tints it with the panel line color
        // and uses it as the arrow view's background.
        ShapeDrawable arrow = new ShapeDrawable(TriangleShape.create(getResources().getDimensionPixelSize(R.dimen.trackpad_tip_arrow_width), getResources().getDimensionPixelSize(R.dimen.trackpad_tip_arrow_height)));
        arrow.getPaint().setColor(getResources().getColor(R.color.trackpad_panel_line_color));
        findViewById(R.id.line_arrow).setBackground(arrow);
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        MotoDesktopLog.log(TAG, "" + "onAttachedToWindow,  mHasAddSensorListener :" + sensorListenerAdded + " mShow :" + show + " this :" + this.hashCode());
        // The contains check avoids a duplicate, because onFinishInflate has already subscribed
        // before the first attach.
        if (trackPadPanel != null && !trackPadPanel.operateStatusListeners.contains(this)) {
            trackPadPanel.operateStatusListeners.add(this);
        }

        if (show && !sensorListenerAdded) {
            sensorHelper.addListener(sensorListener);
            sensorListenerAdded = true;
        }
    }

    @Override public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MotoDesktopLog.log(TAG, "" + "onDetachedFromWindow,  mHasAddSensorListener :" + sensorListenerAdded + " this :" + this.hashCode());
        TrackPadPanel panel = trackPadPanel;
        if (panel != null) {
            panel.operateStatusListeners.remove(this);
        }
        // Detach drops the listener but keeps show, so a later reattach while shown adds it again.
        if (sensorListenerAdded) {
            sensorHelper.removeListener(sensorListener);
            sensorListenerAdded = false;
        }
    }

    @Override public final void onHelpClick() {
        onVisibleChanged(false);
    }

    @Override public final void onModeClick() {
        onVisibleChanged(false);
    }

    @Override public final void onOperateStatusChange(boolean operating) {
        this.operating = operating;
    }

    @Override public final void onShowCurrentMode(int pointerType) {
        // Pointer type 1 shows the panel and any other type hides it; for example
        // onShowCurrentMode(2) while shown makes the view GONE and removes the listener.
        onVisibleChanged(pointerType == 1);
    }

}
