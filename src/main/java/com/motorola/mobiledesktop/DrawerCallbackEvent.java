package com.motorola.mobiledesktop;

/**
 * Posted on the EventBus by the drawer menu after one of its rows was handled; the drawer
 * controller closes the drawer. clickHome: the row was clicked in the drawer (the close animates).
 */
public final class DrawerCallbackEvent {
    public boolean clickHome;
}
