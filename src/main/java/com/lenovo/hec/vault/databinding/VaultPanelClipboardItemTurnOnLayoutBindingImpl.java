/*
 * Concrete binding for the turn-on item layout. The constructor locates the root and the three
 * named views, fills the base fields, then marks everything dirty and schedules a rebind. Dirty
 * state lives in one bit mask guarded by the instance lock: bit 0 is set by a whole-object change
 * notification on the item, and bit 1 by invalidateAll. executeBindings only clears the mask and
 * setItem only stores the item, so no view in this layout is written from the item data.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.ClipItemData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public class VaultPanelClipboardItemTurnOnLayoutBindingImpl extends VaultPanelClipboardItemTurnOnLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns: the description goes in slot
     * 1, the button in 2 and the close container in 3, while slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.clip_enable_now_decs, 1);
        sparseIntArray.put(R.id.clip_enable_now_btn, 2);
        sparseIntArray.put(R.id.clip_enable_now_close_btn, 3);
    }

    public VaultPanelClipboardItemTurnOnLayoutBindingImpl(DataBindingComponent bindingComponent,
                                                          View view) {
        // 4 is the slot count, meaning the root plus the three id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4,
                sIncludes, sViewsWithIds));
    }

    private VaultPanelClipboardItemTurnOnLayoutBindingImpl(DataBindingComponent bindingComponent, View view,
                                                           Object[] objArr) {
        super(bindingComponent, view, 1, (Button) objArr[2], (LinearLayout) objArr[3],
                (TextView) objArr[1]);
        // -1 sets every bit, and invalidateAll below then replaces the mask with 2.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        // Clears the tag that mapBindings used to find the root view.
        constraintLayout.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can find it.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any item-change bit; either way the mask is
            // non-zero, so hasPendingBindings reports work.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (BR.item == i) {
            setItem((ClipItemData) obj);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(ClipItemData clipItemData) {
        this.mItem = clipItemData;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only local field 0, the item, is handled; any other field id reports no change.
        if (i != 0) {
            return false;
        }
        return onChangeItem((ClipItemData) obj, i2);
    }

    private boolean onChangeItem(ClipItemData clipItemData, int i) {
        // Only a whole-object change marks the binding dirty; a notification for a single property
        // returns false.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

}
