/*
 * Runnable whose taskType selects one of several separate jobs, with three untyped slots whose
 * meaning depends on that type. Type 0 records a new paired device through the connection
 * manager's database handler. Type 1 waits for a file download to end or be cancelled, then either
 * deletes the files or renames them and reports the result. Type 2 hands a SurfacePackage to a
 * dashboard view, type 4 accepts one socket connection and records its peer address, and type 6
 * dispatches a file search to AI plugins. Every other type polls the ARP table until a peer IP in
 * the target subnet appears or detection is stopped.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.mbms.FileInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.view.SurfaceControlViewHost;

import com.alvonor.smartconnect.plugin.PluginAIController;
import com.motorola.cn.shareunion.motowebsocket.ClientFileDownloadRunnable;
import com.motorola.cn.shareunion.motowebsocket.IShareProcessCallback;
import com.motorola.cn.shareunion.motowebsocket.MotoShareFile;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.manager.TetheringManager;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable3 implements Runnable {
    /**
     * Selects the branch of run; each branch casts the slots to the types it expects, so a
     * mismatched slot throws ClassCastException when run.
     */
    public final int taskType;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // For type 0, primary must be a HotspotServiceHelper, secondary the RemoteClient,
                // and tertiary the String passed first to PairedDevice.
                BaseServiceHelper serviceHelper = (HotspotServiceHelper) this.primary;
                serviceHelper.logDebug("BaseServiceHelper", "showKeepPairingActivity prepare to launch");
                String aesKey = DeviceFeatures.generateAesKeyBase64();
                RemoteClient remoteClient = (RemoteClient) this.secondary;
                String deviceName = remoteClient.getDeviceName();
                long currentTimeMillis = System.currentTimeMillis();
                String deviceId = remoteClient.getDeviceId();
                int type = remoteClient.getType();
                int os = remoteClient.getOs();
                // The record is stamped with the current time and takes fixed values 0 and "" for
                // two of its fields.
                PairedDevice pairedDevice = new PairedDevice((String) this.tertiary, aesKey, deviceName, currentTimeMillis, deviceId, 0, "", type, os);
                int usedSource = remoteClient.getUsedSource();
                serviceHelper.logDebug("BaseServiceHelper", "showKeepPairingActivity newPairedDevice:" + pairedDevice + ", usedSource:" + usedSource);
                ConnectivityManager2 connManager = serviceHelper.connectionManager;
                // The write is posted to dbHandler rather than done here, so this method returns
                // before the record is stored.
                connManager.dbHandler.post(new DbUpdateTask(connManager, pairedDevice, 1));
                return;
            }
            case 1: {
                // Blocks on the cancel flag's monitor until the download has ended or been
                // cancelled: the end or cancel flag, each set under this monitor before its
                // notifyAll, so an end that comes before the wait is not missed. The cancel flag's
                // value then decides between cancel and completion.
                ClientFileDownloadRunnable.OnClientFileDownloadRunnableListener receiver = (ClientFileDownloadRunnable.OnClientFileDownloadRunnableListener) this.primary;
                // A null listener makes this branch do nothing.
                if (receiver != null) {
                    AtomicBoolean cancelFlag = receiver.getCancelFlag();
                    synchronized (cancelFlag) {
                        try {
                            while (!receiver.getCancelFlag().get() && !receiver.getEndFlag().get()) {
                                // wait releases the monitor until notifyAll; the loop rechecks
                                // both flags, so a spurious wakeup just waits again.
                                receiver.getCancelFlag().wait();
                            }
                        } catch (InterruptedException e) {
                            // An interrupt ends the wait early, and execution continues on
                            // whatever the cancel flag says: an interrupted wait with neither flag
                            // set takes the completion path.
                            TraceLog.error(e, "i10", "");
                        }
                        if (receiver.getCancelFlag().get()) {
                            // On cancel, each collected file that still exists is deleted; a
                            // failed delete is only logged.
                            for (MotoShareFile key : receiver.getFilesNameCollect().keySet()) {
                                if (key.exists() && !key.delete()) {
                                    TraceLog.info("i10", "exits shareFile delete fail =" + key);
                                }
                            }
                            receiver.receiveCancel();
                        } else {
                            JSONObject jSONObject = new JSONObject();
                            try {
                                jSONObject.put("taskId", ((ShareFiles) this.tertiary).taskId);
                                HashMap<MotoShareFile, String> fileCollect = receiver.getFilesNameCollect();
                                // Type 1 is sent when every expected file was collected; otherwise
                                // type 2 is sent with the stored reason. For example, fileCount 3
                                // with 2 collected files sends type 2.
                                if (((ShareFiles) this.tertiary).fileCount == fileCollect.size()) {
                                    jSONObject.put("type", 1);
                                } else {
                                    jSONObject.put("type", 2);
                                    jSONObject.put("reason", receiver.getResultReason().get());
                                }
                                // The outcome goes to the sender as a "status" action.
                                receiver.sendToOtherMsg(jSONObject);
                            } catch (JSONException e2) {
                                TraceLog.error(e2, "i10", "");
                            }
                            ArrayList fileInfoList = new ArrayList<>();
                            ArrayList list = new ArrayList<>();
                            // Each file is renamed to its mapped name. A failed rename is logged
                            // and that file is left out of both result lists, while a file that no
                            // longer exists is still added.
                            for (Map.Entry<MotoShareFile, String> entry : receiver.getFilesNameCollect().entrySet()) {
                                MotoShareFile shareFile = entry.getKey();
                                String renameUrl = entry.getValue();
                                if (shareFile.exists() && !shareFile.renameTo(renameUrl)) {
                                    TraceLog.info("i10", "exits shareFile rename fail =" + shareFile + ", renameFileName=" + renameUrl);
                                    continue;
                                }
                                fileInfoList.add(shareFile.getFileInfo());
                                list.add(shareFile.getFileRealPath());
                            }
                            FileInfo[] fileInfoArray = (FileInfo[]) fileInfoList.toArray(new FileInfo[fileInfoList.size()]);
                            ((IShareProcessCallback) this.secondary).onShareCompleted(((ShareFiles) this.tertiary).taskId, list, true);
                        }
                    }
                }
                return;
            }
            case 2: {
                // The binder's string form is used only in the log line that compares it with the
                // host token.
                String eventToken = String.valueOf((IBinder) this.tertiary);
                ServiceBinderStub stub = (ServiceBinderStub) this.primary;
                MotoDesktopLog.debug("DashBoardDeviceAdapter",
                        "iotSv getHostToken() equals or not" + eventToken + ", "
                        + ((DashboardDeviceHolder) ((DispatchRunnable7) stub.service).target).binding.iotSv.getHostToken());
                ((DashboardDeviceHolder) ((DispatchRunnable7) stub.service).target).binding.iotSv
                        .setChildSurfacePackage((SurfaceControlViewHost.SurfacePackage) this.secondary);
                return;
            }
            case 4: {
                Socket socket = null;
                try {
                    // accept blocks until one client connects; only that client's address is kept,
                    // and the socket is closed in finally.
                    socket = ((ServerSocket) this.tertiary).accept();
                    ((GattCallbackSlot) this.secondary).data = socket.getInetAddress().getHostAddress();
                } catch (IOException e) {
                    // a failed accept only leaves the address unset
                } finally {
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                        // The notify is in finally, so a thread waiting on the same lock object
                        // wakes whether accept succeeded or failed; a close that throws
                        // IOException skips it.
                        synchronized (this.primary) {
                            this.primary.notify();
                        }
                    } catch (IOException e) {
                    }
                }
                return;
            }
            case 6: {
                MotoDesktopLog.debug("SearchFileViewModel", "afterTextChanged real: " + (Editable) this.secondary);
                String keyword = (String) this.tertiary;
                // An empty or null keyword skips the search and only resets pendingCount to 0.
                boolean empty = TextUtils.isEmpty(keyword);
                FileViewModel sImsgViewModel = (FileViewModel) this.primary;
                if (!empty) {
                    // searchId is read once, so every request sent for this keyword carries the
                    // same id.
                    long dispatchId = sImsgViewModel.searchId;
                    Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("srch");
                    Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("cd_srch");
                    MotoDesktopLog.debug("AIDispatcherRequestUtils", "requestLiveFileSearch()");
                    // The preference defaults to true, so phone results are included unless the
                    // setting was turned off.
                    boolean searchPickerAi = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                            .getBoolean("ai_search_setting_search_include_phone_results", true);
                    ArrayList pair = PluginAIController.getInstance().getAIPluginKeysByPluginId(313, "");
                    if (!searchPickerAi) {
                        // When phone results are excluded, PluginKeyFilter(0) removes the matching
                        // plugin keys before dispatch.
                        pair.removeIf(new PluginKeyFilter(0));
                    }
                    pair.forEach(new SearchKeywordConsumer(dispatchId, keyword));
                    // pendingCount is set to the number of plugins that were sent the keyword.
                    sImsgViewModel.pendingCount = pair.size();
                } else {
                    sImsgViewModel.pendingCount = 0;
                }
                MotoDesktopLog.debug("SearchFileViewModel", "afterTextChanged complete");
                return;
            }
            default: {
                TetheringManager.WifiTetheringStateMachine machineRef;
                String handleTaskValue;
                ArrayList arrayList = null;
                // primary is the tethered state that started the detection: TetheringManager's
                // TetheredState or its flat twin HostCallbacks (same stop flag, machine and gate).
                HostCallbacks hostCallbacks = this.primary instanceof HostCallbacks ? (HostCallbacks) this.primary : null;
                // poll the ARP table until an IP in the target's subnet appears or detection is stopped
                while (true) {
                    // The stop flag and the state machine are read again on every pass, so a stop
                    // set from another thread ends the loop at the next check.
                    boolean stopped;
                    if (hostCallbacks != null) {
                        stopped = hostCallbacks.detectStopped;
                        machineRef = hostCallbacks.stateMachine;
                    } else {
                        TetheringManager.WifiTetheringStateMachine.TetheredState handleQueue = (TetheringManager.WifiTetheringStateMachine.TetheredState) this.primary;
                        stopped = handleQueue.arpDetectStopped;
                        machineRef = handleQueue.machine;
                    }
                    // tertiary is the MAC address whose peer IPs are looked up.
                    handleTaskValue = (String) this.tertiary;
                    if (stopped) {
                        break;
                    }
                    // A null or empty lookup result skips filtering and simply sleeps before
                    // retrying.
                    arrayList = NetUtils.getPeerIpsByMac(handleTaskValue);
                    if (arrayList != null && !arrayList.isEmpty()) {
                        String handleTarget = (String) this.secondary;
                        boolean handleFlag;
                        if (!TextUtils.isEmpty(handleTarget) && !arrayList.isEmpty()) {
                            Iterator iter = arrayList.iterator();
                            while (iter.hasNext()) {
                                String ipValue = (String) iter.next();
                                if (!TextUtils.isEmpty(handleTarget) && !TextUtils.isEmpty(ipValue)) {
                                    int lastDot = handleTarget.lastIndexOf(46);
                                    if (lastDot > 0 && ipValue.startsWith(handleTarget.substring(0, lastDot))) {
                                        continue;
                                    }
                                }
                                // IPs that do not share the prefix are removed, as are empty ones;
                                // a target whose only dot is at index 0, or which has none,
                                // removes them all.
                                iter.remove();
                            }
                            // Detection succeeds only if at least one IP survives the filtering.
                            handleFlag = !arrayList.isEmpty();
                        } else {
                            handleFlag = false;
                        }
                        if (handleFlag) {
                            // The surviving IPs go to the state machine as message 16, and the
                            // loop ends.
                            machineRef.sendMessage(16, arrayList);
                            break;
                        }
                        machineRef.logDebug("no matched ip found");
                    }
                    try {
                        // Polls every 100 ms. Exceptions from sleep, including an interrupt, are
                        // swallowed, so only the stop flag ends a fruitless loop.
                        Thread.sleep(100L);
                    } catch (Exception e) {
                    }
                }
                (hostCallbacks != null ? hostCallbacks.arpLatch : ((TetheringManager.WifiTetheringStateMachine.TetheredState) this.primary).arpDetectGate).signal();
                // arrayList holds the last lookup result; after a stop it may be filtered down or
                // empty, and the log lists it when it is non-null.
                if (arrayList != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("arp ip detect exit on ");
                    sb.append(handleTaskValue);
                    sb.append(" with ips: ");
                    sb.append(Arrays.toString(arrayList.toArray(new String[arrayList.size()])));
                    String logMsg = sb.toString();
                    machineRef.logDebug(logMsg);
                } else {
                    machineRef.logDebug("arp ip detect exit on " + handleTaskValue);
                }
                return;
            }
        }
    }

    /**
     * General form taking the type and all three slots; the arguments come in a different order
     * from the fields, with tertiary before secondary.
     */
    public TaskRunnable3(Object primary, int taskType, Object tertiary, Object secondary) {
        super();
        this.taskType = taskType;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    /**
     * Sets only the type and leaves all slots null: with that, type 1 does nothing and the other
     * branches throw NullPointerException.
     */
    public TaskRunnable3(int taskType) {
        super();
        this.taskType = taskType;
    }

    /**
     * Search form for type 6: the view model, the edited text (only logged), and the keyword to
     * search.
     */
    public TaskRunnable3(FileViewModel viewModel, Editable editable, String keyword) {
        super();
        this.taskType = 6;
        this.primary = viewModel;
        this.secondary = editable;
        this.tertiary = keyword;
    }

    /**
     * Accept form for type 4: lock is the object notified once accept finishes or fails.
     */
    public TaskRunnable3(ServerSocket serverSocket, GattCallbackSlot holder, Object lock) {
        super();
        this.taskType = 4;
        this.tertiary = serverSocket;
        this.secondary = holder;
        this.primary = lock;
    }
}
