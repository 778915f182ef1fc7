/*
 * Adapts a platform android.view.ActionProvider to the BaseActionProvider type used by the menu
 * code. Nearly every call is forwarded unchanged to the wrapped provider. Visibility changes flow
 * back the other way: setVisibilityListener registers this object with the platform provider, and
 * onActionProviderVisibilityChanged passes each change to the menu that owns the item.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.ActionProvider;
import android.view.View;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class ActionProviderWrapper extends BaseActionProvider implements ActionProvider.VisibilityListener {
    public final ActionProviderHost host;
    public final ActionProvider provider;
    /**
     * Set by setVisibilityListener; while it is null, visibility changes from the provider are
     * ignored.
     */
    public ConnectionCallback visibilityListener;

    public ActionProviderWrapper(ActionProviderHost host, Context context, ActionProvider actionProvider) {
        super(context);
        this.host = host;
        this.provider = actionProvider;
    }

    @Override
    public final View onCreateActionView(MenuItemImpl menuItem) {
        return this.provider.onCreateActionView(menuItem);
    }

    @Override
    public final boolean hasSubMenu() {
        return this.provider.hasSubMenu();
    }

    @Override
    public final boolean overridesItemVisibility() {
        return this.provider.overridesItemVisibility();
    }

    @Override
    public final boolean onPerformDefaultAction() {
        return this.provider.onPerformDefaultAction();
    }

    @Override
    public final void onPrepareSubMenu(SubMenuBuilder subMenuBuilder) {
        // Only dereferences host, so a null host fails with a NullPointerException before the
        // submenu is prepared.
        this.host.getClass();
        this.provider.onPrepareSubMenu(subMenuBuilder);
    }

    @Override
    public final boolean isVisible() {
        return this.provider.isVisible();
    }

    @Override
    public final View onCreateActionView() {
        return this.provider.onCreateActionView();
    }

    @Override
    public final void setVisibilityListener(ConnectionCallback visibilityListener) {
        this.visibilityListener = visibilityListener;
        // The platform provider is given this wrapper rather than the caller's listener, so its
        // callbacks arrive in onActionProviderVisibilityChanged.
        this.provider.setVisibilityListener(this);
    }

    @Override // android.view.ActionProvider.VisibilityListener
    public final void onActionProviderVisibilityChanged(boolean visible) {
        ConnectionCallback visibilityListener = this.visibilityListener;
        if (visibilityListener != null) {
            // The visible flag is not used. The listener's target is taken as a MenuItemImpl, and
            // its menu is told that item changed so it can recompute visibility.
            MenuItemImpl menuItemImpl = (MenuItemImpl) visibilityListener.target;
            menuItemImpl.menu.onItemVisibleChanged(menuItemImpl);
        }
    }
}
