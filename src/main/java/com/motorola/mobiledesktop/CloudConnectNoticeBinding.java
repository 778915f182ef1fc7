package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of cloud_connect_notice: the notice card (root, also read as cardView and
 * noticeCard) and its close button. All fields are set once in bind.
 */
public final class CloudConnectNoticeBinding {
    public final CardView root;
    public final CardView cardView;
    public final CardView noticeCard;
    public final ImageView closeButton;

    private CloudConnectNoticeBinding(CardView root, ImageView closeButton) {
        this.root = root;
        this.cardView = root;
        this.noticeCard = root;
        this.closeButton = closeButton;
    }

    public CardView getRoot() {
        return this.root;
    }

    public static CloudConnectNoticeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.cloud_connect_notice, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CloudConnectNoticeBinding bind(View view) {
        int i = R.id.closeButton;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, i);
        if (closeButton != null) {
            // The layout root must be a CardView, or this cast throws ClassCastException.
            return new CloudConnectNoticeBinding((CardView) view, closeButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
