/*
 * Runs one of many unrelated jobs chosen by the integer kind, casting target and payload to
 * whatever that kind expects. run switches on kind and either handles the job inline or calls a
 * private helper, all on the calling thread. The helpers read the same two fields and the objects
 * reached through them. The constructor used decides which argument lands in which field, so a
 * caller must match the order the chosen kind reads. Kind 12 reposts itself on a handler until a
 * system property allows it to go on, and kind 24 blocks its thread for up to 90 seconds.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;

import androidx.core.content.res.ResourcesCompat.FontCallback;
import org.java_websocket.WebSocket;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.motorola.clouddrive.server.DriveServer;
import com.motorola.clouddrive.server.data.AuthenticationInfo;
import com.motorola.clouddrive.server.data.DiskInfo;
import com.motorola.clouddrive.server.data.FileNode;
import com.motorola.clouddrive.server.data.FileNodes;
import com.motorola.clouddrive.server.data.SocketPacket;
import com.motorola.clouddrive.server.filesystem.FileOperator;
import com.motorola.controller.trackpad.TrackPadPanel;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.phone2pc.PhotosContentJob;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;
import com.motorola.mobiledesktop.service.R4ClipboardManager;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import kotlinx.coroutines.CancellableContinuation;

/**
 * A single Runnable that runs one of many jobs, selected by kind. What target and payload hold
 * depends on the kind, and run casts them without checks, so a mismatched pair throws
 * ClassCastException. Kinds 2, 5-7, 9, 10, 12 and 14-26 have their own case; any other kind falls
 * to the camera-close default.
 */
public final class DispatchRunnable7 implements Runnable {

    /**
     * Picks the branch in run. It is fixed at construction, and the TrackPadPanel constructor
     * always sets it to 25.
     */
    public final int kind;

    /**
     * The per-kind argument and the only non-final field. The TrackPadPanel constructor leaves it
     * null, yet kind 25 reads it as the MotionEvent to inject.
     */
    public Object payload;

    /**
     * The object the chosen job acts on. Its type depends on kind; for kind 5 it is the Typeface
     * being delivered, not a receiver.
     */
    public final Object target;

