package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.R;

/**
 * Holds the views of activity_legal_notice. The root must be a ConstraintLayout.
 */
public final class ActivityLegalNoticeBinding {
    public final CheckBox helpCb;
    public final TextView helpDetail;
    public final ConstraintLayout helpLayout;
    public final TextView legalContinue;
    public final NestedScrollView nestedScroll;
    public final CheckBox privacyCb;
    public final ConstraintLayout privacyDescs;
    public final TextView privacyDetail;
    public final CheckBox termsCb;
    public final ConstraintLayout termsDescs;
    public final TextView termsViewDetail;
    private final ConstraintLayout rootView;

    public ActivityLegalNoticeBinding(ConstraintLayout rootView, CheckBox helpCb, TextView helpDetail, ConstraintLayout helpLayout, TextView legalContinue, NestedScrollView nestedScroll, CheckBox privacyCb, ConstraintLayout privacyDescs, TextView privacyDetail, CheckBox termsCb, ConstraintLayout termsDescs, TextView termsViewDetail) {
        this.rootView = rootView;
        this.helpCb = helpCb;
        this.helpDetail = helpDetail;
        this.helpLayout = helpLayout;
        this.legalContinue = legalContinue;
        this.nestedScroll = nestedScroll;
        this.privacyCb = privacyCb;
        this.privacyDescs = privacyDescs;
        this.privacyDetail = privacyDetail;
        this.termsCb = termsCb;
        this.termsDescs = termsDescs;
        this.termsViewDetail = termsViewDetail;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLegalNoticeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityLegalNoticeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_legal_notice, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static ActivityLegalNoticeBinding bind(View view) {
        int i;
        i = R.id.helpCb;
        CheckBox helpCb = (CheckBox) ViewBindings.findChildViewById(view, i);
        if (helpCb != null) {
            i = R.id.helpDetail;
            TextView helpDetail = (TextView) ViewBindings.findChildViewById(view, i);
            if (helpDetail != null) {
                i = R.id.helpLayout;
                ConstraintLayout helpLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (helpLayout != null) {
                    i = R.id.legalContinue;
                    TextView legalContinue = (TextView) ViewBindings.findChildViewById(view, i);
                    if (legalContinue != null) {
                        i = R.id.nestedScroll;
                        NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                        if (nestedScroll != null) {
                            i = R.id.privacyCb;
                            CheckBox privacyCb = (CheckBox) ViewBindings.findChildViewById(view, i);
                            if (privacyCb != null) {
                                i = R.id.privacyDescs;
                                ConstraintLayout privacyDescs = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (privacyDescs != null) {
                                    i = R.id.privacyDetail;
                                    TextView privacyDetail = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (privacyDetail != null) {
                                        i = R.id.termsCb;
                                        CheckBox termsCb = (CheckBox) ViewBindings.findChildViewById(view, i);
                                        if (termsCb != null) {
                                            i = R.id.termsDescs;
                                            ConstraintLayout termsDescs = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                            if (termsDescs != null) {
                                                i = R.id.termsViewDetail;
                                                TextView termsViewDetail = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (termsViewDetail != null) {
                                                    return new ActivityLegalNoticeBinding((ConstraintLayout) view, helpCb, helpDetail, helpLayout, legalContinue, nestedScroll, privacyCb, privacyDescs, privacyDetail, termsCb, termsDescs, termsViewDetail);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
