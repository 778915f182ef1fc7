/*
 * Feeds a ViewPager2 from a supplied fragment list: the item count is the list size, and each
 * position maps to its list entry.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class ListFragmentStateAdapter extends FragmentStateAdapter {
   public final List fragments;

   public ListFragmentStateAdapter(FragmentManager manager, Lifecycle owner, List fragments) {
      super(manager, owner);
      this.fragments = fragments;
   }

   @Override
   public final Fragment createFragment(int position) {
      LogHelper.logValue(position, "createFragment:", "R4FragmentVpAdapter");
      // Returns the stored instance rather than a new one; a position outside the list throws from
      // List.get.
      return (Fragment)this.fragments.get(position);
   }

   @Override
   public final int getItemCount() {
      return this.fragments.size();
   }
}
