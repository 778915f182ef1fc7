/*
 * Marker interface extending IInterface; it adds nothing beyond asBinder.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
