/*
 * View binding for the view_rdp layout. inflate builds the tree without attaching it and looks up
 * twenty child views by ID, each of which must exist, then passes eighteen of them with the root
 * to the constructor, which keeps them in final fields. The first ID that is not found stops
 * inflation with a NullPointerException naming that ID. open_rdp_tv and resolution_select_done are
 * only checked for presence. The layout's root element must be a LinearLayout, because inflate
 * casts the root to that type.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class RdpViewBinding {
    /**
     * LinearLayout found by ID open_rdp_ll.
     */
    public final LinearLayout openRdpLayout;
    /**
     * ImageView found by ID rdpLandscapeIv.
     */
    public final ImageView rdpLandscapeIcon;
    /**
     * ConstraintLayout found by ID rdpLandscapeLl.
     */
    public final ConstraintLayout rdpLandscapeLayout;
    /**
     * TextView found by ID rdpLandscapeTv.
     */
    public final TextView rdpLandscapeText;
    /**
     * LinearLayout found by ID rdpMainViewLl.
     */
    public final LinearLayout rdpMainViewLayout;
    /**
     * TextView found by ID rdpOrientationTv.
     */
    public final TextView rdpOrientationText;
    /**
     * ImageView found by ID rdpPortraitIv.
     */
    public final ImageView rdpPortraitIcon;
    /**
     * ConstraintLayout found by ID rdpPortraitLl.
     */
    public final ConstraintLayout rdpPortraitLayout;
    /**
     * TextView found by ID rdpPortraitTv.
     */
    public final TextView rdpPortraitText;
    /**
     * ImageView found by ID rdpResolutionIv.
     */
    public final ImageView rdpResolutionIcon;
    /**
     * TextView found by ID rdpResolutionTv, not to be confused with rdpResolution, which backs
     * resolutionLabel.
     */
    public final TextView rdpResolutionText;
    /**
     * LinearLayout found by ID rdpViewLl.
     */
    public final LinearLayout rdpViewLayout;
    /**
     * TextView found by ID rdpViewTv.
     */
    public final TextView rdpViewText;
    /**
     * The inflated root itself, which is not looked up by ID; inflate casts it to LinearLayout.
     */
    public final LinearLayout rootLayout;
    /**
     * RelativeLayout found by ID rdpResolutionRl.
     */
    public final RelativeLayout resolutionLayout;

    /**
     * TextView found by ID rdpResolution; it arrives as the eleventh constructor argument.
     */
    public final TextView resolutionLabel;

    /**
     * RadioGroup found by ID rdp_resolution_rg.
     */
    public final RadioGroup resolutionRadioGroup;

    /**
     * LinearLayout found by ID resolution_done_ll, the last argument.
     */
    public final LinearLayout resolutionDoneLayout;

    /**
     * LinearLayout found by ID rdp_view_container.
     */
    public final LinearLayout viewContainer;

    /**
     * Arguments are positional and several share a type, for example seven TextViews. Swapping two
     * of them here or in inflate would store a view in the wrong field without any compile error.
     * Each field is assigned by name, so the order of the field declarations does not matter.
     */
    public RdpViewBinding(LinearLayout rootView, LinearLayout openRdpLayout, ImageView rdpLandscapeIcon, ConstraintLayout rdpLandscapeLayout, TextView rdpLandscapeText, LinearLayout rdpMainViewLayout, TextView rdpOrientationText, ImageView rdpPortraitIcon, ConstraintLayout rdpPortraitLayout, TextView rdpPortraitText, TextView resolutionLabel, ImageView rdpResolutionIcon, RadioGroup resolutionRadioGroup, RelativeLayout resolutionLayout, TextView rdpResolutionText, LinearLayout viewContainer,LinearLayout rdpViewLayout, TextView rdpViewText, LinearLayout resolutionDoneLayout) {
        this.rootLayout = rootView;
        this.openRdpLayout = openRdpLayout;
        this.rdpLandscapeIcon = rdpLandscapeIcon;
        this.rdpLandscapeLayout = rdpLandscapeLayout;
        this.rdpLandscapeText = rdpLandscapeText;
        this.rdpMainViewLayout = rdpMainViewLayout;
        this.rdpOrientationText = rdpOrientationText;
        this.rdpPortraitIcon = rdpPortraitIcon;
        this.rdpPortraitLayout = rdpPortraitLayout;
        this.rdpPortraitText = rdpPortraitText;
        this.resolutionLabel = resolutionLabel;
        this.rdpResolutionIcon = rdpResolutionIcon;
        this.resolutionRadioGroup = resolutionRadioGroup;
        this.resolutionLayout = resolutionLayout;
        this.rdpResolutionText = rdpResolutionText;
        this.viewContainer = viewContainer;
        this.rdpViewLayout = rdpViewLayout;
        this.rdpViewText = rdpViewText;
        this.resolutionDoneLayout = resolutionDoneLayout;
    }

    /**
     * Builds the binding in one pass: inflate, look up each child in turn, construct, or throw on
     * the first missing view.
     */
    public static RdpViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflates without attaching. parent, which may be null, only supplies layout parameters,
        // and the caller must add the returned root to a hierarchy itself.
        View rootView = inflater.inflate(R.layout.view_rdp, parent, false);
        // i always holds the ID of the lookup in progress, so when a lookup returns null the
        // exception below names exactly that ID.
        int i = R.id.open_rdp_ll;
        // Each lookup is cast to its expected class; a view of another class throws
        // ClassCastException rather than the missing-view error.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (linearLayout != null) {
            // open_rdp_tv must be present, but no field keeps it.
            i = R.id.open_rdp_tv;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                i = R.id.rdpLandscapeIv;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (imageView != null) {
                    i = R.id.rdpLandscapeLl;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                    if (constraintLayout != null) {
                        i = R.id.rdpLandscapeTv;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView2 != null) {
                            i = R.id.rdpMainViewLl;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (linearLayout2 != null) {
                                i = R.id.rdpOrientationTv;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (textView3 != null) {
                                    i = R.id.rdpPortraitIv;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                    if (imageView2 != null) {
                                        i = R.id.rdpPortraitLl;
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (constraintLayout2 != null) {
                                            i = R.id.rdpPortraitTv;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (textView4 != null) {
                                                // rdpResolution is bound to resolutionLabel, not to
                                                // rdpResolutionText.
                                                i = R.id.rdpResolution;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (textView5 != null) {
                                                    i = R.id.rdpResolutionIv;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                    if (imageView3 != null) {
                                                        i = R.id.rdp_resolution_rg;
                                                        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, i);
                                                        if (radioGroup != null) {
                                                            i = R.id.rdpResolutionRl;
                                                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                            if (relativeLayout != null) {
                                                                i = R.id.rdpResolutionTv;
                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                if (textView6 != null) {
                                                                    i = R.id.rdp_view_container;
                                                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                    if (linearLayout3 != null) {
                                                                        i = R.id.rdpViewLl;
                                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                        if (linearLayout4 != null) {
                                                                            i = R.id.rdpViewTv;
                                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                            if (textView7 != null) {
                                                                                i = R.id.resolution_done_ll;
                                                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                if (linearLayout5 != null) {
                                                                                    // resolution_select_done is also checked for
                                                                                    // presence only and is not passed on.
                                                                                    i = R.id.resolution_select_done;
                                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (textView8 != null) {
                                                                                        // Arguments follow the lookup order minus the two
                                                                                        // presence-only views, which is the constructor's
                                                                                        // parameter order.
                                                                                        return new RdpViewBinding(
                                                                                                (LinearLayout) rootView,
                                                                                                linearLayout,
                                                                                                imageView,
                                                                                                constraintLayout,
                                                                                                textView2,
                                                                                                linearLayout2,
                                                                                                textView3,
                                                                                                imageView2,
                                                                                                constraintLayout2,
                                                                                                textView4,
                                                                                                textView5,
                                                                                                imageView3,
                                                                                                radioGroup,
                                                                                                relativeLayout,
                                                                                                textView6,
                                                                                                linearLayout3,
                                                                                                linearLayout4,
                                                                                                textView7,
                                                                                                linearLayout5);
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
        // Reached on the first failed lookup, and no later lookups are made. getResourceName turns
        // i into a package:type/entry string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
