package com.motorola.mobiledesktop.desktop;

import android.view.View;

/**
 * Click listener of the desktop screens, switching on kind. Kind 4: PcFeatureActivity's
 * notification row; notifications are asked for (request code 5, whose grant refreshes the special
 * permission rows). (Other kinds are not written.)
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PermissionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                PcFeatureActivity activity = (PcFeatureActivity) this.target;
                activity.permissionRequesting = false;
                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 5);
                return;
            }
            default:
        }
    }
}
