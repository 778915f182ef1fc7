package com.motorola.mobiledesktop;

import android.view.ViewTreeObserver;

import com.motorola.mobiledesktop.smartshare.BorderedImageView;
import com.motorola.vr.ui.VRFeatureListFragment;

/**
 * Layout listener shared by several views; kind says what owner is and what a layout pass does.
 * Kind 2: a BorderedImageView whose image had no size yet; the first pass sizes the border and the
 * listener removes itself. Kind 7: VRFeatureListFragment's feature list; each pass recomputes the
 * item height (it stays registered from onStart to onStop). Kind 4 (DpadLayout, registered on
 * each attach): its job is not shown, so a pass does nothing.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public GlobalLayoutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 2: {
                BorderedImageView view = (BorderedImageView) this.owner;
                view.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BorderedImageView.syncBorderSize(view);
                return;
            }
            case 7:
                ((VRFeatureListFragment) this.owner).updateItemHeight();
                return;
            default:
                return;
        }
    }
}
