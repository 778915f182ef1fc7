/*
 * Builds a password LockscreenCredential by calling the static createPassword(CharSequence) by
 * name through LoadMethod. It returns null when the result is not a LockscreenCredential or the
 * call throws. Failures are logged under the same tag string that LockPatternUtilsHelper uses.
 */
package com.motorola.smartconnect.core.util;

import com.android.internal.widget.LockscreenCredential;
import com.motorola.mobiledesktop.MotoDesktopLog;

public class LockscreenCredentialHelper {
    private static final String TAG = "LockPatternUtilsHelper";

    private static final String LOCK_SCREEN_CREDENTIAL_CLASS_NAME =
            "com.android.internal.widget.LockscreenCredential";

    public static LockscreenCredential createPassword(CharSequence password) {

        Class<?>[] parameterTypes = new Class<?>[] { CharSequence.class };
        Object[] args = new Object[] { password };

        try {
            // No target instance is passed, as for a static call.
            Object result = LoadMethod.MethodInvoke(null, LOCK_SCREEN_CREDENTIAL_CLASS_NAME,
                    "createPassword", parameterTypes, args);
            // This also catches a null result, so callers must handle null on every failure path.
            if (!(result instanceof LockscreenCredential)) {
                MotoDesktopLog.e(TAG, "failed to createPassword");
                return null;
            }
            return ((LockscreenCredential) result);
        } catch (Exception e) {
            MotoDesktopLog.e(TAG, "failed to createPassword " + e.getCause(), e);
        }
        return null;
    }
}
