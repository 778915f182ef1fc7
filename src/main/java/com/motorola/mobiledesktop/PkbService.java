/*
 * Binder interface type extending IInterface, declaring no methods of its own.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface PkbService extends IInterface {

}
