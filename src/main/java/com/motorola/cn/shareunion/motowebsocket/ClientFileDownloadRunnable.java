/*
 * Waits on a worker thread for a receive task to end or be cancelled, then settles the received
 * files. On cancel it deletes every collected file that exists and tells the listener. On end it
 * sends the peer a status message: type 1 when all expected files arrived, or type 2 with the
 * stored reason otherwise. It then renames each file to its final name and hands the resulting
 * paths to the share callback. All coordination goes through the listener, which must be assigned
 * before run and supplies the shared flags, the file-to-name map and the reason.
 */
package com.motorola.cn.shareunion.motowebsocket;

import android.telephony.mbms.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.motorola.mobiledesktop.TraceLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClientFileDownloadRunnable implements Runnable {

    public static final String TAG = ClientFileDownloadRunnable.class.getSimpleName();

    /**
     * Both synchronized and wait in run call getCancelFlag(), so it must return the same object on
     * each call or wait throws IllegalMonitorStateException.
     */
    public interface OnClientFileDownloadRunnableListener {

        void receiveCancel();

        /**
         * Keys are the files being written; values are the names each is renamed to once the task
         * ends without a cancel.
         */
        HashMap<MotoShareFile, String> getFilesNameCollect();

        void sendToOtherMsg(JSONObject jsonObject);

        AtomicBoolean getCancelFlag();

        AtomicBoolean getEndFlag();

        AtomicReference<String> getResultReason();
    }

    public ShareFiles shareFiles;

    public IShareProcessCallback callback;

    public OnClientFileDownloadRunnableListener listener;

    /**
     * listener starts null and must be assigned before the runnable is executed, or run returns at
     * once.
     */
    public ClientFileDownloadRunnable(ShareFiles shareFiles, IShareProcessCallback cb, ConnectService connectService) {
        this.shareFiles = shareFiles;
        this.callback = cb;
    }

    @Override
    public void run() {
        // Without a listener there is no flag to wait on, so nothing is reported, deleted or
        // renamed.
        if (listener == null) {
            return;
        }
        // Blocks until the download has ended or been cancelled: the end or cancel flag, each set
        // under this AtomicBoolean's monitor before its notifyAll, so an end that comes before
        // the wait is not missed. An interrupt is logged and handled as a cancel.
        synchronized (listener.getCancelFlag()) {
            try {
                while (!listener.getCancelFlag().get() && !listener.getEndFlag().get()) {
                    listener.getCancelFlag().wait();
                }
            } catch (InterruptedException e) {
                TraceLog.error(e, TAG, "");
                listener.getCancelFlag().set(true);
                Thread.currentThread().interrupt();
            }
            // A cancel wins when both flags are set, so partial files are removed rather than
            // renamed.
            if (listener.getCancelFlag().get()) {
                for (MotoShareFile f : listener.getFilesNameCollect().keySet()) {
                    if (f.exists()) {
                        if (!f.delete()) {
                            TraceLog.debug(TAG, "exits shareFile delete fail =" + f);
                        }
                    }
                }
                listener.receiveCancel();
            } else {
                JSONObject sendToOtherJsonObject = new JSONObject();
                try {
                    sendToOtherJsonObject.put("taskId", shareFiles.taskId);
                    HashMap<MotoShareFile, String> filesNameCollect = listener.getFilesNameCollect();
                    // All files arrived when the map holds as many entries as fileCount announced;
                    // e.g. fileCount 3 with 2 entries sends type 2 plus the reason.
                    // WsMessageFormatServer treats type 1 as success and type 2 as a remote
                    // cancel.
                    if (shareFiles.fileCount == filesNameCollect.size()) {
                        sendToOtherJsonObject.put("type", 1);
                    } else {
                        sendToOtherJsonObject.put("type", 2);
                        sendToOtherJsonObject.put("reason", listener.getResultReason().get());
                    }
                    if (listener != null) {
                        listener.sendToOtherMsg(sendToOtherJsonObject);
                    }
                } catch (JSONException e) {
                    TraceLog.error(e, TAG, "");
                }

                List<FileInfo> fileInfos = new ArrayList<>();
                List<String> filePath = new ArrayList<>();
                for (Map.Entry<MotoShareFile, String> entry : listener.getFilesNameCollect().entrySet()) {
                    MotoShareFile k = entry.getKey();
                    String fileName = entry.getValue();
                    // A file whose rename fails is left out of the completed list, while one that
                    // no longer exists is still listed with its current info and path.
                    if (k.exists()) {
                        if (!k.renameTo(fileName)) {
                            TraceLog.debug(TAG, "exits shareFile rename fail =" + k + ", renameFileName=" + fileName);
                            continue;
                        }
                    }
                    fileInfos.add(k.getFileInfo());
                    filePath.add(k.getFileRealPath());
                }
                FileInfo[] arrays = new FileInfo[fileInfos.size()];
                arrays = fileInfos.toArray(arrays);

                // The cast holds because filePath was created as an ArrayList; true is passed here
                // whether or not every expected file arrived.
                callback.onShareCompleted(shareFiles.taskId, (ArrayList<String>) filePath, true);
            }
        }
    }

}
