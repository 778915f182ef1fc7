/*
 * Keeps per-task transfer state in HashMaps keyed by task id: the ShareFiles description, a byte
 * array, a long array and the open input stream, plus a map from channel contexts to strings.
 * chectReason ends a task once: it closes the task's stream, swaps in a sentinel, and turns the
 * outcome into a reason code. disTask drops three of one task's entries, and clearData empties
 * every map except the progress map. The getters hand out the live maps, not copies.
 */
package com.motorola.cn.shareunion.motowebsocket;

import android.text.TextUtils;

import com.motorola.mobiledesktop.TraceLog;
import com.motorola.mobiledesktop.SyncConstants;

import io.netty.channel.ChannelHandlerContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;

public class ConnectLongServerCache implements Serializable {

    private static final String TAG = "ConnectLongServerCache";

    private final HashMap<ChannelHandlerContext, String> contextTaskCache = new HashMap<>();

    private final HashMap<String, ShareFiles> shareFilesCache = new HashMap<>();

    private final HashMap<String, byte[]> surfaceCache = new HashMap<>();

    private final HashMap<String, long[]> progressCache = new HashMap<>();

    private final HashMap<String, InputStream> taskStreamCache = new HashMap<>();

    // Closes the task's stream, marks the task as finished and returns the resulting reason code
    public int chectReason(ShareFiles shareFiles, boolean success, int reason, String message) {
        // Locking taskStreamCache stops two callers finishing the same task from both closing and
        // re-marking it; other code that edits this map should hold the same lock.
        synchronized (getTaskStreamCache()) {
            InputStream inputStream = this.getTaskStreamCache().get(shareFiles.taskId);
            // EMPTY_INPUT marks a task already finished, so a repeat call only logs and returns
            // the reason it was given.
            if (inputStream == SyncConstants.EMPTY_INPUT) {
                TraceLog.info(TAG, "has over");
            } else {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        TraceLog.error(e, TAG, "");
                    }
                    // A failure while the stream is still present yields reason 1.
                    if (!success) {
                        reason = 1;
                    }
                } else if (!success) {
                    // A failure with no stream gives 0 when the message is "timeout", and 2 for
                    // any other message, including null. For example, success=false with message
                    // "timeout" and no stream gives 0, while success=true keeps the caller's
                    // reason.
                    reason = TextUtils.equals(message, "timeout") ? 0 : 2;
                }
                // The sentinel is written even when no stream existed, so later calls for this
                // task take the sentinel branch.
                this.getTaskStreamCache().put(shareFiles.taskId, SyncConstants.EMPTY_INPUT);
            }
        }
        return reason;
    }

    public void clearData() {
        synchronized (this.getTaskStreamCache()) {
            this.getTaskStreamCache().clear();
        }
        this.getShareFilesCache().clear();
        this.getContextTaskCache().clear();
        this.getSurfaceCache().clear();
    }

    /**
     * The task's taskStreamCache and contextTaskCache entries stay, so its finished sentinel
     * survives.
     */
    public void disTask(String taskId) {
        this.getShareFilesCache().remove(taskId);
        this.getSurfaceCache().remove(taskId);
        this.getProgressCache().remove(taskId);
    }

    public HashMap<ChannelHandlerContext, String> getContextTaskCache() {
        return contextTaskCache;
    }

    public HashMap<String, long[]> getProgressCache() {
        return this.progressCache;
    }

    public HashMap<String, ShareFiles> getShareFilesCache() {
        return this.shareFilesCache;
    }

    public HashMap<String, byte[]> getSurfaceCache() {
        return this.surfaceCache;
    }

    public HashMap<String, InputStream> getTaskStreamCache() {
        return this.taskStreamCache;
    }
}
