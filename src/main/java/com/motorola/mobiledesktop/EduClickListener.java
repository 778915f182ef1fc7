package com.motorola.mobiledesktop;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.readyfor.gestures.TTTEduActivity;

/**
 * TTTEduActivity's page controls: 0 back (previous page, or leave on the first), 1 skip (leave),
 * 2 next (next page; on the last page, shown with the check icon, leave).
 */
public final class EduClickListener implements View.OnClickListener {
    public final int action;
    public final TTTEduActivity activity;

    public EduClickListener(TTTEduActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TTTEduActivity activity = this.activity;
        ViewPager2 viewPager = activity.binding.viewPager;
        int page = activity.currentPage;
        switch (this.action) {
            case 0:
                if (page > 0) {
                    viewPager.setCurrentItem(page - 1);
                    return;
                }
                activity.finish();
                return;
            case 1:
                activity.finish();
                return;
            default:
                if (page < activity.imageList.size() - 1) {
                    viewPager.setCurrentItem(page + 1);
                    return;
                }
                activity.finish();
        }
    }
}
