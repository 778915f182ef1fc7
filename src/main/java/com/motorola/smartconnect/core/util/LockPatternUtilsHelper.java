package com.motorola.smartconnect.core.util;

import com.android.internal.widget.LockPatternUtils;
import com.android.internal.widget.LockscreenCredential;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.lang.reflect.InvocationTargetException;

public class LockPatternUtilsHelper {

    private static final String TAG = "LockPatternUtilsHelper";

    private static final String LOCK_PATTERN_UTILS_CLASS_NAME =
            "com.android.internal.widget.LockPatternUtils";

    /**
     * Calls checkCredential by name through reflection. It returns true only when the call yields
     * a Boolean true; a null or non-Boolean result gives false.
     */
    public static boolean checkCredential(
            LockPatternUtils instance, LockscreenCredential credential, int userId,
            LockPatternUtils.CheckCredentialProgressCallback progressCallback)
            throws LockPatternUtils.RequestThrottledException {

        // The types must follow the order of args and use int.class, because an exact-signature
        // lookup won't match Integer.class.
        Class<?>[] parameterTypes = new Class<?>[] {
                LockscreenCredential.class, int.class,
                LockPatternUtils.CheckCredentialProgressCallback.class
        };
        Object[] args = new Object[] {
                credential, userId, progressCallback
        };

        try {
            Object result = LoadMethod.MethodInvoke(
                    instance, LOCK_PATTERN_UTILS_CLASS_NAME,
                    "checkCredential", parameterTypes, args);
            if (result instanceof Boolean) {
                return (Boolean) result;
            } else {
                MotoDesktopLog.e(TAG, "failed to checkCredential");
                return false;
            }
        } catch (InvocationTargetException x) {
            Throwable cause = x.getCause();
            // Throttling is rethrown unwrapped so callers can catch the declared exception. Any
            // other cause ends in false.
            if (cause instanceof LockPatternUtils.RequestThrottledException) {
                throw (LockPatternUtils.RequestThrottledException) cause;
            }
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "failed to checkCredential " + x.getCause(), x);
        }

        return false;
    }
}
