package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

/**
 * The dashboard's entrance box (entranceBound) in its window transitions: while the dashboard is
 * exiting it shrinks to SCALE, and when the dashboard comes back it grows from SCALE to full size.
 * onResume puts the box back to full size whatever this left behind.
 */
public final class EntranceTransition extends Transition {
    private static final float SCALE = 0.9f;
    private static final String PROP_SCALE_X = "readyfor:entrance:scaleX";
    private static final String PROP_SCALE_Y = "readyfor:entrance:scaleY";

    public boolean exiting;

    private static void captureValues(TransitionValues transitionValues) {
        transitionValues.values.put(PROP_SCALE_X, transitionValues.view.getScaleX());
        transitionValues.values.put(PROP_SCALE_Y, transitionValues.view.getScaleY());
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        TransitionValues values = endValues != null ? endValues : startValues;
        if (values == null) {
            return null;
        }
        View view = values.view;
        float from = this.exiting ? 1.0f : SCALE;
        float to = this.exiting ? SCALE : 1.0f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to), ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        return set;
    }
}
