/*
 * Provides a binding for the placeholder row layout that carries only a FileItemData variable and
 * exposes no view fields. Callers create it with inflate, which inflates
 * R.layout.vault_panel_item_place_holder_layout through ViewDataBinding.inflateInternal, or with
 * bind on a view already inflated from that layout. The concrete class returned implements
 * setItem, which stores the item in mItem for getItem to return.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.FileItemData;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelItemPlaceHolderLayoutBinding extends ViewDataBinding {
    /**
     * Null until setItem runs. Because this layout exposes no views, the item is the only field
     * this class declares.
     */
    protected FileItemData mItem;

    public abstract void setItem(FileItemData fileItemData);

    public FileItemData getItem() {
        return this.mItem;
    }

    /**
     * z is the attach-to-parent flag and is passed unchanged to inflateInternal.
     */
    public static VaultPanelItemPlaceHolderLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Reading the shared mapper makes sure its holder class is initialised.
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static VaultPanelItemPlaceHolderLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (VaultPanelItemPlaceHolderLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vault_panel_item_place_holder_layout, viewGroup, z, obj);
    }

    /**
     * Inflates with no parent, so the placeholder comes back unattached.
     */
    public static VaultPanelItemPlaceHolderLayoutBinding inflate(LayoutInflater layoutInflater) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static VaultPanelItemPlaceHolderLayoutBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (VaultPanelItemPlaceHolderLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vault_panel_item_place_holder_layout, null, false, obj);
    }

    /**
     * Expects a view inflated from vault_panel_item_place_holder_layout, because that id is passed
     * to ViewDataBinding.bind.
     */
    public static VaultPanelItemPlaceHolderLayoutBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return bind(view, null);
    }

    @Deprecated
    public static VaultPanelItemPlaceHolderLayoutBinding bind(View view, Object obj) {
        return (VaultPanelItemPlaceHolderLayoutBinding) ViewDataBinding.bind(obj, view, R.layout.vault_panel_item_place_holder_layout);
    }

    /**
     * Takes no view arguments because the placeholder layout exposes no bound views as fields.
     */
    public VaultPanelItemPlaceHolderLayoutBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
