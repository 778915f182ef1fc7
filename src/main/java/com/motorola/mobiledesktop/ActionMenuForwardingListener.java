/*
 * Lets a touch that starts on an action menu item or on the overflow button carry on into the
 * popup menu that view opens. One class covers both kinds of view, and `type` is fixed by the
 * constructor used. `getPopup`, `startForwarding` and `dismissPopup` each switch on `type`. For an
 * item, the popup is reached through the item's callback and then its presenter. For the overflow
 * button, it comes straight from the button's presenter.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuForwardingListener extends PopupForwardingTouchListener {
    // 0: action menu item view, 1: overflow menu button
    public final int type;
    public final View target;

    public ActionMenuForwardingListener(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.type = 0;
        this.target = actionMenuItemView;
    }

    /**
     * The superclass receives `anchor`, while the presenter is read from `overflowMenuButton`. The
     * two may be the same button.
     */
    public ActionMenuForwardingListener(OverflowMenuButton overflowMenuButton, OverflowMenuButton anchor) {
        super(anchor);
        this.type = 1;
        this.target = overflowMenuButton;
    }

    @Override
    public final ShowableMenu getPopup() {
        PopupHelper popupHelper;
        switch (this.type) {
            case 0:
                // The callback must be an `ActionMenuPopupCallback`; any other implementation
                // fails here with a `ClassCastException`.
                PopupCallback popupCallback = ((ActionMenuItemView) this.target).f;
                // Returns null when the item has no callback or its presenter's `y` is null, so
                // there is no popup to forward into.
                if (popupCallback != null && (popupHelper = ((ActionMenuPopupCallback) popupCallback).presenter.y) != null) {
                    return popupHelper.getPopup();
                }
                return null;
            default:
                PopupHelper popupHelper2 = ((OverflowMenuButton) this.target).presenter.x;
                if (popupHelper2 == null) {
                    return null;
                }
                return popupHelper2.getPopup();
        }
    }

    @Override
    public final boolean startForwarding() {
        switch (this.type) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.target;
                ItemInvoker itemInvoker = actionMenuItemView.d;
                // The item must be invoked successfully first. Forwarding then counts as started
                // only if a popup exists and is already showing, so an invocation that opens
                // nothing returns false.
                if (itemInvoker == null || !itemInvoker.invokeItem(actionMenuItemView.a)) {
                    return false;
                }
                ShowableMenu popup = getPopup();
                if (popup == null || !popup.isShowing()) {
                    return false;
                }
                return true;
            default:
                ((OverflowMenuButton) this.target).presenter.d();
                return true;
        }
    }

    @Override
    public boolean dismissPopup() {
        switch (this.type) {
            case 1:
                OverflowMenuButton overflowMenuButton = (OverflowMenuButton) this.target;
                // While the presenter's `z` is non-null, this returns false without calling `b()`.
                // Otherwise it calls `b()` and reports the popup as handled.
                if (overflowMenuButton.presenter.z != null) {
                    return false;
                }
                overflowMenuButton.presenter.b();
                return true;
            default:
                return super.dismissPopup();
        }
    }
}
