/*
 * Abstract Binder base implementing PkbService, with a zero flag constant.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;

public abstract class RemoteServiceStub extends Binder implements PkbService {
    public static final int defaultFlag = 0;
}
