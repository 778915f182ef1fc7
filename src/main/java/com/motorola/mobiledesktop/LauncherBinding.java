/*
 * Data binding for a layout with a title, an app list and an OK button that binds no variables.
 * Its only state is one dirty flag: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it. VIEW_IDS records those three view ids.
 */
package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;

public final class LauncherBinding extends DataBindingBase {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Ids map to indexes 1, 2 and 3 in this static table, built once when the class loads.
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.title, 1);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.list_apps, 2);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.ok_btn, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind makes hasPendingBindings report true until the
            // next executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns true for every id, so each variable is reported as accepted although none is
        // stored.
        return true;
    }

    public LauncherBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
