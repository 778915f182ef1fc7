package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherAppsFragment;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;

/**
 * Pages of the desktop launcher's pager, in the order of its tabs: page 0 the apps, page 1 the
 * contacts.
 */
public final class AppsPagerAdapter extends FragmentStateAdapter {

    public AppsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final Fragment createFragment(int position) {
        if (position == 1) {
            return new DesktopModeLauncherContactFragment();
        }
        return new DesktopModeLauncherAppsFragment();
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
