/*
 * Declares the binding for the sync prompt item layout. It exposes the prompt card LinearLayout,
 * its Button, the close ImageView and the info TextView as final fields, plus the FileItemData in
 * mItem. setItem is left to the subclass, which drives the layout from the item. The static
 * inflate and bind methods load or attach vault_panel_item_sync_layout through ViewDataBinding.
 * The overloads with no component first read DataBindingUtil.binderMapper, then call the variant
 * that takes a component, passing null.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.FileItemData;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelItemSyncLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemPromptCard;

  @NonNull
  public final Button promptCardBtn;

  @NonNull
  public final ImageView promptCardCloseBtn;

  @NonNull
  public final TextView promptCardInfo;

  /**
   * Set by the subclass's setItem and returned unchanged by getItem; null until an item is given.
   */
  protected FileItemData mItem;

  /**
   * The parameter order is card, button, close icon, info text. This is not the order of their
   * indices in the subclass's bindings array, so keep the two in step when editing.
   */
  public VaultPanelItemSyncLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout itemPromptCard, Button promptCardBtn,
      ImageView promptCardCloseBtn, TextView promptCardInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPromptCard = itemPromptCard;
    this.promptCardBtn = promptCardBtn;
    this.promptCardCloseBtn = promptCardCloseBtn;
    this.promptCardInfo = promptCardInfo;
  }

  /**
   * The implementation stores the item, watches it in observable slot 0 and schedules a rebind.
   */
  public abstract void setItem(@Nullable FileItemData item);

  @Nullable
  public FileItemData getItem() {
    return mItem;
  }

  /**
   * Reading DataBindingUtil.binderMapper first forces that class to initialize before inflation
   * starts.
   */
  @NonNull
  public static VaultPanelItemSyncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // reads the shared mapper before inflating
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Passes a null binding component on to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static VaultPanelItemSyncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates vault_panel_item_sync_layout and returns the binding made for it, typed as this
    // class.
    return ViewDataBinding.<VaultPanelItemSyncLayoutBinding>inflateInternal(inflater, R.layout.vault_panel_item_sync_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VaultPanelItemSyncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // reads the shared mapper before inflating
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Inflates with no parent and without attaching to one.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static VaultPanelItemSyncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<VaultPanelItemSyncLayoutBinding>inflateInternal(inflater, R.layout.vault_panel_item_sync_layout, null, false, bindingComponent);
  }

  @NonNull
  public static VaultPanelItemSyncLayoutBinding bind(@NonNull View view) {
    // reads the shared mapper before binding
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Binds an existing view of this layout with a null component.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static VaultPanelItemSyncLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Attaches a binding to a view already inflated from vault_panel_item_sync_layout instead of
    // inflating it again.
    return (VaultPanelItemSyncLayoutBinding)bind(bindingComponent, view, R.layout.vault_panel_item_sync_layout);
  }
}
