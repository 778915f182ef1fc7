/*
 * GridLayoutManager that opts out of predictive item animations, so RecyclerView skips the
 * pre-layout pass those animations need.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;

public final class NoPredictiveGridLayoutManager extends GridLayoutManager {
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * The int is the span count and is passed unchanged to GridLayoutManager.
     */
    public NoPredictiveGridLayoutManager(Context context, int i) {
        super(context, i);
    }
}
