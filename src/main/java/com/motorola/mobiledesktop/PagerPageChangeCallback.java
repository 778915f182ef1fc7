package com.motorola.mobiledesktop;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;

/**
 * Keeps the launcher's tab strip on the page shown by its pager, the counterpart of
 * DesktopTabSelectedListener (tab position = pager index).
 */
public final class PagerPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final DesktopModeLauncherActivity activity;

    public PagerPageChangeCallback(DesktopModeLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        TabLayout tabLayout = activity.getTabLayout();
        tabLayout.selectTab(tabLayout.getTabAt(position));
    }
}
