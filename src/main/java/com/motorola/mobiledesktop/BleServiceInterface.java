/*
 * Binder interface type that adds nothing to IInterface.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface BleServiceInterface extends IInterface {
}
