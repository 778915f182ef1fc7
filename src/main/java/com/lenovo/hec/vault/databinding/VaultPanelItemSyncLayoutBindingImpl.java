/*
 * Binds a FileItemData to the sync prompt item layout. The root FrameLayout is shown only when the
 * item's file type equals FileItemType.PROMPT_SYNC's or PROMPT_MOBILE_DATA's value, and set to
 * GONE otherwise. A static id map gives the four inner views fixed slots in the array that
 * mapBindings fills, and the constructor passes them to the base class. setItem, whole-object
 * change notices and invalidateAll set bits 0x1 and 0x2 in mDirtyFlags. executeBindings takes and
 * clears them under the lock, then uses extra local bits to skip the second type check when the
 * first one already matched.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.FileItemData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public class VaultPanelItemSyncLayoutBindingImpl extends VaultPanelItemSyncLayoutBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_prompt_card, 1);
        sViewsWithIds.put(R.id.prompt_card_info, 2);
        sViewsWithIds.put(R.id.prompt_card_btn, 3);
        sViewsWithIds.put(R.id.prompt_card_close_btn, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VaultPanelItemSyncLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the root at index 0 plus the four ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VaultPanelItemSyncLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the index order: card is 1, button 3,
        // close icon 4 and info 2, matching the id map.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root FrameLayout is the only view this class changes; its tag is cleared once
        // mapped.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A full refresh at construction means the first pass sets the root's visibility even with
        // no item.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which executeBindings handles just like an
                // item change.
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
        // Only BR.item is accepted; other ids return false.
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
        // Registers the item in slot 0 before storing it, so its whole-object notices reach
        // onFieldChange.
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
        // A notice for one property returns false; only BR._all marks the item dirty.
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
            // Reading and zeroing together under the lock keeps any change made during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemVMTypePromptCardViewVISIBLEItemPromptCardItemCardViewVISIBLEViewGONE = false;
        int itemVMType = 0;
        boolean itemVMTypeItemPromptCard = false;
        boolean itemVMTypeItemCard = false;
        int itemVMTypePromptCardViewVISIBLEViewGONE1 = 0;
        com.lenovo.hec.vault.data.FileItemData item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                updateRegistration(0, item);

                // A null item or null fileData leaves itemVMType at 0, which is then compared as
                // is.
                if (item != null) {
                    // read item.fileData
                    com.lenovo.hec.vault.data.FileData itemFileData = item.getFileData();


                    if (itemFileData != null) {
                        // read item.fileData.fileType
                        itemVMType = itemFileData.getFileType();
                    }
                }


                // read com.lenovo.hec.vault.data.FileItemType.PROMPT_SYNC.getValue()
                itemVMTypeItemPromptCard = itemVMType
                    == com.lenovo.hec.vault.data.FileItemType.PROMPT_SYNC.getValue();
            // 0x8 marks that the type matched PROMPT_SYNC. 0x4 marks that it did not and that the
            // mobile data check below is still needed.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemVMTypeItemPromptCard) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // This runs only when the first test failed. A PROMPT_SYNC item sets 0x8, skips this and
        // is visible. A PROMPT_MOBILE_DATA item sets 0x4, passes this test and is visible. Any
        // other type sets 0x4, fails both tests and ends up GONE.
        if ((dirtyFlags & 0x4L) != 0) {
            // read com.lenovo.hec.vault.data.FileItemType.PROMPT_MOBILE_DATA.getValue()
            itemVMTypeItemCard = itemVMType
                == com.lenovo.hec.vault.data.FileItemType.PROMPT_MOBILE_DATA.getValue();
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read itemVMTypeItemPromptCard ? true : itemVMTypeItemCard
                itemVMTypePromptCardViewVISIBLEItemPromptCardItemCardViewVISIBLEViewGONE = ((itemVMTypeItemPromptCard) ? (true) : (itemVMTypeItemCard));
            // 0x20 and 0x10 record the combined result, on the local flags only.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemVMTypePromptCardViewVISIBLEItemPromptCardItemCardViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read itemVMTypePromptCardViewVISIBLEItemPromptCardItemCardViewVISIBLEViewGONE ? View.VISIBLE : View.GONE
                itemVMTypePromptCardViewVISIBLEViewGONE1 = ((itemVMTypePromptCardViewVISIBLEItemPromptCardItemCardViewVISIBLEViewGONE)) ? (View.VISIBLE) : (View.GONE);
        }
        // The root's visibility is applied whenever 0x1 or 0x2 was pending, using the value chosen
        // above.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setVisibility(itemVMTypePromptCardViewVISIBLEViewGONE1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
