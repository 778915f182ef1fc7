/*
 * Handles clicks on a screen share view, with the action fixed at construction selecting the
 * behaviour. Actions 0 and 1 choose mirror (mode 0) or virtual (mode 2). Each records the choice
 * on the view, switches a live session only when it is connected in the other of those two modes,
 * saves the choice to preferences, and selects the tab. Any other action applies the view's
 * current mode, either to the live session or by starting a new connection.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.readyfor.remotedesktop.ScreenShareView;

public final class DisplayModeClickListener implements View.OnClickListener {
    public final int action;
    public final ScreenShareView owner;

    public DisplayModeClickListener(ScreenShareView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScreenShareView screenShare = this.owner;
        switch (this.action) {
            case 0:
                {
                    RdpPresenter viewModel = screenShare.viewModel;
                    ConnectResult status = viewModel.connectResult.getValue();
                    // The choice is set before the connection check, so it is saved and shown even
                    // when no session is running.
                    screenShare.displayMode = 0;
                    // Only a connected session (state 2) that is now in virtual mode is switched
                    // live; in any other case the choice is only saved.
                    if (status != null && status.connectState == 2 && status.displayMode == 2) {
                        MotoDisplayMode mode = viewModel.getDisplayMode(0);
                        // getDisplayMode can return null; then only the mode setting is sent and
                        // the remote resolution is left unchanged.
                        if (mode != null) {
                            VirtualPhoneManager.setRemoteResolution(MobileDesktopApplication.instance, mode.width, mode.height);
                        }
                        VirtualPhoneManager.setDisplayModeSetting(0, MobileDesktopApplication.instance);
                    }
                    Context context = screenShare.binding.root.getContext();
                    int currentDisplay = screenShare.displayMode;
                    String tag = PrefsUtils.TAG;
                    // Saves the choice under screen_display_mode in private preferences; apply
                    // writes in the background, so the click does not wait on disk.
                    SharedPreferences.Editor editor = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    editor.putInt("screen_display_mode", currentDisplay);
                    editor.apply();
                    MotoDesktopLog.info("ScreenShareView", "ssMirror-mCurrentDisplay:" + screenShare.displayMode);
                    screenShare.selectMirrorTab();
                    return;
                }
            case 1:
                {
                    RdpPresenter viewModel = screenShare.viewModel;
                    ConnectResult status = viewModel.connectResult.getValue();
                    screenShare.displayMode = 2;
                    // Mirrors the action 0 check: a connected session is switched only while it is
                    // in mirror mode (0).
                    if (status != null && status.connectState == 2 && status.displayMode == 0) {
                        MotoDisplayMode mode = viewModel.getDisplayMode(2);
                        if (mode != null) {
                            VirtualPhoneManager.setRemoteResolution(MobileDesktopApplication.instance, mode.width, mode.height);
                        }
                        VirtualPhoneManager.setDisplayModeSetting(2, MobileDesktopApplication.instance);
                    }
                    Context context = screenShare.binding.root.getContext();
                    int currentDisplay = screenShare.displayMode;
                    String tag = PrefsUtils.TAG;
                    SharedPreferences.Editor editor = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    editor.putInt("screen_display_mode", currentDisplay);
                    editor.apply();
                    MotoDesktopLog.info("ScreenShareView", "ssVirtual-mCurrentDisplay:" + screenShare.displayMode);
                    screenShare.selectVirtualTab();
                    return;
                }
            // Uses whatever displayMode the view currently holds, which actions 0 and 1 set,
            // either on the live session or for a new connection.
            default:
                {
                    RdpPresenter viewModel = screenShare.viewModel;
                    ConnectResult status = viewModel.connectResult.getValue();
                    if (status != null) {
                        int state = status.connectState;
                        // States 0 and 3, like a null status, fall through to start a new
                        // connection below; state 2 updates the live session; any other state does
                        // nothing.
                        if (state != 0 && state != 3) {
                            if (state == 2) {
                                LogHelper.appendAndLog(new StringBuilder("mCurrentDisplay:"), screenShare.displayMode, "ScreenShareView");
                                // A connected session in mode 1 is moved to the chosen mode with
                                // that mode's resolution.
                                if (status.displayMode == 1) {
                                    int currentDisplay = screenShare.displayMode;
                                    MotoDisplayMode mode = viewModel.getDisplayMode(currentDisplay);
                                    if (mode != null) {
                                        VirtualPhoneManager.setRemoteResolution(MobileDesktopApplication.instance, mode.width, mode.height);
                                    }
                                    VirtualPhoneManager.setDisplayModeSetting(currentDisplay, MobileDesktopApplication.instance);
                                    return;
                                }
                                // Requesting mode 1 switches the running session back to the
                                // desktop mode without reconnecting (RdpOrientationClickListener's form).
                                VirtualPhoneManager.setDisplayModeSetting(1, MobileDesktopApplication.instance);
                            }
                            return;
                        }
                    }
                    // Reached with a null status or with state 0 or 3: the resolution and mode
                    // setting are pushed first, then startConnect is called with argument 1.
                    LogHelper.appendAndLog(new StringBuilder("mCurrentDisplay:"), screenShare.displayMode, "ScreenShareView");
                    int currentDisplay = screenShare.displayMode;
                    MotoDisplayMode mode = viewModel.getDisplayMode(currentDisplay);
                    LinkState switcher = viewModel.linkState;
                    if (mode != null) {
                        VirtualPhoneManager.setRemoteResolution(MobileDesktopApplication.instance, mode.width, mode.height);
                    }
                    VirtualPhoneManager.setDisplayModeSetting(currentDisplay, MobileDesktopApplication.instance);
                    switcher.startConnect(1);
                    return;
                }
        }
    }
}
