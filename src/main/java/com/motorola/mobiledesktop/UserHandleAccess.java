/*
 * Reaches hidden UserHandle members through ReflectedMember handles, each naming a member and its
 * method type. The static initializer resolves the four handles one after another. A failure on
 * one handle is printed and does not stop the others or the class from loading.
 */
package com.motorola.mobiledesktop;

import android.os.UserHandle;

import java.lang.invoke.MethodType;

// Reflective handles to hidden UserHandle members.
public abstract class UserHandleAccess {
    public static final ReflectedMember systemUserField;
    public static final ReflectedMember getIdentifierField;
    public static final ReflectedMember ofField;

    static {
        ReflectedMember allField = new ReflectedMember("ALL", MethodType.methodType((Class<?>) UserHandle.class), true, true);
        systemUserField = new ReflectedMember("SYSTEM", MethodType.methodType((Class<?>) UserHandle.class), true, true);
        getIdentifierField = new ReflectedMember("getIdentifier", MethodType.methodType(Integer.TYPE), false, false);
        ofField = new ReflectedMember("of", MethodType.methodType((Class<?>) UserHandle.class, Integer.TYPE), true, false);
        try {
            HiddenApiResolver.resolve(allField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HiddenApiResolver.resolve(systemUserField);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            HiddenApiResolver.resolve(getIdentifierField);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            HiddenApiResolver.resolve(ofField);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Reads the user id by invoking getIdentifier on the given handle. The result is unboxed, so
     * it must come back as a non-null Integer.
     */
    public static int toUserId(UserHandle userHandle) {
        return ((Integer) getIdentifierField.invoke(userHandle)).intValue();
    }

    /**
     * Builds a UserHandle by invoking the static of method with the boxed id; for example, 10
     * yields the handle for user 10.
     */
    public static UserHandle toUserHandle(int userId) {
        return (UserHandle) ofField.invoke(Integer.valueOf(userId));
    }
}
