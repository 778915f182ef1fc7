package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;

/**
 * Holds the views of fragment_ai_show_more; SearchShowMoreFragment.java builds it after looking up every view.
 */
public final class SearchShowMoreBinding {
    public final LinearLayout root;
    public final AIFileImageAllDevicesFragment allDevicesFragment;
    public final ImageView backIv;
    public final TextView selectStatusTv;
    public final TextView showAllTitleTv;
    public final ImageView threeDotsRl;

    public SearchShowMoreBinding(LinearLayout root, AIFileImageAllDevicesFragment allDevicesFragment, ImageView backIv, TextView selectStatusTv, TextView showAllTitleTv, ImageView threeDotsRl) {
        this.root = root;
        this.allDevicesFragment = allDevicesFragment;
        this.backIv = backIv;
        this.selectStatusTv = selectStatusTv;
        this.showAllTitleTv = showAllTitleTv;
        this.threeDotsRl = threeDotsRl;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
