/*
 * Receives the callbacks for one pc-to-phone download request and passes them to an owner object
 * chosen by mode: ReadyForAssistService when mode is 1, FileExServiceHelper otherwise. onRequest
 * parses the offered file list and records per-request file lists and connection parameters in the
 * owner's maps. It then either accepts at once (nonzero channel) or asks the user and blocks until
 * the stored parameter entry leaves state 0. onProgress, onSavedFilePaths, onComplete and
 * onFailure read and update the same maps by request id, re-arm or clear the receive timeout, and
 * send numbered status commands through the owner: 1 on acceptance, 3 for progress, 5 on
 * completion, 4 or 6 on failure. onComplete registers and media-scans the received files, and on
 * channel 1 passes a single file to the clipboard listener registered under key 9.
 */
package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import api.FileTransferCallback;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.beans.FileExPc2PhoneBeforeParamsData;
import com.motorola.readyforassist.service.ChannelHelper;
import com.motorola.readyforassist.service.R4ClipboardHelper;
import com.motorola.readyforassist.service.ReadyForAssistService;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;

/**
 * Handles pc-to-phone download callbacks: mode 1 for the Ready For assist service, any other mode
 * for the desktop service.
 */
public final class FileTransferHandler implements FileTransferCallback {
    /**
     * Fixed at construction, so one instance only ever casts its owner to one type and takes the
     * same branch in every callback.
     */
    public final int mode;
    /**
     * Save directory, held as Object and cast back to String in onRequest and onSavedFilePaths.
     * Name-only entries of the received-file list are checked against it with isInsideDir.
     */
    public final Object target;
    /**
     * Source string copied into the download parameters built in onRequest. The
     * FileExServiceHelper branch of onComplete also passes it to the clipboard listener's
     * onDownloadCompleted.
     */
    public final Object case1;
    /**
     * Device name shown in the confirmation notification or activity and copied into the download
     * parameters.
     */
    public final Object case2;
    // Next route to retry, or the service helper in the transfer callbacks.
    public Object nextRouteToTry;
    /**
     * Holds the request channel, not a count. 0 means onRequest must ask the user, and any other
     * value accepts without asking. 1 also turns on the clipboard hand-off in onComplete and the
     * analytics event in onFailure. Most status commands pass it as their last argument.
     */
    public int refusedStreamCount;
    /**
     * Details string, copied into the FileExPc2PhoneBeforeParamsData built in onRequest.
     */
    public Object routeSelection;
    /**
     * Holds a port, not a count: stored in the download parameters and passed to stopProxy when
     * the transfer completes or fails.
     */
    public int connectionShutdownCount;
    /**
     * Token string, copied into the download parameters built in onRequest.
     */
    public Object routeSelector;
    /**
     * Hold count from the constructor. onComplete and onFailure stop the proxy on the stored port
     * only when it is above zero, so zero or a negative value leaves the proxy running.
     */
    public int otherFailureCount;

    /**
     * Stores every argument as given, with no checks. The owner is held as Object and only cast
     * inside the callbacks, so an owner that does not match mode fails on the first callback
     * rather than here.
     */
    public FileTransferHandler(Object owner, int channel, String saveDir, String source, String deviceName,
            String details, int port, String token, int holdCount, int mode) {
        this.mode = mode;
        nextRouteToTry = owner;
        refusedStreamCount = channel;
        target = saveDir;
        case1 = source;
        case2 = deviceName;
        routeSelection = details;
        connectionShutdownCount = port;
        routeSelector = token;
        otherFailureCount = holdCount;
    }

