/*
 * Routes one connection-listener interface to twelve different owner types: kind picks which type
 * target is cast to and which reaction each callback runs. Each of the four callbacks (onConnect,
 * onFailure, onStart, onStop) switches on kind, often filters by the client's service id, and then
 * updates the owner's state, posts work to a UI thread or view, or only logs. Several owners get a
 * numeric state per callback; for example, the RdpPresenter gets 1 on start, 2 on connect, 3 on
 * failure and 0 on stop. The adapter's own two fields are final, so all changing state lives in
 * the owners.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.output.DeviceConnectingDialogActivity;
import com.motorola.mobiledesktop.files.RemoteFilesService;
import com.motorola.mobiledesktop.redkey.PcPanelService;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.DeviceNavFragment;
import com.motorola.readyfor.remotedesktop.ScreenShareView;
import com.motorola.readyfor.view.VersionMatchingDialogActivity;

/* Forwards remote client state changes to the target object; kind selects which target type is handled. */
public final class RemoteClientListenerAdapter implements ClientConnectionListener {
    /**
     * Owner selector: 0 BaseAppCompatActivity, 1 BaseConnectingViewModel, 2 DashboardRepository, 3
     * DeviceConnectingDialogActivity, 4 DeviceNavFragment, 5 PcPanelService, 6 LinkState, 7
     * RdpPresenter, 8 RemoteFilesService, 9 ScreenShareView, 10 SyncConnectViewModel, and any
     * other value WebcamModel.
     */
    public final int kind;
    /**
     * Cast to the type matching kind inside each branch that uses it, so a target of another type
     * throws ClassCastException there; branches that only log never cast it.
     */
    public final Object target;

    public RemoteClientListenerAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    private final void notifyClientStatus(RemoteClient remoteClient, int code, String reason) {
    }

    private final void onClientClosed(RemoteClient remoteClient) {
    }

    private final void onClientPaused(RemoteClient remoteClient) {
    }

    private final void onClientReady(RemoteClient remoteClient) {
    }

    private final void onClientRefreshed(RemoteClient remoteClient) {
    }

    private final void onClientReset(RemoteClient remoteClient) {
    }

    private final void onClientResumed(RemoteClient remoteClient) {
    }

