/*
 * Handles clicks for the gesture education screen: one listener class serves several buttons, and
 * the action code given at construction decides what a click does. Action 0 and any unknown code
 * go back. Action 1 either goes back or switches to the second page's views. Action 2 opens the
 * gesture settings screen and closes the education screen.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.readyfor.gestures.GesturesEduActivity;
import com.motorola.readyfor.gestures.GesturesSettingsActivity;

public final class GesturesEduClickListener implements View.OnClickListener {
    public final GesturesEduActivity activity;
    /**
     * Chosen once per button when the listener is built; codes other than 0, 1 and 2 fall to the
     * default branch and behave like 0.
     */
    public final int action;

    public GesturesEduClickListener(GesturesEduActivity gesturesEduActivity, int action) {
        this.action = action;
        this.activity = gesturesEduActivity;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                GesturesEduActivity gesturesEduActivity = this.activity;
                // When the activity's navBarInteractionMode is 2, the button just leaves the
                // screen instead of switching pages; any other mode reaches the view changes
                // below.
                if (gesturesEduActivity.navBarInteractionMode == 2) {
                    gesturesEduActivity.onBackPressed();
                    return;
                }
                // Switch from the first page to the gesture navigation page. The binding is
                // OnelineAppStreamBinding's edu role: titleTv appDrawerLayout, gestureNavTitleTv
                // closeAllLayout, descTv appDrawerTitle, gestureLav recentRv, gestureEduLav
                // recentAppsLayout, cancelTv (this next button) activeAppsTitle, navSettingRl
                // tabViewPager, eduTv activityAppsLayout (reading of the page-two views).
                ((TextView) gesturesEduActivity.binding.appDrawerLayout).setVisibility(View.GONE);
                ((TextView) this.activity.binding.closeAllLayout).setVisibility(View.VISIBLE);
                // The description text view is kept and given new text, unlike the title and
                // animation views around it, which are hidden and replaced by other views.
                this.activity.binding.appDrawerTitle.setText(R.string.gesture_navigation_desc);
                ((LottieAnimationView) this.activity.binding.recentRv).setVisibility(View.GONE);
                ((LottieAnimationView) this.activity.binding.recentAppsLayout).setVisibility(View.VISIBLE);
                this.activity.binding.activeAppsTitle.setVisibility(View.GONE);
                ((RelativeLayout) this.activity.binding.tabViewPager).setVisibility(View.VISIBLE);
                this.activity.binding.activityAppsLayout.setVisibility(View.VISIBLE);
                return;
            case 2:
                GesturesEduActivity eduActivity = this.activity;
                Intent intent = new Intent(eduActivity, GesturesSettingsActivity.class);
                // The extra tells the settings screen it was opened from this flow; calling
                // finish() right after starting it ends this activity, so it is not left under the
                // settings screen.
                intent.putExtra("extra_from_gesture_edu", true);
                eduActivity.startActivity(intent);
                eduActivity.finish();
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
