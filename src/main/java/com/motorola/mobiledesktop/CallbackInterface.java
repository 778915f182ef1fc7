/*
 * Binder marker interface that adds no methods to IInterface.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface CallbackInterface extends IInterface {
}
