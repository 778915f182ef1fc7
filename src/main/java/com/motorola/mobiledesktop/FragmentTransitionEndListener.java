/*
 * Finishes an animator-driven fragment view transition when the animation ends. It ends the
 * container's view transition, restores the view state if the view was removed, signals the
 * operation, and then logs at verbose level.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final androidx.fragment.app.y operation;
    public final androidx.fragment.app.d signal;
    public final View viewToAnimate;
    public final boolean wasRemoved;

    public FragmentTransitionEndListener(ViewGroup viewGroup, View view, boolean z, androidx.fragment.app.y yVar, androidx.fragment.app.d dVar) {
        this.container = viewGroup;
        this.viewToAnimate = view;
        this.wasRemoved = z;
        this.operation = yVar;
        this.signal = dVar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Ends the transition the container keeps open for the animating view, which lets the
        // container let go of a view that was removed while it was still animating.
        this.container.endViewTransition(this.viewToAnimate);
        if (this.wasRemoved) {
            DebugLog.restoreViewState(this.operation.a, this.viewToAnimate);
        }
        this.signal.a();
        // Level 2 is Log.VERBOSE, so this message is built only when verbose logging is on for the
        // tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }
    }
}
