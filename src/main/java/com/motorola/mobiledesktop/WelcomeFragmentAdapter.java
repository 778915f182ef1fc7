/*
 * Supplies a ViewPager2 with one WelcomeFragment per page, built from the title, subtitle and page
 * id at the same position in three parallel lists. The page count follows titles, so subtitles and
 * pageIds need at least as many entries; otherwise createFragment throws
 * IndexOutOfBoundsException.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.motorola.readyfor.welcome.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;

public final class WelcomeFragmentAdapter extends FragmentStateAdapter {
    public final List pageIds;
    public List subtitles;
    public List titles;

    public WelcomeFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List list, List list2, List list3) {
        super(fragmentManager, lifecycle);
        // These empty lists are replaced right away by the passed lists. Those lists are kept by
        // reference, so later changes to them show up in the pages.
        this.titles = new ArrayList();
        this.subtitles = new ArrayList();
        new ArrayList();
        this.titles = list;
        this.subtitles = list2;
        this.pageIds = list3;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Builds a new fragment for the given position each time the adapter asks for one.
        return WelcomeFragment.newInstance((String) titles.get(position), (String) subtitles.get(position), (String) pageIds.get(position));
    }

    @Override
    public final int getItemCount() {
        return titles.size();
    }
}
