/*
 * Declares the binding for the per-item cache status overlay: a complete icon, a failed icon, a
 * frame container and a progress bar, all bound to one FileItemData variable. The static inflate
 * and bind overloads resolve to ViewDataBinding with the cache layout id and cast the result. The
 * concrete subclass supplies setItem and the logic that maps the item's cache state to the views.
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

public abstract class VaultPanelItemCacheLayoutBinding extends ViewDataBinding {

    public final ImageView cacheCompleteIcon;

    public final ImageView cacheFailed;

    public final FrameLayout cacheImg;

    public final ProgressBar itemCacheProgressBar;

    /**
     * Holds the last item passed to setItem and is null until then; the subclass treats null as
     * all flags false with zero progress.
     */
    protected FileItemData mItem;

    /**
     * The views arrive already located, and i becomes ViewDataBinding's observable local field
     * count, which is 1 from the subclass.
     */
    public VaultPanelItemCacheLayoutBinding(Object obj, View view, int i, ImageView imageView,
                                            ImageView imageView2, FrameLayout frameLayout, ProgressBar progressBar) {
        super(obj, view, i);
        this.cacheCompleteIcon = imageView;
        this.cacheFailed = imageView2;
        this.cacheImg = frameLayout;
        this.itemCacheProgressBar = progressBar;
    }

    public abstract void setItem(FileItemData fileItemData);

    public FileItemData getItem() {
        return this.mItem;
    }

    public static VaultPanelItemCacheLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Reads the shared mapper so its holder is initialized before inflating.
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        // This picks the (LayoutInflater, Object) overload, inflating with no parent and no
        // attachment.
        return inflate(layoutInflater, null);
    }

    public static VaultPanelItemCacheLayoutBinding inflate(LayoutInflater layoutInflater,
                                                           ViewGroup viewGroup, boolean z) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        // z is forwarded as attachToParent for viewGroup.
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static VaultPanelItemCacheLayoutBinding inflate(LayoutInflater layoutInflater,
                                                           ViewGroup viewGroup, boolean z, Object obj) {
        // The cast assumes the mapper creates this binding type for the cache layout id; otherwise
        // ClassCastException is thrown.
        return (VaultPanelItemCacheLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.vault_panel_item_cache_layout, viewGroup, z, obj);
    }

    @Deprecated
    public static VaultPanelItemCacheLayoutBinding inflate(LayoutInflater layoutInflater,
                                                           Object obj) {
        return (VaultPanelItemCacheLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.vault_panel_item_cache_layout, null, false, obj);
    }

    @Deprecated
    public static VaultPanelItemCacheLayoutBinding bind(View view, Object obj) {
        // Binds a view already inflated from this layout instead of inflating one.
        return (VaultPanelItemCacheLayoutBinding) ViewDataBinding.bind(obj, view,
                R.layout.vault_panel_item_cache_layout);
    }

    public static VaultPanelItemCacheLayoutBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return bind(view, null);
    }

}
