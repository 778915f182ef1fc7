/*
 * Binder base for InstallerServiceInterface implementations, with a default code of zero.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;

public abstract class DiscoveryStub extends Binder implements InstallerServiceInterface {
    public static final int defaultCode = 0;
}
