/*
 * Declares an abstract Binder base that also implements PluginHandle, with a default code of zero.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;

public abstract class BinderBase extends Binder implements PluginHandle {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }
}
