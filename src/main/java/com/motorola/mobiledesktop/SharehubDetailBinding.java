package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.motorola.readyfor.dashboard.ui.SharehubOperateView;
import com.motorola.readyfor.view.NoticeUsingMobileDataView;

/**
 * Holds the views of fragment_detail_sharehub; SharehubDetailFragment.java builds it after looking up every view.
 */
public final class SharehubDetailBinding {
    public final LinearLayout root;
    public final LinearLayout noDataLl;
    public final LottieAnimationView noDataLottieView;
    public final NoticeUsingMobileDataView noticeUsingMobileDataView;
    public final PcPanelManager remindCard;
    public final LinearLayout contentLayout;
    public final SharehubOperateView shareHubOperateView;
    public final RecyclerView sharehubRv;

    public SharehubDetailBinding(LinearLayout root, LinearLayout noDataLl, LottieAnimationView noDataLottieView, NoticeUsingMobileDataView noticeUsingMobileDataView, PcPanelManager remindCard, LinearLayout contentLayout, SharehubOperateView shareHubOperateView, RecyclerView sharehubRv) {
        this.root = root;
        this.noDataLl = noDataLl;
        this.noDataLottieView = noDataLottieView;
        this.noticeUsingMobileDataView = noticeUsingMobileDataView;
        this.remindCard = remindCard;
        this.contentLayout = contentLayout;
        this.shareHubOperateView = shareHubOperateView;
        this.sharehubRv = sharehubRv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
