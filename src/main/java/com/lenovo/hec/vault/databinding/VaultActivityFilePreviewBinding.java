/*
 * Declares the data-binding type for the file preview screen: an exit button, a WebView for HTML
 * content and a text view, with two bindable variables, the preview state and a click proxy. A
 * concrete subclass implements both setters while the getters here return the stored fields. The
 * inflate and bind overloads route through ViewDataBinding's inflateInternal or bind with this
 * layout's resource ID; those without a component read the binder mapper first and then pass null.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.filestation.mvi.ui.bind.ClickProxy;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.activities.FilePreviewActivity;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultActivityFilePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnExitSelectMode;

  @NonNull
  public final WebView htmlContent;

  @NonNull
  public final AppCompatTextView textTv;

  /**
   * Preview state whose observable HTML and text content drive the views; null until setState is
   * called.
   */
  @Bindable
  protected FilePreviewActivity.PreviewStates mState;

  /**
   * Source of the exit button's click listener; null until setClick is called.
   */
  @Bindable
  protected ClickProxy mClick;

  /**
   * Views arrive already found by the subclass; _localFieldCount is how many observable fields it
   * watches.
   */
  public VaultActivityFilePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnExitSelectMode, WebView htmlContent,
      AppCompatTextView textTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExitSelectMode = btnExitSelectMode;
    this.htmlContent = htmlContent;
    this.textTv = textTv;
  }

  public abstract void setState(@Nullable FilePreviewActivity.PreviewStates state);

  @Nullable
  public FilePreviewActivity.PreviewStates getState() {
    return mState;
  }

  public abstract void setClick(@Nullable ClickProxy click);

  @Nullable
  public ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static VaultActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // reading the mapper makes sure its holder class is initialised
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Delegates with a null component, so the view is created with no parent.
    return inflate(inflater, null);
  }

  @NonNull
  public static VaultActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Keeps root and attachToRoot as given and adds a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static VaultActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VaultActivityFilePreviewBinding>inflateInternal(inflater, R.layout.vault_activity_file_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VaultActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VaultActivityFilePreviewBinding>inflateInternal(inflater, R.layout.vault_activity_file_preview, null, false, component);
  }

  /**
   * The view must be the root of this layout; no component is used.
   */
  public static VaultActivityFilePreviewBinding bind(@NonNull View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return bind(view, null);
  }

  @Deprecated
  public static VaultActivityFilePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding registered for this layout ID is a
    // VaultActivityFilePreviewBinding.
    return (VaultActivityFilePreviewBinding)bind(component, view, R.layout.vault_activity_file_preview);
  }
}
