/*
 * Declares the binding for the web view row layout: a public WebView, the current FileItemData,
 * and an abstract setItem that the concrete binding supplies. The static factories inflate or bind
 * that single layout resource and cast the result. The non-deprecated factories delegate to the
 * deprecated overloads with a null binding component.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.FileItemData;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelItemWebviewLayoutBinding extends ViewDataBinding {
    /**
     * The web view taken from the layout, fixed at construction.
     */
    public final WebView htmlItem;
 
    /**
     * The last item passed to setItem; getItem returns it without reading any views.
     */
    protected FileItemData mItem;

    public VaultPanelItemWebviewLayoutBinding(Object bindingComponent, View root
        , int localFieldCount
        , WebView htmlItem
    ) {
        super(bindingComponent, root, localFieldCount);
        this.htmlItem = htmlItem;
    }
    /**
     * The concrete binding stores the item, observes it and schedules a rebind.
     */
    public abstract void setItem(FileItemData Item);

    public FileItemData getItem() {
        return mItem;
    }
    public static VaultPanelItemWebviewLayoutBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Reading the mapper makes sure DataBindingUtil is initialized
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(inflater, root, attachToRoot, null);
    }
    public static VaultPanelItemWebviewLayoutBinding inflate(LayoutInflater inflater) {
        // Reading the mapper makes sure DataBindingUtil is initialized
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(inflater, null);
    }
    public static VaultPanelItemWebviewLayoutBinding bind(View view) {
        // Reading the mapper makes sure DataBindingUtil is initialized
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return bind(view, null);
    }
    @Deprecated
    public static VaultPanelItemWebviewLayoutBinding bind(View root, Object bindingComponent) {
        // Resolves the binding for this layout resource on an existing view and casts it to this
        // type.
        return (VaultPanelItemWebviewLayoutBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.vault_panel_item_webview_layout);
    }
    @Deprecated
    public static VaultPanelItemWebviewLayoutBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root.
        return (VaultPanelItemWebviewLayoutBinding)ViewDataBinding
            .inflateInternal(inflater, R.layout.vault_panel_item_webview_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static VaultPanelItemWebviewLayoutBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        // Uses a null parent and no attachment, so the inflated view is detached.
        return (VaultPanelItemWebviewLayoutBinding)ViewDataBinding
            .inflateInternal(inflater, R.layout.vault_panel_item_webview_layout, null, false, bindingComponent);
    }
}