    /**
     * Takes payload first and target second; the boolean argument is not stored or read.
     */
    public DispatchRunnable7(Object obj, int i, Object obj2, boolean z) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    /**
     * Takes target first and payload second, the reverse of the four-argument form. Kind 12 uses
     * this form to repost itself with the display manager as target and the Display as payload.
     */
    public DispatchRunnable7(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Builds a kind-25 runnable with only the panel set. The payload must be assigned separately,
     * because dispatchTrackpadEvent reads it as the event to inject.
     */
    public DispatchRunnable7(TrackPadPanel trackPadPanel) {
        this.kind = 25;
        this.target = trackPadPanel;
    }

    /**
     * Handles a media content-change job. It keeps the triggered URIs that start with the external
     * images URI and looks up their file paths in MediaStore. The first path under the DCIM or
     * screenshots folder goes to the clipboard manager as a one-file list. On every path,
     * including missing trigger data, an empty match or a query failure, the job is scheduled
     * again and then finished with no retry requested, so later changes start a new run.
     */
    private final void handleContentJob() {
        JobParameters jobParameters = (JobParameters) this.payload;
        String[] triggeredContentAuthorities = jobParameters.getTriggeredContentAuthorities();
        PhotosContentJob photosContentJob = (PhotosContentJob) this.target;
        // Both the authorities and the URIs must be present. Without them nothing is looked up,
        // and the method goes straight to rescheduling.
        if (triggeredContentAuthorities != null && jobParameters.getTriggeredContentUris() != null) {
            Uri[] triggeredContentUris = jobParameters.getTriggeredContentUris();
            ArrayList<Uri> arrayList = new ArrayList<>();
            ArrayList<Uri> arrayList2 = new ArrayList<>();
            // A null URI goes to neither list. Only the list of URIs starting with the external
            // images URI feeds the lookup below.
            for (Uri uri : triggeredContentUris) {
                if (uri != null ? uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) : false) {
                    arrayList.add(uri);
                } else if (uri != null ? uri.toString().startsWith(PhotosContentJob.MEDIA_ROOT_URI.toString()) : false) {
                    arrayList2.add(uri);
                }
            }
            if (arrayList.size() != 0) {
                String str2 = PhotosContentJob.DCIM_PATH;
                String str3 = PhotosContentJob.SCREENSHOTS_PATH;
                MotoDesktopLog.debug("PhotosContentJob", "handleImageJob DCIM_DIR:" + str2 + ", SCREENSHOTS_DIR:" + str3);
                ArrayList<String> arrayList3 = new ArrayList<>();
                for (Uri uri3 : arrayList) {
                    List<String> pathSegments = uri3.getPathSegments();
                    // Only image URIs with exactly one more segment than IMAGE_PATH_SEGMENTS count
                    // as a single row. Collection URIs and deeper paths are skipped, and
                    // the last segment is the id.
                    if (pathSegments != null && pathSegments.size() == PhotosContentJob.IMAGES_PATH_SEGMENTS.size() + 1) {
                        arrayList3.add(pathSegments.get(pathSegments.size() - 1));
                    }
                }
                MotoDesktopLog.debug("PhotosContentJob", "handleImageJob ids:" + arrayList3.isEmpty());
                if (!arrayList3.isEmpty()) {
                    // Builds one "_id=?" clause per id, joined by " OR ". For example, two ids
                    // give "_id=? OR _id=?", and the ids bind in the same order as the selection
                    // arguments.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < arrayList3.size(); i++) {
                        if (sb.length() > 0) {
                            sb.append(" OR ");
                        }
                        sb.append("_id");
                        sb.append("=?");
                    }
                    Cursor cursor = null;
                    try {
                        // Column 1 of PROJECTION is read as the file path. A null cursor or a null
                        // path throws inside the try, and the catch logs it before the method
                        // reschedules.
                        cursor = photosContentJob.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotosContentJob.PROJECTION, sb.toString(), arrayList3.toArray(new String[0]), null);
                        while (cursor.moveToNext()) {
                            String string = cursor.getString(1);
                            MotoDesktopLog.debug("PhotosContentJob", "New photo:" + string);
                            // Only the first row whose path starts with the DCIM or screenshots
                            // path is sent, and the break skips any later rows. A path elsewhere,
                            // such as a download folder, is passed over.
                            if (string.startsWith(str2) || string.startsWith(str3)) {
                                ArrayList<String> arrayList4 = new ArrayList<>();
                                arrayList4.add(string);
                                R4ClipboardManager.getInstance(photosContentJob).setFileList(arrayList4);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        MotoDesktopLog.exception("PhotosContentJob", "no access to media!", e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }
        // Reached whether or not a photo was found, so the content observation stays armed for the
        // next change.
        PhotosContentJob.scheduleJob(photosContentJob);
        photosContentJob.jobFinished(jobParameters, false);
    }

    /**
     * Fetches the request's category files for the device id in payload and stores them. The
     * client IP comes from that device's RDP web socket. If the lookup throws, it is logged, the
     * IP stays empty, and the fetch still runs with the request's limit. The result list is stored
     * under the device id, needsRefresh is cleared, and the listener is notified.
     */
    private final void requestSharehubFiles() {
        String str = (String) this.payload;
        SharehubFilesNoPagingRequest sharehubFilesNoPagingRequest = (SharehubFilesNoPagingRequest) this.target;
        String str2 = "";
        try {
            str2 = RemoteClientManager.getInstance().getRemoteClient2(str).getRdpWebSocket().getClientIp();
        } catch (Exception e) {
            MotoDesktopLog.exception("SharehubFilesNoPagingRequest", "queryIpByDeviceId  Exception", e);
        }
        ArrayList requestFilesByCategory2 = SharehubFilesUtils.requestFilesByCategory2(sharehubFilesNoPagingRequest.category, str, str2, 0, sharehubFilesNoPagingRequest.limit);
        MotoDesktopLog.debug("SharehubFilesNoPagingRequest", "requestByDeviceId() deviceId " + str + " mCategory " + sharehubFilesNoPagingRequest.category + ", result " + requestFilesByCategory2);
        // Replaces any earlier list for the same device id. needsRefresh is cleared before
        // notifyListener, so the listener already sees the flag reset.
        sharehubFilesNoPagingRequest.itemsByKey.put(str, requestFilesByCategory2);
        sharehubFilesNoPagingRequest.needsRefresh = false;
        sharehubFilesNoPagingRequest.notifyListener();
    }

    /**
     * Starts a thread running TaskRunnable3 on the server socket, then waits on a private lock for
     * a notify or for 90 seconds, whichever comes first. An interrupt ends the wait early and is
     * swallowed. Afterwards the slot's data is read as the client IP. A non-empty IP is logged and
     * sent to the host state machine as message 7 with a one-element list. A null or empty value
     * is only logged.
     */
    private final void readClientIpFromSocket() {
        ServerSocket serverSocket = (ServerSocket) this.payload;
        ExecutorService executor = NetUtils.sExecutor;
        Object obj = new Object();
        GattCallbackSlot gattCallbackSlot = new GattCallbackSlot(14, false);
        new Thread(new TaskRunnable3(serverSocket, gattCallbackSlot, obj)).start();
        synchronized (obj) {
            try {
                obj.wait(90000L);
            } catch (InterruptedException unused) {
            }
        }
        // Read whether the wait ended by notify, timeout or interrupt. Whatever the worker has
        // stored by then is used as-is.
        String str = (String) gattCallbackSlot.data;
        ((HostCallbacks) this.target).stateMachine.logInfo("get ip: " + str + " from socket");
        // A timeout that leaves the data null or empty ends here without a message to the state
        // machine.
        if (!TextUtils.isEmpty(str)) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(str);
            ((HostCallbacks) this.target).stateMachine.sendMessage(7, arrayList);
        }
    }

    /**
     * Acts only while gestureState is 2; in any other state nothing is injected and touchDownSent
     * keeps its value. In state 2 the payload event is injected twice, first with 0 and then with
     * 261 as the second argument, and touchDownSent is set to true.
     */
    private final void dispatchTrackpadEvent() {
        TrackPadPanel trackPadPanel = (TrackPadPanel) this.target;
        if (trackPadPanel.gestureState != 2) {
            return;
        }
        trackPadPanel.injectTouchEvent((MotionEvent) this.payload, 0);
        trackPadPanel.injectTouchEvent((MotionEvent) this.payload, 261);
        trackPadPanel.touchDownSent = true;
    }

    /**
     * Moves the EGL output onto the payload Surface. Any surface the base already has is released
     * and the context detached first. Then the new surface is created and made current. A
     * RuntimeException from either step is logged and ends streaming through
     * sendStreamingFinished.
     */
    private final void recreateSurface() {
        WebcamModel webcamModel = (WebcamModel) this.target;
        if (webcamModel.eglBase14.hasSurface()) {
            webcamModel.eglBase14.releaseSurface();
            webcamModel.eglBase14.detachCurrent();
            MotoDesktopLog.debug("WebcamModelV2", "releaseSurface");
        }
        try {
            MotoDesktopLog.debug("WebcamModelV2", "createSurface");
            webcamModel.eglBase14.createSurface((Surface) this.payload);
            webcamModel.eglBase14.makeCurrent();
        } catch (RuntimeException e) {
            MotoDesktopLog.error("WebcamModelV2", "createSurface failed: " + e);
            webcamModel.sendStreamingFinished();
        }
    }

    /**
     * Casts target, and payload where a kind uses it, to that kind's types and runs the job. Every
     * case returns. Any kind without its own case, such as 7, 19 or 23, runs the camera-close
     * default.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 2: {
                // The payload is an intent action string. Any action other than the two
                // managed-profile actions does nothing.
                String str5 = (String) this.payload;
                if ("android.intent.action.MANAGED_PROFILE_ADDED".equals(str5) || "android.intent.action.MANAGED_PROFILE_REMOVED".equals(str5)) {
                    // The badged icons change with the profile: the app-stream list (and its icon
                    // files) is refreshed.
                    AppStreamListServiceHelper.getInstance((Context) obj).addRefreshTask(0L);
                }
                return;
            }
            case 5: {
                // Here payload is a ViewContainer whose target holds the font callback, and target
                // is the loaded Typeface. A null callback makes this kind do nothing.
                FontCallback fontCallback = (FontCallback) ((ViewContainer) this.payload).target;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved((Typeface) obj);
                    return;
                }
                return;
            }
            case 6: {
                // Attaches plugin 0's remote UI to this holder's surface view, passing its current
                // width, height and host token together with a ServiceBinderStub built around this
                // runnable. The size is read once for the log and again for the call. Nothing is
                // attached when plugin 0 is not connected or has no API handle. An exception from
                // attachView is logged and dropped.
                DashboardDeviceHolder dashboardDeviceHolder = (DashboardDeviceHolder) obj;
                String valueOf = String.valueOf(dashboardDeviceHolder.binding.iotSv.getHostToken());
                int width = dashboardDeviceHolder.binding.iotSv.getWidth();
                int height = dashboardDeviceHolder.binding.iotSv.getHeight();
                ((DashboardDeviceAdapter) this.payload).getClass();
                MotoDesktopLog.debug("DashBoardDeviceAdapter", "post() getHostToken()" + valueOf + " width " + width + ". height " + height + " id null");
                int width2 = dashboardDeviceHolder.binding.iotSv.getWidth();
                int height2 = dashboardDeviceHolder.binding.iotSv.getHeight();
                IBinder hostToken = dashboardDeviceHolder.binding.iotSv.getHostToken();
                ServiceBinderStub serviceBinderStub = new ServiceBinderStub(this);
                MotoDesktopLog.info("PluginUIController", "getSurfacePackageById() pluginId: 0, viewId null");
                if (SmartConnectPluginHelper.getInstance().isConnected(0)) {
                    PluginHandle h = SmartConnectPluginHelper.getInstance().getPluginApi(0);
                    if (h != null) {
                        try {
                            ((SmartConnectRemoteUiProxy) h).attachView(width2, height2, hostToken, serviceBinderStub);
                            return;
                        } catch (Exception e) {
                            MotoDesktopLog.exception("PluginUIController", "getSurfacePackageById() pluginId: 0", e);
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 9: {
                // Handles one cloud-drive packet handed over by a socket worker. An authentication
                // packet sets or clears the server's approved flag. Any other packet before
                // approval is refused. Approved requests go to the FileOperator by type, and the
                // reply is queued under the same packet id. z holds the debug flag as read at the
                // start and controls the start log and the write-file logs.
                boolean z = DriveServer.debugLogging;
                SocketPacket socketPacket = (SocketPacket) this.payload;
                if (z) {
                    MotoDesktopLog.debug("DriveServer", "handleReceivedSocketPacket start, packet id: " + socketPacket.getId() + "; type: " + socketPacket.getTypeString());
                }
                DriveServer driveServer = (DriveServer) ((SocketWorkerThread2) obj).owner;
                Handler handler = driveServer.mainHandler;
                // An authentication packet is checked even when the server is already approved, so
                // a later wrong code revokes approval.
                if (socketPacket.getType() == SocketPacket.Type.CLOUD_DRIVE_PKG_AUTHENTICATION) {
                    AuthenticationInfo jsonObject = (AuthenticationInfo) socketPacket.getJsonObject();
                    // A missing body queues INVALID_PARAMS with ClientEventRunnable kind 3
                    // attached and leaves approved unchanged.
                    if (jsonObject == null) {
                        int id = socketPacket.getId();
                        SocketPacket.Type type = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS;
                        ClientEventRunnable clientEventRunnable = new ClientEventRunnable(driveServer, 3);
                        SocketPacket errorPacket = new SocketPacket(id, type);
                        errorPacket.setRunnable(clientEventRunnable);
                        driveServer.enqueuePacket(errorPacket);
                    } else if (driveServer.authenticator.approve(jsonObject.getSecurityCode())) {
                        // A matching code sets approved, echoes the authentication type straight
                        // back through sendPacket, and posts ClientEventRunnable kind 1 to the
                        // main handler.
                        driveServer.approved = true;
                        driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_AUTHENTICATION);
                        handler.post(new ClientEventRunnable(driveServer, 1));
                    } else {
                        // A wrong code clears approval and queues INVALID_PARAMS with
                        // ClientEventRunnable kind 4 attached.
                        driveServer.approved = false;
                        int id2 = socketPacket.getId();
                        SocketPacket.Type type2 = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS;
                        ClientEventRunnable clientEventRunnable2 = new ClientEventRunnable(driveServer, 4);
                        SocketPacket errorPacket2 = new SocketPacket(id2, type2);
                        errorPacket2.setRunnable(clientEventRunnable2);
                        driveServer.enqueuePacket(errorPacket2);
                    }
                } else if (!driveServer.approved) {
                    // A request before approval gets no reply packet, only this warning and a
                    // SwitchRunnable2 of kind 7 posted to the main handler.
                    MotoDesktopLog.warn("DriveServer", "handleReceivedSocketPacket without approved, packet:" + socketPacket);
                    handler.post(new SwitchRunnable2(driveServer, 7));
                } else {
                    // The dispatch uses the type's ordinal, so the order of the SocketPacket.Type
                    // constants decides which handler runs. Ordinals outside 12 to 20 reach the
                    // default and get no reply.
                    int ordinal = socketPacket.getType().ordinal();
                    FileOperator fileOperator = driveServer.fileOperator;
                    // Each handler below that reads a body replies INVALID_PARAMS through
                    // sendPacket when the body is null or its file name is empty. Otherwise it
                    // queues its success type on success, or the operator's returned type as the
                    // reply type on failure.
                    switch (ordinal) {
                        case 12:
                            // Disk information needs no body and is always queued as a
                            // DISK_INFORMATION reply.
                            driveServer.enqueuePacket(new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_DISK_INFORMATION, fileOperator.getDiskInfo()));
                            break;
                        case 13: {
                            FileNode fileNode = (FileNode) socketPacket.getJsonObject();
                            if (fileNode == null) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            String fileName = fileNode.getFileName();
                            if (TextUtils.isEmpty(fileName)) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            // Lists the nodes under the named path. The reply wraps the name and
                            // list in a FileNodes under the FILE_NODES type.
                            List a = fileOperator.getFileNodes(fileName);
                            FileNodes fileNodes = new FileNodes(fileName, a);
                            driveServer.enqueuePacket(new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_FILE_NODES, fileNodes));
                            break;
                        }
                        case 14: {
                            FileNode fileNode2 = (FileNode) socketPacket.getJsonObject();
                            if (fileNode2 == null) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            String fileName2 = fileNode2.getFileName();
                            if (TextUtils.isEmpty(fileName2)) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            // readFile takes the offset, length and pre-read limit from the node
                            // and also receives the node itself. The reply always carries the
                            // node, and carries bytes only when readFile returned some.
                            byte[] f = fileOperator.readFile(fileName2, fileNode2.getOffset(), fileNode2.getLength(), fileNode2.getMaxPreReadLen(), fileNode2);
                            SocketPacket socketPacket2 = new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_READ_FILE, fileNode2);
                            if (f != null) {
                                socketPacket2.setData(f);
                            }
                            driveServer.enqueuePacket(socketPacket2);
                            break;
                        }
                        case 15: {
                            FileNode fileNode3 = (FileNode) socketPacket.getJsonObject();
                            if (fileNode3 == null) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            if (TextUtils.isEmpty(fileNode3.getFileName())) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            // A successful create echoes the node back under CREATE_FILE.
                            SocketPacket.Type d = fileOperator.createFile(fileNode3);
                            driveServer.enqueuePacket(d == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS
                                    ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_CREATE_FILE, fileNode3)
                                    : new SocketPacket(socketPacket.getId(), d));
                            break;
                        }
                        case 16: {
                            FileNode fileNode4 = (FileNode) socketPacket.getJsonObject();
                            if (fileNode4 == null) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            String fileName3 = fileNode4.getFileName();
                            if (TextUtils.isEmpty(fileName3)) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            // A successful delete replies DELETE_FILE with no body.
                            SocketPacket.Type g = fileOperator.deletedFile(fileName3);
                            driveServer.enqueuePacket(g == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS
                                    ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_DELETE_FILE)
                                    : new SocketPacket(socketPacket.getId(), g));
                            break;
                        }
                        case 17: {
                            FileNode fileNode5 = (FileNode) socketPacket.getJsonObject();
                            if (fileNode5 == null) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            String fileName4 = fileNode5.getFileName();
                            String newFileName = fileNode5.getNewFileName();
                            // Both the old and new names must be non-empty; otherwise control
                            // reaches the INVALID_PARAMS reply after this block.
                            if (!TextUtils.isEmpty(fileName4) && !TextUtils.isEmpty(newFileName)) {
                                boolean isReplaceIfExisting = fileNode5.isReplaceIfExisting();
                                String str = NativeStorageFileSystem.normalizePath(fileName4);
                                String k = NativeStorageFileSystem.normalizePath(newFileName);
                                String str6 = File.separator;
                                SocketPacket.Type moveResult;
                                moveFile:
                                {
                                    // A move whose normalized source or destination sits directly
                                    // in the root, with the separator as its parent, is refused
                                    // with ACCESS_DENIED. For example, "/a" to "/d/a" is refused
                                    // because "/a" has parent "/", while "/d/a" to "/d/b" goes on.
                                    if (!str6.equals(new File(str).getParent()) && !str6.equals(new File(k).getParent())) {
                                        // The drive's FileOperator resolves a client path under
                                        // its root (null outside it).
                                        File b = fileOperator.resolve(str);
                                        String str4 = b == null ? null : b.getPath();
                                        File b2 = fileOperator.resolve(k);
                                        String str2 = b2 == null ? null : b2.getPath();
                                        // A source outside the root, a source file that does not
                                        // exist, and a destination outside the root all map to
                                        // NAME_NOT_FOUND.
                                        if (TextUtils.isEmpty(str4)) {
                                            moveResult = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
                                        } else {
                                            File file = new File(str4);
                                            if (!file.exists()) {
                                                moveResult = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
                                            } else if (TextUtils.isEmpty(str2)) {
                                                moveResult = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND;
                                            } else {
                                                File file2 = new File(str2);
                                                Path path = file.toPath();
                                                Path path2 = file2.toPath();
                                                // Without the replace flag, an existing destination
                                                // throws FileAlreadyExistsException and maps to
                                                // ALREADY_EXISTS. A non-empty directory in the way
                                                // and any other I/O or permission failure map to
                                                // ACCESS_DENIED. The labelled block lets each catch
                                                // leave with its result already set and skip the
                                                // node update.
                                                try {
                                                    if (isReplaceIfExisting) {
                                                        Files.move(path, path2, StandardCopyOption.REPLACE_EXISTING);
                                                    } else {
                                                        Files.move(path, path2);
                                                    }
                                                } catch (FileAlreadyExistsException e2) {
                                                    e2.printStackTrace();
                                                    moveResult = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ALREADY_EXISTS;
                                                    break moveFile;
                                                } catch (DirectoryNotEmptyException e22) {
                                                    e22.printStackTrace();
                                                    moveResult = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
                                                    break moveFile;
                                                } catch (IOException e23) {
                                                    e23.printStackTrace();
                                                    moveResult = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
                                                    break moveFile;
                                                } catch (SecurityException e24) {
                                                    e24.printStackTrace();
                                                    moveResult = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
                                                    break moveFile;
                                                }
                                                // The node is refreshed from the destination file
                                                // but keeps its requested name. (DriveServer's
                                                // FileOperator keeps no change watcher to notify.)
                                                fileNode5.updateToFileIgnoreName(file2);
                                                moveResult = SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS;
                                            }
                                        }
                                    } else {
                                        moveResult = SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
                                    }
                                }
                                // A successful move echoes the updated node under MOVE_FILE. Any
                                // failure sends its own type as the reply.
                                driveServer.enqueuePacket(moveResult == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS
                                        ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_MOVE_FILE, fileNode5)
                                        : new SocketPacket(socketPacket.getId(), moveResult));
                                break;
                            }
                            driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                            break;
                        }
                        case 18: {
                            // These extra write logs print only if the debug flag was set when
                            // this run began, because z was read at the top.
                            if (z) {
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append("handleWriteFile start, packet id: ");
                                sb3.append(socketPacket.getId());
                                sb3.append("; type: ");
                                sb3.append(socketPacket.getTypeString());
                                MotoDesktopLog.debug("DriveServer", sb3.toString());
                            }
                            FileNode fileNode6 = (FileNode) socketPacket.getJsonObject();
                            if (fileNode6 == null) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                MotoDesktopLog.warn("DriveServer", "handleWriteFile end fileNode is NULL, packet id: " + socketPacket.getId() + "; type: " + socketPacket.getTypeString());
                                break;
                            }
                            String fileName5 = fileNode6.getFileName();
                            if (TextUtils.isEmpty(fileName5)) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                MotoDesktopLog.warn("DriveServer", "handleWriteFile end fileName is empty, packet id: " + socketPacket.getId() + "; type: " + socketPacket.getTypeString());
                                break;
                            }
                            // The packet's raw data is written at the node's offset. A success
                            // echoes the node under WRITE_FILE.
                            SocketPacket.Type b3 = fileOperator.writeFile(fileNode6, fileNode6.getOffset(), socketPacket.getData());
                            driveServer.enqueuePacket(b3 == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS
                                    ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_WRITE_FILE, fileNode6)
                                    : new SocketPacket(socketPacket.getId(), b3));
                            if (z) {
                                MotoDesktopLog.debug("DriveServer", "handleWriteFile end, packet id: " + socketPacket.getId() + "; type: " + socketPacket.getTypeString() + "; ret: " + b3);
                            }
                            break;
                        }
                        case 19: {
                            FileNode fileNode7 = (FileNode) socketPacket.getJsonObject();
                            if (fileNode7 == null) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            String fileName6 = fileNode7.getFileName();
                            if (TextUtils.isEmpty(fileName6)) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            // The node's length is the requested new size, and a success echoes
                            // the node under RESIZE_FILE.
                            SocketPacket.Type e3 = fileOperator.resizeFile(fileNode7, fileNode7.getLength());
                            driveServer.enqueuePacket(e3 == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS
                                    ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_RESIZE_FILE, fileNode7)
                                    : new SocketPacket(socketPacket.getId(), e3));
                            break;
                        }
                        case 20: {
                            FileNode fileNode8 = (FileNode) socketPacket.getJsonObject();
                            if (fileNode8 == null) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            String fileName7 = fileNode8.getFileName();
                            if (TextUtils.isEmpty(fileName7)) {
                                driveServer.sendPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS);
                                break;
                            }
                            // getFileInfo receives the node, and on success that same node is sent
                            // back under GET_FILE_INFO.
                            SocketPacket.Type c = fileOperator.getFileInfo(fileName7, fileNode8);
                            driveServer.enqueuePacket(c == SocketPacket.Type.CLOUD_DRIVE_PKG_SUCCESS
                                    ? new SocketPacket(socketPacket.getId(), SocketPacket.Type.CLOUD_DRIVE_PKG_GET_FILE_INFO, fileNode8)
                                    : new SocketPacket(socketPacket.getId(), c));
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The end log reads the flag again instead of using z, so it follows the flag's
                // value at this point.
                if (DriveServer.debugLogging) {
                    MotoDesktopLog.debug("DriveServer", "handleReceivedSocketPacket end, packet id: " + socketPacket.getId() + "; type: " + socketPacket.getTypeString());
                    return;
                }
                return;
            }
            case 10:
                ((FileExAdvertiser) obj).changeDeviceId((byte[]) this.payload, true);
                return;
            case 12: {
                HardwareDisplayManager hardwareDisplayManager = (HardwareDisplayManager) obj;
                // The display is handled only once the boot-animation property reads 1, and an
                // unset property counts as 1. Any other value reposts a fresh kind-12 runnable
                // with the same manager and display after 50 ms. There is no retry limit. For
                // example, a property that reads 0 for 200 ms leads to about four reposts before
                // the display is connected.
                int i3 = SystemProperties.getInt("service.bootanim.readyfor.exit", 1);
                Display display = (Display) this.payload;
                if (i3 == 1) {
                    hardwareDisplayManager.handleDisplayConnected(display.getDisplayId());
                    return;
                } else {
                    hardwareDisplayManager.handler.postDelayed(new DispatchRunnable7(hardwareDisplayManager, display, 12), 50L);
                    return;
                }
            }
            case 14:
                // A payload starting with ">" opens an entry under the buffer lock. The message
                // count is incremented and stored as logLevel, and the text is saved. startTime
                // gets wall-clock time and endTime the elapsed-since-boot time, both taken now.
                // Then active is set and waiting threads are woken.
                if (((String) this.payload).startsWith(">")) {
                    ChannelReaderThread channelReaderThread = (ChannelReaderThread) ((ExecutorPrinter) obj).holder.primary;
                    String message = (String) this.payload;
                    LogBuffer logBuffer = channelReaderThread.buffer;
                    synchronized (logBuffer) {
                        int i4 = ++logBuffer.messageCount;
                        MessageInfo messageInfo = logBuffer.message;
                        messageInfo.startLog = message;
                        messageInfo.logLevel = i4;
                        messageInfo.startTime = System.currentTimeMillis();
                        messageInfo.endTime = SystemClock.elapsedRealtime();
                        logBuffer.active = true;
                        logBuffer.notifyAll();
                    }
                    return;
                }
                // A payload starting with "<" only clears active and wakes any waiters; text
                // starting with neither character is ignored.
                if (((String) this.payload).startsWith("<")) {
                    LogBuffer logBuffer2 = ((ChannelReaderThread) ((ExecutorPrinter) obj).holder.primary).buffer;
                    synchronized (logBuffer2) {
                        logBuffer2.active = false;
                        logBuffer2.notifyAll();
                    }
                    return;
                }
                return;
            case 15:
                try {
                    // First deletes the temp transfer folder named by the payload device's token,
                    // if that device is known and has a non-empty token.
                    DeviceBean c2 = ((DeviceStateCache) obj).getDeviceBean((String) this.payload);
                    if (c2 != null) {
                        String str7 = c2.token;
                        if (!TextUtils.isEmpty(str7)) {
                            MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", "removeExpireFiles deleteResult" + kotlin.io.FilesKt.deleteRecursively(new File(FileTransferManager2.tempFileTransferFolder + "/" + str7)));
                        }
                    }
                    // listFiles gives null when the folder is missing or unreadable. That case and
                    // an empty folder only log.
                    File[] listFiles = new File(FileTransferManager2.tempFileTransferFolder).listFiles();
                    if (listFiles != null && listFiles.length != 0) {
                        MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", "removeExpireFiles files.length(): " + listFiles.length);
                        List b4 = ((DeviceStateCache) obj).getAllDevices();
                        // Tokens of all known devices go into a set, and empty tokens are skipped.
                        // Every folder entry whose name is not in the set is deleted. For example,
                        // devices with tokens A and B and entries A, B and C leave A and B and
                        // remove C.
                        HashSet hashSet = new HashSet();
                        for (int i5 = 0; i5 < b4.size(); i5++) {
                            String str8 = ((DeviceBean) b4.get(i5)).token;
                            if (!TextUtils.isEmpty(str8)) {
                                hashSet.add(str8);
                            }
                        }
                        MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", "cacheFilesNameSet " + hashSet);
                        for (File file3 : listFiles) {
                            String name = file3.getName();
                            if (!hashSet.contains(name)) {
                                if (file3.exists()) {
                                    MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", "removeExpireFiles other folder name " + name + " delete result:" + kotlin.io.FilesKt.deleteRecursively(file3));
                                }
                            }
                        }
                        return;
                    }
                    MotoDesktopLog.debug("Phone2PcSendFilesStateCacheViewModel", "not any files in folder");
                    return;
                } catch (Exception e3) {
                    MotoDesktopLog.exception("Phone2PcSendFilesStateCacheViewModel", "removeExpireFiles Exception", e3);
                    return;
                }
            case 16:
                // Payload is the JobParameters and target the PhotosContentJob.
                handleContentJob();
                return;
            case 17:
                ((PluginServiceConnection) obj).controller.bindPluginService((ComponentName) this.payload);
                return;
            case 18:
                ((ReadyForAdvertiseManager) obj).helper.changeDeviceId((byte[]) this.payload, true);
                return;
            case 20:
                // Resumes the waiting coroutine with the payload as its result.
                ((CancellableContinuation) obj).resumeWith(this.payload);
                return;
            // Here target is the SurfaceHolder and payload the activity. The activity's output
            // surface is refreshed from the holder. A valid surface on a resumed activity starts
            // an output request; otherwise the render state is reset with the validity flag.
            // Either request is dispatched with the "setOutputSurface-retry" tag and 1.
            case 21: {
                ((ScreenShareActivity) this.payload).mOutputSurface = ((SurfaceHolder) obj).getSurface();
                Surface surface = ((ScreenShareActivity) this.payload).mOutputSurface;
                // A null surface and a surface that is no longer valid both count as invalid.
                boolean z2 = surface != null && surface.isValid();
                LowDelaySurfaceSwitchRequest outputRequest;
                if (((ScreenShareActivity) this.payload).resumed && z2) {
                    outputRequest = ((ScreenShareActivity) this.payload).renderState.startOutputRequest(true);
                } else {
                    outputRequest = ((ScreenShareActivity) this.payload).renderState.resetOutputRequest(z2);
                }
                ((ScreenShareActivity) this.payload).dispatchRenderRequest(outputRequest, "setOutputSurface-retry", 1);
                ScreenShareActivity screenShareActivity = (ScreenShareActivity) this.payload;
                StringBuilder sb4 = new StringBuilder("setOutputSurface-retry: outputSurfaceValid=");
                sb4.append(z2);
                sb4.append(", foreground=");
                sb4.append(((ScreenShareActivity) this.payload).resumed);
                sb4.append(", request=");
                // The request may be null, so its target and generation are logged as null in that
                // case.
                sb4.append(outputRequest != null ? outputRequest.target : null);
                sb4.append(", gen=");
                sb4.append(outputRequest != null ? Long.valueOf(outputRequest.generation) : null);
                screenShareActivity.logLowDelay(sb4.toString());
                return;
            }
            case 22:
                requestSharehubFiles();
                return;
            case 24:
                readClientIpFromSocket();
                return;
            case 25:
                dispatchTrackpadEvent();
                return;
            case 26:
                recreateSurface();
                return;
            // Closes the session and the device while holding the helper's openLock (the lock the open path holds), and clears the
            // device reference even when it was already null.
            default: {
                Camera2Helper camera2Helper = ((WebcamModel) obj).camera2Helper;
                Semaphore semaphore = camera2Helper.openLock;
                // acquired records whether the permit was taken, so an interrupted acquire never
                // releases a permit it did not get.
                boolean acquired = false;
                try {
                    semaphore.acquire();
                    acquired = true;
                    camera2Helper.closeCaptureSession();
                    if (camera2Helper.cameraDevice != null) {
                        MotoDesktopLog.debug("Camera2Helper", "camera device closed");
                        camera2Helper.cameraDevice.close();
                    }
                    camera2Helper.cameraDevice = null;
                } catch (InterruptedException e4) {
                    MotoDesktopLog.error("Camera2Helper", "closeCamera InterruptedException: " + e4);
                } finally {
                    if (acquired) {
                        semaphore.release();
                    }
                }
                // The payload callback is posted to the main looper as TaskDispatcher3 kind 23 on
                // every path, even when the acquire was interrupted and nothing was closed.
                CameraCloseCallback cameraCallback = (CameraCloseCallback) this.payload;
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher3(cameraCallback, 23));
                return;
            }
        }
    }
}
