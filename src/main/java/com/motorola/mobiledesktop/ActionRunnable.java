/*
 * Runnable whose work is chosen by kind, and only kind 0 does anything. For kind 0 it first closes
 * the target binding's config, when there is one, while the owner's payload queue has its
 * closingImmediately flag raised. It then asks the menu builder to perform the item's action, but
 * only if that item is enabled and has a submenu. Every other kind returns at once.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;




public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object item;
    public final Object binder;

    public ActionRunnable(Object owner, Object target, Object item, Object binder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.item = item;
        this.binder = binder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ShapeBinding shapeBinding = (ShapeBinding) this.target;
                if (shapeBinding != null) {
                    FontFileScanner fontFileScanner = (FontFileScanner) this.owner;
                    ((TimedEventQueue) fontFileScanner.payload).closingImmediately = true;
                    // The flag is raised just before this close and lowered right after it, so it
                    // is true only during this call; a throw from close would leave it set.
                    shapeBinding.config.close(false);
                    ((TimedEventQueue) fontFileScanner.payload).closingImmediately = false;
                }
                // This runs even when target is null, so the menu step does not depend on a
                // binding being present.
                MenuItemImpl menuEntry = (MenuItemImpl) this.item;
                if (menuEntry.isEnabled() && menuEntry.hasSubMenu()) {
                    ((MenuBuilder) this.binder).performItemAction(menuEntry, 4);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
