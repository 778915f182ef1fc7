/*
 * Exposes the file-type row layout's icon and type label along with its FileItemData variable, and
 * creates instances bound to R.layout.vault_panel_item_file_type_layout. The inflate overloads
 * inflate that layout through ViewDataBinding.inflateInternal, and bind wraps an already inflated
 * view of it. The concrete subclass implements setItem, which stores the item in mItem and then
 * refreshes the two views.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.FileItemData;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelItemFileTypeLayoutBinding extends ViewDataBinding {
    /**
     * The subclass constructor hands in the icon and label views from its bound-view array.
     */
    public final ImageView fileIconImg;
    public final TextView fileTypeTv;
    /**
     * Holds the last item passed to setItem, or null before any call, and getItem reads it back.
     */
    protected FileItemData mItem;

    public VaultPanelItemFileTypeLayoutBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.fileIconImg = imageView;
        this.fileTypeTv = textView;
    }

    public abstract void setItem(FileItemData fileItemData);

    public FileItemData getItem() {
        return this.mItem;
    }

    /**
     * z is the attach-to-parent flag and is passed unchanged to inflateInternal.
     */
    public static VaultPanelItemFileTypeLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Reading the shared mapper makes sure its holder class is initialised.
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static VaultPanelItemFileTypeLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (VaultPanelItemFileTypeLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vault_panel_item_file_type_layout, viewGroup, z, obj);
    }

    /**
     * Inflates without a parent, so the row comes back unattached.
     */
    public static VaultPanelItemFileTypeLayoutBinding inflate(LayoutInflater layoutInflater) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static VaultPanelItemFileTypeLayoutBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (VaultPanelItemFileTypeLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vault_panel_item_file_type_layout, null, false, obj);
    }

    /**
     * Expects a view inflated from vault_panel_item_file_type_layout, because that id is passed to
     * ViewDataBinding.bind.
     */
    public static VaultPanelItemFileTypeLayoutBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return bind(view, null);
    }

    @Deprecated
    public static VaultPanelItemFileTypeLayoutBinding bind(View view, Object obj) {
        return (VaultPanelItemFileTypeLayoutBinding) ViewDataBinding.bind(obj, view, R.layout.vault_panel_item_file_type_layout);
    }
}