    /**
     * Finishes a successful download. It looks up the files recorded for requestId, registers and
     * media-scans them, and may put a single image on the clipboard. It then sends status 5 with
     * totalSize as both completed and total size, clears the receive timeout and stops the proxy
     * when the hold count is positive. If no file list exists for the request, only the status,
     * timeout and proxy steps run.
     */
    @Override
    public void onComplete(String requestId, int type, long totalSize) {
        switch (this.mode) {
            case 1:
                {
                    AssistLog.logDebug("e",
                            TextBuilders.startWithInt("DownloadEx onComplete requestId:", type, requestId, ", Type:",
                                    ", totalSize:").append(totalSize).toString());
                    ReadyForAssistService helper =
                            (ReadyForAssistService) this.nextRouteToTry;
                    // Filled by onRequest and possibly replaced by onSavedFilePaths; the entries
                    // are treated as ReceivedFile below.
                    List files = (List) helper.mImageRequests.get(requestId);
                    int channel = this.refusedStreamCount;
                    if (files != null) {
                        Context context = helper.mContext;
                        new ArrayList<>();
                        ArrayList paths = new ArrayList<>();
                        // Null entries and entries with an empty name are neither registered nor
                        // scanned, but they still count toward files.size() in the clipboard test
                        // below.
                        for (ReceivedFile file : (List<ReceivedFile>) files) {
                            if (file != null) {
                                String name = file.name;
                                if (!TextUtils.isEmpty(name)) {
                                    // Example: dir "/sdcard/Download" and name "a.png" give
                                    // "/sdcard/Download/a.png".
                                    String path = StringHelper.appendAll(new StringBuilder(), file.dir, "/", name);
                                    FileUtils4.registerFile(helper.mContext, path);
                                    paths.add(path);
                                }
                            }
                        }
                        // scanFile takes an array; when no entry had a usable name, an empty array
                        // is passed.
                        String[] pathArray = new String[paths.size()];
                        paths.toArray(pathArray);
                        // Null MIME types let the scanner work out each file's type, and a null
                        // callback means no scan result comes back here.
                        MediaScannerConnection.scanFile(context, pathArray, null, null);
                        paths.clear();
                        // The hand-off needs all three conditions: channel 1, exactly one list
                        // entry, and a key-9 entry in the listener map. The mapped value can still
                        // be null, and the else branch below logs that case.
                        if (channel == 1 && files.size() == 1 && helper.mServiceListeners.containsKey(9)) {
                            AssistLog.logInfo("e", "DownloadEx onComplete trigger by clipboard, notify");
                            ReceivedFile file = (ReceivedFile) files.get(0);
                            String path = file.dir + "/" + file.name;
                            ChannelHelper listener = helper.mServiceListeners.get(9);
                            if (listener != null) {
                                R4ClipboardHelper clipboardHelper = (R4ClipboardHelper) listener;
                                // The extension is taken from the joined path. Without one there
                                // is no MIME lookup, and the file does not reach the clipboard.
                                String extension = FileUtils2.getExtension(path);
                                AssistLog.logInfo("R4A_Clipboard",
                                        "onDownloadCompleted path:" + path + ", extension:" + extension);
                                if (extension != null) {
                                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                    MiscUtils.logConcat("onDownloadCompleted mimeType:", mimeType, "R4A_Clipboard");
                                    // Only image MIME types reach the clipboard. Extension "png"
                                    // maps to "image/png" and passes; "txt" maps to "text/plain"
                                    // and does not.
                                    if (mimeType != null && mimeType.contains("image")) {
                                        Context clipContext = clipboardHelper.appContext;
                                        // The path is queued with the history manager before the
                                        // clip itself is set.
                                        ClipboardHistoryManager.getInstance(clipContext).postTask(1, path);
                                        // getUriForFile throws IllegalArgumentException unless
                                        // this authority names a declared FileProvider whose
                                        // configured paths cover the file.
                                        Uri uri = FileProvider.getUriForFile(clipContext,
                                                "com.motorola.mobiledesktop.files", new File(path));
                                        // Mode 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. It
                                        // gives the named package read access to the content URI
                                        // before the URI goes on the clipboard.
                                        clipContext.grantUriPermission("com.motorola.mobiledesktop.core", uri, 1);
                                        ClipData data = ClipData.newUri(clipContext.getContentResolver(),
                                                "R4A_Clipboard", uri);
                                        // Replaces the current primary clip with a single-URI clip
                                        // labelled R4A_Clipboard.
                                        clipboardHelper.clipboardManager.setPrimaryClip(data);
                                    }
                                }
                            } else {
                                AssistLog.logWarning("e", "failed to find listener for service 9");
                            }
                        }
                    }
                    // Status 5 is sent whether or not a file list was found, so completion is
                    // always reported.
                    Integer status = channel;
                    ((ReadyForAssistService) this.nextRouteToTry)
                            .requestDownload(requestId, 5, totalSize, totalSize, status);
                    // Progress callbacks keep re-arming the receive timeout, so completion must
                    // remove it here.
                    helper.removeReceiveFileTimeoutProtect(requestId);
                    // The proxy on the stored port is stopped only when the hold count given at
                    // construction was positive.
                    if (otherFailureCount > 0) {
                        RdpNetworkManager.getInstance(helper.mContext).stopProxy(connectionShutdownCount);
                    }
                    return;
                }
            default:
                {
                    MotoDesktopLog.logDebug("FileExServiceHelper",
                            TextBuilders.startWithInt("DownloadEx onComplete requestId:", type, requestId, ", Type:",
                                    ", totalSize:").append(totalSize).toString());
                    // Same flow as the mode-1 branch, run against FileExServiceHelper's
                    // receivedFiles and pc2PhoneListeners. The clipboard step is handed to the
                    // listener's onDownloadCompleted together with the source string, instead of
                    // being done here.
                    FileExServiceHelper helper = (FileExServiceHelper) this.nextRouteToTry;
                    List files = (List) helper.receivedFiles.get(requestId);
                    int channel = this.refusedStreamCount;
                    if (files != null) {
                        Context context = helper.context;
                        new ArrayList<>();
                        ArrayList paths = new ArrayList<>();
                        for (ReceivedFile file : (List<ReceivedFile>) files) {
                            if (file != null) {
                                String name = file.name;
                                if (!TextUtils.isEmpty(name)) {
                                    StringBuilder builder = new StringBuilder("DownloadEx onComplete ");
                                    String dir = file.dir;
                                    MotoDesktopLog.logInfo("FileExServiceHelper",
                                            ToolHelper.appendAll(builder, dir, "/", name, ", mime:null"));
                                    // The same dir/name path is registered and added to the scan
                                    // list.
                                    String path = dir + "/" + name;
                                    FileUtils4.registerFile(helper.context, dir + "/" + name);
                                    paths.add(path);
                                }
                            }
                        }
                        String[] pathArray = new String[paths.size()];
                        paths.toArray(pathArray);
                        MediaScannerConnection.scanFile(context, pathArray, null, null);
                        paths.clear();
                        // Same three conditions as the mode-1 branch: channel 1, one list entry,
                        // and a key-9 listener.
                        if (channel == 1 && files.size() == 1 && helper.pc2PhoneListeners.containsKey(9)) {
                            MotoDesktopLog.logInfo("FileExServiceHelper", "DownloadEx onComplete trigger by clipboard, notify");
                            ReceivedFile file = (ReceivedFile) files.get(0);
                            String path = file.dir + "/" + file.name;
                            AppStreamCallback2 listener = helper.pc2PhoneListeners.get(9);
                            if (listener != null) {
                                listener.onDownloadCompleted(path, (String) case1);
                            } else {
                                MotoDesktopLog.logWarning("FileExServiceHelper", "failed to find listener for service 9");
                            }
                        }
                    }
                    // Status 5 with totalSize as both sizes, sent even when no file list was
                    // found.
                    Integer status = channel;
                    ((FileExServiceHelper) this.nextRouteToTry).sendDownloadCommand(requestId, 5, totalSize, totalSize, status);
                    helper.removeReceiveFileTimeout(requestId);
                    if (otherFailureCount > 0) {
                        RdpNetworkManager.getInstance(helper.context).stopProxy(connectionShutdownCount);
                    }
                    return;
                }
        }
    }

