/*
 * Draws another view in its place while that view is hidden. On attach it tags the original view
 * with itself under the ghost_view id, hides it through transition visibility and adds a pre-draw
 * listener to it; detaching removes the listener, shows the original again and clears the tag.
 * Each draw makes the original visible just long enough to invalidate it, then draws it as a child
 * under the stored matrix.
 */
package com.motorola.mobiledesktop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class GhostView extends ViewGroup {
    public static final int DEFAULT_FLAG = 0;
    public final View original;
    public ViewGroup parentGroup;
    public View referenceView;
    public final PreDrawCallback preDrawListener = new PreDrawCallback(this);
    public int savedVisibility;
    public Matrix matrix;

    public GhostView(View view) {
        super(view.getContext());
        this.original = view;
        setWillNotDraw(false);
        setClipChildren(false);
        // Layer type 2 is a hardware layer.
        setLayerType(2, null);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        int i = androidx.transition.R.id.ghost_view;
        View view = this.original;
        view.setTag(i, this);
        view.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        ViewPropertyImpl property = AnimationProperties.translationAlphaProperty;
        // 4 is INVISIBLE; the parent is invalidated so the original stops showing in place.
        view.setTransitionVisibility(4);
        if (view.getParent() != null) {
            ((View) view.getParent()).invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        View view = this.original;
        view.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        ViewPropertyImpl property = AnimationProperties.translationAlphaProperty;
        view.setTransitionVisibility(0);
        view.setTag(androidx.transition.R.id.ghost_view, null);
        if (view.getParent() != null) {
            ((View) view.getParent()).invalidate();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        CanvasHelper.beginDraw(canvas);
        canvas.setMatrix(this.matrix);
        ViewPropertyImpl property = AnimationProperties.translationAlphaProperty;
        View view = this.original;
        // Visibility goes to 0 only around invalidate and back to 4 before drawChild, so between
        // draws the original stays hidden in its own parent.
        view.setTransitionVisibility(0);
        view.invalidate();
        view.setTransitionVisibility(4);
        drawChild(canvas, view, getDrawingTime());
        CanvasHelper.endDraw(canvas);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void setVisibility(int i) {
        super.setVisibility(i);
        int i2 = androidx.transition.R.id.ghost_view;
        View view = this.original;
        // Only the ghost currently tagged on the original mirrors visibility onto it: showing the
        // ghost (0) hides the original (4), and any other value shows the original.
        if (((GhostView) view.getTag(i2)) == this) {
            int visibility = i == 0 ? 4 : 0;
            ViewPropertyImpl property = AnimationProperties.translationAlphaProperty;
            view.setTransitionVisibility(visibility);
        }
    }
}
