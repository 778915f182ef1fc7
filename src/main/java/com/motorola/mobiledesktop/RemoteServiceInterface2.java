/*
 * Declares a remote interface type with no members beyond IInterface's own.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface RemoteServiceInterface2 extends IInterface {
}
