/*
 * Turns a menu-item click into a call chosen by kind. Kind 0 invokes a reflected Method held in
 * target on the listener object, and kind 1 wraps the item through a MenuOwner and passes it to a
 * wrapped listener.
 */
package com.motorola.mobiledesktop;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public static final Class[] PARAMETER_TYPES = {MenuItem.class};
    public final int kind;

    public Object target;
    public Object listener;

    /**
     * The no-argument form leaves target and listener null; they must be set to a Method and its
     * receiver before any click.
     */
    public MenuItemClickHandler() {
        this.kind = 0;
    }

    public MenuItemClickHandler(MenuOwner target, MenuItem.OnMenuItemClickListener listener) {
        this.kind = 1;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 0:
                Method method = (Method) this.target;
                try {
                    Object result;
                    // A boolean-returning method decides whether the click is consumed; any other
                    // return type is called for its effect, and the click counts as consumed.
                    if (method.getReturnType() == boolean.class) {
                        result = (Boolean) method.invoke(this.listener, item);
                    } else {
                        result = method.invoke(this.listener, item);
                        result = Boolean.TRUE;
                    }
                    return (Boolean) result;
                } catch (Exception e) {
                    // Any reflection or invocation failure is rethrown unchecked, so it reaches
                    // the menu caller.
                    throw new RuntimeException(e);
                }
            default:
                MenuItem translated = ((MenuOwner) this.target).wrapMenuItem(item);
                return ((MenuItem.OnMenuItemClickListener) this.listener).onMenuItemClick(translated);
        }
    }
}
