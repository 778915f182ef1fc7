package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * The data-binding implementation of ChooserItemBinding for fragment_settings (DataBinderMapperImpl
 * case 14 builds it; SettingsFragment inflates it through ChooserItemBinding.inflate). The layout
 * declares no variables or observables, so binding only clears the dirty flag.
 */
public final class SettingsFragmentBinding extends ChooserItemBinding {
    /** The layout's views are found by their binding_N tags, so no view is looked up by id. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    public SettingsFragmentBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout rootLayout, ImageButton backButton, SwitchCompat settingSwitch, ConstraintLayout switchRowLayout, ConstraintLayout linkRowLayout, ConstraintLayout firstRowLayout) {
        super(bindingComponent, view, rootLayout, backButton, settingSwitch, switchRowLayout, linkRowLayout, firstRowLayout);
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
        // No variable is declared, so every id is unknown here.
        return false;
    }
}
