/*
 * Runs one of several deferred actions on target, chosen by code, with a single int argument. That
 * int means something different in each case: a display id, a switch state, a toast message, a
 * pager height, a font failure reason, a string resource or a node argument. Callers must
 * therefore pair code, target type and int correctly, and a target of the wrong type fails with
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import androidx.core.content.res.ResourcesCompat.FontCallback;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.leanbacklauncher.overlay.OverlayService;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.readyfor.dashboard.DeviceSettingsFragment;
import com.motorola.readyfor.qs.ui.QuickSettingEduFragment;
import com.motorola.readyfor.qs.ui.QuickSettingNoPairedFragment;
import com.motorola.readyfor.trygeturl.ClipboardResultListener;

import kotlin.jvm.internal.Intrinsics;
import motorola.core_services.systemui.ShlNodeInfo;


public final class DispatchRunnable2 implements Runnable {

    public final int code;
    public final Object target;
    public final int resId;

    public DispatchRunnable2(Object target, int resId, int code) {
        this.code = code;
        this.target = target;
        this.resId = resId;
    }

    @Override
    public final void run() {

        int resId = this.resId;
        Object objTarget = target;
        switch (code) {
            case 0:
                DesktopDisplayManager dispatcher = (DesktopDisplayManager) objTarget;
                MotoDesktopLog.info("DesktopDisplayManager", "onDisplayRemoved start remove displayId = " + resId + ", mDisplayId:" + dispatcher.displayId + ", mIsSwitchingDisplayMode:" + dispatcher.switchingDisplayMode + ", mDisplayType:" + dispatcher.displayType);
                int displayType = dispatcher.displayType;
                Context context = dispatcher.context;
                ConnectStateManager connectStateManager = dispatcher.owner;
                // Display types 2, 3 and 100 each send their own disconnect notification to the
                // connect-state manager and set capability 1 to true. Any other type sends
                // nothing.
                if (displayType == 2) {
                    connectStateManager.notifyHdmiConnected(dispatcher.displayMode, false);
                    ReadyForCapabilityManager.getInstance(context).setCapability(1, true);
                } else if (displayType == 3) {
                    connectStateManager.notifyMiracastConnected(dispatcher.displayMode, null, false);
                    ReadyForCapabilityManager.getInstance(context).setCapability(1, true);
                } else if (displayType == 100) {
                    connectStateManager.notifyChromeConnected(dispatcher.displayMode, null, false);
                    ReadyForCapabilityManager.getInstance(context).setCapability(1, true);
                }
                // This reset runs for every display type, leaving displayId and displayType at -1
                // and clearing the switching flag.
                dispatcher.displayId = -1;
                dispatcher.displayType = -1;
                dispatcher.switchingDisplayMode = false;
                return;
            case 1:
                DeviceSettingsFragment listener = (DeviceSettingsFragment) ((DeviceSettingsListener) objTarget).target;
                // The switch should be checked unless resId is 1. setChecked runs only when the
                // current state differs, so a switch that already matches is left untouched.
                if (listener.mBinding.mouseSwitch.isChecked() != (resId != 1)) {
                    listener.mBinding.mouseSwitch.setChecked(resId != 1);
                    return;
                }
                return;
            case 2:
                OverlayService service = (OverlayService) objTarget;
                String str = OverlayService.TAG;
                // Any RuntimeException is swallowed, including the NullPointerException from the
                // null check on overlayContext, so a failure simply shows no toast.
                try{
                Context serviceContext = service.overlayContext;
                Intrinsics.checkNotNull(serviceContext);
                ToastPresenter.showToast(ToastPresenter.getInstance(serviceContext), resId, service.toastHost);}catch(RuntimeException e){ }
                return;
            // In cases 3 and 4, resId is passed on as the pager height.
            case 3:
                ((QuickSettingEduFragment) ((PageChangeDispatcher) objTarget).target).updateViewPager2Height(resId);
                return;
            case 4:
                ((QuickSettingNoPairedFragment) ((PageChangeDispatcher) objTarget).target).updateViewPager2Height(resId);
                return;
            // Here resId is forwarded as the font failure reason.
            case 5:
                ((FontCallback) objTarget).onFontRetrievalFailed(resId);
                return;
            case 6:

                ScreenShareActivity activity = (ScreenShareActivity) objTarget;

                String str2 = "" + activity.getString(resId);
                // The text is set before the two layouts are checked, so a missing layout throws
                // after the text has already changed. Each missing view throws
                // UninitializedPropertyAccessException naming its field.
                TextView textView = activity.notificationText;
                if (textView != null) {
                    textView.setText(str2);
                    RelativeLayout layout = activity.notificationLayout;
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                        LinearLayout layout2 = activity.notificationLinear;
                        if (layout2 != null) {
                            layout2.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("notificationLinear");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationText");
                    throw null;
                }
            default:
                // Every code not matched above, not only 7, hands the node held in target and
                // resId to clickRootNode.
                ClipboardResultListener.Companion.clickRootNode((ShlNodeInfo) objTarget, resId);
                return;
        }
    }
}
