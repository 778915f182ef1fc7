/*
 * Binds the views of the activity_pair_condition layout to typed fields, so callers reach them
 * without repeated id lookups. The static inflate method is the entry point: it inflates the
 * layout with no parent, looks up each required id in a fixed order, and hands the views it found
 * to the constructor. A missing view stops the lookup chain and ends in a NullPointerException
 * that names that id. The root RelativeLayout is kept in rootLayout, and the caller has to attach
 * it, because inflate passes no parent.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.readyfor.view.ProgressBarAnimationView;
import androidx.viewbinding.ViewBindings;

public final class ActivityPairConditionBinding {
    /**
     * TextView found under id allowTv; inflate throws rather than leave this null.
     */
    public final TextView allowTextView;
    /**
     * ImageView found under id bleIconIv.
     */
    public final ImageView bleIconImage;
    /**
     * ConstraintLayout found under the id of the same name, buttonsLayout.
     */
    public final ConstraintLayout buttonsLayout;
    /**
     * TextView found under id cancelTv.
     */
    public final TextView cancelText;
    /**
     * TextView found under id commonOpeningDesTv.
     */
    public final TextView commonOpeningDesText;
    /**
     * CardView found under id commonOtherCv; in inflate its local is called commonOtherText,
     * although the cast is to CardView.
     */
    public final CardView commonOtherCard;
    /**
     * CheckBox found under id commonSwitchCb.
     */
    public final CheckBox commonSwitchCheckBox;
    /**
     * LinearLayout found under id commonSwitchDesBodyLl; inflate also requires the sibling id
     * commonSwitchDesTv, which has no field here.
     */
    public final LinearLayout commonSwitchDesBodyLayout;
    /**
     * TextView found under id commonSwitchKeepOffTv.
     */
    public final TextView commonSwitchKeepOffText;
    /**
     * LinearLayout found under the id spelled commonSwitchOpeingLl; that spelling differs from the
     * field name, so search for the id as written when editing the layout.
     */
    public final LinearLayout commonSwitchOpeningLayout;
    /**
     * CardView found under id commonSwitchRootCv.
     */
    public final CardView commonSwitchRootCard;
    /**
     * TextView found under id commonSwitchTitleTv.
     */
    public final TextView commonSwitchTitleText;
    /**
     * TextView found under id commonSwitchTurnOnTv.
     */
    public final TextView commonSwitchTurnOnText;
    /**
     * TextView found under id descTv, not desTv; the layout must contain both ids, but only descTv
     * is kept.
     */
    public final TextView descText;
    /**
     * TextView found under id needWirelessTv.
     */
    public final TextView needWirelessText;
    /**
     * NestedScrollView found under id nestedScroll.
     */
    public final NestedScrollView nestedScrollView;
    /**
     * LinearLayout found under id pairPermissionCv; the cast in inflate requires a LinearLayout
     * whatever the id suffix suggests.
     */
    public final LinearLayout pairPermissionLayout;
    /**
     * RecyclerView found under id permissions; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView permissionsList;
    /**
     * ProgressBarAnimationView found under id progressBarAnimationView.
     */
    public final ProgressBarAnimationView progressBarAnimation;
    /**
     * ImageView found under id wifiIconIv.
     */
    public final ImageView wifiIconImage;
    /**
     * Top view of the inflated layout. inflate casts the root to RelativeLayout, so changing the
     * layout's top element to another type makes inflate fail with ClassCastException.
     */
    public final RelativeLayout rootLayout;

    /**
     * Stores each view as given, with no null checks, so any caller other than inflate must pass
     * complete, non-null views. The root comes first in the parameter list even though its field
     * is declared last.
     */
    public ActivityPairConditionBinding(
            RelativeLayout rootLayout,
            TextView allowTextView,
            ImageView bleIconImage,
            ConstraintLayout buttonsLayout,
            TextView cancelText,
            TextView commonOpeningDesText,
            CardView commonOtherCard,
            CheckBox commonSwitchCheckBox,
            LinearLayout commonSwitchDesBodyLayout,
            TextView commonSwitchKeepOffText,
            LinearLayout commonSwitchOpeningLayout,
            CardView commonSwitchRootCard,
            TextView commonSwitchTitleText,
            TextView commonSwitchTurnOnText,
            TextView descText,
            TextView needWirelessText,
            NestedScrollView nestedScrollView,
            LinearLayout pairPermissionLayout,
            RecyclerView permissionsList,
            ProgressBarAnimationView progressBarAnimation,
            ImageView wifiIconImage) {
        this.rootLayout = rootLayout;
        this.allowTextView = allowTextView;
        this.bleIconImage = bleIconImage;
        this.buttonsLayout = buttonsLayout;
        this.cancelText = cancelText;
        this.commonOpeningDesText = commonOpeningDesText;
        this.commonOtherCard = commonOtherCard;
        this.commonSwitchCheckBox = commonSwitchCheckBox;
        this.commonSwitchDesBodyLayout = commonSwitchDesBodyLayout;
        this.commonSwitchKeepOffText = commonSwitchKeepOffText;
        this.commonSwitchOpeningLayout = commonSwitchOpeningLayout;
        this.commonSwitchRootCard = commonSwitchRootCard;
        this.commonSwitchTitleText = commonSwitchTitleText;
        this.commonSwitchTurnOnText = commonSwitchTurnOnText;
        this.descText = descText;
        this.needWirelessText = needWirelessText;
        this.nestedScrollView = nestedScrollView;
        this.pairPermissionLayout = pairPermissionLayout;
        this.permissionsList = permissionsList;
        this.progressBarAnimation = progressBarAnimation;
        this.wifiIconImage = wifiIconImage;
    }

    /**
     * Each lookup is nested inside the previous view's non-null check, so the first missing id
     * ends the chain. Six ids (commonSwitchDesTv, desTv, locationIconIv, negativeTv, positiveTv
     * and titleTv) are checked for presence but are not passed to the constructor. Removing any of
     * them from the layout still makes inflate throw.
     */
    public static ActivityPairConditionBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the call returns the layout's own root,
        // unattached. Layout attributes on the root that need a parent are not applied.
        View inflate = layoutInflater.inflate(R.layout.activity_pair_condition, null, false);
        // i is reassigned before every lookup, so after a failed lookup it still holds the id of
        // the view that was missing, and the error below can name it.
        int i = R.id.allowTv;
        // findChildViewById searches the inflated view's children and returns null when no view
        // has the id. A view that has the id but is of the wrong type fails the cast with
        // ClassCastException instead of the NullPointerException below.
        TextView allowText = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (allowText != null) {
            i = R.id.bleIconIv;
            ImageView bleImage = (ImageView) ViewBindings.findChildViewById(inflate, i);
            if (bleImage != null) {
                i = R.id.buttonsLayout;
                ConstraintLayout buttonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
                if (buttonsLayout != null) {
                    i = R.id.cancelTv;
                    TextView cancelText = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (cancelText != null) {
                        i = R.id.commonOpeningDesTv;
                        TextView commonOpeningDesText = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (commonOpeningDesText != null) {
                            i = R.id.commonOtherCv;
                            CardView commonOtherText = (CardView) ViewBindings.findChildViewById(inflate, i);
                            if (commonOtherText != null) {
                                i = R.id.commonSwitchCb;
                                CheckBox switchCheckBox = (CheckBox) ViewBindings.findChildViewById(inflate, i);
                                if (switchCheckBox != null) {
                                    i = R.id.commonSwitchDesBodyLl;
                                    LinearLayout desBodyLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                                    if (desBodyLayout != null) {
                                        i = R.id.commonSwitchDesTv;
                                        TextView desText = (TextView) ViewBindings.findChildViewById(inflate, i);
                                        if (desText != null) {
                                            i = R.id.commonSwitchKeepOffTv;
                                            TextView keepOffText = (TextView) ViewBindings.findChildViewById(inflate, i);
                                            if (keepOffText != null) {
                                                i = R.id.commonSwitchOpeingLl;
                                                LinearLayout switchOpeningLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                                                if (switchOpeningLayout != null) {
                                                    i = R.id.commonSwitchRootCv;
                                                    CardView switchRootCv = (CardView) ViewBindings.findChildViewById(inflate, i);
                                                    if (switchRootCv != null) {
                                                        i = R.id.commonSwitchTitleTv;
                                                        TextView switchTitleText = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                        if (switchTitleText != null) {
                                                            i = R.id.commonSwitchTurnOnTv;
                                                            TextView turnOnText = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                            if (turnOnText != null) {
                                                                i = R.id.desTv;
                                                                TextView desTv = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                                if (desTv != null) {
                                                                    i = R.id.descTv;
                                                                    TextView descText = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                                    if (descText != null) {
                                                                        // locationIconIv must exist in the layout even
                                                                        // though no field keeps it.
                                                                        i = R.id.locationIconIv;
                                                                        ImageView locationImage = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                        if (locationImage != null) {
                                                                            i = R.id.needWirelessTv;
                                                                            TextView needWirelessText = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                                            if (needWirelessText != null) {
                                                                                i = R.id.negativeTv;
                                                                                TextView negativeText = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                                                if (negativeText != null) {
                                                                                    i = R.id.nestedScroll;
                                                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, i);
                                                                                    if (scrollView != null) {
                                                                                        i = R.id.pairPermissionCv;
                                                                                        LinearLayout permissionLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                                                                                        if (permissionLayout != null) {
                                                                                            i = R.id.permissions;
                                                                                            RecyclerView permissionsList = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
                                                                                            if (permissionsList != null) {
                                                                                                i = R.id.positiveTv;
                                                                                                TextView positive = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                if (positive != null) {
                                                                                                    i = R.id.progressBarAnimationView;
                                                                                                    ProgressBarAnimationView progressAnimView = (ProgressBarAnimationView) ViewBindings.findChildViewById(inflate, i);
                                                                                                    if (progressAnimView != null) {
                                                                                                        i = R.id.titleTv;
                                                                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                                                                        if (titleText != null) {
                                                                                                            i = R.id.wifiIconIv;
                                                                                                            ImageView wifiIcon = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                                                                            if (wifiIcon != null) {
                                                                                                                // Reached only when all 26 lookups succeeded; 20 of
                                                                                                                // those views plus the root are stored.
                                                                                                                return new ActivityPairConditionBinding((RelativeLayout) inflate, allowText, bleImage, buttonsLayout, cancelText, commonOpeningDesText, commonOtherText, switchCheckBox, desBodyLayout, keepOffText, switchOpeningLayout, switchRootCv, switchTitleText, turnOnText, descText, needWirelessText, scrollView, permissionLayout, permissionsList, progressAnimView, wifiIcon);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here. getResourceName returns the qualified form
        // package:id/entry; for example, if cancelTv were missing, i would still equal
        // R.id.cancelTv and the message would end in id/cancelTv.
        String resourceName = inflate.getResources().getResourceName(i);
        // The partly looked-up view tree is dropped, and callers see a NullPointerException, not a
        // null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
