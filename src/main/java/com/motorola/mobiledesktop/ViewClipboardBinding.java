package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.motorola.readyfor.dashboard.ui.ClipboardOperateView;

/**
 * Holds the views of view_clipboard; SmartClipBoardDetailFragment.java builds it after looking up every view.
 */
public final class ViewClipboardBinding {
    public final LinearLayout rootView;
    public final ClipboardOperateView clipBoardOperateView;
    public final RecyclerView clipboardRv;
    public final ImageView closeIv;
    public final CardView eduCv;
    public final TextView enableNowTv;
    public final TextView gotItTv;
    public final LinearLayout noClipsRL;
    public final LottieAnimationView noDataLottieView;
    public final ImageView remindCloseIv;
    public final CardView remindCv;
    public final LinearLayout clipboardRoot;

    public ViewClipboardBinding(LinearLayout rootView, ClipboardOperateView clipBoardOperateView, RecyclerView clipboardRv, ImageView closeIv, CardView eduCv, TextView enableNowTv, TextView gotItTv, LinearLayout noClipsRL, LottieAnimationView noDataLottieView, ImageView remindCloseIv, CardView remindCv, LinearLayout clipboardRoot) {
        this.rootView = rootView;
        this.clipBoardOperateView = clipBoardOperateView;
        this.clipboardRv = clipboardRv;
        this.closeIv = closeIv;
        this.eduCv = eduCv;
        this.enableNowTv = enableNowTv;
        this.gotItTv = gotItTv;
        this.noClipsRL = noClipsRL;
        this.noDataLottieView = noDataLottieView;
        this.remindCloseIv = remindCloseIv;
        this.remindCv = remindCv;
        this.clipboardRoot = clipboardRoot;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
