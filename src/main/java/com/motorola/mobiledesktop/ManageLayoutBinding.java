/*
 * Data binding for a manage screen layout: it finds its views through the VIEW_IDS table and, when
 * bound, sets the root ConstraintLayout's background from the view model's mode. setViewModel and
 * invalidateAll set bits in dirtyFlags and ask for a rebind, and executeBindings later reads and
 * clears those flags under the same lock, applying the background if any bit was set.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import kotlin.jvm.internal.Intrinsics;

public final class ManageLayoutBinding extends ManageLayoutBindingBase {
  /**
   * Maps layout view ids to slots in the array filled by mapBindings; slot 0 is the root, which is
   * why four slots are requested.
   */
  public static final SparseIntArray VIEW_IDS;

  public long dirtyFlags;

  public final ConstraintLayout rootLayout;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    VIEW_IDS = sparseIntArray;
    sparseIntArray.put(com.motorola.leanbacklauncher.R.id.manage_title, 1);
    VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.tab_layout, 2);
    VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.view_pager2, 3);
  }

  public ManageLayoutBinding(View root) {
    this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 4, null, VIEW_IDS));
  }

  private ManageLayoutBinding(View root, Object[] arrayOfObject) {
    // Slot 1 is the title TextView handed to the base class; slots 2 and 3 are cast to TabLayout
    // and ViewPager2.
    super(null, root, (TextView) arrayOfObject[1]);
    this.dirtyFlags = -1L;
    TabLayout tabLayout = (TabLayout)arrayOfObject[2];
    ViewPager2 viewPager2 = (ViewPager2)arrayOfObject[3];
    ConstraintLayout constraintLayout = (ConstraintLayout)arrayOfObject[0];
    this.rootLayout = constraintLayout;
    constraintLayout.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with bit 2, so the first executeBindings applies the background.
    invalidateAll();
  }

  @Override  // androidx.databinding.ViewDataBinding
  public boolean setVariable(int variableId, Object value) {
    // Only variable id 23 is accepted; any other id returns false, which tells the caller the
    // variable was not set.
    if (23 == variableId) {
      setViewModel((AppItemRepository)value);
    } else {
      boolean bln = false;
      return bln;
    }
    return true;
  }

  @Override
  public void setViewModel(AppItemRepository viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override  // androidx.databinding.ViewDataBinding
  public void executeBindings() {
    long l;
    synchronized (this) {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    AppItemRepository viewModel = this.viewModel;
    // Mask 3 covers bit 1, set by setViewModel, and bit 2, set by invalidateAll.
    if ((l & 3L) != 0L) {
      ViewGroup rootView = (ViewGroup)this.rootLayout;
      Intrinsics.checkNotNullParameter(rootView, "<this>");
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      // Mode 1 picks bg_game, 2 picks bg_tv and 3 picks bg_videochat; any other mode, 0 included,
      // throws IllegalArgumentException, and a null view model already fails the check above.
      int category = viewModel.mode;
      Drawable background;
      if (category == 1) {
        background = ContextCompat.getDrawable(rootView.getContext(), com.motorola.leanbacklauncher.R.drawable.bg_game);
      } else if (category == 2) {
        background = ContextCompat.getDrawable(rootView.getContext(), com.motorola.leanbacklauncher.R.drawable.bg_tv);
      } else if (category == 3) {
        background = ContextCompat.getDrawable(rootView.getContext(), com.motorola.leanbacklauncher.R.drawable.bg_videochat);
      } else {
        throw new IllegalArgumentException("initializeManageLayoutBackground -> Invalid Category");
      }
      rootView.setBackground(background);
    }
  }

  @Override  // androidx.databinding.ViewDataBinding
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags == 0L)
        return false;
      return true;
    }
  }

  @Override  // androidx.databinding.ViewDataBinding
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override  // androidx.databinding.ViewDataBinding
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never causes a rebind.
    return false;
  }
}