    /**
     * Kinds 8 and 9 call methods on the client without a null check, so they expect a non-null
     * client; the other branches either guard against null or pass the client on unchanged.
     */
    @Override
    public final void onConnect(RemoteClient remoteClient) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                LogFormatter.logValue("onConnect: ", remoteClient, "BaseAppCompatActivity");
                // Service 202 sends this activity's whole task to the background;
                // moveTaskToBack(true) works whether or not the activity is the task's root.
                if (remoteClient != null && remoteClient.getServiceId() == 202) {
                    ((BaseAppCompatActivity) obj).moveTaskToBack(true);
                    return;
                }
                return;
            case 1:
                MotoDesktopLog.debug("BaseConnectingViewModel", "onConnect:" + remoteClient);
                int versionResult = VersionMatchingDialogActivity.getVersionMatchType(remoteClient, CommonUtils.isQuestDevice());
                BaseConnectingViewModel baseConnectingViewModel = (BaseConnectingViewModel) obj;
                // Any nonzero match type gives state 4 and leaves deviceName alone. Otherwise an
                // empty or null name takes the client's device id and gives state 1, and a name
                // already set gives state 3.
                if (versionResult != 0) {
                    baseConnectingViewModel.setConnectState(4);
                    return;
                } else if (TextUtils.isEmpty(baseConnectingViewModel.deviceName)) {
                    baseConnectingViewModel.deviceName = remoteClient.getDeviceId();
                    baseConnectingViewModel.setConnectState(1);
                    return;
                } else {
                    baseConnectingViewModel.setConnectState(3);
                    return;
                }
            case 2:
                ((DashboardRepository) obj).refreshTiles();
                return;
            case 3:
                MotoDesktopLog.debug("DeviceConnectingDialogActivity", "onConnect remoteClient:" + remoteClient);
                DeviceConnectingDialogActivity deviceConnectingDialogActivity = (DeviceConnectingDialogActivity) obj;
                // The finishing work runs on the UI thread; the trailing 1 marks the connect path,
                // and onStop passes 0 to the same task type.
                deviceConnectingDialogActivity.runOnUiThread(new DeviceConnectingFinishTask(this, remoteClient, 1));
                return;
            case 4:
                LogFormatter.logValue("onConnect remoteClient:", remoteClient, "DeviceNavFragment");
                // Only service 15 refreshes the nav view, by posting to the fragment's view queue;
                // requireView throws IllegalStateException if the fragment has no view at that
                // moment.
                if (remoteClient != null && 15 == remoteClient.getServiceId()) {
                    ((DeviceNavFragment) obj).requireView().post(new DeviceNavRefreshTask(this, 1));
                    return;
                }
                return;
            case 5:
                LogFormatter.logValue("onConnect remoteClient:", remoteClient, "PcPanelService");
                PcPanelService pcPanelService = (PcPanelService) obj;
                // For service 15, BackgroundTask(17) is posted only when the service's handler
                // exists; without a handler it is silently skipped.
                if (remoteClient != null && remoteClient.getServiceId() == 15) {
                    Handler handler = pcPanelService.handler;
                    if (handler != null) {
                        handler.post(new BackgroundTask(17));
                    }
                }
                // Runs for every client, including null and other services. The connecting flag is
                // cleared first so that stopIfNotConnecting sees it as false.
                pcPanelService.isConnecting = false;
                pcPanelService.stopIfNotConnecting();
                return;
            case 6:
                LogFormatter.logValue("serviceStatusListener onConnect(): ", remoteClient, "QuickSettingRepository");
                LinkState linkState = (LinkState) obj;
                // Services 202 and 26 record the latest cross-control mode for each real device
                // id. For example, real id abc with service 26 stores
                // latest_cross_control_type_abc = 26 in the private mobile_desktop preferences;
                // apply writes the change asynchronously.
                if (remoteClient != null && (remoteClient.getServiceId() == 202 || remoteClient.getServiceId() == 26)) {
                    Context context = MobileDesktopApplication.instance;
                    String realDeviceId = remoteClient.getRealDeviceId();
                    int serviceId = remoteClient.getServiceId();
                    String str = Utils.defaultStringValue;
                    LogUtil.debugConcat("saveLatestCrossControlMode realDeviceId ", serviceId, realDeviceId, " serviceId:", "Utils");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("latest_cross_control_type_" + realDeviceId, serviceId);
                    editor.apply();
                }
                // The connected service leaves the started set, and updateStatus runs even when
                // the client is null.
                if (remoteClient != null) {
                    linkState.startedServiceIds.remove(remoteClient.getServiceId());
                }
                linkState.updateStatus();
                return;
            case 7:
                LogFormatter.logValue("onConnect:", remoteClient, "RdpFeatureViewModel");
                // Service 1 only: the presenter gets connect state 2 together with the client's
                // screen mode.
                if (remoteClient != null && remoteClient.getServiceId() == 1) {
                    ConnectResult connectResult = new ConnectResult();
                    connectResult.deviceId = remoteClient.getDeviceId();
                    connectResult.connectState = 2;
                    RdpPresenter rdpPresenter = (RdpPresenter) obj;
                    // The getClass call only dereferences linkState; getScreenMode itself is
                    // static.
                    rdpPresenter.linkState.getClass();
                    connectResult.displayMode = LinkState.getScreenMode(remoteClient);
                    rdpPresenter.updateConnectResult(connectResult);
                    return;
                }
                return;
            case 8:
                // Keeps the first service-1 client; a later connect while a client is already held
                // changes nothing and sends no notification.
                if (remoteClient.getServiceId() == 1) {
                    RemoteFilesService remoteFilesService = (RemoteFilesService) obj;
                    if (remoteFilesService.remoteClient == null) {
                        remoteFilesService.remoteClient = remoteClient;
                        RemoteFilesService.notifyClientState(remoteFilesService);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                MotoDesktopLog.debug("ScreenShareView", "mSsServiceStateListener onConnect");
                DeviceHelper clientIdMatcher = DeviceHelper.getInstance();
                ScreenShareView screenShareView = (ScreenShareView) obj;
                screenShareView.binding.root.getContext();
                // Passes true when the client's real device id differs from the view's deviceId,
                // and false when DeviceHelper says they are the same device.
                screenShareView.updateVisibility(!clientIdMatcher.isSameDevice(remoteClient.getRealDeviceId(), screenShareView.deviceId));
                return;
            case 10:
                StringBuilder sb = new StringBuilder("onConnect mIsTriggerByUs:");
                SyncConnectViewModel syncConnectViewModel = (SyncConnectViewModel) obj;
                CommonUtils2.appendBooleanAndLog(sb, "SyncConnectViewModel", syncConnectViewModel.isTriggerByUs);
                // Only a sync that this model triggered reacts. Clearing the flag first makes any
                // later callback for the same attempt a no-op, and postValue lets the result be
                // posted from a background thread.
                if (syncConnectViewModel.isTriggerByUs) {
                    syncConnectViewModel.isTriggerByUs = false;
                    syncConnectViewModel.syncResult.postValue(1);
                    return;
                }
                return;
            default:
                LogFormatter.logValue("onConnect:", remoteClient, "WebcamModelV2");
                // Webcam query status for service 3 is 1 on start, 2 on connect, and 0 on stop or
                // failure.
                if (remoteClient != null && remoteClient.getServiceId() == 3) {
                    ((WebcamModel) obj).queryStatus.postValue(2);
                    return;
                }
                return;
        }
    }

