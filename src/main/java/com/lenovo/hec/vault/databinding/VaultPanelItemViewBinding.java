/*
 * Declares the binding for a vault panel item view. It combines direct views (image container,
 * checkbox, item root, online icon, uri text) with the bindings of the included cache, download,
 * file type, image, placeholder, platform and sync layouts, plus a ViewHolder for the web view
 * area. Each included binding is a final field, so callers reach the inner views through it. The
 * FileItemData sits in mItem and setItem is left to the subclass. The static inflate and bind
 * methods load or attach vault_panel_item_view through ViewDataBinding, and the component-free
 * overloads read DataBindingUtil.binderMapper first.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.motorola.mobiledesktop.ViewHolder;

public abstract class VaultPanelItemViewBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout rather than a View, so its root and inner views are
   * reached through it.
   */
  @NonNull
  public final VaultPanelItemCacheLayoutBinding cacheLayout;

  @NonNull
  public final VaultPanelItemDownloadLayoutBinding downloadLayout;

  @NonNull
  public final VaultPanelItemFileTypeLayoutBinding fileTypeLayout;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final VaultPanelItemImageLayoutBinding imageLayout;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView onlineIcon;

  /**
   * The placeholder, platform and sync bindings each keep their own mItem and mDirtyFlags. They
   * reflect an item only once their own setItem is called with it.
   */
  @NonNull
  public final VaultPanelItemPlaceHolderLayoutBinding placeHolderLayout;

  @NonNull
  public final VaultPanelItemPlatformLayoutBinding platformLayout;

  @NonNull
  public final VaultPanelItemSyncLayoutBinding syncLayout;

  @NonNull
  public final TextView uriTv;

  /**
   * Typed as ViewHolder, unlike the other fields, which are Views or bindings.
   */
  @NonNull
  public final ViewHolder webviewLayout;

  /**
   * Null until the subclass's setItem stores an item; getItem returns it unchanged.
   */
  protected FileItemData mItem;

  /**
   * Parameters follow the fields in alphabetical order of name, and the constructor only stores
   * them. Every one is marked NonNull on its field.
   */
  public VaultPanelItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VaultPanelItemCacheLayoutBinding cacheLayout,
      VaultPanelItemDownloadLayoutBinding downloadLayout,
      VaultPanelItemFileTypeLayoutBinding fileTypeLayout, FrameLayout imageContainer,
      VaultPanelItemImageLayoutBinding imageLayout, CheckBox itemCheckbox, LinearLayout itemRoot,
      ImageView onlineIcon, VaultPanelItemPlaceHolderLayoutBinding placeHolderLayout,
      VaultPanelItemPlatformLayoutBinding platformLayout, VaultPanelItemSyncLayoutBinding syncLayout,
      TextView uriTv, ViewHolder webviewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cacheLayout = cacheLayout;
    this.downloadLayout = downloadLayout;
    this.fileTypeLayout = fileTypeLayout;
    this.imageContainer = imageContainer;
    this.imageLayout = imageLayout;
    this.itemCheckbox = itemCheckbox;
    this.itemRoot = itemRoot;
    this.onlineIcon = onlineIcon;
    this.placeHolderLayout = placeHolderLayout;
    this.platformLayout = platformLayout;
    this.syncLayout = syncLayout;
    this.uriTv = uriTv;
    this.webviewLayout = webviewLayout;
  }

  /**
   * Implemented by the concrete binding, which decides how the item reaches this layout.
   */
  public abstract void setItem(@Nullable FileItemData item);

  @Nullable
  public FileItemData getItem() {
    return mItem;
  }

  /**
   * Reading DataBindingUtil.binderMapper first forces that class to initialize before inflation.
   */
  @NonNull
  public static VaultPanelItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // reads the shared mapper before inflating
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Passes a null binding component on to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static VaultPanelItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates vault_panel_item_view, with its included layouts, and returns the binding made for
    // it.
    return ViewDataBinding.<VaultPanelItemViewBinding>inflateInternal(inflater, R.layout.vault_panel_item_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VaultPanelItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // reads the shared mapper before inflating
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Inflates with no parent and without attaching.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static VaultPanelItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the caller adds the returned root to a container
    // itself.
    return ViewDataBinding.<VaultPanelItemViewBinding>inflateInternal(inflater, R.layout.vault_panel_item_view, null, false, bindingComponent);
  }

  @NonNull
  public static VaultPanelItemViewBinding bind(@NonNull View view) {
    // reads the shared mapper before binding
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Binds an existing view of this layout with a null component.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static VaultPanelItemViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Attaches a binding to a view already inflated from vault_panel_item_view instead of
    // inflating it again.
    return (VaultPanelItemViewBinding)bind(bindingComponent, view, R.layout.vault_panel_item_view);
  }
}
