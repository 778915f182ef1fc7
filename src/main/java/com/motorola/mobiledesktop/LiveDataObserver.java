package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

/**
 * Observer of a screen's LiveData, chosen by kind, with the screen as target. Kinds written so
 * far: 18 the welcome screen's current page (WelcomeFeatureActivity): a page of 0 or more moves
 * the pager there (the click handlers and the pager's own swipes set the page; -1 is the intro,
 * before paging starts, and leaves the pager where it is).
 */
public final class LiveDataObserver implements Observer {
    public final Object target;
    public final int kind;

    public LiveDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 18: {
                WelcomeFeatureActivity activity = (WelcomeFeatureActivity) this.target;
                int page = value == null ? -1 : ((Integer) value).intValue();
                ViewPager2 pager = (ViewPager2) activity.mBinding.viewPager;
                // The pager's own page change also sets the value; moving only on a difference
                // keeps that from looping.
                if (page > -1 && pager.getCurrentItem() != page) {
                    pager.setCurrentItem(page);
                }
                return;
            }
            default:
                return;
        }
    }
}
