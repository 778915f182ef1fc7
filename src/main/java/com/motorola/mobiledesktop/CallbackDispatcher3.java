/*
 * Routes callbacks from many listener interfaces to a single target object, the one passed to the
 * constructor. Each interface method casts target to the type that callback expects and forwards
 * to it, so an instance is only useful for the interface its creator registered it under. accept2,
 * writeAudioData and onTimeout also switch on kind to pick the target type; the other methods
 * ignore kind. Both fields are set once, and a kind that does not match the target's real type
 * ends in a ClassCastException at the first callback.
 */
package com.motorola.mobiledesktop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioTrack;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.android.launcher3.icons.BitmapRenderer;
import com.lenovo.hec.vault.activities.ShareHubExportedActivity;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.leanbacklauncher.ui.PermissionActivity;
import com.motorola.mobiledesktop.audio.RFAudioInput;
import com.motorola.mobiledesktop.audio.RFAudioManager;
import com.motorola.mobiledesktop.chooser.ModeChooserFragment;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.common.dialog.CommonFileInfoActivity;
import com.motorola.readyfor.common.dialog.NotShowAgainCommonDialogActivity;
import com.motorola.readyfor.dashboard.sharehubfiles.SharehubFilesUIOperateView;
import com.motorola.readyfor.gestures.SetDefaultDeviceActivity;
import com.motorola.readyfor.pairing.ui.QRcodeFragment;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;
import com.motorola.readyfor.qs.ui.QuickSettingFileStationFragment;
import com.motorola.readyfor.qs.ui.QuickSettingsListFragment;
import com.motorola.readyfor.qs.ui.RfaAppDrawerFragment;
import com.motorola.readyfor.settings.SelectAppActivity;
import com.syteza.continuity.board.impl.IShareHubOpManager;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.input.SequenceReader;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher3 implements
        ModeChooserCallback,
        WindowInsetsListener2,
        Dispatcher,
        ResultCallback3,
        SendFilesCallback2,
        ValueListener,
        IOTriFunction,
        ProgressCallback,
        Callback,
        ResultListener2,
        IShareHubOpManager.ConvertResultListener,
        TimeoutListener {
    /**
     * Selects the branch in the methods that switch on it: 5, 8, 10, 11, 12 or anything else in
     * accept2; 13 or anything else in writeAudioData; 14 or anything else in onTimeout.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call; its expected type depends on which interface method is
     * invoked, and for cancelDownload it may be null.
     */
    public final Object target;

    public CallbackDispatcher3(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onModeSelected(String mode) {
        ModeChooserFragment.dispatchModeSelected((ModeChooserFragment) this.target, mode);
    }

    @Override // org.apache.commons.io.function.IOTriFunction
    public final Object apply(Object buffer, Object offset, Object length) throws IOException {
        RandomAccessFile file = (RandomAccessFile) this.target;
        return Integer.valueOf(file.read((byte[]) buffer, ((Integer) offset).intValue(), ((Integer) length).intValue()));
    }

    @Override
    public final void accept2(Object obj) {
        Object owner = this.target;
        // kind chooses both the owner type and what obj holds: a permission result map for 5, a
        // Boolean for 8, and an ActivityResult for every other kind.
        switch (kind) {
            case 5: {
                Map results = (Map) obj;
                PairConditionActivity activity = (PairConditionActivity) owner;
                MotoDesktopLog.d("PairConditionActivity", "first launch Launcher, results : " + results);
                // The dialog appears only when permissions are still missing and no further
                // disabled switch could be requested from these results; otherwise nothing more
                // happens here.
                if (!activity.pairState.isAllPermissionGranted()
                        && !activity.pairState.requestNextDisabledSwitch(activity, results)) {
                    ActionNoticeCommonDialogActivity.showPermissionRequiredDialog();
                }
                return;
            }
            case 8: {
                PermissionActivity activity = (PermissionActivity) owner;
                // A granted result closes the activity; a denial shows the settings dialog once,
                // and a denial after the prompt was already shown just finishes.
                if (((Boolean) obj).booleanValue()) {
                    activity.finish();
                } else if (!activity.getPromptShown()) {
                    String settings = activity.getString(com.motorola.leanbacklauncher.R.string.settings);
                    Intrinsics.checkNotNullExpressionValue(settings, "getString(...)");
                    activity.showSettingsDialog(settings, true);
                } else {
                    activity.finish();
                }
                return;
            }
            case 10:
                ((QRcodeFragment) owner).handleActivityResult((ActivityResult) obj);
                return;
            case 11:
                QuickSettingFileStationFragment.handlePermissionResult((QuickSettingFileStationFragment) owner, (ActivityResult) obj);
                return;
            case 12:
                ((QuickSettingsListFragment) owner).onSendFileResult((ActivityResult) obj);
                return;
            default:
                // Every kind not listed above treats the owner as a ShareHubExportedActivity.
                ShareHubExportedActivity.handleExStorageResult((ShareHubExportedActivity) owner, (ActivityResult) obj);
                return;
        }
    }

    @Override
    public final void cancelDownload(String str) {
        // A null target makes the cancel a no-op instead of a NullPointerException.
        SendFilesCallback2 sendFilesCallback2 = (SendFilesCallback2) this.target;
        if (sendFilesCallback2 != null) {
            sendFilesCallback2.cancelDownload(str);
        }
    }

    @Override
    public final void onProgress(int i) {
        // The progress value is passed through unchanged as the argument to the drawer fragment's
        // handler.
        RfaAppDrawerFragment.dispatchAppClick((RfaAppDrawerFragment) this.target, i);
    }


    @Override
    public final void onResult2(AppListItem state) {
        // The set is saved after every toggle, so the stored set matches selectedPackages.
        SelectAppActivity activity = (SelectAppActivity) this.target;
        HashSet selectedApps = activity.selectedPackages;
        // Adding a package already present or removing an absent one leaves the set unchanged, so
        // repeated toggles to the same state are harmless.
        if (state.checked) {
            selectedApps.add(state.packageName);
        } else {
            selectedApps.remove(state.packageName);
        }
        InstantSharingManager.getInstance(activity).setNotificationPackages(activity, selectedApps);
    }

    /**
     * kind is fixed at 18.
     */
    public CallbackDispatcher3(HotspotController impl) {
        kind = 18;
        this.target = impl;
    }

    @Override
    public final void dispatch(Object obj, Identifiable value) {
        // FaultValue items are dropped; every other value reaches the target Dispatcher together
        // with the same obj.
        if (!(value instanceof FaultValue)) {
            ((Dispatcher) this.target).dispatch(obj, value);
        }
    }

    public void writeAudioData(int size, byte[] data) {
        // kind 13 feeds an R4 WebRTC session and any other kind an RFAudioManager; in both, a size
        // of zero or less writes nothing.
        switch (this.kind) {
            case 13:
                R4AudioWebRtcSession r4AudioSession = (R4AudioWebRtcSession) this.target;
                if (size > 0) {
                    R4AudioInput r4AudioInput = r4AudioSession.streamConfig;
                    if (r4AudioInput != null) {
                        AudioTrack audioTrack = r4AudioInput.audioTrack;
                        if (audioTrack != null) {
                            try {
                                // Only the first size bytes of data are played; an
                                // IllegalStateException from the track is printed and swallowed so
                                // the audio callback keeps running.
                                audioTrack.write(data, 0, size);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                } else {
                    // Nothing to write; this only makes a null session fail with a
                    // NullPointerException.
                    r4AudioSession.getClass();
                    return;
                }
            default:
                RFAudioManager rFAudioManager = (RFAudioManager) this.target;
                if (size > 0) {
                    RFAudioInput rFAudioInput = rFAudioManager.inputSession;
                    // Without an input session that supports RF audio input, or while the mic is
                    // muted, the data is dropped entirely, including the copies to the remote
                    // tracks below.
                    if (rFAudioInput == null || !rFAudioInput.rfAudioInputSupport) {
                        return;
                    }
                    if (!rFAudioInput.micMuted) {
                        AudioTrack audioTrack = rFAudioInput.audioTrack;
                        if (audioTrack != null) {
                            try {
                                audioTrack.write(data, 0, size);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                        Context context = rFAudioInput.context;
                        // The same buffer is then copied to each created track in turn: mic, dial
                        // call, IP call. Each copy has its own try block, so a failure on one does
                        // not skip the next, and each is skipped when the core manager feature
                        // flag is off or the manager binding is null.
                        if (rFAudioInput.micTrackCreated) {
                            MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
                            try {
                                if (FeatureFlags.coreManagerSupported) {
                                    IMotoDesktopManager manager = coreManager.motoDesktopManager;
                                    if (manager != null) {
                                        manager.writeAudioTrackDataForMic(data, 0, size);
                                    } else {
                                        MotoDesktopLog.d("MotoDesktopCoreManager",
                                                "writeAudioTrackDataForMic mMotoDesktopManager is null");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (rFAudioInput.dialCallTrackCreated) {
                            MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
                            try {
                                if (FeatureFlags.coreManagerSupported) {
                                    IMotoDesktopManager manager = coreManager.motoDesktopManager;
                                    if (manager != null) {
                                        manager.writeAudioTrackDataForDialCall(data, 0, size);
                                    } else {
                                        MotoDesktopLog.d("MotoDesktopCoreManager",
                                                "writeAudioTrackDataForDialCall mMotoDesktopManager is null");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (rFAudioInput.ipCallTrackCreated) {
                            MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
                            try {
                                if (FeatureFlags.coreManagerSupported) {
                                    IMotoDesktopManager manager = coreManager.motoDesktopManager;
                                    if (manager != null) {
                                        manager.writeAudioTrackDataForIpCall(data, 0, size);
                                    } else {
                                        MotoDesktopLog.d("MotoDesktopCoreManager",
                                                "writeAudioTrackDataForIpCall mMotoDesktopManager is null");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Nothing to write for a size of zero or less; this only makes a null manager
                // fail.
                rFAudioManager.getClass();
                return;
        }
    }

    @Override // ResultListener2: the picked default-device row
    public void onItemClick(Object obj) {
        DefaultDeviceItem defaultDeviceItem = (DefaultDeviceItem) obj;
        SetDefaultDeviceActivity activity = (SetDefaultDeviceActivity) this.target;
        MotoDesktopLog.d("SetDefaultDeviceActivity", "OnItemClickListener " + defaultDeviceItem);
        // The chosen device key is saved before loadDevices so the reloaded list shows the new
        // default.
        Utils.setTttDefaultDeviceId(activity.getApplicationContext(), defaultDeviceItem.deviceKey);
        activity.loadDevices();
    }

    public void onFilesSelected(ArrayList arrayList) {
        Phone2PcFilesTransferActivity activity = (Phone2PcFilesTransferActivity) this.target;
        // The selected list is ignored; the refresh runs while holding the activity's monitor, so
        // it cannot overlap other code that synchronizes on the same activity.
        synchronized (activity) {
            activity.refreshShareView();
        }
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        Dialog dialog = (PrivacyAgreementDialog2) this.target;
        // Insets for type mask 7 supply the padding; left and right padding are kept as they are.
        androidx.core.graphics.Insets insets = windowInsets.getInsets(7);
        // On large screens only the bottom inset is applied and the top padding is left alone; on
        // other screens both top and bottom follow the insets. The insets are returned unconsumed
        // so child views still see them.
        if (dialog.getContext().getResources().getBoolean(com.motorola.cn.cta.R.bool.is_large_screen)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.bottom);
        } else {
            view.setPadding(view.getPaddingLeft(), insets.top, view.getPaddingRight(), insets.bottom);
        }
        return windowInsets;
    }

    @Override
    public void onResult(Pair pair) {
        int code = ((Integer) pair.first).intValue();
        String path = (String) pair.second;
        // A result code of 0 with a path opens the photo; any other code, or a null path even with
        // code 0, shows the failure dialog.
        if (code == 0 && path != null) {
            FileStationR4Dispatcher.getInstance().getShareHubOpManager().openIosPhoto(path, null);
        } else {
            MotoDesktopLog.d("SharehubFilesUtils", "failed to get file path from ios.");
            // The "open failed" dialog (showLivePhotoDialog mode 2, which nothing else shows).
            final Context context = (Context) this.target;
            // Posted to the main handler so the dialog is shown on that handler's thread, whatever
            // thread delivers this result.
            SharehubFilesUtils.mainHandler.post(() -> SharehubFilesUtils.showLivePhotoDialog(context, 2, null));
        }
    }

    @Override
    public void onTimeout() {
        switch (this.kind) {
            case 14: {
                R4Client client = (R4Client) this.target;
                MotoDesktopLog.d("R4ConnectivityManager", "timeout");
                // The timeout is not handled inline: a ConnectivityTask3 of kind 2 for this client
                // is posted to the manager's execute handler, keeping connectivity changes on that
                // handler's thread.
                client.manager.executeHandler.post(new ConnectivityTask3(2, client, client.manager));
                break;
            }
            default: {
                R4WsClient wsClient = (R4WsClient) this.target;
                MotoDesktopLog.d("R4WsClient", "timeout");
                // The 50 s request timer runs only while the client is requesting (status 0; the
                // verify stops it): the request has failed, reported on the client's executor.
                wsClient.execute(wsClient::notifyWsFailure);
                break;
            }
        }
    }

    @Override
    public void onItemSelected(Object obj) {
        FileOperateModel model = (FileOperateModel) obj;
        SharehubFilesUIOperateView view = (SharehubFilesUIOperateView) this.target;
        long currentTimeMillis = System.currentTimeMillis();
        // ignore clicks that come within 600 ms of the previous one
        if (currentTimeMillis - view.lastClickTime < 600L) {
            MotoDesktopLog.d("SharehubFilesUIOperateView", "is fast click.");
        } else {
            // lastClickTime moves only on an accepted click, so the window counts from the last
            // accepted one: clicks at 0, 400 and 700 ms run only the first and the third (700 − 0
            // ≥ 600).
            view.lastClickTime = currentTimeMillis;
            ArrayList files = view.selectedFiles;
            // The first selected file is the target of open and info; download, share and delete
            // use the whole selection.
            FileItem firstFile = (FileItem) files.get(0);
            String operationName;
            // The name is only used for the log line; unknown operation codes print as "null".
            switch (model.operation) {
                case 1:
                    operationName = "OPEN";
                    break;
                case 2:
                    operationName = "DOWNLOAD";
                    break;
                case 3:
                    operationName = "SHARE";
                    break;
                case 4:
                    operationName = "FOLDER";
                    break;
                case 5:
                    operationName = "INFO";
                    break;
                case 6:
                    operationName = "COPY";
                    break;
                case 7:
                    operationName = "DELETE";
                    break;
                default:
                    operationName = "null";
                    break;
            }
            MotoDesktopLog.d("SharehubFilesUIOperateView", "onItemClickListener() model ".concat(operationName));
            boolean sourceFlag;
            // Category 7 sets the source flag passed to download and share.
            if (view.category == 7) {
                sourceFlag = true;
            } else {
                sourceFlag = false;
            }
            int operation = model.operation;
            if (operation == 7) {
                // Delete goes through a confirmation dialog: the file paths are collected, and the
                // device name is filled in only when a single file is selected and its remote
                // client is known, else it is empty. Without a delete launcher nothing happens.
                if (view.deleteLauncher != null) {
                    ArrayList list = new ArrayList<>();
                    for (FileItem file : (ArrayList<FileItem>) files) {
                        list.add(file.path);
                    }
                    RemoteClient client;
                    String deviceName;
                    if (files.size() == 1
                            && (client = RemoteClientManager.getInstance().getRemoteClient2(((FileItem) files.get(0)).deviceId)) != null) {
                        deviceName = client.getDeviceName();
                    } else {
                        deviceName = "";
                    }
                    view.deleteLauncher.launch(NotShowAgainCommonDialogActivity.createIntent(deviceName, list));
                }
            } else if (operation == 1) {
                SharehubFilesUtils.openFile(view.getContext(), firstFile, view.folderClickListener);
            } else if (operation == 2) {
                SharehubFilesUtils.handleDownloadEvent(view.getContext(), files, sourceFlag);
                // The downloaded files are also added to the pending documents registry once the
                // download event has been handled.
                DocumentRegistry.pendingDocuments.addAll(files);
            } else if (operation == 3) {
                SharehubFilesUtils.shareFiles(view.getContext(), files, sourceFlag);
            } else if (operation == 5) {
                CommonFileInfoActivity.showSharehubFilesUIInfo(firstFile);
            }
        }
    }
}
