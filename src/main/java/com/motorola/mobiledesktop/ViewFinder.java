package com.motorola.mobiledesktop;

import android.content.Context;

/**
 * Holds the check McpProvider makes before it opens a pipe, answers /mcp_status or takes an update: the SmartConnect
 * MCP server is served once the first-launch permission flow is done. The screens that finish that flow
 * (FirstLaunchPermissionActivity, PairConditionActivity) clear "first_show_all_permission" and then call
 * DisplayConfigHolder.notifyMcpStatusChanged, so readers of /mcp_status query again and see the new state.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static boolean isMcpEnabled(Context context) {
        return !Utils.isFirstShowAllPermission(context);
    }
}
