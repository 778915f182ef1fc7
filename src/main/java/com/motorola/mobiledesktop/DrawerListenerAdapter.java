package com.motorola.mobiledesktop;

import android.view.View;

/**
 * Empty defaults for the slide and state callbacks, so subclasses override only the ones they
 * need.
 */
public abstract class DrawerListenerAdapter implements DrawerListener {
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
