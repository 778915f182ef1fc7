/*
 * Binds the vault panel layout (R.layout.vault_panel_view) to typed view references and to three
 * bindable variables: a RecyclerView adapter, a click proxy and a panel state. The constructor
 * receives each view of the layout and keeps it in a final public field, and two of those fields
 * are nested bindings for included tip layouts. The setters are abstract, so a concrete subclass
 * has to record each value in the protected field that the matching getter returns. Callers get an
 * instance by inflating the layout through inflate or by wrapping an already inflated view through
 * bind, and both paths go through ViewDataBinding.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.filestation.mvi.ui.bind.ClickProxy;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.PanelView;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class VaultPanelViewBinding extends ViewDataBinding {
  public final ImageView btnExitSelectMode;

  public final LinearLayout btnExitSelectModeContainer;

  public final ImageView cacheCompleteIcon;

  public final FrameLayout cachePauseContainer;

  /**
   * Binding of the included pause-tips layout, so its inner views are reached through this object
   * instead of by id lookup on the root.
   */
  public final VaultPanelCachePauseTipsBinding cachePauseTips;

  public final ImageView cachePausedIcon;

  /**
   * Binding of the included resume-tips layout, kept beside the pause tips so both can be reached
   * from the panel binding.
   */
  public final ShareHubCacheResumeTipsBinding cacheResumeTips;

  public final LinearLayout copyIconContainer;

  public final TextView copyIconTv;

  public final LinearLayout deleteIcon;

  public final TextView deleteIconTv;

  public final LinearLayout downloadIcon;

  public final TextView downloadIconTv;

  public final ImageView dropdownMenu;

  /**
   * A constraint guideline that only positions other views; it draws nothing itself.
   */
  public final Guideline headerGuideline;

  public final ProgressBar itemCacheProgressBar;

  public final Button learnMore;

  public final RelativeLayout multiSelectModeContainer;

  public final LinearLayout openIcon;

  public final TextView openIconTv;

  public final LinearLayout panelBottomContainer;

  public final TextView panelBtnSelectAll;

  public final LinearLayout panelBtnSelectAllContainer;

  public final LinearLayout panelContentEmpty;

  public final TextView panelEmptyTitle;

  public final RecyclerView recyclerView;

  public final RecyclerView recyclerViewClipboard;

  public final TextView selectModeCountTv;

  public final Space tipsBottomSpace;

  public final TextView title;

  public final View vaultDivider;

  /**
   * Backing fields for the three getters; they start null and nothing in this class writes them,
   * so they stay null until subclass code assigns them in the setters.
   */
  protected RecyclerView.Adapter mAdapter;

  protected ClickProxy mClick;

  protected PanelView.PanelStates mState;

  /**
   * Only stores the given references; _bindingComponent, _root and _localFieldCount go straight to
   * ViewDataBinding, and no view is checked for null here.
   */
  public VaultPanelViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnExitSelectMode, LinearLayout btnExitSelectModeContainer,
      ImageView cacheCompleteIcon, FrameLayout cachePauseContainer,
      VaultPanelCachePauseTipsBinding cachePauseTips, ImageView cachePausedIcon,
      ShareHubCacheResumeTipsBinding cacheResumeTips, LinearLayout copyIconContainer,
      TextView copyIconTv, LinearLayout deleteIcon, TextView deleteIconTv,
      LinearLayout downloadIcon, TextView downloadIconTv, ImageView dropdownMenu,
      Guideline headerGuideline, ProgressBar itemCacheProgressBar, Button learnMore,
      RelativeLayout multiSelectModeContainer, LinearLayout openIcon, TextView openIconTv,
      LinearLayout panelBottomContainer, TextView panelBtnSelectAll,
      LinearLayout panelBtnSelectAllContainer, LinearLayout panelContentEmpty,
      TextView panelEmptyTitle, RecyclerView recyclerView, RecyclerView recyclerViewClipboard,
      TextView selectModeCountTv, Space tipsBottomSpace, TextView title, View vaultDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExitSelectMode = btnExitSelectMode;
    this.btnExitSelectModeContainer = btnExitSelectModeContainer;
    this.cacheCompleteIcon = cacheCompleteIcon;
    this.cachePauseContainer = cachePauseContainer;
    this.cachePauseTips = cachePauseTips;
    this.cachePausedIcon = cachePausedIcon;
    this.cacheResumeTips = cacheResumeTips;
    this.copyIconContainer = copyIconContainer;
    this.copyIconTv = copyIconTv;
    this.deleteIcon = deleteIcon;
    this.deleteIconTv = deleteIconTv;
    this.downloadIcon = downloadIcon;
    this.downloadIconTv = downloadIconTv;
    this.dropdownMenu = dropdownMenu;
    this.headerGuideline = headerGuideline;
    this.itemCacheProgressBar = itemCacheProgressBar;
    this.learnMore = learnMore;
    this.multiSelectModeContainer = multiSelectModeContainer;
    this.openIcon = openIcon;
    this.openIconTv = openIconTv;
    this.panelBottomContainer = panelBottomContainer;
    this.panelBtnSelectAll = panelBtnSelectAll;
    this.panelBtnSelectAllContainer = panelBtnSelectAllContainer;
    this.panelContentEmpty = panelContentEmpty;
    this.panelEmptyTitle = panelEmptyTitle;
    this.recyclerView = recyclerView;
    this.recyclerViewClipboard = recyclerViewClipboard;
    this.selectModeCountTv = selectModeCountTv;
    this.tipsBottomSpace = tipsBottomSpace;
    this.title = title;
    this.vaultDivider = vaultDivider;
  }

  /**
   * Abstract so the subclass can both record the adapter and refresh the bound views; there is no
   * default behavior in this class.
   */
  public abstract void setAdapter(RecyclerView.Adapter adapter);

  public abstract void setClick(ClickProxy click);

  public abstract void setState(PanelView.PanelStates state);

  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public ClickProxy getClick() {
    return mClick;
  }

  public PanelView.PanelStates getState() {
    return mState;
  }

  /**
   * Passes a null component to the deprecated overload, so the default binding component is used;
   * with attachToRoot true the inflated view is added to root, otherwise root only supplies layout
   * parameters.
   */
  public static VaultPanelViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // touches the mapper so that the binding utility class is initialized
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static VaultPanelViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (VaultPanelViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vault_panel_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root element are not applied
   * until the view is added to a container.
   */
  public static VaultPanelViewBinding inflate(LayoutInflater inflater) {
    // touches the mapper so that the binding utility class is initialized
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return inflate(inflater, null);
  }

  @Deprecated
  public static VaultPanelViewBinding inflate(LayoutInflater inflater,
      Object component) {
    return (VaultPanelViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vault_panel_view, null, false, component);
  }

  /**
   * Wraps a view already inflated from vault_panel_view instead of inflating a new one, again
   * passing a null component so the default is used.
   */
  public static VaultPanelViewBinding bind(View view) {
    // touches the mapper so that the binding utility class is initialized
    DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
    return bind(view, null);
  }

  @Deprecated
  public static VaultPanelViewBinding bind(View view, Object component) {
    return (VaultPanelViewBinding)bind(component, view, R.layout.vault_panel_view);
  }
}
