package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_show_qrcode; QRcodeFragment.java builds it after looking up every view.
 */
public final class FragmentShowQrcodeBinding {
    public final NestedScrollView rootView;
    public final LinearLayout qrcodeContent;
    public final TextView qrcodeDescTv;
    public final ImageView qrcodeIv;
    public final TextView troubleTv;

    public FragmentShowQrcodeBinding(NestedScrollView rootView, LinearLayout qrcodeContent, TextView qrcodeDescTv, ImageView qrcodeIv, TextView troubleTv) {
        this.rootView = rootView;
        this.qrcodeContent = qrcodeContent;
        this.qrcodeDescTv = qrcodeDescTv;
        this.qrcodeIv = qrcodeIv;
        this.troubleTv = troubleTv;
    }

    public NestedScrollView getRoot() {
        return this.rootView;
    }

    public static FragmentShowQrcodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentShowQrcodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_show_qrcode, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Every view is required; i names the one being looked up so the error names the first missing one.
     */
    public static FragmentShowQrcodeBinding bind(View view) {
        int i;
        i = R.id.qrcodeContent;
        LinearLayout qrcodeContent = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (qrcodeContent != null) {
            i = R.id.qrcodeDescTv;
            TextView qrcodeDescTv = (TextView) ViewBindings.findChildViewById(view, i);
            if (qrcodeDescTv != null) {
                i = R.id.qrcodeIv;
                ImageView qrcodeIv = (ImageView) ViewBindings.findChildViewById(view, i);
                if (qrcodeIv != null) {
                    i = R.id.troubleTv;
                    TextView troubleTv = (TextView) ViewBindings.findChildViewById(view, i);
                    if (troubleTv != null) {
                        return new FragmentShowQrcodeBinding((NestedScrollView) view, qrcodeContent, qrcodeDescTv, qrcodeIv, troubleTv);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
