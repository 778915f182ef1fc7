package com.motorola.mobiledesktop;

import com.motorola.smartconnect.connectivity.services.McpServiceHelper;

/**
 * A listener of the package change manager (ChooserWindow.addPackageChangeListener2), told the
 * name of each added, changed or removed package. Kind 1: McpServiceHelper; a change of the
 * ActionCore app (the local MCP server) searches the local servers again and sends the new list to
 * every connected client.
 */
public final class PackageChangeListener implements MessageCallback {
    public final Object owner;
    public final int kind;

    public PackageChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResult(String packageName) {
        switch (this.kind) {
            case 1:
                if ("com.motorola.actioncore".equals(packageName)) {
                    McpServiceHelper helper = (McpServiceHelper) this.owner;
                    MotoDesktopLog.debug("McpServiceHelper", "package changed: " + packageName);
                    helper.executor.execute(new ConnectivityTask2(helper, 0));
                }
                return;
            default:
                return;
        }
    }
}
