/*
 * A binder interface for requesting package info with a callback, re-fetching it as a Bundle, and
 * registering a package-removal callback.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface PackageInfoService extends IInterface {
    IBinder getMessenger();

    void getPackageInfo(String str, IBinder iBinder, int i, int i2, int i3, CdmCallback packageInfoCallback);

    Bundle reGetPackageInfo(String str);

    void registerRemovePackageCallback(RemovePackageCallback removePackageCallback);
}
