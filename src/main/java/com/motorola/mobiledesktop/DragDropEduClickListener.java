/*
 * Drives the back and next buttons of a paged screen. Kind 0 moves the ViewPager2 one page back.
 * Any other kind moves one page forward, or on the last page sets first_launch_flex_control to
 * false in the mobile_desktop preferences and closes the activity.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.readyfor.qs.ui.DragDropEduActivity;

public final class DragDropEduClickListener implements View.OnClickListener {
    public final int kind;
    public final DragDropEduActivity activity;

    public DragDropEduClickListener(DragDropEduActivity dragDropEduActivity, int i) {
        this.kind = i;
        this.activity = dragDropEduActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DragDropEduActivity dragDropEduActivity = this.activity;
        switch (this.kind) {
            case 0:
                ViewPager2 viewPager2 = dragDropEduActivity.binding.viewPager;
                // On page 0 this asks for item -1, which ViewPager2 clamps to the valid range, so
                // the page stays put.
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
                return;
            default:
                // With 3 fragments, pages 0 and 1 advance and page 2 takes the finishing branch.
                if (dragDropEduActivity.binding.viewPager.getCurrentItem() < dragDropEduActivity.fragments.size() - 1) {
                    ViewPager2 viewPager22 = dragDropEduActivity.binding.viewPager;
                    viewPager22.setCurrentItem(viewPager22.getCurrentItem() + 1);
                    return;
                } else {
                    // Last page: remember that the flex control intro was shown.
                    String str = Utils.defaultStringValue;
                    MotoDesktopLog.debug("Utils", "setFirstLaunchFlexControl");
                    SharedPreferences.Editor edit = dragDropEduActivity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("first_launch_flex_control", false);
                    edit.apply();
                    dragDropEduActivity.finish();
                    return;
                }
        }
    }
}
