/*
 * Relays downtime changes to a ClipboardDowntimeView: each callback passes a message with the new
 * and previous state to CommonUtils2.appendBooleanAndLog, and only a real change updates the
 * view's lastDowntimeState and posts a refresh through TimeChangeNotifier.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.ui.ClipboardDowntimeView;

public final class ClipboardDowntimeListener implements DowntimeListener {
    public final ClipboardDowntimeView view;

    public ClipboardDowntimeListener(ClipboardDowntimeView clipboardDowntimeView) {
        this.view = clipboardDowntimeView;
    }

    @Override // com.motorola.mobiledesktop.DowntimeListener
    public final void onDowntimeChange(boolean downtime) {
        StringBuilder sb = new StringBuilder("onDowntimeChange(): ");
        sb.append(downtime);
        sb.append(", lastDowntimeState: ");
        CommonUtils2.appendBooleanAndLog(sb, "ClipboardDowntimeView", this.view.lastDowntimeState);
        ClipboardDowntimeView clipboardDowntimeView = this.view;
        // A repeated callback with the same value does nothing more, so one refresh is posted per
        // transition.
        if (downtime != clipboardDowntimeView.lastDowntimeState) {
            clipboardDowntimeView.lastDowntimeState = downtime;
            TimeChangeNotifier.postRefresh();
        }
    }
}
