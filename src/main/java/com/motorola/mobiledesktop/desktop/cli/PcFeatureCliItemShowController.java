/*
 * Holds a list of CliItem entries, a LinearLayout container and an optional click listener that
 * receives a resource id; the constructor only stores the list and the container.
 */
package com.motorola.mobiledesktop.desktop.cli;

import android.widget.LinearLayout;

import com.motorola.mobiledesktop.CliItem;

import java.util.List;

public final class PcFeatureCliItemShowController {
    public List<CliItem> items;
    public LinearLayout container;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int resId);
    }

    public PcFeatureCliItemShowController(List<CliItem> items, LinearLayout container) {
        this.items = items;
        this.container = container;
    }
}
