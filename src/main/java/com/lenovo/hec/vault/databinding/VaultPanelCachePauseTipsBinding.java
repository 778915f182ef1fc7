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
import com.lenovo.hec.vault.views.PanelView;
import com.motorola.mobiledesktop.DataBindingUtil;

/**
 * The public binding contract for the {@code vault_panel_cache_pause_tips} layout.
 */
public abstract class VaultPanelCachePauseTipsBinding extends ViewDataBinding {

  /**
   * These are views from vault_panel_cache_pause_tips, handed in by the subclass constructor after
   * mapping.
   */
  public final LinearLayout cachePauseCloseBtn;
  public final TextView cachePauseTipsDesc;
  public final Button pauseBtn;
  /**
   * Written by the subclass's setState. It stays null until a state is bound.
   */
  protected PanelView.PanelStates mState;

  public abstract void setState(PanelView.PanelStates State);

  public PanelView.PanelStates getState() {
    return mState;
  }

  /**
   * localFieldCount is the number of observable slots the subclass registers.
   */
  public VaultPanelCachePauseTipsBinding(Object mBindingComponent, View root, int localFieldCount
      , LinearLayout cachePauseCloseBtn
      , TextView cachePauseTipsDesc
      , Button pauseBtn
      ) {
    super(mBindingComponent, root, localFieldCount);
    this.cachePauseCloseBtn = cachePauseCloseBtn;
    this.cachePauseTipsDesc = cachePauseTipsDesc;
    this.pauseBtn = pauseBtn;
  }

  /**
   * Inflates with no parent: the root is not attached and gets no LayoutParams from a container.
   */
  public static VaultPanelCachePauseTipsBinding inflate(
      LayoutInflater inflater) {
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return inflate(inflater, null);
  }

  /**
   * @param inflater The LayoutInflater used to inflate the view.
   * @param mBindingComponent The binding component.
   * @return The BindingObject bound to the newly inflated view.
   */
  @Deprecated
  public static VaultPanelCachePauseTipsBinding inflate(
      LayoutInflater inflater, Object mBindingComponent) {
        // The cast relies on inflateInternal mapping this layout to this binding type.
        return (VaultPanelCachePauseTipsBinding) inflateInternal(inflater, R.layout.vault_panel_cache_pause_tips, null, false, mBindingComponent);
  }

  public static VaultPanelCachePauseTipsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * @param inflater The LayoutInflater used to inflate the view.
   * @param root The root view for the inflated view, used to apply LayoutParams.
   * @param attachToRoot Whether to have the inflater attach the new view to the root.
   * @param mBindingComponent The binding component.
   * @return The BindingObject bound to the newly inflated view.
   */
  @Deprecated
  public static VaultPanelCachePauseTipsBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object mBindingComponent) {
        return (VaultPanelCachePauseTipsBinding) inflateInternal(inflater, R.layout.vault_panel_cache_pause_tips, root, attachToRoot, mBindingComponent);
  }

  /**
   * The view must be the root of a vault_panel_cache_pause_tips layout.
   */
  public static VaultPanelCachePauseTipsBinding bind(View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return bind(view, null);
  }

  /**
   * @param view The view to which the BindingObject binds.
   * @param mBindingComponent The binding component.
   * @return The BindingObject bound to the given view.
   */
  @Deprecated
  public static VaultPanelCachePauseTipsBinding bind(View view,
      Object mBindingComponent) {
    return (VaultPanelCachePauseTipsBinding)bind(mBindingComponent, view, R.layout.vault_panel_cache_pause_tips);
  }
}
