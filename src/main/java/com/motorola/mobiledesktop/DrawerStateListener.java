package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * The dashboard drawer's open/close listener: each change is logged and posted as a DrawerEvent
 * for the drawer menu.
 */
public final class DrawerStateListener extends DrawerListenerAdapter {
    public final DashBoardActivity activity;

    public DrawerStateListener(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        MotoDesktopLog.debug("DashBoardActivity", "onDrawerOpened");
        EventBus.getDefault().post(new DrawerEvent(true));
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        MotoDesktopLog.debug("DashBoardActivity", "onDrawerClosed");
        EventBus.getDefault().post(new DrawerEvent(false));
    }
}
