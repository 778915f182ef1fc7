/*
 * Binder interface that adds nothing to IInterface, so implementers only have to provide asBinder.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface RemoteServiceInterface3 extends IInterface {}
