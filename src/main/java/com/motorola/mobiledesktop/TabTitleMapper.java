package com.motorola.mobiledesktop;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.apache.commons.collections4.bloomfilter.LongBiPredicate;
import org.apache.commons.collections4.bloomfilter.SetOperations;

public final class TabTitleMapper implements TabLayoutMediator.TabConfigurationStrategy, LongBiPredicate {

  public final int[] titleResIds;

  /**
   * The array is kept by reference, so later edits change the titles.
   */
  public TabTitleMapper(int[] titleResIds) {
    this.titleResIds = titleResIds;
  }

  @Override
  public void onConfigureTab(TabLayout.Tab tab, int position) {
    // position must be a valid index into titleResIds.
    tab.setText(titleResIds[position]);
  }

  @Override
  public boolean test(long m1, long m2) {
    return SetOperations.a(titleResIds, m1, m2);
  }
}
