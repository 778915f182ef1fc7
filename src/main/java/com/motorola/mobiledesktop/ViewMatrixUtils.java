/*
 * Builds the matrix that maps a view's local coordinates into a CoordinatorLayout's coordinates by
 * walking up its parents. The method first recurses to the topmost parent below the layout, so
 * each step it pre-multiplies applies inside the transforms of the ancestors above it. The matrix
 * passed in is not reset, so callers start from identity.
 */
package com.motorola.mobiledesktop;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewMatrixUtils {
    public static final ThreadLocal matrixLocal = new ThreadLocal<>();
    public static final ThreadLocal pointLocal = new ThreadLocal<>();

    public static void computeMatrixToAncestor(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // The walk stops at the layout itself or at a parent that is not a View.
        if ((parent instanceof View) && parent != coordinatorLayout) {
            View parentView = (View) parent;
            computeMatrixToAncestor(coordinatorLayout, parentView, matrix);
            // The parent's scroll offset is subtracted. For example, a view at left 10 inside a
            // parent scrolled by 4 ends up 6 units across.
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        Matrix viewMatrix = view.getMatrix();
        // An identity view matrix would change nothing, so it is skipped.
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }
}
