/*
 * A Kotlin Function1 adapter for the launcher apps fragment. Kind 0 passes an AppInfo3 to
 * onAppSelected, and any other kind passes a Boolean to initializeView. Both branches return Unit,
 * since a Kotlin function type must return a value.
 */
package com.motorola.mobiledesktop;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherAppsFragment;
import kotlin.jvm.functions.Function1;

public final class LauncherAppsCallback implements Function1 {
    public final int setMarker;
    public final DesktopModeLauncherAppsFragment fragment;

    public LauncherAppsCallback(final DesktopModeLauncherAppsFragment fragment,
            final int setMarker)
    {
        this.setMarker = setMarker;

        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o)
    {
        switch (this.setMarker)
        {
            case 0:
                this.fragment.onAppSelected((AppInfo3)o);
                return kotlin.Unit.INSTANCE;
            default:
                this.fragment.initializeView((Boolean)o);
                return kotlin.Unit.INSTANCE;
        }
    }

}
