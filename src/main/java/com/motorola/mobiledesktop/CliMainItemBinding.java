package com.motorola.mobiledesktop;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

/**
 * Holds the views of layout_cli_main_item; CLIMainItemAdapter builds it after looking up every view.
 */
public final class CliMainItemBinding {
    public final FrameLayout rootView;
    public final CardView bgCv;
    public final ImageView itemIconIv;
    public final TextView itemNameTv;

    public CliMainItemBinding(FrameLayout rootView, CardView bgCv, ImageView itemIconIv, TextView itemNameTv) {
        this.rootView = rootView;
        this.bgCv = bgCv;
        this.itemIconIv = itemIconIv;
        this.itemNameTv = itemNameTv;
    }
}
