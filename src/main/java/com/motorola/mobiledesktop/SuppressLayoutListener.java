/*
 * Keeps a ViewGroup's layout suppression in step with a transition. Suppression is lifted on
 * pause, cancel and end, and turned back on at resume. After a cancel, the end callback skips
 * lifting it a second time. End also unregisters this listener from the transition.
 */
package com.motorola.mobiledesktop;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public final class SuppressLayoutListener extends TransitionListenerAdapter {
    /**
     * Set by cancel so that end does not lift suppression twice. Nothing resets it, so one
     * instance serves a single transition run.
     */
    public boolean suppressed = false;
    public final ViewGroup viewGroup;

    public SuppressLayoutListener(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        ViewGroupLayoutHelper.suppressLayout(this.viewGroup, false);
        this.suppressed = true;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        if (!this.suppressed) {
            ViewGroupLayoutHelper.suppressLayout(this.viewGroup, false);
        }
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        ViewGroupLayoutHelper.suppressLayout(this.viewGroup, false);
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        ViewGroupLayoutHelper.suppressLayout(this.viewGroup, true);
    }
}
