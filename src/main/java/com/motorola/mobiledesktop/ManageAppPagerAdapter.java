/*
 * ViewPager2 adapter that builds ManageAppFragment pages; callers set the page count and an order
 * flag directly through public fields.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.motorola.leanbacklauncher.ui.ManageAppFragment;

public final class ManageAppPagerAdapter extends FragmentStateAdapter {
    /**
     * Read by both getItemCount and createFragment, so it must be set before the pager asks for
     * pages.
     */
    public int itemCount;
    public boolean reverseOrder;

    @Override
    public final Fragment createFragment(int position) {
        int itemCount = this.itemCount;
        boolean reverseOrder = this.reverseOrder;
        // With exactly two pages, page 1 gets reverseOrder and page 0 gets its negation; with any
        // other count every page gets the negation. For example, reverseOrder false and itemCount
        // 2 give page 0 true and page 1 false.
        if (itemCount == 2) {
            if (position == 1) {
                ManageAppFragment.Companion.getClass();
                return ManageAppFragmentFactory.createManageAppFragment(reverseOrder);
            }
            ManageAppFragment.Companion.getClass();
            return ManageAppFragmentFactory.createManageAppFragment(!reverseOrder);
        }
        ManageAppFragment.Companion.getClass();
        return ManageAppFragmentFactory.createManageAppFragment(!reverseOrder);
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    public ManageAppPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
