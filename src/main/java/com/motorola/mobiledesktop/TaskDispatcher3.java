/*
 * A Runnable whose run casts the stored target to the type its caseId expects and performs one
 * action. Actions include refreshing a fragment or activity, dismissing or removing a window,
 * finishing an activity, counting down a latch, deleting a content URI, logging an analytics
 * event, or running a proxy server's accept loop. Because the target is typed Object, one class
 * serves many posted tasks, but the id and the target must agree or run throws ClassCastException.
 * Ids 13, 14 and 18, and any outside 0 to 28, make run do nothing.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;
import android.widget.PopupWindow;

import android.view.WindowManager;
import com.lenovo.hec.vault.DragDropApplication;
import com.lenovo.hec.vault.window.WindowController;
import com.lenovo.hec.vault.window.helper.WindowTouchHelper;
import com.lenovo.hec.vault.window.main.DetectionWindow;
import com.motorola.controller.trackpad.TrackpadService;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.readyfor.ai.fragment.SearchShowMoreFragment;
import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;
import com.motorola.readyfor.dashboard.ui.ShareHubCachePauseView;
import com.motorola.readyfor.gestures.actions.SmartActionsTryOutActivity;
import com.motorola.readyfor.lenovoid.WebAuth;
import com.motorola.readyfor.settings.SelectAppActivity;
import com.motorola.readyfor.settings.ShareHubSettingsActivity;
import com.motorola.readyfor.webcam.WebcamFragment;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;
import com.motorola.vr.ui.VRFeatureListFragment;
import com.motorola.vr.ui.VRScanQRCodeActivity;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;


// Runs one of several deferred actions on the target, selected by caseId.
public final class TaskDispatcher3 implements Runnable {
    /**
     * Chooses the action and therefore the required target type. An id with no case leaves run as
     * a no-op.
     */
    public final int caseId;
    public final Object target;

    public TaskDispatcher3(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                ((SearchShowMoreFragment) this.target).runUpdateUIByStatus();
                return;
            case 1:
                SelectAppActivity selectAppActivity = (SelectAppActivity) this.target;
                selectAppActivity.adapter.setItems(selectAppActivity.appItems);
                return;
            case 2:
                ((ShareHubCachePauseView) this.target).updateView3();
                return;
            case 3:
                ShareHubSettingsActivity shareHubSettingsActivity = (ShareHubSettingsActivity) this.target;
                FileStationR4Dispatcher.getInstance().getClipboardOpManager().onClipboardSwitchStatusUpdate(shareHubSettingsActivity.manager.clipboardEnabled);
                return;
            case 4:
                Uri uri = (Uri) this.target;
                // A null Uri is skipped. Otherwise ContentResolver.delete returns the number of
                // rows removed, for example 1 if the item still existed and 0 if it was already
                // gone, and that count is logged.
                if (uri != null) {
                    int delete = MobileDesktopApplication.instance.getContentResolver().delete(uri, null, null);
                    LogUtil.logValue(delete, "delete uri after insert 30 s : ", "ShareTrayClipboardDragImpl");
                    return;
                }
                return;
            case 5:
                ((SharehubDetailFragment) this.target).onShortcutPopupRequested();
                return;
            case 6:
                SharehubFilesUIListFragment.invokeResetSelectionOnBack((SharehubFilesUIListFragment) this.target);
                return;
            case 7:
                ((PopupWindow) this.target).dismiss();
                return;
            case 8:
                ((SmartActionsTryOutActivity) this.target).finish();
                return;
            case 9:
                ProxyServer proxyServer = (ProxyServer) this.target;
                // accept blocks, so this loop holds its thread until running is seen false after
                // an accept returns or fails. An IOException is logged and the loop goes around
                // again.
                while (proxyServer.running.get()) {
                    try {
                        AssistLog.logInfo("nq8", "accept");
                        Socket accept = proxyServer.serverSocket.accept();
                        // A 100 ms read timeout makes a read on the client socket throw
                        // SocketTimeoutException after 100 ms with no data. Each connection then
                        // gets its own worker thread, so the loop can return to accept.
                        accept.setSoTimeout(100);
                        new SocketWorkerThread(proxyServer, accept).start();
                    } catch (IOException e) {
                        AssistLog.logInfo("nq8", "socket accept error: " + e);
                    }
                }
                return;
            case 10:
                ProxyServer proxyServer2 = (ProxyServer) this.target;
                // Same accept loop as case 9, but it logs through MotoDesktopLog and hands each
                // socket to Socks5ClientThread instead.
                while (proxyServer2.running.get()) {
                    try {
                        MotoDesktopLog.debug("nq8", "accept");
                        Socket accept2 = proxyServer2.serverSocket.accept();
                        accept2.setSoTimeout(100);
                        new Socks5ClientThread(proxyServer2, accept2).start();
                    } catch (IOException e2) {
                        MotoDesktopLog.debug("nq8", "socket accept error: " + e2);
                    }
                }
                return;
            case 11:
                ((CountDownLatch) this.target).countDown();
                return;
            case 12:
                Analytics2 analytics2 = (Analytics2) this.target;
                MotoDesktopLog.debug("TelemetryManager", "triggerLaunch");
                // Records the same event name twice, first through markEvent and then through
                // logEvent.
                analytics2.markEvent("sc_la");
                analytics2.logEvent("sc_la");
                return;
            case 15:
                // The target is a binder stub whose service field is cast to TrackpadService to
                // reach its desktop manager.
                TrackpadService trackpadService = (TrackpadService) ((ServiceBinderStub) this.target).service;
                trackpadService.desktopManager.updateDesktopSplashScreen();
                return;
            case 16:
                ((VRFeatureListFragment) this.target).updateItemHeight();
                return;
            case 17:
                ((VRScanQRCodeActivity) this.target).finish();
                return;
            case 19:
                SplashScreenManager.getInstance(((ReceiverCallbackStub) this.target).service.context).updateDesktopSplashScreen();
                return;
            case 20:
                WebAuth.runPendingAction((WebAuth) this.target);
                return;
            case 21:
                ((WebcamFragment) this.target).handleToolsReady();
                return;
            case 22:
                WebcamModel webcamModel = (WebcamModel) ((GattNotifyTarget) this.target).value;
                // Both a missing eglBase14 and one with no surface skip the release. Otherwise the
                // surface is released first and the context is then detached.
                if (webcamModel.eglBase14 != null && webcamModel.eglBase14.hasSurface()) {
                    webcamModel.eglBase14.releaseSurface();
                    webcamModel.eglBase14.detachCurrent();
                    return;
                }
                return;
            case 23:
                ((CameraCloseCallback) this.target).onClosed();
                return;
            case 24:
                // Duration 0 equals Toast.LENGTH_SHORT. The text comes from the helper's context.
                ToastHelper.makeText(((BaseServiceHelper) this.target).context, R.string.pc_already_in_use, 0).show();
                return;
            case 25:
                ((WelcomeFeatureActivity) this.target).gotoLegalOrDashboard();
                return;
            case 26:
                // WindowController.checkAddViewPermission's main-thread removal of its probe window.
                ((WindowManager) DragDropApplication.INSTANCE.getContext().getSystemService("window")).removeViewImmediate(((DetectionWindow) this.target).getRootView());
                return;
            case 27:
                ((WindowTouchHelper) this.target).onLongClick();
                return;
            case 28:
                ((ChooserWindow) this.target).removeViewInner();
                return;
        }
    }
}
