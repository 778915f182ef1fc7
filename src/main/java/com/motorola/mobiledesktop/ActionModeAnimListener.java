/*
 * Finishes an action-bar container animation in one of two ways, chosen by mode. Mode 0 completes
 * a hide: it resets translations, sets the container GONE, ends its transitioning state, runs any
 * deferred action-mode destroy callback, and then asks the overlay layout to reapply insets. Any
 * other mode completes a show by dropping the running animation and relaying out the container.
 * Both paths clear the owner's currentShowAnim, so the owner no longer holds the finished
 * animation.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ActionModeAnimListener extends NotificationChannelHelper {
    public final int mode;
    public final LayoutBinding owner;

    @Override
    public final void onAnimationEnd() {
        // mode is fixed at construction: 0 selects the hide-completion path and every other value
        // selects the show-completion path.
        switch (this.mode) {
            case 0:
                LayoutBinding viewPropertyAnimatorListenerAdapter = this.owner;
                // Translation is reset only when content animations are enabled and a content view
                // exists, and the container is reset together with it.
                if (viewPropertyAnimatorListenerAdapter.contentAnimationsEnabled) {
                    View view = viewPropertyAnimatorListenerAdapter.contentView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        viewPropertyAnimatorListenerAdapter.containerView.setTranslationY(0.0f);
                    }
                }
                // Transitioning is turned off so the container lays out
                // normally again.
                viewPropertyAnimatorListenerAdapter.containerView.setVisibility(View.GONE);
                viewPropertyAnimatorListenerAdapter.containerView.setTransitioning(false);
                viewPropertyAnimatorListenerAdapter.currentShowAnim = null;
                // The deferred callback and its mode are cleared right after the call, so one
                // finished animation runs them once.
                CheckBoxItemBinding subMenuView = viewPropertyAnimatorListenerAdapter.deferredModeDestroyCallback;
                if (subMenuView != null) {
                    subMenuView.onDestroyActionMode(viewPropertyAnimatorListenerAdapter.deferredDestroyActionMode);
                    viewPropertyAnimatorListenerAdapter.deferredDestroyActionMode = null;
                    viewPropertyAnimatorListenerAdapter.deferredModeDestroyCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = viewPropertyAnimatorListenerAdapter.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap weakHashMap = ViewTagStore.viewPropertyMap;
                    WindowInsetsDispatcher.requestApplyInsets(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                LayoutBinding viewPropertyAnimatorListenerAdapter2 = this.owner;
                viewPropertyAnimatorListenerAdapter2.currentShowAnim = null;
                viewPropertyAnimatorListenerAdapter2.containerView.requestLayout();
                return;
        }
    }

    /**
     * Stores the owner whose state onAnimationEnd rewrites, and the mode that picks the path.
     */
    public ActionModeAnimListener(LayoutBinding layoutBinding, int i) {
        super(25);
        this.mode = i;
        this.owner = layoutBinding;
    }
}
