package com.motorola.mobiledesktop.nearshare;

import com.microsoft.connecteddevices.AsyncOperation;
import com.microsoft.connecteddevices.ConnectedDevicesAddAccountResult;
import com.motorola.mobiledesktop.MotoDesktopLog;

/**
 * Completion callbacks of the platform's account operations.
 */
public final class AccountCompletionCallbacks {
    /**
     * Logs whether adding the anonymous account worked; discovery does not wait for it.
     */
    public static final AsyncOperation.ResultBiConsumer<ConnectedDevicesAddAccountResult, Throwable> ADD_ACCOUNT_RESULT =
            (result, error) -> {
                if (error != null) {
                    MotoDesktopLog.error("NearShareManager", "addAccountAsync failed: " + error.getMessage());
                } else {
                    MotoDesktopLog.info("NearShareManager", "addAccountAsync account: " + (result != null ? result.getAccount() : null));
                }
            };

    private AccountCompletionCallbacks() {
    }
}
