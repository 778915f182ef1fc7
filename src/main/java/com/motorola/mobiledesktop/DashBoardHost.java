package com.motorola.mobiledesktop;

import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

/**
 * What the dashboard's fragments ask of the screen hosting them: its toolbar, the root background
 * behind the toolbar, the bottom and left navigation bars, and a refresh of the fragment shown on
 * the right.
 */
public interface DashBoardHost {
    void changeRootColorIncludeToolbarBg(int colorRes);

    DashBoardCustomToolbarImpl getToolBar();

    void setNavigationViewVisibility(boolean bottomVisible, boolean leftVisible);

    void requestRightTopFragmentRefreshCommonUI();
}
