package com.motorola.mobiledesktop;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.motorola.leanbacklauncher.ui.manage.ManageAppActivity;

/**
 * Keeps the manage-apps tab strip on the page shown by its pager, the counterpart of
 * TabSelectionListener.
 */
public final class PageChange extends ViewPager2.OnPageChangeCallback {
    public final ManageAppActivity activity;

    public PageChange(ManageAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        TabLayout tabLayout = activity.getTabLayout();
        tabLayout.selectTab(tabLayout.getTabAt(position));
    }
}
