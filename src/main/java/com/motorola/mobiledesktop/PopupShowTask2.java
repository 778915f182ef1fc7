/*
 * Runnable for a StateController with two jobs, chosen by type. Type 0 applies pending panel-menu
 * invalidations recorded as feature bits. It then clears the posted flag and the bits, so a later
 * request posts a new run. Any other type shows the action-mode popup and either fades the
 * action-mode view in or shows it at once.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class PopupShowTask2 implements Runnable {
    public final int type;
    public final StateController controller;

    public PopupShowTask2(StateController stateController, int i) {
        this.type = i;
        this.controller = stateController;
    }

    @Override
    public final void run() {
        StateController controller = this.controller;
        switch (this.type) {
            case 0:
                // Bit 0x1 triggers invalidation of feature 0 and bit 0x1000 triggers feature 108;
                // any other set bit is dropped when the mask is cleared below.
                if ((controller.invalidatePanelMenuFeatures & 1) != 0) {
                    controller.invalidatePanelMenu(0);
                }
                if ((controller.invalidatePanelMenuFeatures & 0x1000) != 0) {
                    controller.invalidatePanelMenu(108);
                }
                controller.invalidatePanelMenuPosted = false;
                controller.invalidatePanelMenuFeatures = 0;
                return;
            default:
                {
                    controller.actionModePopup.showAtLocation(controller.actionModeView, 55, 0, 0);
                    ShowAnimator fadeAnimator = controller.fadeAnimator;
                    // A fade still running is cancelled first, so two animators never drive the
                    // view's alpha at the same time.
                    if (fadeAnimator != null) {
                        fadeAnimator.cancel();
                    }
                    boolean animate = false;
                    // Animation runs only when the sub-decor is installed and already laid out;
                    // otherwise the view is shown directly at full alpha.
                    if (controller.subDecorInstalled) {
                        View view = controller.subDecor;
                        if (view != null && view.isLaidOut()) {
                            animate = true;
                        }
                    }
                    if (animate) {
                        // fade the action mode view in
                        controller.actionModeView.setAlpha(0.0F);
                        ShowAnimator animator = ViewTagStore.animate(controller.actionModeView);
                        animator.alpha(1.0F);
                        // The animator is stored so that the next run can cancel it.
                        controller.fadeAnimator = animator;
                        animator.setListener(new ViewAnimationListener(this, 0));
                    } else {
                        controller.actionModeView.setAlpha(1.0F);
                        controller.actionModeView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
        }
    }
}
