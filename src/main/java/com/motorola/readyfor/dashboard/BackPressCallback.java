/*
 * Handles the back key for a file list fragment by undoing the innermost UI state before leaving.
 * In the default mode an expanded toolbar collapses first, then selection mode ends, and only
 * after that is the navigation back stack popped; mode 0 skips the toolbar step.
 */
package com.motorola.readyfor.dashboard;

import androidx.navigation.fragment.NavHostFragment;

import androidx.activity.OnBackPressedCallback;
import com.motorola.mobiledesktop.QuickSettingsNavigator;

public final class BackPressCallback extends OnBackPressedCallback {
  public final int mode;
  public final SharehubFilesUIListFragment fragment;

  public BackPressCallback(SharehubFilesUIListFragment fragment, int mode) {
    // Created enabled, so back presses are intercepted as soon as the callback is registered.
    super(true);
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void handleOnBackPressed() {
    switch (mode) {
      case 0: {
        // Mode 0 needs the fragment to be a SearchCategoryAllFilesFragment; any other subclass
        // throws ClassCastException here.
        SearchCategoryAllFilesFragment fileFragment = (SearchCategoryAllFilesFragment) fragment;
        if (fileFragment.mFileVM.isSelectionMode()) {
          fileFragment.mFileVM.setSelectionMode(false);
        } else {
          QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(fileFragment));
        }
        break;
      }
      default:
        if (fragment.getToolBar() != null && fragment.getToolBar().isExpanded()) {
          fragment.getToolBar().collapse();
        } else if (fragment.mFileVM.isSelectionMode()) {
          fragment.mFileVM.setSelectionMode(false);
        } else {
          QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(fragment));
        }
        break;
    }
  }
}
