/*
 * Declares the binding for one clipboard list item. It exposes the checkbox, root frame, online
 * icon, rounded thumbnail and text view of that layout, along with two bound variables: a
 * ClipboardAdapter and a ClipItemData. Callers obtain an instance through inflate or bind, which
 * hand the layout id to ViewDataBinding and cast whatever binding the mapper creates. The concrete
 * subclass implements the two setters and decides how the views reflect the data.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.ClipItemData;
import com.lenovo.hec.vault.views.base.ClipboardAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelClipboardItemViewBinding extends ViewDataBinding {

    public final CheckBox checkbox;

    public final FrameLayout itemRoot;

    public final ImageView onlineIcon;

    public final RoundedImageView thumbnailImg;

    public final TextView txt;

    protected ClipboardAdapter mAdapter;

    /**
     * The subclass's setClipItemData assigns this and also observes it for changes; it is null
     * until then.
     */
    protected ClipItemData mClipItemData;

    /**
     * The five views arrive already located by the subclass, and i is the observable local field
     * count passed to ViewDataBinding.
     */
    public VaultPanelClipboardItemViewBinding(Object obj, View view, int i, CheckBox checkBox,
                                              FrameLayout frameLayout, ImageView imageView, RoundedImageView roundedImageView, TextView textView) {
        super(obj, view, i);
        this.checkbox = checkBox;
        this.itemRoot = frameLayout;
        this.onlineIcon = imageView;
        this.thumbnailImg = roundedImageView;
        this.txt = textView;
    }

    public abstract void setAdapter(ClipboardAdapter clipboardAdapter);

    public abstract void setClipItemData(ClipItemData clipItemData);

    public ClipboardAdapter getAdapter() {
        return this.mAdapter;
    }

    public ClipItemData getClipItemData() {
        return this.mClipItemData;
    }

    public static VaultPanelClipboardItemViewBinding inflate(LayoutInflater layoutInflater) {
        // Reads the shared mapper so its holder is initialized before inflating.
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        // This resolves to the (LayoutInflater, Object) overload: no parent, no attachment and a
        // null binding component.
        return inflate(layoutInflater, null);
    }

    public static VaultPanelClipboardItemViewBinding inflate(LayoutInflater layoutInflater,
                                                             ViewGroup viewGroup, boolean z) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        // z is forwarded as attachToParent, so when it is true and viewGroup is non-null, the
        // inflated root is added to viewGroup.
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static VaultPanelClipboardItemViewBinding inflate(LayoutInflater layoutInflater,
                                                             ViewGroup viewGroup, boolean z, Object obj) {
        // The cast assumes the mapper maps this layout id to this binding type; any other binding
        // class would throw ClassCastException.
        return (VaultPanelClipboardItemViewBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.vault_panel_clipboard_item_view, viewGroup, z, obj);
    }

    @Deprecated
    public static VaultPanelClipboardItemViewBinding inflate(LayoutInflater layoutInflater,
                                                             Object obj) {
        return (VaultPanelClipboardItemViewBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.vault_panel_clipboard_item_view, null, false, obj);
    }

    @Deprecated
    public static VaultPanelClipboardItemViewBinding bind(View view, Object obj) {
        // Binds an existing view tree of this layout rather than inflating a new one.
        return (VaultPanelClipboardItemViewBinding) ViewDataBinding.bind(obj, view,
                R.layout.vault_panel_clipboard_item_view);
    }

    public static VaultPanelClipboardItemViewBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return bind(view, null);
    }

}
