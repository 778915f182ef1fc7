/*
 * Binds a FileItemData to the platform item layout, whose two bound views are the root
 * LinearLayout and the unavailableTv TextView. Only unavailableTv is driven: executeBindings reads
 * item.isUnavailable() and passes the result to CommonBindingAdapter.visible. setItem,
 * whole-object change notices and invalidateAll set bits in mDirtyFlags, 0x1 for the item and 0x2
 * for a full refresh, and then request a rebind. executeBindings consumes those bits under the
 * lock.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.data.FileItemData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public class VaultPanelItemPlatformLayoutBindingImpl extends VaultPanelItemPlatformLayoutBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public VaultPanelItemPlatformLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root container and index 1 is the TextView passed
        // as unavailableTv.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VaultPanelItemPlatformLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.platformContainer.setTag(null);
        // Both views have their tags cleared once mapped.
        this.unavailableTv.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x2 set, so unavailableTv is updated even when no item is ever
        // set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.item returns false and leaves the binding untouched.
        if (BR.item == variableId) {
            setItem((FileItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable FileItemData Item) {
        // Slot 0, the only observable slot this binding has, now watches this item.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((FileItemData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(FileItemData Item, int fieldId) {
        // Single-property notices are ignored; only BR._all marks the item dirty and returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in one locked step keeps changes that arrive
            // mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemUnavailable = false;
        com.lenovo.hec.vault.data.FileItemData item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemUnavailable false, so a missing item is handled like an
                // available one.
                if (item != null) {
                    // read item.unavailable
                    itemUnavailable = item.isUnavailable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This runs whenever 0x1 or 0x2 is set. For example, after invalidateAll (0x2) with a
            // null item the adapter gets false. After setItem with an unavailable item (0x1) it
            // gets true.
            com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter.visible(this.unavailableTv, itemUnavailable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
