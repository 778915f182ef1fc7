/*
 * Callback stub that registers itself under the installer service callback interface descriptor
 * and keeps the MotoInstallerManager it was built for.
 */
package com.motorola.mobiledesktop;

public final class MotoInstallerCallbackStub2 extends MotoInstallerCallbackStub {
    public final MotoInstallerManager callback;

    {
        attachInterface(this, "com.motorola.installer.aidl.IMotoInstallerServiceCallback");
    }

    public MotoInstallerCallbackStub2(MotoInstallerManager callback) {
        this.callback = callback;
    }
}
