/*
 * TimerTask whose work is chosen by kind, and each case casts target to a different type. Kind 0
 * rebuilds an audio app list for an AppStreamManager from a semicolon-separated string. Kinds 1
 * and 3 pass work on to an executor or a handler. Kind 2 clears a pending flag and refreshes a
 * media notification. Any other kind forces a frame on a surface capturer and marks it throttled.
 * A target that does not match its kind throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.appstream.AppStreamManager;

import java.util.ArrayList;
import java.util.TimerTask;

public final class DelayedActionTask extends TimerTask {

    public final Object target;

    public final int kind;

    public DelayedActionTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioPbPkgNameCallback audioPbPkgNameCallback = (AudioPbPkgNameCallback) this.target;
                AppStreamManager appStreamManager = audioPbPkgNameCallback.appStreamManager;
                String str = audioPbPkgNameCallback.audioApps;
                // pendingApps is cleared first, so an empty or null string leaves it empty.
                // updateAudioAppList still runs in that case, with an empty list.
                appStreamManager.pendingApps.clear();
                ArrayList arrayList = new ArrayList();
                if (!TextUtils.isEmpty(str)) {
                    // For example, "a;b" adds "a" and then "b".
                    for (String add : str.split(";")) {
                        appStreamManager.pendingApps.add(add);
                    }
                    MotoDesktopLog.debug("AppStreamManager", "updateAudioList audioAppList:" + appStreamManager.pendingApps);
                    // The collector receives both the manager and arrayList, and it fills
                    // arrayList from appStreamInfos.
                    appStreamManager.appStreamInfos.forEach(new AudioAppCollector(appStreamManager, arrayList, 1));
                }
                MotoDesktopLog.debug("AppStreamManager", "updateAudioList ret:" + ((Object) arrayList));
                appStreamManager.updateAudioAppList(arrayList);
                // The callback's pendingTask is reset only after the list has been pushed.
                audioPbPkgNameCallback.pendingTask = null;
                return;
            case 1:
                // No work runs on the timer thread here. A TaskDispatcher2 of kind 2 that wraps
                // this task goes to PeerConnectionClient's executor.
                PeerConnectionClient.EXECUTOR.execute(new TaskDispatcher2(this, 2));
                return;
            case 2:
                AudioSwitchNotifier audioSwitchNotifier = (AudioSwitchNotifier) this.target;
                // switchPending is cleared before the notification is logged and updated with the
                // current mediaPlaying value.
                audioSwitchNotifier.switchPending = false;
                StringBuilder sb = new StringBuilder("sendPlayMediaStateChange change to ");
                CommonUtils2.appendBooleanAndLog(sb, "RFAudioNotification", audioSwitchNotifier.mediaPlaying);
                ((AudioSwitchNotifier) this.target).updateMediaSwitchNotification(audioSwitchNotifier.mediaPlaying);
                return;
            case 3:
                ((ReconnectDialogController) this.target).handler.post(new TaskRunnable(this, 29));
                return;
            default:
                SurfaceCapturer surfaceCapturer = (SurfaceCapturer) this.target;
                surfaceCapturer.surfaceTextureHelper.forceFrame();
                surfaceCapturer.throttled = true;
                return;
        }
    }
}
