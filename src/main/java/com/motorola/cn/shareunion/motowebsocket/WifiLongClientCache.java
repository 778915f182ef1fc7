/*
 * Tracks per-task transfer state by task id and turns a task's end into a single reason code.
 * checkReason runs under the status map's monitor and reports the end only once per id. It then
 * stores SyncConstants.LOCK, so later calls get -999 until clearData empties the map. updateCache
 * records canceller and reason under the separate clientLock.
 */
package com.motorola.cn.shareunion.motowebsocket;

import com.motorola.mobiledesktop.CfbParameters;
import com.motorola.mobiledesktop.TraceLog;
import com.motorola.mobiledesktop.SyncConstants;
import com.motorola.mobiledesktop.TransferRecord;
import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;

public class WifiLongClientCache implements Serializable {

    private static final String TAG = "WifiLongClientCache";
    private final Object clientLock = new Object();
    private final HashMap<String, Boolean> taskCancellerCache = new HashMap<>();
    private final HashMap<String, Integer> taskReasonCache = new HashMap<>();
    private final HashMap<String, Object> taskStatusCache = new HashMap<>();
    private final HashMap<String, byte[]> taskSurfaceCoverCache = new HashMap<>();

    /**
     * Chooses the reason from the stored status. An entry other than LOCK keeps the given reason
     * for a canceller and gives 1 otherwise. With no entry, a canceller posts a TransferRecord
     * carrying the given reason on the EventBus. Others get 3 for "no enough space" in any letter
     * case, or 2 for anything else. Example: ("t", false, 5, "No Enough Space") with no entry
     * returns 3, and a second call for "t" returns -999.
     */
    public int checkReason(String taskId, boolean canceller, int reason, String errorMessage) {
        synchronized (getTaskStatusCache()) {
            Object status = getTaskStatusCache().get(taskId);
            if (status == SyncConstants.LOCK) {
                TraceLog.info(TAG, "task already finished or cancelled");
                return -999;
            }
            if (status != null) {
                reason = canceller ? reason : 1;
            } else if (canceller) {
                CfbParameters.getInstance().getClass();
                TransferRecord record = new TransferRecord(-1, taskId, true);
                record.reason = reason;
                EventBus.getDefault().post(record);
            } else if ("no enough space".equalsIgnoreCase(errorMessage)) {
                reason = 3;
            } else {
                reason = 2;
            }
            getTaskStatusCache().put(taskId, SyncConstants.LOCK); // saved status flag
            return reason;
        }
    }

    /**
     * Only the status and surface-cover maps are emptied, and the surface-cover map is cleared
     * outside the status lock.
     */
    public void clearData() {
        synchronized (getTaskStatusCache()) {
            getTaskStatusCache().clear();
        }
        getTaskSurfaceCoverCache().clear();
    }

    public Object getClientLock() {
        return clientLock;
    }

    public HashMap<String, Boolean> getTaskCancellerCache() {
        return taskCancellerCache;
    }

    public HashMap<String, Integer> getTaskReasonCache() {
        return taskReasonCache;
    }

    public HashMap<String, Object> getTaskStatusCache() {
        return taskStatusCache;
    }

    public HashMap<String, byte[]> getTaskSurfaceCoverCache() {
        return taskSurfaceCoverCache;
    }

    public void updateCache(String taskId, boolean canceller, int reason) {
        synchronized (getClientLock()) {
            getTaskCancellerCache().put(taskId, canceller);
            getTaskReasonCache().put(taskId, reason);
        }
    }

}
