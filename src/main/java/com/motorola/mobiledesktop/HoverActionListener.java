/*
 * Hover handler for launcher views that turns pointer hover into row focus changes on the shared
 * app list view model, with mode choosing the behaviour. Each case sends a FocusRequest, built
 * from the currently selected category, to onRowFocusChanged together with the activity and the
 * hovered view.
 */
package com.motorola.mobiledesktop;

import android.view.MotionEvent;
import android.view.View;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HoverActionListener implements View.OnHoverListener {
    /**
     * 0 handles enter and exit, 1 handles enter only, and any other value handles enter with a
     * different request code and no mouse flag.
     */
    public final int mode;
    public final DesktopModeLauncherActivity activity;

    public HoverActionListener(DesktopModeLauncherActivity activity, int i2) {
        this.mode = i2;
        this.activity = activity;
    }

    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent motionEvent) {
        int i2 = this.mode;
        DesktopModeLauncherActivity desktopModeLauncherActivity = this.activity;
        switch (i2) {
            case 0:
                String str = DesktopModeLauncherActivity.logTag;
                // tool type 3 = mouse
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(desktopModeLauncherActivity, new FocusRequest(104, DisplayConfigHolder.getAppListViewModel().selectedCategory), view, motionEvent.getToolType(0) == 3);
                }
                // On exit, focus changes only if neither hoverView nor focusView is hovered, so
                // leaving this view while one of those is hovered sends nothing.
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    MainTabsBinding mainTabsBinding = desktopModeLauncherActivity.binding;
                    if (mainTabsBinding == null) {
                        // binding is a late-initialized property; reading it before setup throws
                        // instead of returning null.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (!mainTabsBinding.mainContent.hoverView.isHovered()) {
                        MainTabsBinding mainTabsBinding2 = desktopModeLauncherActivity.binding;
                        if (mainTabsBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (!mainTabsBinding2.mainContent.focusView.isHovered()) {
                            DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(desktopModeLauncherActivity, new FocusRequest(111, DisplayConfigHolder.getAppListViewModel().selectedCategory), view, false);
                        }
                    }
                }
                return false;
            case 1:
                String str2 = DesktopModeLauncherActivity.logTag;
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(desktopModeLauncherActivity, new FocusRequest(104, DisplayConfigHolder.getAppListViewModel().selectedCategory), view, motionEvent.getToolType(0) == 3);
                }
                return false;
            default:
                String str3 = DesktopModeLauncherActivity.logTag;
                // Unlike modes 0 and 1, the last argument is always false here, whatever the tool
                // type.
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(desktopModeLauncherActivity, new FocusRequest(101, DisplayConfigHolder.getAppListViewModel().selectedCategory), view, false);
                }
                return false;
        }
    }
}
