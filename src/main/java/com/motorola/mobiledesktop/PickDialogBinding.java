package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_pick_dialog (the contact entry picker): the list of the contact's entries.
 * The layout has no variables, so there is nothing to rebind.
 */
public final class PickDialogBinding extends ExpandableListBinding {
    /** No view is looked up by id; the tagged views are mapped by their binding_N tags. */
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags;

    public PickDialogBinding(DataBindingComponent bindingComponent, View view, ExpandableListView expandableListView) {
        super(bindingComponent, view, expandableListView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
