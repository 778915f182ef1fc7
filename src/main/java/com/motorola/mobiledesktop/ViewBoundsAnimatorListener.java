/*
 * Animator listener that keeps the ViewLayoutState passed to its constructor in mViewBounds.
 */
package com.motorola.mobiledesktop;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {
    private final ViewLayoutState mViewBounds;

    public ViewBoundsAnimatorListener(ViewLayoutState viewBounds) {
        this.mViewBounds = viewBounds;
    }
}
