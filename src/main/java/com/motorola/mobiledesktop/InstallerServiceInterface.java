package com.motorola.mobiledesktop;

import android.os.IInterface;

/**
 * The installer service's binder interface (com.motorola.installer.aidl.IMotoInstallerService),
 * as InstallerServiceConnection gets it from queryLocalInterface or wraps the binder in a
 * RemoteInstallerProxy. Callers reach the service's calls through that proxy.
 */
public interface InstallerServiceInterface extends IInterface {
}
