/*
 * Binds a FileItemData to the web view row. The root ItemRootView is shown only for HTML items.
 * The WebView is drawn at full opacity when the item is accessible and at 0.38 otherwise. setItem
 * and the change callback set bits in mDirtyFlags under the lock, and executeBindings applies them
 * in one pass.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter;
import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.data.FileItemData;
import com.lenovo.hec.vault.views.base.ItemRootView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public class VaultPanelItemWebviewLayoutBindingImpl extends VaultPanelItemWebviewLayoutBinding  {

    /**
     * There are no includes and no id lookups: both views are found by binding tag, with the root
     * in slot 0 and the WebView in slot 1.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final ItemRootView mboundView0;

    /**
     * Bit 0x1 is the item and 0x2 is full invalidation. The starting value of -1 marks everything
     * dirty until the constructor resets it.
     */
    private long mDirtyFlags = -1L;
    public VaultPanelItemWebviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private VaultPanelItemWebviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field id, slot 0, which is the observed item.
        super(bindingComponent, root, 1
            , (WebView) bindings[1]
            );
        this.htmlItem.setTag(null);
        this.mboundView0 = (com.lenovo.hec.vault.views.base.ItemRootView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so on its own it rebinds both views.
                mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((FileItemData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(FileItemData Item) {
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
        // Only whole-object notifications mark the item dirty; individual property ids return
        // false.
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
        // The bits are snapshot and cleared under the lock before any view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float javaLangFloatAlphaDoubleItemIsAccessibleDouble204270 = 0;
        boolean androidViewVisibleItemIsHtmlTypeViewVISIBLEViewGONEJavaLangBooleanFalseBoolean1 = false;
        boolean itemIsAccessible = false;
        com.lenovo.hec.vault.data.FileItemData item = mItem;
        boolean itemIsHtmlType = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves both flags false, so the root gets false for visibility and
                // the WebView gets alpha 0.38.
                if (item != null) {
                    itemIsAccessible = item.isAccessible();
                    itemIsHtmlType = item.isHtmlType();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsAccessible) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read Item.htmlType
                androidViewVisibleItemIsHtmlTypeViewVISIBLEViewGONEJavaLangBooleanFalseBoolean1 = itemIsHtmlType;
                // read Item.IsAccessible ? 1f : 0.38f
                javaLangFloatAlphaDoubleItemIsAccessibleDouble204270 = itemIsAccessible ? 1.0f : 0.38f;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // setAlpha is applied only on API level 11 and above.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
            this.htmlItem.setAlpha(javaLangFloatAlphaDoubleItemIsAccessibleDouble204270);
            }
            // The root's visibility follows htmlType, so a non-HTML item passes false for the
            // whole row.
            CommonBindingAdapter.visible(this.mboundView0, androidViewVisibleItemIsHtmlTypeViewVISIBLEViewGONEJavaLangBooleanFalseBoolean1);
        }
    }

}
