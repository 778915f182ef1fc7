/*
 * Declares the binding for the platform item layout. It holds the root LinearLayout
 * platformContainer, the unavailableTv TextView and the FileItemData in mItem, and leaves setItem
 * to the subclass that applies the item to the views. The static inflate and bind methods turn the
 * vault_panel_item_platform_layout resource into an instance through ViewDataBinding. The
 * overloads without a component read DataBindingUtil.binderMapper and then pass a null component
 * on.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.data.FileItemData;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelItemPlatformLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout platformContainer;

  @NonNull
  public final TextView unavailableTv;

  /**
   * Written by the subclass's setItem. getItem returns it as is, so it is null until an item is
   * set.
   */
  protected FileItemData mItem;

  /**
   * _localFieldCount is how many observable slots the base class reserves; the subclass passes 1,
   * for the item.
   */
  public VaultPanelItemPlatformLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout platformContainer, TextView unavailableTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.platformContainer = platformContainer;
    this.unavailableTv = unavailableTv;
  }

  /**
   * The implementation stores the item, registers it for change notices and schedules a rebind.
   */
  public abstract void setItem(@Nullable FileItemData item);

  @Nullable
  public FileItemData getItem() {
    return mItem;
  }

  /**
   * Reading DataBindingUtil.binderMapper first makes sure that class is initialized before the
   * layout is inflated.
   */
  @NonNull
  public static VaultPanelItemPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // reads the shared mapper before inflating
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Delegates with a null binding component. attachToRoot decides whether the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static VaultPanelItemPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout resource and returns the binding made for it, typed as
    // this class.
    return ViewDataBinding.<VaultPanelItemPlatformLayoutBinding>inflateInternal(inflater, R.layout.vault_panel_item_platform_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VaultPanelItemPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // reads the shared mapper before inflating
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Inflates with no parent and without attaching, via the overload below.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static VaultPanelItemPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the new view is left detached for the caller to
    // add.
    return ViewDataBinding.<VaultPanelItemPlatformLayoutBinding>inflateInternal(inflater, R.layout.vault_panel_item_platform_layout, null, false, bindingComponent);
  }

  @NonNull
  public static VaultPanelItemPlatformLayoutBinding bind(@NonNull View view) {
    // reads the shared mapper before binding
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static VaultPanelItemPlatformLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Attaches a binding to a view that was already inflated from this layout, instead of
    // inflating a new one.
    return (VaultPanelItemPlatformLayoutBinding)bind(bindingComponent, view, R.layout.vault_panel_item_platform_layout);
  }
}
