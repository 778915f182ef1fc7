package com.motorola.mobiledesktop.desktop;

import android.view.View;

/**
 * Click listener of the desktop screens, switching on kind. Kind 4: PcFeatureActivity's near
 * share action; the link is shared once its permission and location switch are there. (Other
 * kinds are not written.)
 */
public final class ShareClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ShareClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                ((PcFeatureActivity) this.target).shareLinkWithPermission();
                return;
            default:
        }
    }
}
