/*
 * Runs once, on the next layout of the view it is added to. It unregisters itself, then enables
 * the fragment's back-press callback only when the pane's e flag and d() are both true, and
 * disables it otherwise.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.navigation.fragment.AbstractListDetailFragment;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressCallbackUpdater implements View.OnLayoutChangeListener {
    public final AbstractListDetailFragment fragment;
    public final SlidingPaneLayout pane;

    public BackPressCallbackUpdater(AbstractListDetailFragment abstractListDetailFragment, SlidingPaneLayout slidingPaneLayout) {
        this.fragment = abstractListDetailFragment;
        this.pane = slidingPaneLayout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removing itself first makes this a one-shot check, so later layout passes leave the
        // callback as set here.
        view.removeOnLayoutChangeListener(this);
        BackPressedCallback callback = this.fragment.onBackPressedCallback;
        // The fragment's callback must already exist; a null one throws here.
        Intrinsics.checkNotNull(callback);
        boolean enabled = false;
        if (this.pane.e && this.pane.d()) {
            enabled = true;
        }
        callback.setEnabled(enabled);
    }
}
