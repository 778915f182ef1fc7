/*
 * Marker Binder interface that adds no methods of its own to IInterface.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface CdmCallback extends IInterface {
}