    /**
     * Reports a failed download once. If the cached state for the request is already 4, 5 or 6,
     * the method returns with no further effect; these are the same values this handler sends as
     * final statuses. Otherwise it clears the timeout, stops the download and sends status 6 for
     * failure code 3 or 4 for any other code, with zero sizes. It then stops the proxy when the
     * hold count is positive, and logs an analytics event when the channel is 1.
     */
    @Override
    public void onFailure(String requestId, int type, int failureCode, String reason) {
        switch (mode) {
            case 1:
                {
                    ReadyForAssistService helper =
                            (ReadyForAssistService) this.nextRouteToTry;
                    // A missing cache entry does not block handling; only a cached state of 4, 5
                    // or 6 does.
                    DeviceBean bean = helper.mFileStateCache.getCache2(requestId);
                    if (bean != null) {
                        int state = bean.state;
                        if (state == 4 || state == 6 || state == 5) {
                            MiscUtils.logConcat("DownloadEx onFailure: already handled for ", requestId, "e");
                            return;
                        }
                    }
                    AssistLog.logDebug("e",
                            TextBuilders.startWithInt("DownloadEx onFailure requestId:", type, requestId, ", Type:",
                                    ", code:").append(failureCode).append(", reason:").append(reason).toString());
                    helper.removeReceiveFileTimeoutProtect(requestId);
                    helper.stopDownload(requestId);
                    // Example: failureCode 3 sends status 6; failureCode 2, or any code other than
                    // 3, sends 4. This branch passes null as the channel argument, while the
                    // FileExServiceHelper branch passes the channel.
                    helper.requestDownload(requestId, failureCode == 3 ? 6 : 4, 0L, 0L, null);
                    if (this.otherFailureCount > 0) {
                        RdpNetworkManager.getInstance(helper.mContext).stopProxy(connectionShutdownCount);
                    }
                    // Channel 1 failures are also counted with the analytics event "fa_clip_bd".
                    if (this.refusedStreamCount == 1) {
                        AssistLog.logInfo("e", "DownloadEx onFailure - trigger by clipboard");
                        Analytics2.getInstance(helper.mContext).logEvent("fa_clip_bd");
                    }
                    return;
                }
            default:
                {
                    FileExServiceHelper helper = (FileExServiceHelper) this.nextRouteToTry;
                    // Same duplicate check as the mode-1 branch, read from the helper's
                    // downloadManager cache.
                    DeviceBean bean = helper.downloadManager.getCache2(requestId);
                    if (bean != null) {
                        int state = bean.state;
                        if (state == 4 || state == 6 || state == 5) {
                            LogUtil.appendIntAndLog("DownloadEx onFailure: already handled for ", requestId,
                                    "FileExServiceHelper");
                            return;
                        }
                    }
                    MotoDesktopLog.logDebug("FileExServiceHelper",
                            TextBuilders.startWithInt("DownloadEx onFailure requestId:", type, requestId, ", Type:",
                                    ", code:").append(failureCode).append(", reason:").append(reason).toString());
                    helper.removeReceiveFileTimeout(requestId);
                    int channel = this.refusedStreamCount;
                    Integer status = channel;
                    helper.stopDownload(requestId);
                    // The same helper object seen as BaseServiceHelper, whose context field is
                    // used for the proxy and analytics calls below.
                    BaseServiceHelper baseHelper = helper;
                    // Unlike the mode-1 branch, the channel is passed here as the status argument.
                    helper.sendDownloadCommand(requestId, failureCode == 3 ? 6 : 4, 0L, 0L, status);
                    if (this.otherFailureCount > 0) {
                        RdpNetworkManager.getInstance(baseHelper.context).stopProxy(connectionShutdownCount);
                    }
                    if (channel == 1) {
                        MotoDesktopLog.logInfo("FileExServiceHelper", "DownloadEx onFailure - trigger by clipboard");
                        Analytics2.getInstance(baseHelper.context).logEvent("fa_clip_bd");
                    }
                    return;
                }
        }
    }

