/*
 * Runs one of two steps for the McpServiceHelper held in the task's target, chosen by kind. Kind 0
 * queries each bridge proxy URI through the content resolver and then posts kind 1 to the main
 * handler. Any other kind restarts the proxy timeout task there, but only while proxies remain.
 */
package com.motorola.mobiledesktop;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.motorola.smartconnect.connectivity.services.McpServiceHelper;

public final class ConnectionTaskRunnable implements Runnable {
    public final int kind;
    public final TaskRunnable task;

    public ConnectionTaskRunnable(TaskRunnable taskRunnable, int i) {
        this.kind = i;
        this.task = taskRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        TaskRunnable taskRunnable = this.task;
        switch (i) {
            case 0:
                McpServiceHelper mcpServiceHelper = (McpServiceHelper) taskRunnable.target;
                for (String str : (java.util.Set<String>) mcpServiceHelper.bridgeProxies.keySet()) {
                    // The cursor is never read; try-with-resources closes it. An exception for one
                    // URI is only logged, so the remaining keys are still queried.
                    try (Cursor cursorQuery = mcpServiceHelper.context.getContentResolver().query(Uri.parse(str), null, null, null, null)) {
                        MotoDesktopLog.debug("MCPServiceHelper", "query:" + str);
                    } catch (Exception e) {
                        MotoDesktopLog.warnNoDetail("MCPServiceHelper", "query:" + str + " failed:" + e);
                    }
                }
                mcpServiceHelper.mainHandler.post(new ConnectionTaskRunnable(taskRunnable, 1));
                break;
            default:
                McpServiceHelper mcpServiceHelper2 = (McpServiceHelper) taskRunnable.target;
                if (!mcpServiceHelper2.bridgeProxies.isEmpty()) {
                    Handler handler = mcpServiceHelper2.mainHandler;
                    TaskRunnable taskRunnable2 = mcpServiceHelper2.proxyTimeoutTask;
                    // Removing before posting leaves exactly one pending timeout. Each call
                    // therefore moves the deadline to 15 seconds from now instead of queuing a
                    // second run.
                    handler.removeCallbacks(taskRunnable2);
                    handler.postDelayed(taskRunnable2, 15000L);
                }
                break;
        }
    }
}
