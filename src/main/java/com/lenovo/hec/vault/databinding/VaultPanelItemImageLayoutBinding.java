/*
 * Exposes the thumbnail image view of the image row layout and its FileItemData variable, and
 * creates instances for R.layout.vault_panel_item_image_layout. inflate creates the views through
 * ViewDataBinding.inflateInternal, and bind wraps views already inflated from that layout. The
 * concrete subclass implements setItem, which keeps the item in mItem and refreshes the thumbnail.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.FileItemData;
import com.makeramen.roundedimageview.RoundedImageView;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelItemImageLayoutBinding extends ViewDataBinding {
    /**
     * A RoundedImageView taken from the bound-view array. The subclass sets its bitmap, its
     * visibility and its alpha.
     */
    public final RoundedImageView thumbnailImg;
    /**
     * Holds the last item given to setItem, or null until the first call, and getItem reads it
     * back.
     */
    protected FileItemData mItem;

    public VaultPanelItemImageLayoutBinding(Object obj, View view, int i, RoundedImageView roundedImageView) {
        super(obj, view, i);
        this.thumbnailImg = roundedImageView;
    }

    public abstract void setItem(FileItemData fileItemData);

    public FileItemData getItem() {
        return this.mItem;
    }

    /**
     * z decides whether the new row is attached to viewGroup and is passed unchanged to
     * inflateInternal.
     */
    public static VaultPanelItemImageLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Reading the shared mapper makes sure its holder class is initialised.
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static VaultPanelItemImageLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (VaultPanelItemImageLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vault_panel_item_image_layout, viewGroup, z, obj);
    }

    /**
     * Inflates with no parent, leaving the row unattached.
     */
    public static VaultPanelItemImageLayoutBinding inflate(LayoutInflater layoutInflater) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static VaultPanelItemImageLayoutBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (VaultPanelItemImageLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vault_panel_item_image_layout, null, false, obj);
    }

    /**
     * Expects a view inflated from vault_panel_item_image_layout, whose id goes to
     * ViewDataBinding.bind.
     */
    public static VaultPanelItemImageLayoutBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return bind(view, null);
    }

    @Deprecated
    public static VaultPanelItemImageLayoutBinding bind(View view, Object obj) {
        return (VaultPanelItemImageLayoutBinding) ViewDataBinding.bind(obj, view, R.layout.vault_panel_item_image_layout);
    }
}
