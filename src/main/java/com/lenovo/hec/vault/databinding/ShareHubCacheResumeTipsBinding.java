/*
 * Declares the data-binding type for the share hub cache resume tips layout: a close control, an
 * icon, a description text, a resume button and a bindable panel state. A concrete subclass
 * supplies setState. The inflate and bind overloads all end in ViewDataBinding's inflateInternal
 * or bind with this layout's resource ID and an optional binding component; the overloads without
 * a component read the binder mapper first and then pass a null component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.PanelView;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class ShareHubCacheResumeTipsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cacheResumeCloseBtn;

  @NonNull
  public final ImageView cacheResumeIcon;

  @NonNull
  public final TextView cacheResumeTipsDesc;

  @NonNull
  public final Button resumeBtn;

  /**
   * Last value given to setState; getState returns it unchanged, and it stays null until setState
   * is called.
   */
  @Bindable
  protected PanelView.PanelStates mState;

  /**
   * The subclass finds the views and passes them in; _localFieldCount is how many observable
   * fields it tracks.
   */
  public ShareHubCacheResumeTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cacheResumeCloseBtn, ImageView cacheResumeIcon, TextView cacheResumeTipsDesc,
      Button resumeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cacheResumeCloseBtn = cacheResumeCloseBtn;
    this.cacheResumeIcon = cacheResumeIcon;
    this.cacheResumeTipsDesc = cacheResumeTipsDesc;
    this.resumeBtn = resumeBtn;
  }

  public abstract void setState(@Nullable PanelView.PanelStates state);

  @Nullable
  public PanelView.PanelStates getState() {
    return mState;
  }

  @NonNull
  public static ShareHubCacheResumeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // reading the mapper makes sure its holder class is initialised
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Goes to the overload that takes a component, with null, so the new view is inflated without
    // a parent and not attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ShareHubCacheResumeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    // Passes root and attachToRoot through unchanged with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ShareHubCacheResumeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareHubCacheResumeTipsBinding>inflateInternal(inflater, R.layout.share_hub_cache_resume_tips, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ShareHubCacheResumeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShareHubCacheResumeTipsBinding>inflateInternal(inflater, R.layout.share_hub_cache_resume_tips, null, false, component);
  }

  /**
   * The view must be the root of this layout; the component used is null.
   */
  public static ShareHubCacheResumeTipsBinding bind(@NonNull View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return bind(view, null);
  }

  @Deprecated
  public static ShareHubCacheResumeTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for this layout ID is a ShareHubCacheResumeTipsBinding.
    return (ShareHubCacheResumeTipsBinding)bind(component, view, R.layout.share_hub_cache_resume_tips);
  }
}
