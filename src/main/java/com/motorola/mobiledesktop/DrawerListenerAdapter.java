/*
 * Drawer listener base with empty slide and state-change callbacks; subclasses must still
 * implement the opened and closed callbacks.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerListenerAdapter implements DrawerLayout.DrawerListener {
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
