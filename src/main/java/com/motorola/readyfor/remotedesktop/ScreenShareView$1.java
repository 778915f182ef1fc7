/*
 * Ties the screen-share view's listeners to its owner's lifecycle. On resume it installs the
 * view's resume callback as the RDP service helper's listener, and on stop it clears that
 * listener. On destroy it unregisters the view's client-change callback from the screen-share
 * service helper. All other events are ignored.
 */
package com.motorola.readyfor.remotedesktop;

import androidx.lifecycle.Lifecycle;
import com.motorola.mobiledesktop.LifecycleOwner;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ResultListener;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

class ScreenShareView$1 implements ResultListener {
    /**
     * The view whose callbacks are attached and detached. It is set once by the constructor.
     */
    public final ScreenShareView screenShareView;

    public ScreenShareView$1(ScreenShareView shareView) {
        this.screenShareView = shareView;
    }

    @Override
    public final void onResult(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        ScreenShareView shareView;
        if (event == Lifecycle.Event.ON_RESUME) {
            shareView = this.screenShareView;
            MotoDesktopLog.info("ScreenShareView", "handleResume");
            RdpServiceHelper.getInstance(MobileDesktopApplication.instance).listener = shareView.resumeCallback;
        } else if (event == Lifecycle.Event.ON_STOP) {
            shareView = this.screenShareView;
            MotoDesktopLog.info("ScreenShareView", "handleStop");
            // Between stop and the next resume, the helper holds no listener from this view. The
            // next ON_RESUME reinstalls it.
            RdpServiceHelper.getInstance(MobileDesktopApplication.instance).listener = null;
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            shareView = this.screenShareView;
            MotoDesktopLog.info("ScreenShareView", "handleDestroy");
            // Undoes the registration made in the ScreenShareView constructor, so the service
            // helper no longer holds this view's callback after destroy.
            shareView.deviceManager.removeServiceStatusListener(shareView.clientChangeCallback);
        }
    }
}
