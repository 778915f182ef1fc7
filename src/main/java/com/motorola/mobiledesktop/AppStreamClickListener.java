/*
 * Forwards a click to the owning AppStreamListView: kind 0 calls onPrimaryClick and any other kind
 * calls onSecondaryClick, so each listener is tied to one action when it is built.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class AppStreamClickListener implements View.OnClickListener {
    public final int kind;
    public final AppStreamListView owner;

    public AppStreamClickListener(AppStreamListView appStreamListView, int i) {
        this.kind = i;
        this.owner = appStreamListView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.onPrimaryClick();
                return;
            default:
                this.owner.onSecondaryClick();
                return;
        }
    }
}
