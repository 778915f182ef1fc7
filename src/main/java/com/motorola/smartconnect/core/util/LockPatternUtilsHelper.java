/*
 * Calls LockPatternUtils methods by name through LoadMethod.MethodInvoke. This lets the code reach
 * framework methods that may not be callable directly. Each method builds matching arrays of
 * parameter types and arguments, makes the call, and accepts the result only if it has the
 * expected boxed type. Wrong types and exceptions are logged and turned into a fallback value.
 * checkCredential is the one method that lets an exception reach its caller: a
 * RequestThrottledException is unwrapped and rethrown. No state is shared beyond the constants.
 */
package com.motorola.smartconnect.core.util;

import com.android.internal.widget.LockPatternUtils;
import com.android.internal.widget.LockscreenCredential;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.lang.reflect.InvocationTargetException;

public class LockPatternUtilsHelper {

    private static final String TAG = "LockPatternUtilsHelper";

    /**
     * Class in which all three methods here are looked up by name.
     */
    private static final String LOCK_PATTERN_UTILS_CLASS_NAME =
            "com.android.internal.widget.LockPatternUtils";

    /**
     * Returns the Boolean from the framework's checkCredential, or false if that value is null,
     * not a Boolean, or the call fails; only a throttling error escapes as an exception.
     */
    public static boolean checkCredential(
            LockPatternUtils instance, LockscreenCredential credential, int userId,
            LockPatternUtils.CheckCredentialProgressCallback progressCallback)
            throws LockPatternUtils.RequestThrottledException {

        // The order must match args one to one. userId is declared as the primitive int.class,
        // while args holds it boxed as an Integer.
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
            // A null result fails this instanceof test, so it is logged and treated as false.
            if (result instanceof Boolean) {
                return (Boolean) result;
            } else {
                MotoDesktopLog.e(TAG, "failed to checkCredential");
                return false;
            }
        } catch (InvocationTargetException x) {
            // Reflection wraps whatever the invoked method throws, so the cause is unwrapped to
            // hand callers the checked exception they declared. Any other cause falls through to
            // return false without a log line.
            Throwable cause = x.getCause();
            if (cause instanceof LockPatternUtils.RequestThrottledException) {
                throw (LockPatternUtils.RequestThrottledException) cause;
            }
        } catch (Exception x) {
            // Any other exception is logged with its cause and stack trace, and false is returned.
            MotoDesktopLog.e(TAG, "failed to checkCredential " + x.getCause(), x);
        }

        return false;
    }

    /**
     * Calls Motorola's getScLockCredentialType by name through reflection. A framework without
     * it, or a failed call, gives LockPatternUtils.CREDENTIAL_TYPE_NONE.
     */
    public static int getScLockCredentialType(LockPatternUtils instance) {
        try {
            Object result = LoadMethod.MethodInvoke(
                    instance, LOCK_PATTERN_UTILS_CLASS_NAME,
                    "getScLockCredentialType", new Class<?>[0], new Object[0]);
            // A null or non-Integer result skips this return and ends at the fallback after the
            // error log.
            if (result instanceof Integer) {
                return (Integer) result;
            }
            MotoDesktopLog.e(TAG, "failed to getScLockCredentialType");
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "failed to getScLockCredentialType " + x.getCause(), x);
        }
        return LockPatternUtils.CREDENTIAL_TYPE_NONE;
    }

    /**
     * Calls Motorola's setScLockCredential by name through reflection; true only when the call
     * yields a Boolean true.
     */
    public static boolean setScLockCredential(LockPatternUtils instance, LockscreenCredential credential) {
        try {
            Object result = LoadMethod.MethodInvoke(
                    instance, LOCK_PATTERN_UTILS_CLASS_NAME,
                    "setScLockCredential", new Class<?>[] {LockscreenCredential.class},
                    new Object[] {credential});
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
            // Reached when the call returned null or something other than a Boolean.
            MotoDesktopLog.e(TAG, "failed to setScLockCredential");
        } catch (Exception x) {
            MotoDesktopLog.e(TAG, "failed to setScLockCredential " + x.getCause(), x);
        }
        return false;
    }
}
