package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_first_applaunch (the layout's one data variable is viewModel, the launcher's
 * AppsViewModel). The layout tags every view it maps (binding_1 to binding_9), so no view is
 * found by id. Dirty bits in mDirtyFlags: 1 means the view model was set, 2 a full invalidation.
 */
public final class FirstAppLaunchBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final Button actionButton;
    public final TextView helpContentText;
    public final ConstraintLayout rootLayout;
    public final ImageView tutorialImage;
    public AppsViewModel mViewModel;
    public long mDirtyFlags;

    public FirstAppLaunchBinding(Object bindingComponent, View root, TextView helpContentText, ConstraintLayout rootLayout,
                                 Button actionButton, ImageView tutorialImage) {
        super(bindingComponent, root, 0);
        this.helpContentText = helpContentText;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.tutorialImage = tutorialImage;
    }

    public final AppsViewModel getViewModel() {
        return this.mViewModel;
    }

    public final void setViewModel(AppsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        // Variable id 23 is the view model, as in the launcher's other bindings.
        if (23 != variableId) {
            return false;
        }
        setViewModel((AppsViewModel) value);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound in this layout.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The layout's views are filled by FirstApplaunchActivity itself; the view model only
        // travels with the binding.
    }
}