    /**
     * Relays progress and keeps the receive timeout going. The timeout is removed on every call;
     * it is re-armed and a status-3 command is sent only while completedSize differs from
     * totalSize. Example: totalSize 1000 and completedSize 400 re-arm the timeout and send 3 with
     * 400 and 1000. completedSize 1000 only removes the timeout, and onComplete sends the final
     * report.
     */
    @Override
    public void onProgress(String requestId, int type, long totalSize, long completedSize) {
        switch (mode) {
            case 1:
                {
                    AssistLog.logInfo("e",
                            TextBuilders.startWithInt("DownloadEx onProgress requestId:", type, requestId, ", Type:",
                                    ", totalSize:").append(totalSize).append(", completedSize:").append(completedSize)
                                    .toString());
                    ReadyForAssistService helper =
                            (ReadyForAssistService) this.nextRouteToTry;
                    helper.removeReceiveFileTimeoutProtect(requestId);
                    // Exact equality test, so a completedSize above totalSize still counts as in
                    // progress and re-arms the timeout.
                    if (completedSize != totalSize) {
                        ReadyForAssistService.setReceiveFileTimeoutProtect(helper, requestId);
                        Integer status = refusedStreamCount;
                        ((ReadyForAssistService) this.nextRouteToTry)
                                .requestDownload(requestId, 3, completedSize, totalSize, status);
                    }
                    return;
                }
            default:
                {
                    MotoDesktopLog.logInfo("FileExServiceHelper",
                            TextBuilders.startWithInt("DownloadEx onProgress requestId:", type, requestId, ", Type:",
                                    ", totalSize:").append(totalSize).append(", completedSize:").append(completedSize)
                                    .toString());
                    // Same steps as the mode-1 branch, through FileExServiceHelper's timeout and
                    // command methods.
                    FileExServiceHelper helper = (FileExServiceHelper) this.nextRouteToTry;
                    helper.removeReceiveFileTimeout(requestId);
                    if (completedSize != totalSize) {
                        FileExServiceHelper.setReceiveFileTimeoutProtect(helper, requestId);
                        Integer status = refusedStreamCount;
                        ((FileExServiceHelper) this.nextRouteToTry).sendDownloadCommand(requestId, 3, completedSize, totalSize,
                                status);
                    }
                    return;
                }
        }
    }

