/*
 * Forwards each animation frame to a static update method chosen by kind. Kind 0 expects an
 * AppBarLayout target with a MaterialShapeDrawable value. Any other kind expects an
 * ExpandCollapseAnimationHelper target with a Rect value.
 */
package com.motorola.mobiledesktop;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * The target comes first, the value second and the kind last.
     */
    public ExpandAnimationListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // A target or value that does not match the kind throws ClassCastException on the first
        // frame.
        switch (kind) {
            case 0:
                AppBarLayout.a((AppBarLayout) target, (MaterialShapeDrawable) value, animator);
                return;
            default:
                Rect rect = (Rect) value;

                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) target, rect, animator);
                return;
        }
    }
}
