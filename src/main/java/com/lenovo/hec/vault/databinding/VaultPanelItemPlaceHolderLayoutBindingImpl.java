/*
 * Binds a FileItemData to the placeholder item layout, whose only bound view is the root
 * FrameLayout. The root is shown when the item's file type equals FileItemType.PLACE_HOLDER's
 * value and set to GONE otherwise. setItem, whole-object change notices and invalidateAll record
 * pending work as bits in mDirtyFlags and request a rebind. Bit 0x1 means the item changed and 0x2
 * means a full refresh. executeBindings later takes and clears those bits under the lock and
 * applies the visibility.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.data.FileItemData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public class VaultPanelItemPlaceHolderLayoutBindingImpl extends VaultPanelItemPlaceHolderLayoutBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VaultPanelItemPlaceHolderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks for 1 bound view; with no includes and no id map, index 0 of the
        // result is the root itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private VaultPanelItemPlaceHolderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once it has been mapped into the bindings array.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first executeBindings sets the visibility even if no
        // item is ever given.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces anything pending with 0x2. executeBindings
                // tests the mask 0x3, so this has the same effect as an item change.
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
        // Only BR.item is accepted. Any other id returns false so the caller knows this layout has
        // no such variable.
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
        // Puts the item in observable slot 0, the one slot reserved by the 1 passed to super, so
        // its change notices reach onFieldChange.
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
        // Only a notice for the whole object (BR._all) marks the item dirty. A notice for a single
        // property returns false and schedules nothing.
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
            // Reading and zeroing the flags under the lock means a setItem that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemVMType = 0;
        boolean itemVMTypeItemPlaceHolder = false;
        int itemVMTypeItemPlaceHolderViewVISIBLEViewGONE = 0;
        com.lenovo.hec.vault.data.FileItemData item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // Re-registers slot 0 with mItem as it is read now.
                updateRegistration(0, item);

                // A null item or a null fileData leaves itemVMType at 0, so the result then
                // depends only on whether PLACE_HOLDER's value is 0.
                if (item != null) {
                    // read item.fileData
                    com.lenovo.hec.vault.data.FileData itemFileData = item.getFileData();


                    if (itemFileData != null) {
                        // read item.fileData.fileType
                        itemVMType = itemFileData.getFileType();
                    }
                }


                // read com.lenovo.hec.vault.data.FileItemType.PLACE_HOLDER.getValue()
                itemVMTypeItemPlaceHolder = itemVMType
                    == com.lenovo.hec.vault.data.FileItemType.PLACE_HOLDER.getValue();
            // Bits 0x8 and 0x4 record which way the type test went. They go on the local copy
            // only, never on mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemVMTypeItemPlaceHolder) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read itemVMTypeItemPlaceHolder ? View.VISIBLE : View.GONE
                itemVMTypeItemPlaceHolderViewVISIBLEViewGONE = ((itemVMTypeItemPlaceHolder)) ? (View.VISIBLE) : (View.GONE);
        }
        // Example: after setItem, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero. The root then gets
        // VISIBLE for a placeholder item and GONE for any other type.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setVisibility(itemVMTypeItemPlaceHolderViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
