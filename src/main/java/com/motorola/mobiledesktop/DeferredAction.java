/*
 * Runnable that applies a stored boolean to one of three targets chosen by mode. Mode 0 sets a
 * float session view's title to a paused label or to the session title. Mode 1 syncs a screen
 * share auto-start switch and its saved setting. Any other mode passes the flag to a time
 * preference's updateState.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.remotedesktop.ScreenShareView;
import com.motorola.taskbar.settings.TimePreference;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final boolean flag;
    public final Object target;

    @Override
    public final void run() {
        switch (this.mode) {
            // target must be a FloatSessionView here, or the cast throws ClassCastException when
            // run.
            case 0:
                FloatSessionView floatSessionView = (FloatSessionView) this.target;
                if (this.flag) {
                    floatSessionView.maxAppNameText.setText(floatSessionView.context.getString(R.string.appstream_paused_state));
                    return;
                } else {
                    floatSessionView.maxAppNameText.setText(floatSessionView.sessionTitle);
                    return;
                }
            // target must be a DesktopEventHandler whose state is a ScreenShareView. The switch is
            // updated first, then the auto-start setting is saved with the same flag.
            case 1:
                ((ScreenShareView) ((DesktopEventHandler) this.target).state).binding.autoStartSwitch.setChecked(this.flag);
                Utils.setScreenSharePcAutoStart(this.flag);
                return;
            // target must be a CheckedChangeListener2 whose target field is a TimePreference.
            default:
                ((TimePreference) ((CheckedChangeListener2) this.target).target).updateState(this.flag);
                return;
        }
    }

    public DeferredAction(int i, boolean z, Object obj) {
        this.mode = i;
        this.target = obj;
        this.flag = z;
    }
}
