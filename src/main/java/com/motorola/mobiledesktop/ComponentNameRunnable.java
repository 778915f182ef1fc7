/*
 * Runs a display-event notification for one component: run() passes owner.owner, userId, the
 * component's package and class names, and flags to VirtualDisplayManager.notifyDisplayEvent.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;

final public class ComponentNameRunnable implements Runnable {
    public final ComponentName componentName;
    public final int flags;
    public final ActivityListenerStub owner;
    public final int userId;

    public ComponentNameRunnable(ActivityListenerStub owner, ComponentName componentName, int userId, int flags) {
        this.owner = owner;
        this.componentName = componentName;
        this.userId = userId;
        this.flags = flags;
    }

    @Override
    public final void run() {
        ComponentName localComponentName = this.componentName;
        // A null componentName skips the call entirely rather than sending empty names.
        if (localComponentName != null) {
            VirtualDisplayManager.notifyDisplayEvent(owner.owner, this.userId, localComponentName.getPackageName(),
                    this.componentName.getClassName(), this.flags);
        }
    }
}