    /**
     * Kind 0 ignores failures entirely; in the other branches, reason is only ever logged.
     */
    @Override
    public final void onFailure(RemoteClient remoteClient, int code, String reason) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                // The code is mapped through ConnectErrorHelper using the client's getI3 value, so
                // this branch needs a non-null client. The mapped value is stored in connectState
                // before setConnectState(2) is called.
                int mappedCode = ConnectErrorHelper.getErrorStringRes(MobileDesktopApplication.instance, code, remoteClient.getI3());
                BaseConnectingViewModel baseConnectingViewModel = (BaseConnectingViewModel) this.target;
                baseConnectingViewModel.connectState = mappedCode;
                baseConnectingViewModel.setConnectState(2);
                return;
            case 2:
                ((DashboardRepository) this.target).refreshTiles();
                return;
            case 3:
                MotoDesktopLog.debug("DeviceConnectingDialogActivity", "onFailure remoteClient:" + remoteClient + ", code:" + code + ", reason:" + reason);
                ((DeviceConnectingDialogActivity) this.target).runOnUiThread(new FailureReporter(remoteClient, code));
                return;
            case 4:
                StringBuilder sb = new StringBuilder("onFailure remoteClient:");
                sb.append(remoteClient);
                sb.append(", code:");
                sb.append(code);
                sb.append(", reason:");
                ToolHelper.logDebugAppend(sb, reason, "DeviceNavFragment");
                return;
            case 5:
                StringBuilder sb3 = new StringBuilder("onFailure remoteClient:");
                sb3.append(remoteClient);
                sb3.append(", code:");
                sb3.append(code);
                sb3.append(", reason:");
                ToolHelper.logDebugAppend(sb3, reason, "PcPanelService");
                // Failure and stop share the same PcPanelService teardown routine.
                PcPanelService.onStopOrOnFailure((PcPanelService) this.target, remoteClient);
                return;
            case 6:
                MotoDesktopLog.debug("QuickSettingRepository", "serviceStatusListener onFailure() code: " + code);
                MotoDesktopLog.debug("QuickSettingRepository", "serviceStatusListener onFailure() remoteClient: " + remoteClient);
                LinkState linkState = (LinkState) this.target;
                // Only a service that this repository started and whose id is one of the six
                // listed is handled as a start failure; every other case goes straight to the
                // status update below.
                if (remoteClient != null && linkState.startedServiceIds.contains(remoteClient.getServiceId())) {
                    int serviceId = remoteClient.getServiceId();
                    if (serviceId == 15 || serviceId == 1 || serviceId == 13 || serviceId == 3 || serviceId == 26 || serviceId == 169) {
                        linkState.startedServiceIds.remove(remoteClient.getServiceId());
                        // Service 13 with code 0 is not reported; every other pairing shows the
                        // unable-to-start dialog, for example service 13 with code 5, or service 1
                        // with code 0.
                        if (remoteClient.getServiceId() != 13 || code != 0) {
                            DeviceHelper.getInstance().getDisplayName(remoteClient.getDeviceId(), remoteClient.getDeviceName());
                            ActionNoticeCommonDialogActivity.showUnableToStartActivityDialog2(code);
                            // Service 169 also launches a notice activity with a title, a
                            // description and dialog style 4, on the display id returned by
                            // getR4RunningDisplayId2.
                            if (remoteClient.getServiceId() == 169) {
                                Context context = MobileDesktopApplication.instance;
                                Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class).putExtra("dialog_title", context.getString(R.string.unable_to_start_activity)).putExtra("dialog_des", context.getString(R.string.file_station_open_documentsUI_fail)).putExtra("dialog_style", 4).addFlags(268468224);
                                int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
                                MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, displayId);
                            }
                        }
                    }
                }
                // The status is recomputed on every failure, whether or not a branch above
                // matched.
                linkState.updateStatus();
                return;
            case 7:
                LogFormatter.logValue("onFailure:", remoteClient, "RdpFeatureViewModel");
                if (remoteClient != null && remoteClient.getServiceId() == 1) {
                    ConnectResult connectResult = new ConnectResult();
                    connectResult.deviceId = remoteClient.getDeviceId();
                    // Failure sends state 3 and, unlike the other three callbacks, sets no display
                    // mode.
                    connectResult.connectState = 3;
                    ((RdpPresenter) this.target).updateConnectResult(connectResult);
                    return;
                }
                return;
            case 8:
                if (remoteClient.getServiceId() == 1) {
                    RemoteFilesService remoteFilesService = (RemoteFilesService) this.target;
                    // The failing client is not compared with the held one, so any service-1
                    // failure clears the held client. The notification fires only when a client
                    // was actually held.
                    if (remoteFilesService.remoteClient != null) {
                        remoteFilesService.remoteClient = null;
                        RemoteFilesService.notifyClientState(remoteFilesService);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                MotoDesktopLog.debug("ScreenShareView", "mSsServiceStateListener onFailure");
                ((ScreenShareView) this.target).updateVisibility(true);
                return;
            case 10:
                StringBuilder sb2 = new StringBuilder("onFailure mIsTriggerByUs:");
                SyncConnectViewModel syncConnectViewModel = (SyncConnectViewModel) this.target;
                CommonUtils2.appendBooleanAndLog(sb2, "SyncConnectViewModel", syncConnectViewModel.isTriggerByUs);
                if (syncConnectViewModel.isTriggerByUs) {
                    syncConnectViewModel.isTriggerByUs = false;
                    // Code 1879048192 posts result 3 and leaves errorCode untouched. Any other
                    // code stores the code and the client's device id before posting 2, which
                    // needs a non-null client.
                    if (code == 1879048192) {
                        syncConnectViewModel.syncResult.postValue(3);
                        return;
                    } else {
                        syncConnectViewModel.errorCode = code;
                        syncConnectViewModel.failedDeviceId = remoteClient.getDeviceId();
                        syncConnectViewModel.syncResult.postValue(2);
                        return;
                    }
                } else {
                    return;
                }
            default:
                LogFormatter.logValue("onFailure:", remoteClient, "WebcamModelV2");
                if (remoteClient != null && remoteClient.getServiceId() == 3) {
                    ((WebcamModel) this.target).queryStatus.postValue(0);
                    return;
                }
                return;
        }
    }

    /**
     * Kinds 0, 8 and 10 do nothing on start.
     */
    @Override
    public final void onStart(RemoteClient remoteClient) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                if (remoteClient != null) {
                    ((BaseConnectingViewModel) this.target).dataLiveData.postValue(remoteClient.getType());
                    return;
                }
                return;
            case 2:
                ((DashboardRepository) this.target).refreshTiles();
                return;
            case 3:
                LogFormatter.logValue("onStart remoteClient:", remoteClient, "DeviceConnectingDialogActivity");
                return;
            case 4:
                LogFormatter.logValue("onStart remoteClient:", remoteClient, "DeviceNavFragment");
                return;
            case 5:
                LogFormatter.logValue("onStart remoteClient:", remoteClient, "PcPanelService");
                return;
            case 6:
                MotoDesktopLog.debug("QuickSettingRepository", "serviceStatusListener onStart()");
                ((LinkState) this.target).updateStatus();
                return;
            case 7:
                MotoDesktopLog.debug("RdpFeatureViewModel", "onStart:" + remoteClient);
                // Unlike onConnect and onStop, this branch calls getServiceId without a null
                // check, so it expects a non-null client.
                if (remoteClient.getServiceId() == 1) {
                    ConnectResult connectResult = new ConnectResult();
                    connectResult.deviceId = remoteClient.getDeviceId();
                    connectResult.connectState = 1;
                    RdpPresenter rdpPresenter = (RdpPresenter) this.target;
                    rdpPresenter.linkState.getClass();
                    connectResult.displayMode = LinkState.getScreenMode(remoteClient);
                    rdpPresenter.updateConnectResult(connectResult);
                    return;
                }
                return;
            case 8:
                return;
            case 9:
                MotoDesktopLog.debug("ScreenShareView", "mSsServiceStateListener onStart");
                DeviceHelper clientIdMatcher = DeviceHelper.getInstance();
                ScreenShareView screenShareView = (ScreenShareView) this.target;
                screenShareView.binding.root.getContext();
                // Uses the same visibility rule as onConnect. With no return, execution falls into
                // case 10, which returns.
                screenShareView.updateVisibility(!clientIdMatcher.isSameDevice(remoteClient.getRealDeviceId(), screenShareView.deviceId));
            case 10:
                return;
            default:
                LogFormatter.logValue("onStart:", remoteClient, "WebcamModelV2");
                if (remoteClient != null && remoteClient.getServiceId() == 3) {
                    ((WebcamModel) this.target).queryStatus.postValue(1);
                    return;
                }
                return;
        }
    }

    /**
     * Kinds 0, 1 and 10 ignore stop.
     */
    @Override
    public final void onStop(RemoteClient remoteClient) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            case 2:
                ((DashboardRepository) this.target).refreshTiles();
                return;
            case 3:
                MotoDesktopLog.debug("DeviceConnectingDialogActivity", "onStop remoteClient:" + remoteClient);
                ((DeviceConnectingDialogActivity) this.target).runOnUiThread(new DeviceConnectingFinishTask(this, remoteClient, 0));
                return;
            case 4:
                LogFormatter.logValue("onStop remoteClient:", remoteClient, "DeviceNavFragment");
                if (remoteClient != null && 15 == remoteClient.getServiceId()) {
                    ((DeviceNavFragment) this.target).requireView().post(new DeviceNavRefreshTask(this, 0));
                    return;
                }
                return;
            case 5:
                LogFormatter.logValue("onStop remoteClient:", remoteClient, "PcPanelService");
                PcPanelService.onStopOrOnFailure((PcPanelService) this.target, remoteClient);
                return;
            case 6:
                MotoDesktopLog.debug("QuickSettingRepository", "serviceStatusListener onStop()");
                ((LinkState) this.target).updateStatus();
                return;
            case 7:
                LogFormatter.logValue("onStop:", remoteClient, "RdpFeatureViewModel");
                if (remoteClient != null && remoteClient.getServiceId() == 1) {
                    ConnectResult connectResult = new ConnectResult();
                    connectResult.deviceId = remoteClient.getDeviceId();
                    connectResult.connectState = 0;
                    RdpPresenter rdpPresenter = (RdpPresenter) this.target;
                    rdpPresenter.linkState.getClass();
                    connectResult.displayMode = LinkState.getScreenMode(remoteClient);
                    rdpPresenter.updateConnectResult(connectResult);
                    return;
                }
                return;
            case 8:
                // A service-1 stop drops the held files client, and the notification fires only if
                // a client was held; this branch needs a non-null client.
                if (remoteClient.getServiceId() == 1) {
                    RemoteFilesService remoteFilesService = (RemoteFilesService) this.target;
                    if (remoteFilesService.remoteClient != null) {
                        remoteFilesService.remoteClient = null;
                        RemoteFilesService.notifyClientState(remoteFilesService);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                MotoDesktopLog.debug("ScreenShareView", "mSsServiceStateListener onStop");
                ((ScreenShareView) this.target).updateVisibility(true);
                return;
            case 10:
                return;
            default:
                LogFormatter.logValue("onStop:", remoteClient, "WebcamModelV2");
                if (remoteClient != null && remoteClient.getServiceId() == 3) {
                    ((WebcamModel) this.target).queryStatus.postValue(0);
                    return;
                }
                return;
        }
    }
}
