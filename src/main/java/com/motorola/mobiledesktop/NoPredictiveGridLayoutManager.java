package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NoPredictiveGridLayoutManager extends GridLayoutManager {
    /**
     * With this set to false, RecyclerView runs no predictive item animations for this grid.
     */
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public NoPredictiveGridLayoutManager(int i) {
        super(i);
    }
}
