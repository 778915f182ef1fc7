package com.motorola.mobiledesktop;

import android.view.WindowManager;

/**
 * Kind 0 adds a view with these params to the ChooserWindow. Any other kind updates that view's
 * layout instead.
 */
public final class ParamsRunnable implements Runnable {
    public final int kind;
    public final ChooserWindow target;
    public final WindowManager.LayoutParams params;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                WindowManager.LayoutParams view = this.params;
                target.addViewInner(view);
                break;
            default:
                target.updateViewLayout2(this.params);
                break;
        }
    }

    public ParamsRunnable(ChooserWindow target, WindowManager.LayoutParams params, int i) {
        this.kind = i;
        this.target = target;
        this.params = params;
    }
}
