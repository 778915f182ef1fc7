package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Gives every position of the grid the same span size. QuickSettingsListFragment sets it with 1
 * for a VR device (scType 4), so no tile is widened to the full row as GridSpanSizeLookup does.
 */
public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanSize;

    public HeaderSpanSizeLookup(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public final int getSpanSize(int position) {
        return this.spanSize;
    }
}
