/*
 * Data binding for a layout whose only bound view is a Button and which has no variables or
 * observed fields. A single dirty flag is set by invalidateAll and cleared by executeBindings,
 * both under the instance lock. hasPendingBindings reports whether that flag is set.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ButtonDataBinding extends ViewDataBinding {
    public final Button button;
    public long mDirtyFlags;

    public ButtonDataBinding(DataBindingComponent bindingComponent, View view, Button button) {
        // The trailing 0 is the count of observed local fields, and it matches onFieldChange never
        // reporting a change.
        super(bindingComponent, view, 0);
        this.button = button;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted without being stored, so setting a variable never
        // schedules a rebind.
        return true;
    }
}
