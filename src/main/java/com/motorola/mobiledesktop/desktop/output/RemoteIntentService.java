/*
 * Handles the RESTART_APP action by relaunching the app streamed on a given secondary display. As
 * an IntentService, it runs onHandleIntent on a worker thread, one intent at a time, and stops
 * itself once its queue is empty. The display's AppStreamInfo supplies the package and user to
 * stop, and the loading activity is started on that display with a restart extra.
 */
package com.motorola.mobiledesktop.desktop.output;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.view.Display;

import com.motorola.mobiledesktop.AppStreamInfo;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.desktop.pc.AppStreamLoadingActivity;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;

public class RemoteIntentService extends IntentService {

    public RemoteIntentService() {
        super("RemoteIntentService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.debug("RemoteIntentService", "onCreate");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("RemoteIntentService", "onDestroy");
    }

    @Override
    public final void onHandleIntent(final Intent intent) {
        MotoDesktopLog.debug("RemoteIntentService", "onHandleIntent");
        if (intent != null) {
            String action = intent.getAction();
            MotoDesktopLog.debug("RemoteIntentService", "onHandleIntent:" + action);
            if ("com.motorola.mobiledesktop.action.RESTART_APP".equals(action)) {
                int displayId = intent.getIntExtra("display_id", -1);
                // -1 is the fallback when display_id is absent, and the default display is
                // excluded, so only a secondary display id gets through.
                if (displayId != -1 && displayId != Display.DEFAULT_DISPLAY) {
                    // restart the app streamed on this display
                    AppStreamManager appStreamManager = AppStreamManager.getInstance(this);
                    Context context = appStreamManager.context;
                    MotoDesktopCoreManager launcher = MotoDesktopCoreManager.getInstance(context);
                    // A display with no recorded stream is only logged.
                    AppStreamInfo appStreamInfo = appStreamManager.appStreamInfos.get(displayId);
                    MotoDesktopLog.debug("AppStreamManager", "restartApp displayId=" + displayId + ", appStreamInfo=" + appStreamInfo);
                    if (appStreamInfo != null) {
                        // restartDisplayId is set before the loading activity starts. The package
                        // is then force-stopped for its user and the display's running app is
                        // updated, in that order.
                        appStreamManager.restartDisplayId = displayId;
                        Intent restartIntent = new Intent(context, AppStreamLoadingActivity.class);
                        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        restartIntent.putExtra("restart", 1);
                        launcher.startActivityWithDisplayId(restartIntent, displayId);
                        launcher.forceStopPackageAsUser(appStreamInfo.packageName, appStreamInfo.userId);
                        appStreamManager.updateRunningApp(displayId, appStreamInfo.packageName);
                    } else {
                        MotoDesktopLog.warnNoDetail("AppStreamManager", "restartApp appStreamInfo is null");
                    }
                }
            }
        }
    }
}
