package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.motorola.readyfor.lenovoid.LenovoIdManager;

/**
 * Quick try (Lenovo Qira) checks for the smart actions screen ("QTUtils" in the logs).
 */
public final class MySmartActionsContext {

    /**
     * The Qira app is present when it answers its quick-launch action.
     */
    public static boolean isQiraInstalled(Context context) {
        Intent intent = new Intent("com.lenovo.qira.action.QUICK_LAUNCH");
        intent.setPackage("com.lenovo.qira");
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Quick try is on when the Qira app answers its quick-launch action and a signed-in account
     * gives it a login user id (neither empty nor "0").
     */
    public static boolean isQuickTryEnabled(Context context) {
        if (!isQiraInstalled(context)) {
            MotoDesktopLog.debug("QTUtils", "isQuickTryEnabled: qira not installed");
            return false;
        }
        LenovoIdManager lenovoIdManager = LenovoIdManager.getInstance(context);
        String userId = lenovoIdManager.isLoggedIn() ? lenovoIdManager.getUserId() : null;
        MotoDesktopLog.debug("QTUtils", "isQuickTryEnabled qiraLoginUID: " + userId);
        return !TextUtils.isEmpty(userId) && !"0".equals(userId);
    }
}
