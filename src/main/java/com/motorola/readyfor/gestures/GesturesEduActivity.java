/*
 * Runs an animated walkthrough screen. onCreate binds its views, reads a launch extra and the
 * platform navigation mode, caches three pixel heights, and attaches click and touch listeners
 * defined in other classes. Those listeners are handed the activity, so they can reach its public
 * fields. The static startScaleAnimation runs a 200 ms height animation and a scale animation
 * together, then makes another bound view visible. It does nothing when animationEnabled is false.
 */
package com.motorola.readyfor.gestures;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.GesturesEduAnimatorListener;
import com.motorola.mobiledesktop.GesturesEduClickListener;
import com.motorola.mobiledesktop.OnelineAppStreamBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScaleProperty;
import com.motorola.mobiledesktop.GesturesEduTouchListener;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class GesturesEduActivity extends BaseAppCompatActivity {
    /**
     * A single static instance shared by every activity. ObjectAnimator uses it to set the scale
     * of the animated view.
     */
    public static final ScaleProperty SCALE_PROPERTY = new ScaleProperty("scale");
    public OnelineAppStreamBinding binding;
    /**
     * Taken from the from_moto_connect extra and false when the extra is absent. When true,
     * onCreate swaps in the try_it_out_mc_desc text.
     */
    public boolean fromMotoConnect;
    /**
     * Pixel heights filled in onCreate. If startScaleAnimation ran before that, the height
     * animation would go from 0 to 0.
     */
    public int startHeight;
    public int endHeight;
    public int maxHeight;
    /**
     * Read in onCreate from the framework integer config_navBarInteractionMode.
     */
    public int navBarInteractionMode;

    /**
     * Final and therefore never replaced. Code holding the activity can change their coordinates
     * in place.
     */
    public final PointF startPoint = new PointF();
    public final PointF currentPoint = new PointF();
    public boolean isScaling = false;
    /**
     * True by default. When false, startScaleAnimation returns without animating or changing
     * visibility.
     */
    public boolean animationEnabled = true;

    /**
     * Static and given the activity, so callers without the instance's this can start it. Both
     * animators are added with separate play calls and no ordering, so they start together when
     * the set starts.
     */
    public static void startScaleAnimation(GesturesEduActivity activity) {
        if (activity.animationEnabled) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Animates from startHeight to endHeight. For example, with 210 px and 140 px, each
            // frame passes a value between them to the listener built with index 0.
            ValueAnimator ofInt = ValueAnimator.ofInt(activity.startHeight, activity.endHeight);
            ofInt.addUpdateListener(new GesturesEduAnimatorListener(activity, 0));
            ofInt.setDuration(200L);
            animatorSet.play(ofInt);

            // Shrinks the view from full size to 70 percent. It uses the same 200 ms duration, so
            // it finishes along with the height change.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(activity.binding.singleActiveApp, SCALE_PROPERTY, 1.0f, 0.7f);
            ofFloat.setDuration(200L);
            animatorSet.play(ofFloat);

            // Visibility is set right after start, not when the animation ends, so the view
            // appears as the animation begins.
            animatorSet.start();
            ((LottieAnimationView) activity.binding.recentRv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_gestures_edu, null, false);
        // Each lookup records its ID here before testing, so the exception after the block names
        // the missing view.
        int id;
        // Every required child view must be present; the first missing one is reported after this block.
        missingView:
        {
            id = R.id.backIv;
            ImageView backIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (backIv == null) {
                break missingView;
            }
            id = R.id.cancelTv;
            TextView cancelTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (cancelTv == null) {
                break missingView;
            }
            id = R.id.descTv;
            TextView descTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (descTv == null) {
                break missingView;
            }
            id = R.id.eduContent;
            NestedScrollView eduContent = (NestedScrollView) ViewBindings.findChildViewById(view, id);
            if (eduContent == null) {
                break missingView;
            }
            id = R.id.eduContentLl;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.eduDesTv;
            TextView eduDesTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (eduDesTv == null) {
                break missingView;
            }
            id = R.id.eduFinishLav;
            LottieAnimationView eduFinishLav = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (eduFinishLav == null) {
                break missingView;
            }
            id = R.id.eduFinishLl;
            NestedScrollView eduFinishLl = (NestedScrollView) ViewBindings.findChildViewById(view, id);
            if (eduFinishLl == null) {
                break missingView;
            }
            // The root cast sits between lookups, so a root that is not a RelativeLayout throws
            // ClassCastException before the remaining views are checked.
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.eduRl;
            RelativeLayout eduRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (eduRl == null) {
                break missingView;
            }
            id = R.id.eduTitleTv;
            // eduContentLl, eduTitleTv, gestureNavigationIv and nextIv are checked only for
            // presence and are not passed to the binding.
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.eduTv;
            TextView eduTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (eduTv == null) {
                break missingView;
            }
            id = R.id.eduTvLl;
            LinearLayout eduTvLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (eduTvLl == null) {
                break missingView;
            }
            id = R.id.gestureEduLav;
            LottieAnimationView gestureEduLav = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (gestureEduLav == null) {
                break missingView;
            }
            id = R.id.gestureLav;
            LottieAnimationView gestureLav = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (gestureLav == null) {
                break missingView;
            }
            id = R.id.gestureNavTitleTv;
            TextView gestureNavTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (gestureNavTitleTv == null) {
                break missingView;
            }
            id = R.id.gestureNavigationIv;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.navSettingRl;
            RelativeLayout navSettingRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (navSettingRl == null) {
                break missingView;
            }
            id = R.id.nextIv;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.rfIconIv;
            ImageView rfIconIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (rfIconIv == null) {
                break missingView;
            }
            id = R.id.shapeIconIv;
            ImageView shapeIconIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (shapeIconIv == null) {
                break missingView;
            }
            id = R.id.titleTv;
            TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleTv == null) {
                break missingView;
            }
            id = R.id.uiScreenIv;
            ImageView uiScreenIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (uiScreenIv == null) {
                break missingView;
            }
            // The binding's fields are then used under their own names, so this argument order
            // decides which view each field refers to.
            binding = new OnelineAppStreamBinding(root, backIv, cancelTv, descTv, eduContent, eduDesTv,
                    eduFinishLav, eduFinishLl, eduRl, eduTv, eduTvLl, gestureEduLav, gestureLav,
                    gestureNavTitleTv, navSettingRl, rfIconIv, shapeIconIv, titleTv, uiScreenIv);
            setContentView(root);
            fromMotoConnect = getIntent().getBooleanExtra("from_moto_connect", false);
            // getIdentifier looks the framework resource up by name at runtime. If it returns 0,
            // getInteger throws Resources.NotFoundException and creation fails.
            int identifier = getResources().getIdentifier("config_navBarInteractionMode",
                    "integer", "android");
            navBarInteractionMode = getResources().getInteger(identifier);
            if (fromMotoConnect) {
                binding.appDrawerTitle.setText(R.string.try_it_out_mc_desc);
            }

            // getDimensionPixelSize converts the dimensions to whole pixels for this screen's
            // density. They are set before the listeners are attached, so animations started from
            // those listeners see real values.
            startHeight = getResources().getDimensionPixelSize(R.dimen.dp_105);
            endHeight = getResources().getDimensionPixelSize(R.dimen.dp_70);
            maxHeight = getResources().getDimensionPixelSize(R.dimen.dp_210);

            // bringToFront raises each view above its siblings. If both views share a parent, the
            // second call leaves its view on top.
            binding.multiActiveApp1.bringToFront();
            ((NestedScrollView) binding.inUseIntroLayout).bringToFront();

            // Each listener gets the activity plus an index; indexes 0 to 3 select among the click
            // listener's actions.
            binding.multiActiveApp1.setOnClickListener(new GesturesEduClickListener(this, 0));
            binding.activeAppsTitle.setOnClickListener(new GesturesEduClickListener(this, 1));
            ((RelativeLayout) binding.tabViewPager).setOnClickListener(new GesturesEduClickListener(this, 2));
            binding.activityAppsLayout.setOnClickListener(new GesturesEduClickListener(this, 3));
            ((RelativeLayout) binding.tabLayout).setOnTouchListener(new GesturesEduTouchListener(this, 2));
            // Passes null where the actions screen passes its collapsing toolbar layout, so only
            // the bound layout and the dp_40 dimension are given.
            DashboardUtils.applyLargeScreenPadding(this, binding.drawerLayout, null, R.dimen.dp_40);
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        // Reached only through a break. It stops onCreate and names the first view the layout
        // lacked.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