    /**
     * Decides whether to accept an incoming download and returns that decision. requestInfo is
     * parsed twice: once into the plain name list stored per request, and once into ReceivedFile
     * entries for names that resolve inside the save directory. A nonzero channel accepts at once.
     * Channel 0 asks the user and blocks the calling thread, polling every 50 ms, until the stored
     * parameter entry is removed or its state leaves 0. Only state 1 accepts; any other answer, or
     * an interrupt, returns false.
     */
    @Override
    public boolean onRequest(String requestId, int type, String requestInfo) {
        // Read once as Object and cast in whichever branch runs.
        Object saveDirValue = this.target;
        Object sourceValue = this.case1;
        Object deviceNameValue = this.case2;
        switch (mode) {
            case 1:
                {
                    String saveDir = (String) saveDirValue;
                    ReadyForAssistService helper =
                            (ReadyForAssistService) this.nextRouteToTry;
                    StringBuilder builder = TextBuilders.startWithStrings("DownloadEx onRequest requestId:", requestId,
                            " , requestInfo:", requestInfo, " channel ");
                    int channel = this.refusedStreamCount;
                    AssistLog.logDebug("e", builder.append(channel).toString());
                    JSONObject object = null;
                    try {
                        // Malformed JSON ends up in the catch with object still null, and the
                        // second parse below is then skipped.
                        object = new JSONObject(requestInfo);
                        // The "file" value is turned back into text and parsed again as an array.
                        // A missing key throws here, and no name list is stored.
                        String fileJson = object.get("file").toString();
                        JSONArray array = new JSONArray(fileJson);
                        ArrayList names = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            // optString with a null fallback stores null for an entry that has no
                            // name, so the list keeps one slot per offered entry.
                            names.add(array.getJSONObject(index).optString("name", null));
                        }
                        // Stored before any directory check, so this list holds the names exactly
                        // as offered.
                        helper.mFileListsByRequest.put(requestId, names);
                        AssistLog.logDebug("e", "DownloadEx onRequest:" + names);
                    } catch (JSONException e) {
                        AssistLog.logInfo("e", e.toString());
                    }
                    if (object != null) {
                        try {
                            // A second parse. An entry without a "name" makes getString throw, and
                            // that drops the whole list for this call, not just the entry.
                            JSONArray jsonArray = object.getJSONArray("file");
                            ArrayList files = new ArrayList<>();
                            for (int index = 0; index < jsonArray.length(); index++) {
                                String name = ((JSONObject) jsonArray.opt(index)).getString("name");
                                // A name that leaves saveDir is dropped with a warning. For
                                // example, "../x" against "/sdcard/Download" resolves to
                                // "/sdcard/x".
                                if (!isInsideDir(saveDir, name)) {
                                    AssistLog.logWarning("e", "DownloadEx onRequest skip file name:" + name);
                                    continue;
                                }
                                files.add(new ReceivedFile(name, saveDir));
                            }
                            // Replaces any earlier list for this request id; onSavedFilePaths may
                            // replace it again, and onComplete reads it.
                            helper.mImageRequests.put(requestId, files);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AssistLog.logInfo("e", e.toString());
                        }
                    }
                    boolean accepted;
                    // Any nonzero channel skips the confirmation entirely.
                    if (channel != 0) {
                        String details = (String) this.routeSelection;
                        int port = this.connectionShutdownCount;
                        String source = (String) sourceValue;
                        String deviceName = (String) deviceNameValue;
                        String token = (String) this.routeSelector;
                        // The last argument is 1 on this path and 0 on the confirmation path. The
                        // wait loop there keeps polling while getState() returns 0.
                        FileExPc2PhoneBeforeParamsData data = new FileExPc2PhoneBeforeParamsData(requestId, source,
                                deviceName, details, port, token, 1);
                        helper.mDownloadParams.put(requestId, data);
                        Integer status = channel;
                        ((ReadyForAssistService) this.nextRouteToTry)
                                .requestDownload(requestId, 1, 0L, 1L, status);
                        accepted = true;
                    } else {
                        boolean headsUp = FeatureFlags.showHeadsUp;
                        String deviceName = (String) deviceNameValue;
                        // A heads-up notification is used only when the flag is on and the
                        // application reports no activities. Otherwise the confirmation activity
                        // is launched on the phone's current display.
                        if (headsUp && !MobileDesktopApplication.instance.hasActivities()) {
                            FileTransferNotificationManager.getInstance(helper.mContext)
                                    .showReceiveFileTransferNormalHun(deviceName, requestId, true, "");
                        } else {
                            Context context = helper.mContext;
                            Intent intent = new Intent(context, FileConnectionConfirmActivity.class);
                            intent.putExtra("extra_device_name", deviceName);
                            intent.putExtra("extra_request_id", requestId);
                            // Marks the activity as started for the assist service; the
                            // FileExServiceHelper branch leaves this extra out.
                            intent.putExtra("extra_work_as_rfa", true);
                            // With NEW_TASK, MULTIPLE_TASK makes the activity start in a new task
                            // even if one already exists, so several pending requests can each
                            // show their own confirmation.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            // setPackage limits the intent to this application's own package.
                            intent.setPackage(helper.mContext.getPackageName());
                            MotoDesktopCoreManager.getInstance(helper.mContext)
                                    .launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
                        }
                        String details = (String) this.routeSelection;
                        int port = this.connectionShutdownCount;
                        String source = (String) sourceValue;
                        String device = (String) deviceNameValue;
                        String token = (String) this.routeSelector;
                        FileExPc2PhoneBeforeParamsData data = new FileExPc2PhoneBeforeParamsData(requestId, source,
                                device, details, port, token, 0);
                        // The entry must be in the map before the wait loop. A missing entry ends
                        // the wait at once and counts as a refusal.
                        helper.mDownloadParams.put(requestId, data);
                        try {
                            AssistLog.logDebug("e", "DownloadEx start waiting");
                            // Block until the user answers the confirmation.
                            while (true) {
                                // This loop has no timeout. It ends only when another thread
                                // changes the entry's state or removes the entry, and this
                                // callback's thread is held the whole time.
                                FileExPc2PhoneBeforeParamsData pending =
                                        helper.mDownloadParams.get(requestId);
                                if (pending == null || pending.getState() != 0) {
                                    break;
                                }
                                // 50 ms between polls. An interrupt during the sleep leaves
                                // through the catch below, and the request is refused.
                                Thread.sleep(50L);
                            }
                            AssistLog.logDebug("e", "DownloadEx waiting finish");
                            FileExPc2PhoneBeforeParamsData answered =
                                    helper.mDownloadParams.get(requestId);
                            // State 1 means accepted; any other non-zero state, or a removed
                            // entry, is a refusal.
                            if (answered != null && answered.getState() == 1) {
                                File dir = new File(saveDir);
                                // The save directory, including missing parents, is created only
                                // after acceptance.
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                HashMap handlers = helper.mTimeoutHandlers;
                                Looper mainLooper = Looper.getMainLooper();
                                // A timeout handler on the main looper is stored for this request
                                // before the timeout is armed, replacing any handler already
                                // stored under the same id.
                                handlers.put(requestId, new AssistTimeoutHandler(helper, mainLooper, 0));
                                ReadyForAssistService.setReceiveFileTimeoutProtect(helper,
                                        requestId);
                                ((ReadyForAssistService) this.nextRouteToTry)
                                        .requestDownload(requestId, 1, 0L, 1L, channel);
                                return true;
                            }
                            // Refusal path: a broadcast limited to holders of the internal
                            // permission announces that confirmation has ended, and then the
                            // download is stopped.
                            Intent intent = new Intent("com.motorola.mobiledesktop.action_file_transfer_confirm_finish");
                            intent.putExtra("extra_request_file_transfer_request_id", requestId);
                            helper.mContext.sendBroadcast(intent,
                                    "com.motorola.mobiledesktop.permission.INTERNAL");
                            helper.stopDownload(requestId);
                        } catch (InterruptedException e) {
                            AssistLog.logError(e, "e", "onRequest exception");
                        }
                        // Reached after a refusal and after an interrupt.
                        accepted = false;
                    }
                    return accepted;
                }
            default:
                {
                    // Same two parses as the mode-1 branch, against FileExServiceHelper's
                    // requestFiles and receivedFiles. Here the channel test is the other way
                    // round, with channel 0 handled first.
                    String saveDir = (String) saveDirValue;
                    FileExServiceHelper helper = (FileExServiceHelper) this.nextRouteToTry;
                    StringBuilder builder = TextBuilders.startWithStrings("DownloadEx onRequest requestId:", requestId,
                            " , requestInfo:", requestInfo, " channel ");
                    int channel = this.refusedStreamCount;
                    MotoDesktopLog.logDebug("FileExServiceHelper", builder.append(channel).toString());
                    JSONObject object = null;
                    try {
                        object = new JSONObject(requestInfo);
                        String fileJson = object.get("file").toString();
                        JSONArray array = new JSONArray(fileJson);
                        ArrayList names = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            names.add(array.getJSONObject(index).optString("name", null));
                        }
                        helper.requestFiles.put(requestId, names);
                        MotoDesktopLog.logDebug("FileExServiceHelper", "DownloadEx onRequest files:" + names);
                    } catch (JSONException e) {
                        MotoDesktopLog.logInfo("FileExServiceHelper", e.toString());
                    }
                    if (object != null) {
                        try {
                            JSONArray jsonArray = object.getJSONArray("file");
                            ArrayList files = new ArrayList<>();
                            for (int index = 0; index < jsonArray.length(); index++) {
                                String name = ((JSONObject) jsonArray.opt(index)).getString("name");
                                if (!isInsideDir(saveDir, name)) {
                                    MotoDesktopLog.logWarning("FileExServiceHelper",
                                            "DownloadEx onRequest skip file name:" + name);
                                    continue;
                                }
                                files.add(new ReceivedFile(name, saveDir));
                            }
                            helper.receivedFiles.put(requestId, files);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MotoDesktopLog.logInfo("FileExServiceHelper", e.toString());
                        }
                    }
                    if (channel == 0) {
                        boolean headsUp = FeatureFlags.showHeadsUp;
                        String deviceName = (String) deviceNameValue;
                        if (headsUp && !MobileDesktopApplication.instance.hasActivities()) {
                            FileTransferNotificationManager.getInstance(helper.context)
                                    .showReceiveFileTransferNormalHun(deviceName, requestId, false, "");
                        } else {
                            Context context = helper.context;
                            Intent intent = new Intent(context, FileConnectionConfirmActivity.class);
                            intent.putExtra("extra_device_name", deviceName);
                            intent.putExtra("extra_request_id", requestId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.setPackage(helper.context.getPackageName());
                            MotoDesktopCoreManager.getInstance(helper.context)
                                    .launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
                        }
                        String details = (String) this.routeSelection;
                        int port = this.connectionShutdownCount;
                        String source = (String) sourceValue;
                        String device = (String) deviceNameValue;
                        String token = (String) this.routeSelector;
                        FileExPc2PhoneBeforeParamsData data = new FileExPc2PhoneBeforeParamsData(requestId, source,
                                device, details, port, token, 0);
                        // Must be in the map before the wait loop, since a missing entry ends the
                        // wait as a refusal.
                        helper.downloadParams.put(requestId, data);
                        try {
                            MotoDesktopLog.logDebug("FileExServiceHelper", "DownloadEx start waiting");
                            // Block until the user answers the confirmation.
                            while (true) {
                                FileExPc2PhoneBeforeParamsData pending =
                                        (FileExPc2PhoneBeforeParamsData) helper.downloadParams.get(requestId);
                                // Same unbounded 50 ms poll as the mode-1 branch: it waits while
                                // the entry exists and its state is 0.
                                if (pending == null || pending.getState() != 0) {
                                    break;
                                }
                                Thread.sleep(50L);
                            }
                            MotoDesktopLog.logDebug("FileExServiceHelper", "DownloadEx waiting finish");
                            FileExPc2PhoneBeforeParamsData answered =
                                    (FileExPc2PhoneBeforeParamsData) helper.downloadParams.get(requestId);
                            // Refusal or removed entry: broadcast, stop the download and return
                            // false at once.
                            if (answered == null || answered.getState() != 1) {
                                Intent intent = new Intent("com.motorola.mobiledesktop.action_file_transfer_confirm_finish");
                                intent.putExtra("extra_request_file_transfer_request_id", requestId);
                                helper.context.sendBroadcast(intent, "com.motorola.mobiledesktop.permission.INTERNAL");
                                helper.stopDownload(requestId);
                                return false;
                            }
                            File dir = new File(saveDir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            HashMap handlers = helper.receiveTimeoutHandlers;
                            Looper mainLooper = Looper.getMainLooper();
                            // Stored in receiveTimeoutHandlers, in the same way the mode-1 branch
                            // stores AssistTimeoutHandler, before the timeout is armed.
                            handlers.put(requestId, new TransferHandler(helper, mainLooper, 0));
                            FileExServiceHelper.setReceiveFileTimeoutProtect(helper, requestId);
                            ((FileExServiceHelper) this.nextRouteToTry).sendDownloadCommand(requestId, 1, 0L, 1L, channel);
                        } catch (InterruptedException e) {
                            // An interrupt refuses the request; the receive timeout is not armed
                            // in that case.
                            MotoDesktopLog.warnWithThrowable("FileExServiceHelper", "onRequest exception", e);
                            return false;
                        }
                    } else {
                        String details = (String) this.routeSelection;
                        int port = this.connectionShutdownCount;
                        String source = (String) sourceValue;
                        String deviceName = (String) deviceNameValue;
                        String token = (String) this.routeSelector;
                        FileExPc2PhoneBeforeParamsData data = new FileExPc2PhoneBeforeParamsData(requestId, source,
                                deviceName, details, port, token, 1);
                        // Nonzero channel: the parameters are stored with 1 as their last
                        // argument, and status 1 is sent without asking the user.
                        helper.downloadParams.put(requestId, data);
                        Integer status = channel;
                        ((FileExServiceHelper) this.nextRouteToTry).sendDownloadCommand(requestId, 1, 0L, 1L, status);
                    }
                    // Reached after a confirmed acceptance or on the nonzero-channel path.
                    return true;
                }
        }
    }

