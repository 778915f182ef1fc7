/*
 * Handles start and end of the fade on an action mode view, with kind choosing the target type.
 * Kind 0 expects a PopupShowTask2 whose popup is a StateController, kind 1 a StateController, and
 * any other kind an MllCoreHelper that holds one in mSetStartDelaysAgain. Start makes the view
 * visible for kinds 0 and 1. End restores full alpha for kinds 0 and 1, then for every kind
 * detaches this listener from the controller's fadeAnimation and clears that field.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class ViewAnimationListener extends NotificationChannelHelper {
    public final int kind;
    public final Object target;

    public ViewAnimationListener(Object obj, int i) {
        super(25);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAnimationStart() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((PopupShowTask2) obj).popup.actionModeView.setVisibility(View.VISIBLE);
                return;
            // Unlike kind 0, kind 1 also asks the view's parent to reapply window insets, but only
            // when that parent is a View.
            case 1:
                StateController stateController = (StateController) obj;
                stateController.actionModeView.setVisibility(View.VISIBLE);
                if (stateController.actionModeView.getParent() instanceof View) {
                    View view = (View) stateController.actionModeView.getParent();
                    WeakHashMap weakHashMap = ViewTagStore.viewMap;
                    WindowInsetsDispatcher.requestApplyInsets(view);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * fadeAnimation must still be set when end runs, because every branch calls setListener on it
     * before nulling the field; a second end for the same controller would throw.
     */
    @Override
    public final void onAnimationEnd() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                PopupShowTask2 popupShowTask2 = (PopupShowTask2) obj;
                // Alpha is forced to 1, whatever value the animation left, so the view ends fully
                // opaque.
                popupShowTask2.popup.actionModeView.setAlpha(1.0f);
                StateController stateController = popupShowTask2.popup;
                // The listener is detached first, because once the next line runs the animation
                // can no longer be reached through the controller.
                stateController.fadeAnimation.setListener(null);
                stateController.fadeAnimation = null;
                return;
            case 1:
                StateController stateController2 = (StateController) obj;
                stateController2.actionModeView.setAlpha(1.0f);
                stateController2.fadeAnimation.setListener(null);
                stateController2.fadeAnimation = null;
                return;
            // Every kind other than 0 and 1 casts the target to MllCoreHelper. For example, kind 2
            // given a StateController throws ClassCastException here.
            default:
                // The default kind hides the view. Insets on its parent are reapplied only
                // when there is no action mode popup; an existing popup is dismissed instead. The
                // mode is then killed and the sub-decor reapplies insets.
                MllCoreHelper mllCoreHelper = (MllCoreHelper) obj;
                ((StateController) mllCoreHelper.mSetStartDelaysAgain).actionModeView.setVisibility(View.GONE);
                StateController stateController3 = (StateController) mllCoreHelper.mSetStartDelaysAgain;
                PopupWindow popupWindow = stateController3.actionModePopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (stateController3.actionModeView.getParent() instanceof View) {
                    View view = (View) stateController3.actionModeView.getParent();
                    WeakHashMap weakHashMap = ViewTagStore.viewMap;
                    WindowInsetsDispatcher.requestApplyInsets(view);
                }
                ((StateController) mllCoreHelper.mSetStartDelaysAgain).actionModeView.killMode();
                StateController stateController4 = (StateController) mllCoreHelper.mSetStartDelaysAgain;
                stateController4.fadeAnimation.setListener(null);
                stateController4.fadeAnimation = null;
                ViewGroup viewGroup = ((StateController) mllCoreHelper.mSetStartDelaysAgain).subDecor;
                WeakHashMap weakHashMap2 = ViewTagStore.viewMap;
                WindowInsetsDispatcher.requestApplyInsets(viewGroup);
                return;
        }
    }
}
