/*
 * Adapts a MenuBuilder to the Menu interface by delegating each operation to it. The inherited
 * menuItems map, whose values are read as MenuItemImpl, is pruned by clear, removeGroup and
 * removeItem before the same change is made on the builder. addIntentOptions routes the items the
 * builder produces through wrapMenuItem before the caller sees them.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Menu that forwards every call to a MenuBuilder. Items from add, findItem and getItem come
 * back through wrapMenuItem, but submenus are returned unwrapped.
 */
public class MenuWrapper extends DeviceStateBase implements Menu {
    /**
     * Set once in the constructor, which rejects null, so every delegating call can use it without
     * a check.
     */
    public final MenuBuilder menu;

    @Override
    public final MenuItem add(CharSequence charSequence) {
        return MenuWrapper.this.wrapMenuItem(this.menu.add(charSequence));
    }

    @Override
    public final SubMenu addSubMenu(CharSequence charSequence) {
        return this.menu.addSubMenu(charSequence);
    }

    @Override
    public final MenuItem add(int titleRes) {
        return MenuWrapper.this.wrapMenuItem(this.menu.add(titleRes));
    }

    @Override
    public final SubMenu addSubMenu(int titleRes) {
        return this.menu.addSubMenu(titleRes);
    }

    @Override
    public final MenuItem add(int groupId, int itemId, int order, CharSequence charSequence) {
        return MenuWrapper.this.wrapMenuItem(this.menu.add(groupId, itemId, order, charSequence));
    }

    @Override
    public final SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence charSequence) {
        return this.menu.addSubMenu(groupId, itemId, order, charSequence);
    }

    @Override
    public final MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return MenuWrapper.this.wrapMenuItem(this.menu.add(groupId, itemId, order, titleRes));
    }

    @Override
    public final SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return this.menu.addSubMenu(groupId, itemId, order, titleRes);
    }

    public MenuWrapper(Context context, MenuBuilder menuModeListener) {
        super(context, 1, (byte) 0);
        if (menuModeListener == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.menu = menuModeListener;
    }

    @Override
    public final int addIntentOptions(int groupId, int itemId, int order, ComponentName componentName, Intent[] intentArray, Intent intent, int flags, MenuItem[] menuItemArray) {
        // A scratch array of the same length is made only when the caller wants the produced
        // items. The builder fills it with raw items, which are wrapped before they reach the
        // caller. With a null array nothing is collected.
        MenuItem[] innerItems = menuItemArray != null ? new MenuItem[menuItemArray.length] : null;
        int result = this.menu.addIntentOptions(groupId, itemId, order, componentName, intentArray, intent, flags, innerItems);
        if (innerItems != null) {
            int index = 0;
            // Slots are wrapped in order, so the caller's slot i receives the wrapper for the
            // builder's item i. Empty slots go to wrapMenuItem as null.
            for (Object item : innerItems) {
                menuItemArray[index++] = this.wrapMenuItem((MenuItem)item);
            }
        }
        return result;
    }

    @Override
    public final void clear() {
        // The map may not have been created yet, so it is emptied only when present, and always
        // before the builder is cleared.
        HolderSparseMap holderSparseMap = (HolderSparseMap)this.menuItems;
        if (holderSparseMap != null) {
            holderSparseMap.clear();
        }
        this.menu.clear();
    }

    @Override
    public final void close() {
        this.menu.close();
    }

    @Override
    public final MenuItem findItem(int id) {
        // For an unknown id the builder returns null, which is handed to wrapMenuItem as is.
        return MenuWrapper.this.wrapMenuItem(this.menu.findItem(id));
    }

    @Override
    public final MenuItem getItem(int index) {
        return MenuWrapper.this.wrapMenuItem(this.menu.getItem(index));
    }

    @Override
    public final boolean hasVisibleItems() {
        return this.menu.hasVisibleItems();
    }

    @Override
    public final boolean isShortcutKey(int keyCode, KeyEvent keyEvent) {
        return this.menu.isShortcutKey(keyCode, keyEvent);
    }

    @Override
    public final boolean performIdentifierAction(int id, int flags) {
        return this.menu.performIdentifierAction(id, flags);
    }

    @Override
    public final boolean performShortcut(int keyCode, KeyEvent keyEvent, int flags) {
        return this.menu.performShortcut(keyCode, keyEvent, flags);
    }

    @Override
    public final void removeGroup(int groupId) {
        // Every matching entry is removed, since one group can hold many items.
        if (this.menuItems != null) {
            int index = 0;
            // size is read again on each pass because removeAt shrinks the map.
            while (index < ((HolderSparseMap)this.menuItems).size) {
                // After a removal the index is stepped back, so the increment below rechecks the
                // same slot, which now holds the next entry. For example, removing slot 2 of 5
                // leaves 4 entries, and slot 2 is tested again.
                if (((MenuItemImpl)((HolderSparseMap)this.menuItems).valueAt(index)).getGroupId() == groupId) {
                    ((HolderSparseMap)this.menuItems).removeAt(index--);
                }
                ++index;
            }
        }
        this.menu.removeGroup(groupId);
    }

    @Override
    public final void removeItem(int id) {
        if (this.menuItems != null) {
            int index = 0;
            while (index < ((HolderSparseMap)this.menuItems).size) {
                // The loop stops at the first entry with this item id, so any later entry with the
                // same id stays in the map.
                if (((MenuItemImpl)((HolderSparseMap)this.menuItems).valueAt(index)).getItemId() == id) {
                    ((HolderSparseMap)this.menuItems).removeAt(index);
                    break;
                }
                ++index;
            }
        }
        this.menu.removeItem(id);
    }

    @Override
    public final void setGroupCheckable(int groupId, boolean checkable, boolean exclusive) {
        this.menu.setGroupCheckable(groupId, checkable, exclusive);
    }

    @Override
    public final void setGroupEnabled(int groupId, boolean enabled) {
        this.menu.setGroupEnabled(groupId, enabled);
    }

    @Override
    public final void setGroupVisible(int groupId, boolean visible) {
        this.menu.setGroupVisible(groupId, visible);
    }

    @Override
    public final void setQwertyMode(boolean isQwerty) {
        this.menu.setQwertyMode(isQwerty);
    }

    @Override
    public final int size() {
        return this.menu.size();
    }
}
