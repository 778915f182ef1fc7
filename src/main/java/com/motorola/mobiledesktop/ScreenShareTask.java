/*
 * Runs one of several UI actions against a ScreenShareActivity, with the action picked by a code
 * fixed at construction so one instance can be posted as a Runnable. The cases cover showing and
 * dismissing a reconnect dialog, input grab, raising the connect menu button, sending a reconnect
 * request, swapping the notification for the video surface, the first-frame timeout and a
 * relayout. Most cases read the activity's binding, view model or layouts directly and throw
 * UninitializedPropertyAccessException when one has not been set, so the task must run after the
 * activity has initialised them.
 */
package com.motorola.mobiledesktop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenShareTask implements Runnable {
    /**
     * Codes 0 to 6 have their own case; any other value performs the default relayout of the
     * surface view.
     */
    public final int action;
    public final ScreenShareActivity activity;

    public ScreenShareTask(ScreenShareActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.resetPending = true;
                ScreenShareActivity screenShareActivity = this.activity;
                boolean z = true;
                // The dark theme is chosen only when uiMode is exactly 32; any other value, such
                // as 16 or 33, gives the light theme.
                if (screenShareActivity.uiMode != 32) {
                    z = false;
                }
                boolean isNightMode = z;
                final ScreenShareActivity activity = this.activity;
                ReconnectDialogController reconnectController = new ReconnectDialogController(activity);
                reconnectController.message = null;
                reconnectController.type = 0;
                // A main-looper Handler makes anything the controller posts run on the UI thread.
                reconnectController.handler = new Handler(Looper.getMainLooper());
                reconnectController.darkTheme = isNightMode;
                reconnectController.owner = activity;
                // Assigned to activity.mReconnectDialog before it is shown; the null check below
                // reads that field back.
                activity.mReconnectDialog = reconnectController;
                // Not cancelable, so the back key does not dismiss it.
                reconnectController.setCancelable(false);
                Dialog dialog = activity.mReconnectDialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            case 1:
                int i = ScreenShareActivity.NO_FLAG;
                this.activity.setInputGrab(true);
                return;
            // Raises the connect menu button above its siblings: bringToFront reorders drawing,
            // and a translationZ and elevation of 10001 lift it in z-order. The parent is then
            // invalidated so it redraws.
            case 2:
                ScreenShareActivity screenShareActivity2 = this.activity;
                ScreenShareBinding screenShareBinding = screenShareActivity2.binding;
                // The binding is re-read and null-checked before each use, so an unset binding
                // throws UninitializedPropertyAccessException at the first access.
                if (screenShareBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                screenShareBinding.fabMenuConnect.bringToFront();
                ScreenShareBinding screenShareBinding2 = screenShareActivity2.binding;
                if (screenShareBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                float f = 10001;
                screenShareBinding2.fabMenuConnect.setTranslationZ(f);
                ScreenShareBinding screenShareBinding3 = screenShareActivity2.binding;
                if (screenShareBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                screenShareBinding3.fabMenuConnect.setElevation(f);
                ScreenShareBinding screenShareBinding4 = screenShareActivity2.binding;
                if (screenShareBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewParent parent = screenShareBinding4.fabMenuConnect.getParent();
                View view = null;
                // The parent is invalidated only when it is a View; a parent that is some other
                // ViewParent is left alone.
                if (parent instanceof View) {
                    view = (View) parent;
                }
                if (view != null) {
                    view.invalidate();
                    return;
                }
                return;
            // Runs in this order: close the reconnect dialog, launch the dialog activity, stop the
            // share, then report the disconnect through onDisconnect.
            case 3:
                int i2 = ScreenShareActivity.NO_FLAG;
                ScreenShareActivity screenShareActivity3 = this.activity;
                screenShareActivity3.closeReconnectDialog();
                // The intent is resolved by action and category, is restricted to this app's
                // package, and is launched with FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.motorola.mobiledesktop.screenshare.DialogActivity");
                intent.addCategory("com.motorola.mobiledesktop.screenshare.Dialog");
                intent.setPackage("com.motorola.mobiledesktop");
                screenShareActivity3.startActivity(intent);
                ScreenShareActivity.stopScreenShare(screenShareActivity3);
                screenShareActivity3.onDisconnect();
                return;
            // Closes the reconnect dialog only when the static peerConnectConnected flag is set.
            // Then, if a connection and its service helper exist, it sends a reconnect request
            // carrying the share type and the audio setting.
            case 4:
                ScreenShareActivity screenShareActivity4 = this.activity;
                ScreenShareViewModel viewModel = screenShareActivity4.screenShareViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                    throw null;
                }
                ScreenShareConnection2 client = viewModel.connection;
                // A null connection throws NullPointerException here, before the connected flag is
                // read.
                Intrinsics.checkNotNull(client);
                if (ScreenShareConnection2.peerConnectConnected) {
                    Logger logger = LogHelper.logger;
                    LogHelper.log(screenShareActivity4.TAG, "Reconnect successful.");
                    screenShareActivity4.closeReconnectDialog();
                }
                ScreenShareViewModel viewModel2 = screenShareActivity4.screenShareViewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                    throw null;
                }
                ScreenShareConnection2 screenShareClient = viewModel2.connection;
                // A null connection or service helper on this second read ends the action without
                // sending anything.
                if (screenShareClient == null) {
                    return;
                }
                ScreenShareServiceHelper serviceHelper = screenShareClient.getScreenShareHelper();
                if (serviceHelper == null) {
                    return;
                }
                String shareType = screenShareClient.shareType;
                boolean z2 = screenShareClient.audioEnabled;
                // Throws when the client's shareType is null, although the payload takes shareType
                // from the service helper.
                Intrinsics.checkNotNullParameter(shareType, "shareType");
                StringBuilder sb = new StringBuilder("startReConnect, mShareType=");
                ToolHelper.logDebugAppend(sb, serviceHelper.shareType, "R4SS ServiceHelper");
                try {
                    // The payload has two keys: shareType from the helper and setAudio from the
                    // client's audioEnabled. A JSONException is logged and no message is sent.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("shareType", serviceHelper.shareType);
                    jSONObject.put("setAudio", z2);
                    MotoDesktopLog.log("R4SS ServiceHelper", "startReConnect, payload:" + jSONObject);
                    String jsonStr = jSONObject.toString();
                    Intrinsics.checkNotNullExpressionValue(jsonStr, "toString(...)");
                    serviceHelper.sendMessage(16, jsonStr);
                    return;
                } catch (JSONException e) {
                    MotoDesktopLog.log("R4SS ServiceHelper", "jsonException:" + e);
                    return;
                }
            // Hides the notification layout and its inner layout, then shows surfaceView in
            // low-delay transition mode and surfaceViewRenderer in every other mode. Either
            // notification field being null throws instead.
            case 5:
                ScreenShareActivity screenShareActivity5 = this.activity;
                RelativeLayout relativeLayout = screenShareActivity5.notificationLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                    LinearLayout linearLayout = screenShareActivity5.notificationLinear;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.GONE);
                        if (screenShareActivity5.mnTransitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) {
                            ScreenShareBinding screenShareBinding5 = screenShareActivity5.binding;
                            if (screenShareBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            screenShareBinding5.surfaceViewRenderer.setVisibility(View.VISIBLE);
                            return;
                        }
                        ScreenShareBinding screenShareBinding6 = screenShareActivity5.binding;
                        if (screenShareBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        screenShareBinding6.surfaceView.setVisibility(View.VISIBLE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("linearNotification");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("notificationLayout");
                throw null;
            // Handles the first-frame timeout: mTimeoutFired is set before
            // onFirstVideoFrameRendered(false) is called, and the share is stopped last.
            case 6:
                int i4 = ScreenShareActivity.NO_FLAG;
                Logger logger2 = LogHelper.logger;
                ScreenShareActivity screenShareActivity6 = this.activity;
                LogHelper.log(screenShareActivity6.TAG, "onCreate, Not receive first video frame from PC within 20s, to stop PCSS");
                screenShareActivity6.mTimeoutFired = true;
                screenShareActivity6.onFirstVideoFrameRendered(false);
                ScreenShareActivity.stopScreenShare(screenShareActivity6);
                return;
            // Any unlisted action code re-requests layout of the surface view; a null binding
            // throws.
            default:
                ScreenShareBinding screenShareBinding7 = this.activity.binding;
                if (screenShareBinding7 != null) {
                    screenShareBinding7.surfaceView.requestLayout();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
