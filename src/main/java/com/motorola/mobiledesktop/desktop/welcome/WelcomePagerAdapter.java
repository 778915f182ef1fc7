package com.motorola.mobiledesktop.desktop.welcome;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of WelcomeActivity's pager: one fragment per entry of the activity's page list, in
 * display order.
 */
public final class WelcomePagerAdapter extends FragmentStateAdapter {
    public final List pages;

    public WelcomePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List pages) {
        super(fragmentManager, lifecycle);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) this.pages.get(position);
    }

    @Override
    public int getItemCount() {
        return this.pages.size();
    }
}
