package com.motorola.mobiledesktop;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.apache.commons.collections4.bloomfilter.LongBiPredicate;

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
    // SetOperations.jaccardSimilarity's pair counter (a private lambda of the served library):
    // [0] counts the bits set in both, [1] the bits set in either.
    titleResIds[0] += Long.bitCount(m1 & m2);
    titleResIds[1] += Long.bitCount(m1 | m2);
    return true;
  }
}
