/*
 * Forwards LiveData changes to one of three static handlers of a contact fragment, chosen by the
 * mode given at construction.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;

import java.util.List;

public final class ContactChangeObserver implements Observer {
    public final int mode;
    public final DesktopModeLauncherContactFragment fragment;

    public ContactChangeObserver(DesktopModeLauncherContactFragment desktopModeLauncherContactFragment, int i) {
        this.mode = i;
        this.fragment = desktopModeLauncherContactFragment;
    }

    @Override // com.motorola.mobiledesktop.ValueObserver
    public final void onChanged(Object obj) {
        int i = this.mode;
        DesktopModeLauncherContactFragment desktopModeLauncherContactFragment = this.fragment;
        // Each mode requires its own value type: Boolean for mode 0, FocusRequest for mode 1, and
        // List for any other mode. A value of another type throws ClassCastException.
        switch (i) {
            case 0:
                DesktopModeLauncherContactFragment.onPendingCallRequested(desktopModeLauncherContactFragment, (Boolean) obj);
                break;
            case 1:
                DesktopModeLauncherContactFragment.onRowFocusChanged(desktopModeLauncherContactFragment, (FocusRequest) obj);
                break;
            default:
                DesktopModeLauncherContactFragment.onContactListChanged(desktopModeLauncherContactFragment, (List) obj);
                break;
        }
    }
}
