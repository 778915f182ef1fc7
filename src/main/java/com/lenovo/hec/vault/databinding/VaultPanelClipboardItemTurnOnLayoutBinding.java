/*
 * Declares the binding for the clipboard "turn on" item layout. It holds final references to the
 * enable button, the close container and the description text in that layout, plus the bound
 * ClipItemData. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id, and the concrete subclass that the mapper returns
 * supplies setItem. The non-deprecated overloads first read the shared mapper and then delegate to
 * a deprecated overload with a null binding component.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.ClipItemData;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelClipboardItemTurnOnLayoutBinding extends ViewDataBinding {

    public final Button clipEnableNowBtn;

    public final LinearLayout clipEnableNowCloseBtn;

    public final TextView clipEnableNowDecs;

    /**
     * In the shown code only the subclass's setItem assigns this, so it stays null until a caller
     * binds an item.
     */
    protected ClipItemData mItem;

    /**
     * Called by the concrete binding after it has located the three views; i goes to
     * ViewDataBinding as the count of observable local fields, and the subclass passes 1.
     */
    public VaultPanelClipboardItemTurnOnLayoutBinding(Object obj, View view, int i, Button button,
                                                      LinearLayout linearLayout, TextView textView) {
        super(obj, view, i);
        this.clipEnableNowBtn = button;
        this.clipEnableNowCloseBtn = linearLayout;
        this.clipEnableNowDecs = textView;
    }

    public abstract void setItem(ClipItemData clipItemData);

    public ClipItemData getItem() {
        return this.mItem;
    }

    public static VaultPanelClipboardItemTurnOnLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Reads the shared mapper so its holder is initialized before inflating.
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        // This resolves to the (LayoutInflater, Object) overload, so the view is inflated with no
        // parent and is not attached.
        return inflate(layoutInflater, null);
    }

    public static VaultPanelClipboardItemTurnOnLayoutBinding inflate(LayoutInflater layoutInflater,
                                                                     ViewGroup viewGroup, boolean z) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static VaultPanelClipboardItemTurnOnLayoutBinding inflate(LayoutInflater layoutInflater,
                                                                     ViewGroup viewGroup, boolean z, Object obj) {
        // The cast assumes the mapper creates the concrete binding registered for this layout id;
        // any other result throws ClassCastException.
        return (VaultPanelClipboardItemTurnOnLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.vault_panel_clipboard_item_turn_on_layout, viewGroup, z, obj);
    }

    @Deprecated
    public static VaultPanelClipboardItemTurnOnLayoutBinding inflate(LayoutInflater layoutInflater,
                                                                     Object obj) {
        return (VaultPanelClipboardItemTurnOnLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.vault_panel_clipboard_item_turn_on_layout, null, false, obj);
    }

    @Deprecated
    public static VaultPanelClipboardItemTurnOnLayoutBinding bind(View view, Object obj) {
        // Wraps a view that is already inflated instead of inflating a new one, so the view must
        // come from this same layout.
        return (VaultPanelClipboardItemTurnOnLayoutBinding) ViewDataBinding.bind(obj, view,
                R.layout.vault_panel_clipboard_item_turn_on_layout);
    }

    public static VaultPanelClipboardItemTurnOnLayoutBinding bind(View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return bind(view, null);
    }

}
