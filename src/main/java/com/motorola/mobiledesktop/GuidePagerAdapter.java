package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.motorola.taskbar.guide.GuideActivity;

/**
 * Pager adapter of the taskbar guide: its pages are the views GuideActivity inflated into pages.
 */
public final class GuidePagerAdapter extends PagerAdapter {
    public final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.pages.size();
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = this.activity.pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
