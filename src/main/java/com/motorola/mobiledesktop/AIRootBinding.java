package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.motorola.readyfor.ai.fragment.AIDevicesErrorCodeFragment;
import com.motorola.readyfor.ai.fragment.AIFileImageFragment;
import com.motorola.readyfor.ai.fragment.AIRecentAppsFragment;
import com.motorola.readyfor.ai.fragment.AIRecentFilesFragment;
import com.motorola.readyfor.view.NoticeAllowAccessAllFilesView;

/**
 * Holds the views of activity_ai; AIRootFragment.java builds it after looking up every view.
 */
public final class AIRootBinding {
    public final FrameLayout root;
    public final AIDevicesErrorCodeFragment errorCodeFg;
    public final NoticeAllowAccessAllFilesView allowAccessAllFilesView;
    public final ImageView backIv;
    public final RelativeLayout closeRl;
    public final LinearLayout contentLl;
    public final NestedScrollView defaultNSL;
    public final AIFileImageFragment fileImageFg;
    public final LottieAnimationView loadingProgress;
    public final AIRecentAppsFragment recentAppsFg;
    public final AIRecentFilesFragment recentFilesFg;
    public final EditText searchEditText;
    /** The talk row (R.id.talkRl), shown once a query is entered. */
    public final RelativeLayout talkRl;
    /** The AI search opening hint (R.id.asLl). */
    public final LinearLayout asLl;
    /** The search input row (R.id.inputView). */
    public final LinearLayout inputView;
    public final ImageView threeDotsRl;

    public AIRootBinding(FrameLayout root, AIDevicesErrorCodeFragment errorCodeFg, NoticeAllowAccessAllFilesView allowAccessAllFilesView, ImageView backIv, RelativeLayout closeRl, LinearLayout contentLl, NestedScrollView defaultNSL, AIFileImageFragment fileImageFg, LottieAnimationView loadingProgress, AIRecentAppsFragment recentAppsFg, AIRecentFilesFragment recentFilesFg, EditText searchEditText, RelativeLayout talkRl, ImageView threeDotsRl, LinearLayout asLl, LinearLayout inputView) {
        this.root = root;
        this.errorCodeFg = errorCodeFg;
        this.allowAccessAllFilesView = allowAccessAllFilesView;
        this.backIv = backIv;
        this.closeRl = closeRl;
        this.contentLl = contentLl;
        this.defaultNSL = defaultNSL;
        this.fileImageFg = fileImageFg;
        this.loadingProgress = loadingProgress;
        this.recentAppsFg = recentAppsFg;
        this.recentFilesFg = recentFilesFg;
        this.searchEditText = searchEditText;
        this.talkRl = talkRl;
        this.asLl = asLl;
        this.inputView = inputView;
        this.threeDotsRl = threeDotsRl;
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
