/*
 * Adapts one of three static handlers of DesktopModeLauncherContactFragment to a Kotlin Function1
 * so it can be passed as a callback. The kind fixed at construction picks the handler, and invoke
 * casts its argument to that handler's type.
 */
package com.motorola.mobiledesktop;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;
import kotlin.jvm.functions.Function1;

public final class ContactFragmentCallback implements Function1 {

    /**
     * 0 selects empty-view visibility and 1 contact clicks; any other value selects focus
     * requests.
     */
    public final int kind;

    public final DesktopModeLauncherContactFragment fragment;

    public ContactFragmentCallback(DesktopModeLauncherContactFragment desktopModeLauncherContactFragment, int i) {
        this.kind = i;
        this.fragment = desktopModeLauncherContactFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        int i = this.kind;
        DesktopModeLauncherContactFragment desktopModeLauncherContactFragment = this.fragment;
        // An argument of the wrong type for the chosen kind fails at the cast.
        switch (i) {
            case 0:
                result = DesktopModeLauncherContactFragment.onEmptyViewVisibilityChanged(desktopModeLauncherContactFragment, (Boolean) obj);
                break;
            case 1:
                result = DesktopModeLauncherContactFragment.onContactClicked(desktopModeLauncherContactFragment, (ContactInfo) obj);
                break;
            default:
                result = DesktopModeLauncherContactFragment.onContactsFocusRequested(desktopModeLauncherContactFragment, (Boolean) obj);
                break;
        }
        return result;
    }
}
