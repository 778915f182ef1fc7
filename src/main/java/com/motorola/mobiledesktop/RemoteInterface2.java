/*
 * Marker interface adding no methods to Android's IInterface.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface RemoteInterface2 extends IInterface {
}
