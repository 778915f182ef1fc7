/*
 * Carries drag-and-drop files to a connected remote client. handleRemoteMessage parses a JSON
 * message from the remote side and takes the oldest pending list of URIs from dropQueue. On
 * command 21 (cancel) that list is discarded. On command 22 (drop) each URI is resolved to a
 * filesystem path and the paths go to Api's file sender. A registered RemoteSendFilesCallback
 * hears about cancels and drops, and remoteClient, which may be null, supplies the user and port
 * for the transfer.
 */
package com.motorola.mobiledesktop.service;

import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import api.Api;
import api.SendFilesCallback;

import com.motorola.mobiledesktop.Utils;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.DropData;

import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DragDropFilesManager {
    public static DragDropFilesManager instance;
    /**
     * Asks the content resolver only for the _data column, which getFilePath reads as the file's
     * path.
     */
    public static final String[] projection = {"_data"};
    public final Context appContext;
    public final ConnectivityManager2 connectivityManager;
    /**
     * Holds one List of URIs per pending drag; each cancel or drop message polls just the head, so
     * lists are paired with messages in arrival order.
     */
    public final ConcurrentLinkedQueue dropQueue = new ConcurrentLinkedQueue();
    public RemoteClient remoteClient;
    public RemoteSendFilesCallback sendFilesCallback;

    public interface RemoteSendFilesCallback extends SendFilesCallback {
        void onCancelDrag();

        void onDrop();
    }

    public DragDropFilesManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.connectivityManager = ConnectivityManager2.getInstance(context);
    }

    /**
     * Returns file: URI paths directly, otherwise the _data value of the first row from the
     * content provider; yields null for a null URI, no cursor, an empty result or any Exception,
     * which is only logged.
     */
    public final String getFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            Cursor query = this.appContext.getContentResolver().query(uri, projection, null, null, null);
            if (query != null) {
                String string = null;
                try {
                    if (query.moveToFirst()) {
                        string = query.getString(query.getColumnIndexOrThrow("_data"));
                    }
                } catch (Throwable th) {
                    // Closes the cursor before rethrowing and attaches any close failure as
                    // suppressed, so the original error is the one that surfaces.
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                query.close();
                return string;
            }
        } catch (Exception e) {
            MotoDesktopLog.warn("DragDropFilesManager", "appendFileNamePath", e);
        }
        return null;
    }

    /**
     * Lazy double-checked singleton; the context is used only when the instance is first created
     * and is ignored on later calls.
     */
    public static DragDropFilesManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DragDropFilesManager.class) {
                if (instance == null) {
                    instance = new DragDropFilesManager(context);
                }
            }
        }
        return instance;
    }

    public final void handleRemoteMessage(String json) {
        String user;
        MotoDesktopLog.debug("DragDropFilesManager", "handlerRemoteMsg");
        // The TypeToken makes Gson build the payload as a DropData instead of a generic map, so
        // getCmd and getPath work.
        DropData dropData = (DropData) ((WsData) new com.google.gson.Gson().fromJson(json, new TypeToken<WsData<DropData>>() {
        }.getType())).getData();
        int cmd = dropData.getCmd();
        if (cmd == 21) {
            MotoDesktopLog.debug("DragDropFilesManager", "rfaCancelPullFiles");
            RemoteSendFilesCallback remoteSendFilesCallback = this.sendFilesCallback;
            if (remoteSendFilesCallback != null) {
                remoteSendFilesCallback.onCancelDrag();
            }
            // Discards the oldest pending list even when no callback is registered, keeping later
            // drops paired with their own lists.
            this.dropQueue.poll();
        } else if (cmd == 22) {
            String path = dropData.getPath();
            MotoDesktopLog.debug("DragDropFilesManager", "dropFiles:" + path);
            // The head is removed even when it is empty; then nothing is sent and onDrop is not
            // called.
            List list = (List) this.dropQueue.poll();
            if (list != null && list.size() > 0) {
                MotoDesktopLog.debug("DragDropFilesManager", "prepareFileEx");
                ArrayList filePaths = new ArrayList();
                for (Object item : list) {
                    String filePath = getFilePath((Uri) item);
                    // URIs that resolve to null or empty are skipped, e.g. three URIs with one
                    // unresolvable produce a JSON array of two paths.
                    if (!TextUtils.isEmpty(filePath)) {
                        filePaths.add(filePath);
                    }
                }
                String filesJson = new com.google.gson.Gson().toJson(filePaths);
                String cacheDir = this.appContext.getCacheDir().toString();
                String deviceName = MotoSettingsUtils.getDeviceName(this.appContext);
                if (this.remoteClient != null) {
                    user = this.remoteClient.getUser();
                } else {
                    user = "";
                }
                // Without a remote client the user is empty and the port is 0; the drop target
                // path from the message goes to DropSendFilesCallback.
                Api.fileTransfer_SendFilesJsonAsync(filesJson, cacheDir, deviceName, user, new DropSendFilesCallback(this, path), 1, "",
                        this.remoteClient != null ? ConnectivityManager2.getServicePort(this.remoteClient.getRealDeviceId(), "tcp") : 0);
                RemoteSendFilesCallback remoteSendFilesCallback2 = this.sendFilesCallback;
                // onDrop fires as soon as the send has been started, not when the transfer
                // finishes.
                if (remoteSendFilesCallback2 != null) {
                    remoteSendFilesCallback2.onDrop();
                }
            }
        }
    }

}
