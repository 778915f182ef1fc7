package com.motorola.mobiledesktop;

/**
 * Posted on the EventBus when the dashboard's drawer opens or closes (DrawerStateListener); the
 * drawer menu subscribes.
 */
public final class DrawerEvent {
    public final boolean opened;

    public DrawerEvent(boolean opened) {
        this.opened = opened;
    }
}
