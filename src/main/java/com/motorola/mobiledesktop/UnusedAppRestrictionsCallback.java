package com.motorola.mobiledesktop;

import android.os.IInterface;

/**
 * Binder interface whose descriptor must equal the one used by the remote side.
 */
public interface UnusedAppRestrictionsCallback extends IInterface {
    // Binder descriptor, written with '$' separators that are turned into dots.
    public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');
}
