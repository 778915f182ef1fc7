/*
 * Before each draw pass, asks the CoordinatorLayout to re-evaluate its child views, passing 0 as
 * the event type. It returns true so the draw goes ahead.
 */
package com.motorola.mobiledesktop;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final CoordinatorLayout coordinator;
    public PreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.coordinator = coordinatorLayout;
    }
    @Override
    final public boolean onPreDraw() {
        this.coordinator.onChildViewsChanged(0);
        return true;
    }
}
