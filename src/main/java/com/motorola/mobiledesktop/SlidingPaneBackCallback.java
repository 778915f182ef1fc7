/*
 * Back-press callback created with true, which adds itself to the SlidingPaneLayout's p collection
 * as a pane-slide listener. A back press calls the layout's a().
 */
package com.motorola.mobiledesktop;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public final class SlidingPaneBackCallback extends BackPressedCallback implements PaneSlideListener {
    public final SlidingPaneLayout slidingPaneLayout;

    public SlidingPaneBackCallback(SlidingPaneLayout slidingPaneLayout) {
        super(true);
        this.slidingPaneLayout = slidingPaneLayout;
        slidingPaneLayout.p.add(this);
    }

    @Override
    public final void handleOnBackPressed() {
        this.slidingPaneLayout.a();
    }
}
