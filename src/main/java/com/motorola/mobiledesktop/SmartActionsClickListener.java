/*
 * Click handler whose action is fixed by the type code given with the activity. Codes 0 to 3 open
 * the smart action with the same number, and 4 starts a LenovoIdManager login from the activity.
 * Every other code tries to start an external app's quick-launch activity and only logs a warning
 * if that fails.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.gestures.actions.SmartActionsActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import kotlin.Unit;

public final class SmartActionsClickListener implements View.OnClickListener {
    public final int type;
    public final SmartActionsActivity activity;

    public SmartActionsClickListener(SmartActionsActivity smartActionsActivity, int i) {
        this.type = i;
        this.activity = smartActionsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SmartActionsActivity smartActionsActivity = this.activity;
        switch (this.type) {
            case 0:
                int i = SmartActionsActivity.defaultIndex;
                smartActionsActivity.openSmartAction(0);
                return;
            case 1:
                int i2 = SmartActionsActivity.defaultIndex;
                smartActionsActivity.openSmartAction(1);
                return;
            case 2:
                int i3 = SmartActionsActivity.defaultIndex;
                smartActionsActivity.openSmartAction(2);
                return;
            case 3:
                int i4 = SmartActionsActivity.defaultIndex;
                smartActionsActivity.openSmartAction(3);
                return;
            case 4:
                int i5 = SmartActionsActivity.defaultIndex;
                LenovoIdManager.getInstance(smartActionsActivity.getApplicationContext()).login(smartActionsActivity);
                return;
            // The launch is wrapped so that any Throwable, such as ActivityNotFoundException when
            // the package is absent, becomes a failure result and never escapes the click handler.
            default:
                int i6 = SmartActionsActivity.defaultIndex;
                smartActionsActivity.getClass();
                Object result;
                try {
                    Intent intent = new Intent("com.lenovo.qira.action.QUICK_LAUNCH");
                    // Restricting the intent to one package means only that app can receive it.
                    intent.setPackage("com.lenovo.qira");
                    // Needed so the external activity starts in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MotoDesktopLog.debug("QTUtils", "launchQira");
                    smartActionsActivity.startActivity(intent);
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultFactory.createFailure(th);
                }
                // A non-null reason means the launch threw; success leaves nothing to log.
                Throwable reason = ResultFactory.exceptionOrNull(result);
                if (reason != null) {
                    MotoDesktopLog.warnNoDetail("QTUtils", "open com.lenovo.qira.action.QUICK_LAUNCH failed: " + reason + " ");
                    return;
                }
                return;
        }
    }
}
