/*
 * A Binder interface whose descriptor is built by turning each '$' in the literal into '.'.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface UnusedAppRestrictionsService extends IInterface {
    public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}
