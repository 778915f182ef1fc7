/*
 * A binder interface with no methods of its own, for package-change callbacks.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface PackageChangeCallback extends IInterface {
}
