package com.motorola.mobiledesktop;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of one share hub detail row (layout sharehub_detail_item).
 */
public final class ShareHubItemBinding {
    public final ConstraintLayout root;
    public final View backgroundView;
    public final ImageView iconIv;
    public final WebView webView;
    public final TextView titleTv;
    public final TextView desTv;
    public final ImageView downloadIv;
    public final ImageView pauseIv;
    public final ImageView syncFailIv;
    public final ImageView selectCb;

    public ShareHubItemBinding(ConstraintLayout root, View backgroundView, ImageView iconIv, WebView webView,
            TextView titleTv, TextView desTv, ImageView downloadIv, ImageView pauseIv, ImageView syncFailIv,
            ImageView selectCb) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.iconIv = iconIv;
        this.webView = webView;
        this.titleTv = titleTv;
        this.desTv = desTv;
        this.downloadIv = downloadIv;
        this.pauseIv = pauseIv;
        this.syncFailIv = syncFailIv;
        this.selectCb = selectCb;
    }

    public static ShareHubItemBinding bind(View view) {
        int[] ids = {R.id.backgroundView, R.id.iconIv, R.id.webView, R.id.titleTv, R.id.desTv, R.id.downloadIv,
                R.id.pauseIv, R.id.syncFailIv, R.id.selectCb};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new ShareHubItemBinding((ConstraintLayout) view, views[0], (ImageView) views[1], (WebView) views[2],
                (TextView) views[3], (TextView) views[4], (ImageView) views[5], (ImageView) views[6],
                (ImageView) views[7], (ImageView) views[8]);
    }
}
