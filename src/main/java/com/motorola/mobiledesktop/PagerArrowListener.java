/*
 * Click handler for the pager arrows: direction 0 steps back and any other value steps forward,
 * both wrapping around the number of icon paths.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.gestures.actions.SmartActionsEduQTActivity;

public final class PagerArrowListener implements View.OnClickListener {
    public final int direction;
    public final SmartActionsEduQTActivity activity;
    public final TryOutPageAdapter pagerData;

    public PagerArrowListener(
            SmartActionsEduQTActivity smartActionsEduQTActivity,
            TryOutPageAdapter tryOutPageAdapter,
            int i) {
        this.direction = i;
        this.activity = smartActionsEduQTActivity;
        this.pagerData = tryOutPageAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.direction) {
            case 0:
                SmartActionsEduQTActivity smartActionsEduQTActivity = this.activity;
                int currentItem =
                        smartActionsEduQTActivity.binding.viewPager.getCurrentItem();
                // Adding the size before subtracting keeps the left operand non-negative, since
                // Java's % keeps the dividend's sign. With 5 pages and item 0, (5 + 0 - 1) % 5 =
                // 4, the last page. An empty list makes % divide by zero and throw
                // ArithmeticException.
                smartActionsEduQTActivity.binding.viewPager
                        .setCurrentItem(
                                (((this.pagerData.iconPaths.size() + currentItem) - 1)
                                        % this.pagerData.iconPaths.size()));
                break;
            default:
                SmartActionsEduQTActivity smartActionsEduQTActivity2 = this.activity;
                int currentItem2 =
                        smartActionsEduQTActivity2.binding.viewPager.getCurrentItem();
                // With 5 pages and item 4, (4 + 1) % 5 = 0, wrapping to the first page.
                smartActionsEduQTActivity2.binding.viewPager
                        .setCurrentItem(
                                ((currentItem2 + 1) % this.pagerData.iconPaths.size()));
                break;
        }
    }
}
