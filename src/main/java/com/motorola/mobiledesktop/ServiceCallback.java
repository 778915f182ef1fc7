/*
 * Declares an interface that extends IInterface and adds no members of its own.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
}
