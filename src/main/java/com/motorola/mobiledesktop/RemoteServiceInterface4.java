/*
 * Marker interface that only extends Android's IInterface and declares no methods of its own.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface RemoteServiceInterface4 extends IInterface {
}
