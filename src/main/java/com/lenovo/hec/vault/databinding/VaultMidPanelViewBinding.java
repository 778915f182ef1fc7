/*
 * Abstract data binding for the vault_mid_panel_view layout: it holds final references to eight
 * child views (icons, progress bars, empty and file containers, a size row and a title) plus one
 * bindable variable, mState. Every inflate overload ends in ViewDataBinding.inflateInternal, and
 * bind ends in ViewDataBinding.bind. The overloads without a component pass null for it. A
 * concrete subclass supplies setState and the actual view updates.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.MidPanelView;
import com.motorola.mobiledesktop.DataBindingUtil;

/**
 * Callers only see this abstract type, and the concrete binding for the layout is produced by the
 * data binding mapper.
 */
public abstract class VaultMidPanelViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cacheCompleteIcon;

  @NonNull
  public final ImageView cacheFailed;

  @NonNull
  public final ProgressBar itemCacheProgressBar;

  @NonNull
  public final LinearLayout panelContentEmpty;

  @NonNull
  public final FrameLayout panelContentFile;

  @NonNull
  public final ProgressBar panelContentLoading;

  @NonNull
  public final LinearLayout panelMidSize;

  @NonNull
  public final TextView title;

  /**
   * Holds the last state handed to the binding; as an object field it starts as null until
   * assigned.
   */
  protected MidPanelView.PanelStates mState;

  public VaultMidPanelViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cacheCompleteIcon, ImageView cacheFailed, ProgressBar itemCacheProgressBar,
      LinearLayout panelContentEmpty, FrameLayout panelContentFile,
      ProgressBar panelContentLoading, LinearLayout panelMidSize, TextView title) {
    // _localFieldCount is forwarded so the base class can size its tracking of observable
    // variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.cacheCompleteIcon = cacheCompleteIcon;
    this.cacheFailed = cacheFailed;
    this.itemCacheProgressBar = itemCacheProgressBar;
    this.panelContentEmpty = panelContentEmpty;
    this.panelContentFile = panelContentFile;
    this.panelContentLoading = panelContentLoading;
    this.panelMidSize = panelMidSize;
    this.title = title;
  }

  /**
   * Only declared here; a concrete subclass decides how the new state is stored and reflected in
   * the views.
   */
  public abstract void setState(@Nullable MidPanelView.PanelStates state);

  @Nullable
  public MidPanelView.PanelStates getState() {
    // Returns the stored value directly, so it may be null.
    return mState;
  }

  @NonNull
  public static VaultMidPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reads the shared binder mapper; the value itself is not used.
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static VaultMidPanelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Reads the shared binder mapper; the value itself is not used.
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static VaultMidPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is always inflated with no parent and without attaching. The cast holds only if
    // the mapper maps this layout to a VaultMidPanelViewBinding, and otherwise throws
    // ClassCastException.
    return (VaultMidPanelViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vault_mid_panel_view, null, false, component);
  }

  @Deprecated
  @NonNull
  public static VaultMidPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight to the inflater, so attaching happens there rather
    // than in this class.
    return (VaultMidPanelViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vault_mid_panel_view, root, attachToRoot, component);
  }

  public static VaultMidPanelViewBinding bind(@NonNull View view) {
    // Reads the shared binder mapper; the value itself is not used.
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return bind(view, null);
  }

  @Deprecated
  public static VaultMidPanelViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which generated binding to build for a view that
    // already exists.
    return (VaultMidPanelViewBinding)ViewDataBinding.bind(component, view, R.layout.vault_mid_panel_view);
  }
}
