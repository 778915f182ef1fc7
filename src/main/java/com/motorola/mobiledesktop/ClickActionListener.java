package com.motorola.mobiledesktop;

import android.view.View;

/**
 * One listener class per button. Actions 0 and 1 (close all, stop all) both call stopAllAppStream, 2 calls showActive2, and
 * any other value calls showDrawer2.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final AppStreamView owner;

    public ClickActionListener(AppStreamView appStreamView, int i) {
        this.action = i;
        this.owner = appStreamView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.viewModel.stopAllAppStream();
                break;
            case 1:
                this.owner.viewModel.stopAllAppStream();
                break;
            case 2:
                this.owner.showActive2();
                break;
            default:
                this.owner.showDrawer2();
                break;
        }
    }
}
