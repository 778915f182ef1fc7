/*
 * Animation callbacks in two modes, chosen by constructor. Kind 0 targets one view: it shows field
 * a when the animation starts and sets it to the saved visibility at the end unless the animation
 * was canceled. Kind 1 belongs to a ViewAnimatorSet: it forwards one start and one end to the
 * set's listener, counting child ends until all animators have finished, then resets itself so the
 * set can run again.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class VisibilityAnimationAdapter extends NotificationChannels {
    public final int kind;
    public final Object target;
    // Final visibility of the view, or the number of ended animations of the animator set.
    public int state;
    /**
     * Kind 0 sets it on cancel to skip the final visibility; kind 1 uses it to mark that the start
     * was already forwarded.
     */
    public boolean canceled;

    public VisibilityAnimationAdapter(ViewAnimatorSet animatorSet) {
        // Both constructors pass 25 to the superclass.
        super(25);
        this.kind = 1;
        this.target = animatorSet;
        this.canceled = false;
        this.state = 0;
    }

    @Override
    public final void onAnimationStart() {
        switch (this.kind) {
            case 0:
                ((androidx.appcompat.widget.m) this.target).a.setVisibility(View.VISIBLE);
                return;
            default:
                // Only the first child start in a run reaches the listener; later starts see the
                // flag set and do nothing.
                if (!this.canceled) {
                    this.canceled = true;
                    ViewAnimatorListener listener = ((ViewAnimatorSet) this.target).listener;
                    if (listener != null) {
                        listener.onAnimationStart();
                    }
                }
                return;
        }
    }

    @Override
    public void onAnimationCancel() {
        switch (this.kind) {
            case 0:
                // Kind 1 ignores cancel, so the end count still drives the set's completion.
                this.canceled = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                // A canceled kind 0 animation leaves the view visible rather than setting the
                // saved visibility.
                if (!this.canceled) {
                    ((androidx.appcompat.widget.m) this.target).a.setVisibility(this.state);
                    return;
                }
                return;
            default:
                int i = this.state + 1;
                this.state = i;
                ViewAnimatorSet animatorSet = (ViewAnimatorSet) this.target;
                // Example: with 3 animators, the first two ends only count up, and the third fires
                // onAnimationEnd.
                if (i == animatorSet.animators.size()) {
                    ViewAnimatorListener listener = animatorSet.listener;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    // Clearing the count, the flag and the set's started marker lets the next run
                    // forward its start and end again.
                    this.state = 0;
                    this.canceled = false;
                    animatorSet.started = false;
                    return;
                }
                return;
        }
    }

    /**
     * state keeps i, the visibility applied when the animation ends.
     */
    public VisibilityAnimationAdapter(androidx.appcompat.widget.m view, int i) {
        super(25);
        this.kind = 0;
        this.target = view;
        this.state = i;
        this.canceled = false;
    }
}
