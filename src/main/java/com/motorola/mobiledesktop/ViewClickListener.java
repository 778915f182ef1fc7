package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.AIRootFragment;

/**
 * Click listener chosen by kind. AIRootFragment's toolbar: kind 0 the back icon (leaves the
 * screen as the back key does), kind 1 the three-dots button (opens its menu).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AIRootFragment) this.target).handleBack();
                return;
            case 1:
                ((AIRootFragment) this.target).showThreeDotsMenu();
                return;
        }
    }
}