    /**
     * Replaces the request's received-file list with the paths the transfer reports as saved, so
     * onComplete registers and scans the files where they actually are. A non-empty filePath takes
     * priority and is split into name and parent directory. Otherwise a non-empty name that
     * resolves inside the save directory is paired with that directory, and entries with neither
     * are dropped. count is only logged.
     */
    @Override
    public void onSavedFilePaths(String requestId, String fileArrayJson, long count) {
        // Shared by both branches' loops; only one branch runs per call, so the count always
        // starts at 0.
        int index = 0;
        Object saveDirValue = this.target;
        switch (mode) {
            case 1:
                {
                    String saveDir = (String) saveDirValue;
                    AssistLog.logInfo("e",
                            TextBuilders.startWithStrings("onSavedFilePaths requestId:", requestId, ", fileArrayJson:",
                                    fileArrayJson, ", count:").append(count).toString());
                    try {
                        JSONArray array = new JSONArray(fileArrayJson);
                        ArrayList files = new ArrayList<>();
                        for (; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            // Missing keys default to empty strings and both values are trimmed,
                            // so a value made only of whitespace counts as empty.
                            String filePath = jsonObject.optString("filePath", "").trim();
                            String fileName = jsonObject.optString("name", "").trim();
                            if (!TextUtils.isEmpty(filePath)) {
                                File file = new File(filePath);
                                // Example: "/sdcard/Download/a.png" gives name "a.png" and dir
                                // "/sdcard/Download". A bare "a.png" has no parent, so dir is
                                // null.
                                files.add(new ReceivedFile(file.getName(), file.getParent()));
                            } else if (!TextUtils.isEmpty(fileName) && isInsideDir(saveDir, fileName)) {
                                // An empty saveDir is stored as "", which isInsideDir treated as
                                // the filesystem root.
                                String dir = TextUtils.isEmpty(saveDir) ? "" : saveDir;
                                files.add(new ReceivedFile(fileName, dir));
                            }
                        }
                        // An empty result leaves the list from onRequest in place.
                        if (!files.isEmpty()) {
                            ((ReadyForAssistService) nextRouteToTry).mImageRequests
                                    .put(requestId, files);
                            AssistLog.logInfo("e",
                                    "DownloadEx onSavedFilePaths updated allFilesCache, size:" + files.size());
                        }
                    } catch (JSONException e) {
                        // A parse error also keeps the earlier list, and entries already parsed in
                        // this call are discarded.
                        AssistLog.logWarning("e", "DownloadEx onSavedFilePaths parse error:" + e.toString());
                    }
                    return;
                }
            default:
                {
                    // Same parsing as the mode-1 branch, written to FileExServiceHelper's
                    // receivedFiles.
                    String saveDir = (String) saveDirValue;
                    MotoDesktopLog.logInfo("FileExServiceHelper",
                            TextBuilders.startWithStrings("onSavedFilePaths requestId:", requestId, ", fileArrayJson:",
                                    fileArrayJson, ", count:").append(count).toString());
                    try {
                        JSONArray array = new JSONArray(fileArrayJson);
                        ArrayList files = new ArrayList<>();
                        for (; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            String filePath = jsonObject.optString("filePath", "").trim();
                            String fileName = jsonObject.optString("name", "").trim();
                            if (!TextUtils.isEmpty(filePath)) {
                                File file = new File(filePath);
                                files.add(new ReceivedFile(file.getName(), file.getParent()));
                            } else if (!TextUtils.isEmpty(fileName) && isInsideDir(saveDir, fileName)) {
                                String dir = TextUtils.isEmpty(saveDir) ? "" : saveDir;
                                files.add(new ReceivedFile(fileName, dir));
                            }
                        }
                        // As in the mode-1 branch, an empty result keeps the list from onRequest.
                        if (!files.isEmpty()) {
                            ((FileExServiceHelper) nextRouteToTry).receivedFiles.put(requestId, files);
                            MotoDesktopLog.logInfo("FileExServiceHelper",
                                    "DownloadEx onSavedFilePaths updated allFilesCache, size:" + files.size());
                        }
                    } catch (JSONException e) {
                        MotoDesktopLog.logWarning("FileExServiceHelper",
                                "DownloadEx onSavedFilePaths parse error:" + e.toString());
                    }
                    return;
                }
        }
    }

