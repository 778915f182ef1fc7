package com.motorola.mobiledesktop;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.motorola.taskbar.guide.GuideActivity;

/**
 * Keeps the taskbar guide's buttons in step with its page: the first page hides back (keeping its
 * space), the last page swaps next for got-it, the pages between show back and next.
 */
public final class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        GuideActivity activity = this.activity;
        if (position == 0) {
            activity.backButton.setVisibility(View.INVISIBLE);
            activity.gotItButton.setVisibility(View.GONE);
            activity.nextButton.setVisibility(View.VISIBLE);
        } else if (position == activity.pages.size() - 1) {
            activity.backButton.setVisibility(View.VISIBLE);
            activity.gotItButton.setVisibility(View.VISIBLE);
            activity.nextButton.setVisibility(View.GONE);
        } else {
            GuideActivity.showNavigationButtons(activity);
        }
    }
}
