package com.motorola.mobiledesktop;

import android.view.View;

import androidx.core.view.GravityCompat;

/**
 * Clicks of DrawerNavigationController's toolbar navigation icon (kind 0) and avatar (kind 1).
 * The navigation icon runs the back listener, else the close listener, else toggles the drawer;
 * the avatar opens the drawer.
 */
public final class DrawerClickListener implements View.OnClickListener {
    public final DrawerNavigationController controller;
    public final int kind;

    public DrawerClickListener(DrawerNavigationController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DrawerNavigationController controller = this.controller;
        switch (this.kind) {
            case 0:
                if (controller.backClickListener != null) {
                    controller.backClickListener.onClick(view);
                } else if (controller.closeClickListener != null) {
                    controller.closeClickListener.onClick(view);
                } else if (controller.drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    controller.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    controller.drawerLayout.openDrawer(GravityCompat.START);
                }
                return;
            default:
                controller.drawerLayout.openDrawer(GravityCompat.START);
                return;
        }
    }
}
