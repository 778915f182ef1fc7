/*
 * Container shown only in trackpad mode (mode 0) and hidden while help or mode select is open. Its
 * auto-lock text forwards clicks to every status listener of the shared TrackpadController.
 * hideRunnable, which hides that text, is cancelled on detach and whenever the mode leaves 0.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.panel.TriangleShape;

public class TrackpadRootView extends ConstraintLayout implements ITrackpadView, View.OnClickListener {
    public TextView autoLockView;
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            TrackpadRootView.this.autoLockView.setVisibility(View.GONE);
        }
    };
    public boolean tipVisible;

    public TrackpadRootView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Walks the listeners from the last index to the first; for example, size 3 calls indices 2,
     * 1, 0. Counting down means a listener that removes itself during its callback does not make
     * the loop skip another.
     */
    public final void notifyAutoLock() {
        TrackpadController trackpadController = TrackpadController.getInstance(this.mContext);
        int size = trackpadController.statusListeners.size();
        while (true) {
            size--;
            if (size >= 0) {
                trackpadController.statusListeners.get(size).onAutoLockedClicked();
            } else {
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.auto_lock) {
            notifyAutoLock();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps a pending hide from running against a detached view.
        removeCallbacks(this.hideRunnable);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.autoLockView = (TextView) findViewById(R.id.auto_lock);
        TextView textView = this.autoLockView;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        // Builds the triangle arrow from the tip arrow dimens and the line colour; line_arrow must
        // be present in the layout, because its lookup is not null-checked.
        ShapeDrawable shapeDrawable = new ShapeDrawable(TriangleShape.create(getResources().getDimensionPixelSize(R.dimen.trackpad_tip_arrow_width), getResources().getDimensionPixelSize(R.dimen.trackpad_tip_arrow_height)));
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.trackpad_panel_line_color));
        findViewById(R.id.line_arrow).setBackground(shapeDrawable);
    }

    @Override
    public final void onHelpClick() {
        setVisibility(View.GONE);
    }

    @Override
    public final void onModeClick() {
        setVisibility(View.GONE);
    }

    /**
     * Mode 0 makes the view visible; any other mode hides it and cancels a pending hide, so mode
     * 1, for example, gives GONE.
     */
    @Override
    public final void onShowCurrentMode(int i) {
        int shown;
        if (i == 0) {
            shown = 1;
        } else {
            shown = 0;
        }
        int visibility = 8;
        if (shown != 0) {
            visibility = 0;
        }
        setVisibility(visibility);
        if (shown == 0) {
            removeCallbacks(this.hideRunnable);
        }
    }
}
