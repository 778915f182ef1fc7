package com.motorola.mobiledesktop;

/**
 * Queued by ReadyForCapabilityManager's own listener when the app-stream capability (service 15)
 * changes: rewrites service 15's default version entry, 17 when enabled and 0 when disabled, as
 * MotoDesktopCoreManager does for the same capability when the core service connects.
 */
public final class ServiceEnableTask implements Runnable {
    public final boolean enable;

    public ServiceEnableTask(boolean enable) {
        this.enable = enable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MotoDesktopLog.debug("ReadyForCapabilityManager", "app stream service enable:" + this.enable);
        RemoteVersionHelper.versionManager.putDefaultVersion(15, this.enable ? 17 : 0);
    }
}
