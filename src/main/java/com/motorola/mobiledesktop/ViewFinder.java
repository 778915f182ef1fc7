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

    /**
     * Whether the AI search error card (AIFileSearchErrorCodeView.updateView) has a text for the code: 100 sign-in
     * needed, 101 account not the same, 102 AI search off on the device, 103 no permission, 105 language not supported.
     * FileImageAiResultListener makes a row only for these; updateView leaves the card unchanged for any other code (104 too).
     */
    public static boolean isDisplayableError(int errorCode) {
        return errorCode == 100 || errorCode == 101 || errorCode == 102 || errorCode == 103 || errorCode == 105;
    }
}
