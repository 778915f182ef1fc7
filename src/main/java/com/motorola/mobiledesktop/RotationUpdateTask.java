/*
 * Runnable that captures a display id and a timestamp. When run, it looks up the Display for that
 * id through the owner's context and sends its current rotation, along with the captured
 * timestamp, to AppStreamHelper. If no display is found, nothing is sent.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.Display;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.service.AppStreamHelper;

public final class RotationUpdateTask implements Runnable {
    public final int displayId;
    public final long timestamp;
    public final AppStreamManager owner;

    public RotationUpdateTask(AppStreamManager appStreamManager, int displayId, long timestamp) {
        this.owner = appStreamManager;
        this.displayId = displayId;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppStreamManager appStreamManager = this.owner;
        Context context = appStreamManager.context;
        Display displayForWindowContext = DisplayUtils4.getDisplayForWindowContext(context, this.displayId);
        if (displayForWindowContext != null) {
            // The rotation is read when the task runs, while the timestamp is the one captured at
            // construction.
            AppStreamHelper.getInstance(appStreamManager.context).sendRotationChange(this.displayId, displayForWindowContext.getRotation(), this.timestamp);
        }
    }
}
