package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of activity_drag_drop_edu; DragDropEduActivity.java looks each one up and passes it in.
 */
public final class ActivityDragDropEduBinding {
    public final CoordinatorLayout root;
    public final LinearLayout backCv;
    public final LinearLayout contentLl;
    public final LinearLayout deviceIndicatorLl;
    public final CardView nextCv;
    public final ImageView nextIv;
    public final ViewPager2 viewPager;

    public ActivityDragDropEduBinding(CoordinatorLayout root, LinearLayout backCv, LinearLayout contentLl, LinearLayout deviceIndicatorLl, CardView nextCv, ImageView nextIv, ViewPager2 viewPager) {
        this.root = root;
        this.backCv = backCv;
        this.contentLl = contentLl;
        this.deviceIndicatorLl = deviceIndicatorLl;
        this.nextCv = nextCv;
        this.nextIv = nextIv;
        this.viewPager = viewPager;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
