/*
 * Extends Android's IInterface without adding any methods of its own.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
