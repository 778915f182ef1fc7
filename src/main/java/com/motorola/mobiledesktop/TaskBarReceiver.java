/*
 * Routes two broadcasts. A task bar click is forwarded to the panel service, and a poor Wi-Fi
 * signal shows a toast on the virtual phone's display. Null intents or contexts are ignored.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.motorola.mobiledesktop.desktop.panel.PanelService;

public class TaskBarReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && context != null) {
            String action = intent.getAction();
            MotoDesktopLog.debug("TaskBarReceiver", action);
            if ("com.motorola.mobiledesktop.TASK_BAR_CLICKED".equals(action)) {
                // The click is sent again as an explicit intent to PanelService, copying
                // is_r4_clipboard and defaulting it to false when it is absent.
                Intent intent2 = new Intent("com.motorola.mobiledesktop.TASK_BAR_CLICKED");
                boolean booleanExtra = intent.getBooleanExtra("is_r4_clipboard", false);
                intent2.putExtra("is_r4_clipboard", booleanExtra);
                intent2.setComponent(new ComponentName(context, PanelService.class));
                CommonUtils.startServiceSafely(context, intent2);
                return;
            }
            if ("com.motorola.mobiledesktop.WIFI_QUALITY_POOR".equals(action)) {
                VirtualPhoneStateMachine virtualPhoneStateMachine = (VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(context).target;
                Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(virtualPhoneStateMachine.displayId);
                // The display id may no longer match a display; a null display skips the toast,
                // and a display context places the toast on that screen rather than the default
                // one.
                if (display != null) {
                    ToastHelper.makeText(context.createDisplayContext(display), R.string.wifi_quality_bad, 0).show();
                }
            }
        }
    }
}
