/*
 * Exposes the views of the download-status row layout and its FileItemData variable, and creates
 * instances of it. The inflate overloads inflate R.layout.vault_panel_item_download_layout through
 * ViewDataBinding.inflateInternal, while bind wraps a view already inflated from that layout. The
 * concrete object returned implements setItem, which stores the item in mItem and refreshes the
 * four views.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.FileItemData;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelItemDownloadLayoutBinding extends ViewDataBinding {
    /**
     * These views come from the bound-view array in the order the subclass constructor passes
     * them, and stay fixed for the life of the binding.
     */
    public final ImageView downloadCompleteIcon;
    public final ImageView downloadFailed;
    public final FrameLayout downloadImg;
    public final ProgressBar itemProgressBar;
    /**
     * The subclass setItem writes this field, and getItem returns the last value set, or null
     * before the first call.
     */
    protected FileItemData mItem;

    public VaultPanelItemDownloadLayoutBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, ProgressBar progressBar) {
        super(obj, view, i);
        this.downloadCompleteIcon = imageView;
        this.downloadFailed = imageView2;
        this.downloadImg = frameLayout;
        this.itemProgressBar = progressBar;
    }

    public abstract void setItem(FileItemData fileItemData);

    public FileItemData getItem() {
        return this.mItem;
    }

    /**
     * z is the attach-to-parent flag and is passed unchanged to inflateInternal.
     */
    public static VaultPanelItemDownloadLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Reading the shared mapper makes sure its holder class is initialised.
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static VaultPanelItemDownloadLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (VaultPanelItemDownloadLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vault_panel_item_download_layout, viewGroup, z, obj);
    }

    /**
     * Inflates with no parent, so the row comes back unattached.
     */
    public static VaultPanelItemDownloadLayoutBinding inflate(LayoutInflater layoutInflater) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static VaultPanelItemDownloadLayoutBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (VaultPanelItemDownloadLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vault_panel_item_download_layout, null, false, obj);
    }

    /**
     * Expects a view inflated from vault_panel_item_download_layout, because that layout id is
     * what ViewDataBinding.bind receives.
     */
    public static VaultPanelItemDownloadLayoutBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return bind(view, null);
    }

    @Deprecated
    public static VaultPanelItemDownloadLayoutBinding bind(View view, Object obj) {
        return (VaultPanelItemDownloadLayoutBinding) ViewDataBinding.bind(obj, view, R.layout.vault_panel_item_download_layout);
    }
}