    /**
     * Only logs; status reporting starts in onRequest and continues in onProgress.
     */
    @Override
    public void onStart(String requestId, int type, long totalSize) {
        switch (mode) {
            case 1:
                AssistLog.logDebug("e", TextBuilders.startWithInt("DownloadEx onStart requestId:", type, requestId,
                        ", Type:", ", totalSize:").append(totalSize).toString());
                return;
            default:
                MotoDesktopLog.logDebug("FileExServiceHelper",
                        TextBuilders.startWithInt("DownloadEx onStart requestId:", type, requestId, ", Type:",
                                ", totalSize:").append(totalSize).toString());
                return;
        }
    }

    // Whether the file name, joined to the directory, resolves to a path below that directory.
    private static boolean isInsideDir(String dir, String name) {
        // A null name is rejected, and so is any IOException while making canonical paths.
        if (name == null) {
            return false;
        }
        try {
            // The canonical forms resolve "." and ".." segments before the comparison; an empty
            // dir is read as the filesystem root.
            File base = new File(TextUtils.isEmpty(dir) ? File.separator : dir).getCanonicalFile();
            File resolved = new File(base, name).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator keeps sibling directories from matching. Base "/data/in"
            // gives prefix "/data/in/", so "/data/inbox/x" fails while "/data/in/x" passes. A name
            // that resolves to the base itself, such as "" or ".", also fails.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return resolved.getPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown unchanged. At the call
        // site T is inferred as an unchecked type, and the RuntimeException return type lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
