/*
 * Ties a drawer controller's cleanup to an activity lifecycle. When the owner is destroyed, it
 * unregisters the controller from the default EventBus if it is registered, and drops its avatar
 * drawable so the drawable is not held past the activity.
 */
package com.motorola.readyfor.toolbar;

import com.motorola.mobiledesktop.DrawerNavigationController;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.LifecycleDefaults;
import androidx.lifecycle.LifecycleOwner;

final class DrawerLifecycleObserver implements LifecycleDefaults {
    private final DrawerNavigationController drawerHelper;

    DrawerLifecycleObserver(DrawerNavigationController drawerNavigationController) {
        this.drawerHelper = drawerNavigationController;
    }

    @Override // com.motorola.mobiledesktop.LifecycleDefaults
    public final void onDestroy(LifecycleOwner owner) {
        DrawerNavigationController drawerHelper = this.drawerHelper;
        if (EventBus.getDefault().isRegistered(drawerHelper)) {
            EventBus.getDefault().unregister(drawerHelper);
        }
        drawerHelper.avatarDrawable = null;
    }
}
