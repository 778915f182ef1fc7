/*
 * Binds the views of the oneline_appstream layout to typed fields so callers skip repeated id
 * lookups. inflate builds the tree, looks up each required child by id in a fixed order, and
 * passes the views to the first constructor. If any lookup fails, it throws with the resource name
 * of the missing id. A second constructor fills the same fields from another set of views, so
 * several fields have broad declared types like View and ViewGroup.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;

public final class OnelineAppStreamBinding {
    /**
     * For inflate, this is the top-level inflated view; the caller must add it to a container,
     * because inflate attaches it to no parent.
     */
    public final LinearLayout root;
    /**
     * Set from the activeAppsCv LinearLayout by the first constructor and from an ImageView by the
     * second.
     */
    public final View activeAppsContainer;
    /**
     * Declared as View, not RecyclerView, because the second constructor stores a TextView here;
     * code that uses list methods must cast, knowing which constructor built it.
     */
    public final View activeAppsRv;
    public final TextView activeAppsTitle;
    public final View activityAppsLayout;
    public final View closeAllLayout;
    public final View appDrawerLayout;
    public final TextView appDrawerTitle;
    /**
     * Holds a ConstraintLayout from inflate but a NestedScrollView from the second constructor.
     */
    public final ViewGroup drawerLayout;
    public final ViewGroup inUseIntroLayout;
    public final View inUseIntroStopAllLayout;
    /**
     * Both constructors put ImageViews in multiActiveApp1, multiActiveApp2 and singleActiveApp.
     */
    public final ImageView multiActiveApp1;
    public final ImageView multiActiveApp2;
    public final View recentAppsLayout;
    public final View recentRv;
    public final ImageView singleActiveApp;
    /**
     * tabLayout and tabViewPager hold a TabLayout and a ViewPager2 after inflate, and
     * RelativeLayouts after the second constructor.
     */
    public final ViewGroup tabLayout;
    public final ViewGroup tabViewPager;

    /**
     * The parameters are in field order: the root comes first and the activeAppsCv container
     * second. inflate passes the cast inflated view as the root.
     */
    public OnelineAppStreamBinding(LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerView recyclerView, TextView textView, ConstraintLayout constraintLayout, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView textView2, ConstraintLayout constraintLayout2, LinearLayout linearLayout5, LinearLayout linearLayout6, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout3, RecyclerView recyclerView2, ImageView imageView3, TabLayout tabLayout2, ViewPager2 viewPager2) {
        this.root = linearLayout;
        this.activeAppsContainer = linearLayout2;
        this.activeAppsRv = recyclerView;
        this.activeAppsTitle = textView;
        this.activityAppsLayout = constraintLayout;
        this.closeAllLayout = linearLayout3;
        this.appDrawerLayout = linearLayout4;
        this.appDrawerTitle = textView2;
        this.drawerLayout = constraintLayout2;
        this.inUseIntroLayout = linearLayout5;
        this.inUseIntroStopAllLayout = linearLayout6;
        this.multiActiveApp1 = imageView;
        this.multiActiveApp2 = imageView2;
        this.recentAppsLayout = constraintLayout3;
        this.recentRv = recyclerView2;
        this.singleActiveApp = imageView3;
        this.tabLayout = tabLayout2;
        this.tabViewPager = viewPager2;
    }

    public static OnelineAppStreamBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and attachToRoot false, so the root's layout parameters are not
        // resolved against any parent.
        View inflate = layoutInflater.inflate(R.layout.oneline_appstream, null, false);
        // id is reassigned before each lookup, so when a lookup fails the throw at the end names
        // exactly that view's id.
        int id = R.id.activeAppsCv;
        // findChildViewById searches the inflated tree and returns null when the layout has no
        // view with that id.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
        // Each nested check moves to the next lookup only when the last view was found; the first
        // null skips every later branch and reaches the throw.
        if (linearLayout != null) {
            id = R.id.activeAppsRv;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, id);
            if (recyclerView != null) {
                id = R.id.activeAppsTitleTv;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                if (textView != null) {
                    id = R.id.activityAppsLl;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, id);
                    if (constraintLayout != null) {
                        id = R.id.activityAppscloseAllLl;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                        if (linearLayout2 != null) {
                            id = R.id.appDrawer;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                            if (linearLayout3 != null) {
                                id = R.id.appDrawerTitleTv;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                if (textView2 != null) {
                                    id = R.id.drawerLl;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, id);
                                    if (constraintLayout2 != null) {
                                        id = R.id.inUseIntroLl;
                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                        if (linearLayout4 != null) {
                                            // Lookups run in a fixed order, so when several views
                                            // are missing, only the first one in this order is
                                            // reported.
                                            id = R.id.inUseIntroStopALlLl;
                                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                            if (linearLayout5 != null) {
                                                id = R.id.multiActiveApp1;
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                                if (imageView != null) {
                                                    id = R.id.multiActiveApp2;
                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                                    if (imageView2 != null) {
                                                        id = R.id.recentAppsLayout;
                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, id);
                                                        if (constraintLayout3 != null) {
                                                            id = R.id.recentRv;
                                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, id);
                                                            if (recyclerView2 != null) {
                                                                id = R.id.recentTitle;
                                                                // recentTitle must exist for inflation to succeed,
                                                                // but no field keeps it.
                                                                if (((TextView) ViewBindings.findChildViewById(inflate, id)) != null) {
                                                                    // The inflated root is cast to LinearLayout; if the
                                                                    // layout's top element is another type, this throws
                                                                    // ClassCastException, not the missing-view error.
                                                                    LinearLayout linearLayout6 = (LinearLayout) inflate;
                                                                    id = R.id.singleActiveApp;
                                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                                                    if (imageView3 != null) {
                                                                        // Example: if tab is absent, id is R.id.tab when the
                                                                        // throw runs, so the message gives that id's
                                                                        // resource name.
                                                                        id = R.id.tab;
                                                                        TabLayout tabLayout2 = (TabLayout) ViewBindings.findChildViewById(inflate, id);
                                                                        if (tabLayout2 != null) {
                                                                            id = R.id.tabVp;
                                                                            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, id);
                                                                            if (viewPager2 != null) {
                                                                                // Every required view was found, so the binding is
                                                                                // built with the cast root first and activeAppsCv
                                                                                // second, as the constructor expects.
                                                                                return new OnelineAppStreamBinding(linearLayout6, linearLayout, recyclerView, textView, constraintLayout, linearLayout2, linearLayout3, textView2, constraintLayout2, linearLayout4, linearLayout5, imageView, imageView2, constraintLayout3, recyclerView2, imageView3, tabLayout2, viewPager2);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns the last id tried into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Fills the same fields by position from a different group of views. The field names follow
     * the first constructor, so they do not describe what is stored here; e.g. activeAppsRv gets a
     * TextView and inUseIntroStopAllLayout a LottieAnimationView.
     */
    public OnelineAppStreamBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView, TextView textView2, NestedScrollView nestedScrollView, TextView textView3, LottieAnimationView lottieAnimationView, NestedScrollView nestedScrollView2, RelativeLayout relativeLayout2, TextView textView4, LinearLayout linearLayout, LottieAnimationView lottieAnimationView2, LottieAnimationView lottieAnimationView3, TextView textView5, RelativeLayout relativeLayout3, ImageView imageView2, ImageView imageView3, TextView textView6, ImageView imageView4) {
        this.multiActiveApp1 = imageView;
        this.activeAppsTitle = textView;
        this.appDrawerTitle = textView2;
        this.drawerLayout = nestedScrollView;
        this.activeAppsRv = textView3;
        this.inUseIntroStopAllLayout = lottieAnimationView;
        this.inUseIntroLayout = nestedScrollView2;
        this.tabLayout = relativeLayout2;
        this.activityAppsLayout = textView4;
        // Here root is a LinearLayout passed by the caller, not the top of an inflation.
        this.root = linearLayout;
        this.recentAppsLayout = lottieAnimationView2;
        this.recentRv = lottieAnimationView3;
        this.closeAllLayout = textView5;
        this.tabViewPager = relativeLayout3;
        this.multiActiveApp2 = imageView2;
        this.singleActiveApp = imageView3;
        this.appDrawerLayout = textView6;
        // The field named as a container gets an ImageView in this constructor.
        this.activeAppsContainer = imageView4;
    }
}
