package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.taskbar.onboard.OnBoardActivity;

/**
 * Click listener for the onboarding screen: action 0 closes it, action 1 goes back one page, any
 * other action goes forward one page or closes the screen on the last page.
 */
public final class OnBoardNavigationListener implements View.OnClickListener {

    public final OnBoardActivity activity;
    public final int action;

    public OnBoardNavigationListener(OnBoardActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                // On the first page, back does nothing.
                if (activity.currentPosition != 0) {
                    activity.viewPager.setCurrentItem(activity.currentPosition - 1);
                }
                return;
            }
            default: {
                // Reaching the last entry of pages closes the screen. A step forward is also
                // bounded by the static pageCount, so the position never goes past pageCount - 1.
                if (activity.currentPosition == activity.pages.length - 1) {
                    activity.finish();
                } else if (activity.currentPosition != OnBoardActivity.pageCount - 1) {
                    activity.viewPager.setCurrentItem(activity.currentPosition + 1);
                }
                return;
            }
        }
    }

}
