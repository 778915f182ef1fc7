package com.motorola.mobiledesktop;

/**
 * The account user id saved for cross-device MCP use (McpServiceHelper.isCrossDeviceAllowed
 * compares the signed-in Lenovo ID user id with it, ignoring case). Null until saved.
 */
public final class AccountState {
    public static volatile String userId;
    /**
     * Set with userId when a Qira login arrives; QuickSettingsListFragment shows its account
     * mismatch tip only while it is set (the tip's dismiss clears it).
     */
    public static volatile boolean qiraLoginReceived;

    private AccountState() {
    }
}
