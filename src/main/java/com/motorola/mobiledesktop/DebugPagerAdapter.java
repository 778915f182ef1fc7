/*
 * Supplies fragments to a ViewPager2 from either a ready-made fragment list or a debug activity's
 * list of fragment classes. The constructor picks the mode by storing kind and items, and
 * createFragment and getItemCount then cast items to match.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.motorola.mobiledesktop.dbg.DebugActivity;
import com.motorola.mobiledesktop.dbg.ui.MediaFragment;

import java.util.ArrayList;

public final class DebugPagerAdapter extends FragmentStateAdapter {
  public final int kind;
  public Object items;

  /**
   * Leaves items null, so items must be assigned before the pager asks for a count or a fragment.
   */
  public DebugPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
    super(fragmentManager, lifecycle);
    kind = 1;
  }

  /**
   * Kinds 0, 1 and 2 all read items as a list of already-built fragments.
   */
  public DebugPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList fragments, int kind) {
    super(fragmentManager, lifecycle);
    this.kind = kind;
    this.items = fragments;
  }

  /**
   * Any kind other than 0 to 2 reads tabFragments from this activity, and this constructor uses
   * kind 3.
   */
  public DebugPagerAdapter(DebugActivity activity, FragmentManager fragmentManager, Lifecycle lifecycle) {
    super(fragmentManager, lifecycle);
    kind = 3;
    items = activity;
  }

  @Override
  public final Fragment createFragment(int position) {
    switch (kind) {
      case 0:
        return (Fragment) ((ArrayList) items).get(position);
      case 1:
        return (Fragment) ((ArrayList) items).get(position);
      case 2:
        return (Fragment) ((ArrayList) items).get(position);
      default: {
        // Each call builds a new instance by reflection, which needs a constructor that takes no
        // arguments.
        Class fragmentClass = (Class) ((DebugActivity) items).tabFragments.get(position);
        Fragment fragment;
        try {
          fragment = (Fragment) fragmentClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
          MotoDesktopLog.warnWithThrowable("DebugActivity", "Failed to create fragment", e);
          // Any failure to build the fragment is logged, and a media fragment takes its place so
          // the page is still filled.
          fragment = new MediaFragment();
        }
        return fragment;
      }
    }
  }

  @Override
  public final int getItemCount() {
    // Keep these branches in step with createFragment so that every counted position can be built.
    switch (kind) {
      case 0:
        return ((ArrayList) items).size();
      case 1:
        return ((ArrayList) items).size();
      case 2:
        return ((ArrayList) items).size();
      default:
        return ((DebugActivity) items).tabFragments.size();
    }
  }
}
