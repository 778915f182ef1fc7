/*
 * Page-change callback whose mode picks its role. In mode 0 it keeps the pager's stored current
 * item in line with the selected page and refreshes it once scrolling goes idle. Any other mode
 * clears focus when a page is selected and, if the pager still holds focus, moves it into the
 * inner RecyclerView.
 */
package com.motorola.mobiledesktop;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int mode;
    public final ViewPager2 pager;

    public PagerPageChangeListener(ViewPager2 viewPager2, int i) {
        this.mode = i;
        pager = viewPager2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.mode) {
            case 0:
                // State 0 is ViewPager2.SCROLL_STATE_IDLE, so the refresh happens only after a
                // drag or fling has settled.
                if (state == 0) {
                    this.pager.updateCurrentItem();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.mode) {
            case 0: {
                ViewPager2 viewPager2 = this.pager;
                // The guard skips the accessibility update when the same page is reported again.
                if (viewPager2.mCurrentItem != position) {
                    viewPager2.mCurrentItem = position;
                    viewPager2.mAccessibilityProvider.onSetNewCurrentItem();
                }
                return;
            }
            default: {
                ViewPager2 viewPager = this.pager;
                viewPager.clearFocus();
                // clearFocus can hand focus back to a view inside the pager, so focus is checked
                // again after the call.
                if (viewPager.hasFocus()) {
                    // The value 2 is View.FOCUS_FORWARD.
                    viewPager.mRecyclerView.requestFocus(2);
                }
                return;
            }
        }
    }
}
