/*
 * Holds the child views of a card layout so code can reach them by field instead of looking them
 * up. Two constructors serve two different layouts, and a field can hold a different widget class
 * depending on which one ran, so several fields are declared as View, ViewGroup or ImageView. Code
 * that reads a field must know which constructor built the holder before casting it to a concrete
 * type.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.readyfor.view.InterceptTouchEventFrameLayout;
import com.motorola.readyfor.view.SharehubCircleProgressView;

public final class CardViewHolder3 {
    public final ImageView iconImage;
    public final TextView titleText;
    public final LinearLayout detailsLayout;
    public final ConstraintLayout root;
    public final ViewGroup actionsLayout;
    /**
     * A TextView from the first constructor and a RelativeLayout from the second.
     */
    public final View statusText;
    /**
     * A LottieAnimationView from the first constructor and a plain ImageView from the second, so
     * animation calls need a type check.
     */
    public final ImageView loadingAnimation;
    public final View controlsLayout;
    /**
     * A TextView from the first constructor and a SharehubCircleProgressView from the second.
     */
    public final View actionText;
    public final TextView subtitleText;
    public final View footerText;
    /**
     * A NestedScrollView from the first constructor and a RelativeLayout from the second, so
     * scrolling methods exist only on the first.
     */
    public final ViewGroup scrollView;
    public final View timeText;
    /**
     * A RecyclerView from the first constructor and a FrameLayout from the second; only the first
     * can take an adapter.
     */
    public final ViewGroup itemList;
    public final View deviceNameText;
    public final ViewGroup statusLayout;
    public final ImageView successAnimation;
    public final View modelText;
    /**
     * A ConstraintLayout from the first constructor and a CardView from the second.
     */
    public final ViewGroup contentLayout;
    public final View extraText;
    /**
     * A CheckBox from the first constructor and a plain ImageView from the second, so checked
     * state exists only on the first.
     */
    public final View selectCheckBox;
    public final View countText;
    public final ViewGroup footerLayout;

    /**
     * Binds the first layout, where most text fields really are TextViews and the Lottie views
     * fill the two animation fields.
     */
    public CardViewHolder3(LinearLayout layout, ImageView iconImage, TextView titleText, LinearLayout detailsLayout, ConstraintLayout root, TextView subtitleText, LinearLayout actionsLayout, TextView statusText, LottieAnimationView loadingAnimation, LinearLayout controlsLayout, TextView actionText, ConstraintLayout contentLayout, TextView footerText, NestedScrollView scrollView, TextView timeText, RecyclerView itemList, TextView deviceNameText, LinearLayout statusLayout, LottieAnimationView successAnimation, TextView modelText, TextView extraText, CheckBox selectCheckBox, TextView countText, LinearLayout footerLayout) {
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.root = root;
        this.subtitleText = subtitleText;
        this.actionsLayout = actionsLayout;
        this.statusText = statusText;
        this.loadingAnimation = loadingAnimation;
        this.controlsLayout = controlsLayout;
        this.actionText = actionText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.timeText = timeText;
        this.itemList = itemList;
        this.deviceNameText = deviceNameText;
        this.statusLayout = statusLayout;
        this.successAnimation = successAnimation;
        this.modelText = modelText;
        this.extraText = extraText;
        this.selectCheckBox = selectCheckBox;
        this.countText = countText;
        this.footerLayout = footerLayout;
    }

    /**
     * Binds the second layout, where many fields keep their names but hold cards, relative
     * layouts, progress views or a WebView, such as footerLayout holding the WebView.
     */
    public CardViewHolder3(ConstraintLayout root, RelativeLayout statusText, SharehubCircleProgressView actionText, CardView footerText, ImageFilterView timeText, RelativeLayout deviceNameText, TextView titleText, CardView modelText, ImageView iconImage, RelativeLayout extraText, SharehubCircleProgressView countText, CardView actionsLayout, ImageView controlsLayout, InterceptTouchEventFrameLayout statusLayout, WebView footerLayout, CardView contentLayout, LinearLayout detailsLayout, ImageView loadingAnimation, TextView subtitleText, ImageView successAnimation, RelativeLayout scrollView, FrameLayout itemList, ImageView selectCheckBox) {
        this.root = root;
        this.statusText = statusText;
        this.actionText = actionText;
        this.footerText = footerText;
        this.timeText = timeText;
        this.deviceNameText = deviceNameText;
        this.titleText = titleText;
        this.modelText = modelText;
        this.iconImage = iconImage;
        this.extraText = extraText;
        this.countText = countText;
        this.actionsLayout = actionsLayout;
        this.controlsLayout = controlsLayout;
        this.statusLayout = statusLayout;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.detailsLayout = detailsLayout;
        this.loadingAnimation = loadingAnimation;
        this.subtitleText = subtitleText;
        this.successAnimation = successAnimation;
        this.scrollView = scrollView;
        this.itemList = itemList;
        this.selectCheckBox = selectCheckBox;
    }
}
