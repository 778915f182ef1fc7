/*
 * One click listener class serving three callers, chosen by an int selector. Selector 0 hands the
 * view and flag to the mode chooser's connect handler, and any selector other than 0 or 1 hands
 * them to the share hub list's back-close handler. Selector 1 treats the target as a
 * DeviceCapability and tells the user why that capability cannot start, by showing a dialog or a
 * toast. The selector, flag and target are fixed at construction.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.motorola.mobiledesktop.chooser.ModeChooserFragment;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

public final class ClickAction implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final boolean flag;

    /**
     * The constructor takes the flag before the target, which is a different order from the
     * fields, so call sites must keep this order.
     */
    public ClickAction(int selector, boolean flag, Object target) {
        this.selector = selector;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        boolean flag = this.flag;
        Object target = this.target;
        switch (selector) {
            case 0:
                ModeChooserFragment.dispatchConnectClick((ModeChooserFragment) target, flag, view);
                return;
            case 1:
                // The checks run in priority order, and only the first match acts. For example, a
                // ThinkShield block hides an in-use state, and flag false hides a blocked display.
                // Read on the tile's names: the policy/setting block is disabledInSettings, in use
                // is active here or busy on another device, the cloud block is !enable (LinkState
                // sets it from shouldBlockCloudFeature). Kind 1 is never built yet.
                DeviceCapability capability = (DeviceCapability) target;
                // This dialog and the multi-user dialog are started through
                // Utils.startActivityWithBounds from the application context, because no activity
                // context is used here.
                if (capability.disabledInSettings) {
                    int noFlags = ActionNoticeCommonDialogActivity.NO_FLAGS;
                    Context context = MobileDesktopApplication.instance;
                    Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
                    intent.putExtra("dialog_title", context.getString(R.string.activity_disable));
                    intent.putExtra("dialog_des", context.getString(R.string.activity_disable_thinkshield));
                    intent.addFlags(268468224);
                    Utils.startActivityWithBounds(context, intent);
                    return;
                } else if (capability.isActive() || capability.busy) {
                    // Hands the capability's errorCode to the shared already-in-use dialog, which
                    // builds the message itself.
                    ActionNoticeCommonDialogActivity.showFunctionAlreadyInUseDialog(capability.errorCode);
                    return;
                } else if (!flag) {
                    int noFlags = ActionNoticeCommonDialogActivity.NO_FLAGS;
                    Context context = MobileDesktopApplication.instance;
                    Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
                    intent.putExtra("dialog_title", context.getString(R.string.unable_to_start_activity));
                    intent.putExtra("dialog_des", context.getString(R.string.connect_fail_not_support_for_multi_user));
                    intent.addFlags(268468224);
                    Utils.startActivityWithBounds(context, intent);
                    return;
                } else if (capability.displayBusy) {
                    int noFlags = ActionNoticeCommonDialogActivity.NO_FLAGS;
                    Context context = MobileDesktopApplication.instance;
                    Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
                    intent.putExtra("dialog_title", context.getString(R.string.unable_to_start_activity));
                    intent.putExtra("dialog_des", context.getString(R.string.main_disable_reason_display));
                    intent.addFlags(268468224);
                    MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance));
                    return;
                } else if (!capability.webcamIgnored && capability.connectionState == 3) {
                    Toast.makeText(MobileDesktopApplication.instance, R.string.usb_webcam_is_active, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!capability.enable) {
                    // This toast uses the clicked view's context through ToastHelper, while the
                    // webcam toast uses the application instance.
                    ToastHelper.make(view.getContext(), R.string.feature_disabled_by_cloud_toast, 0).show();
                    return;
                } else {
                    // Every check passed, so this listener does nothing further.
                    return;
                }
            default:
                // Reached for any selector other than 0 and 1.
                SharehubFilesUIListFragment.invokeOnBackCloseClicked((SharehubFilesUIListFragment) target, flag, view);
                return;
        }
    }
}
