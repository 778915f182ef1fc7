package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.item_clip_data_rv, one clipboard record in the
 * clipboard list: an image preview (imageLayout with thumbnail) or a text preview (textView), the
 * "new" badge card, and the selection check with its layout and the gray cover.
 */
public final class ItemClipDataRvBinding {
    public final ConstraintLayout root;
    /** R.id.clip_Iv */
    public final ImageFilterView thumbnail;
    /** R.id.clip_rl */
    public final RelativeLayout imageLayout;
    /** R.id.clip_Tv */
    public final TextView textView;
    /** R.id.newCv */
    public final CardView newCard;
    /** R.id.selectCb */
    public final ImageView selectCheck;
    /** R.id.selectRl */
    public final RelativeLayout selectLayout;
    /** R.id.topGrayBg */
    public final ImageView topGrayBg;

    public ItemClipDataRvBinding(ConstraintLayout root, ImageFilterView thumbnail, RelativeLayout imageLayout, TextView textView, CardView newCard, ImageView selectCheck, RelativeLayout selectLayout, ImageView topGrayBg) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.imageLayout = imageLayout;
        this.textView = textView;
        this.newCard = newCard;
        this.selectCheck = selectCheck;
        this.selectLayout = selectLayout;
        this.topGrayBg = topGrayBg;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ItemClipDataRvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_clip_data_rv, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Every view is required; the exception names the first id the layout lacks. */
    public static ItemClipDataRvBinding bind(View view) {
        int id = R.id.clip_Iv;
        ImageFilterView thumbnail = (ImageFilterView) ViewBindings.findChildViewById(view, id);
        if (thumbnail != null) {
            id = R.id.clip_rl;
            RelativeLayout imageLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (imageLayout != null) {
                id = R.id.clip_Tv;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.newCv;
                    CardView newCard = (CardView) ViewBindings.findChildViewById(view, id);
                    if (newCard != null) {
                        id = R.id.selectCb;
                        ImageView selectCheck = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (selectCheck != null) {
                            id = R.id.selectRl;
                            RelativeLayout selectLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (selectLayout != null) {
                                id = R.id.topGrayBg;
                                ImageView topGrayBg = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (topGrayBg != null) {
                                    return new ItemClipDataRvBinding((ConstraintLayout) view, thumbnail, imageLayout, textView, newCard, selectCheck, selectLayout, topGrayBg);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
