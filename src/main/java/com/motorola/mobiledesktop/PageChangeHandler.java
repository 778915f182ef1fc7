/*
 * ViewPager2 page listener shared by two activities, with kind choosing which one. Kind 0 treats
 * the activity as SmartActionsEduQTActivity and the source as a TryOutPageAdapter. Any other kind
 * treats them as SmartActionsTryOutActivity and a List. On a real page change it stores the page,
 * logs it and redraws the indicators, and the try-out branch also updates its buttons.
 */
package com.motorola.mobiledesktop;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.gestures.actions.SmartActionsEduQTActivity;
import com.motorola.readyfor.gestures.actions.SmartActionsTryOutActivity;

import java.util.List;

public final class PageChangeHandler extends ViewPager2.OnPageChangeCallback {
    public final BaseAppCompatActivity activity;
    /**
     * Supplies the page count, read again on every change: a TryOutPageAdapter for kind 0,
     * otherwise a List. A source of the wrong type throws ClassCastException on the first page
     * change.
     */
    public final Object source;
    public final int kind;

    public PageChangeHandler(BaseAppCompatActivity baseAppCompatActivity, Object obj, int i) {
        this.kind = i;
        this.activity = baseAppCompatActivity;
        this.source = obj;
    }

    @Override
    public final void onPageSelected(int position) {
        int kind = this.kind;
        Object obj = this.source;
        switch (kind) {
            case 0:
                SmartActionsEduQTActivity smartActionsEduQTActivity = (SmartActionsEduQTActivity) this.activity;
                // A repeat callback for the page already shown returns without doing any work.
                if (position != smartActionsEduQTActivity.currentPage) {
                    smartActionsEduQTActivity.currentPage = position;
                    int size = ((TryOutPageAdapter) obj).iconPaths.size();
                    LogUtil.logValue(position, "onPageSelected:", "SmartActionsTryOutActivity");
                    smartActionsEduQTActivity.setupIndicators(position, size);
                    return;
                }
                return;
            default:
                SmartActionsTryOutActivity smartActionsTryOutActivity = (SmartActionsTryOutActivity) this.activity;
                if (position != smartActionsTryOutActivity.currentPage) {
                    smartActionsTryOutActivity.currentPage = position;
                    int pageCount = ((List) obj).size();
                    LogUtil.logValue(position, "onPageSelected:", "SmartActionsTryOutActivity");
                    smartActionsTryOutActivity.setupIndicators(position, pageCount);
                    smartActionsTryOutActivity.updateButtons(position, pageCount);
                    return;
                }
                return;
        }
    }
}
