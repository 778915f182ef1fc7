package com.motorola.mobiledesktop;

import android.view.View;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;

public final class VisibilityRunnable implements Runnable {
    public final PairConditionActivity activity;
    public final int mode;

    /**
     * Mode 0 shows the switch-opening progress and any other mode the switch card; both must exist before run.
     */
    public VisibilityRunnable(PairConditionActivity pairConditionActivity, int i) {
        this.mode = i;
        this.activity = pairConditionActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.switchOpeningLayout.setVisibility(View.VISIBLE);
                break;
            default:
                this.activity.switchCard.setVisibility(View.VISIBLE);
                break;
        }
    }
}
