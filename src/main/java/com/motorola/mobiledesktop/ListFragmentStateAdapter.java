package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class ListFragmentStateAdapter extends androidx.viewpager2.adapter.a {
   public final List fragments;

   public ListFragmentStateAdapter(androidx.fragment.app.q manager, ReferenceCallback owner, List fragments) {
      super(manager, owner);
      this.fragments = fragments;
   }

   /**
    * Position must be below getItemCount; the fragment instance stored in the list is returned,
    * not a new one.
    */
   @Override
   public final Fragment c(int position) {
      TypeTable.logValue(position, "createFragment:", "R4FragmentVpAdapter");
      return (Fragment)this.fragments.get(position);
   }

   @Override
   public final int getItemCount() {
      return this.fragments.size();
   }
}
