package com.motorola.mobiledesktop;

/**
 * Stores a paired device on ConnectivityManager2's database thread (posted to its dbHandler).
 * DeviceHelper keeps the stored nickname and order of a known device and tells its listeners about
 * a new one. The kind names the caller: 0 a device added from the device list, 1 a device the user
 * chose to keep paired, 2 the pairing reply from the PC, 3 a refresh of key or versions when the
 * link came up.
 */
public final class DbUpdateTask implements Runnable {
    public final ConnectivityManager2 manager;
    public final PairedDevice pairedDevice;
    public final int kind;

    public DbUpdateTask(ConnectivityManager2 manager, PairedDevice pairedDevice, int kind) {
        this.manager = manager;
        this.pairedDevice = pairedDevice;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MotoDesktopLog.debug("R4ConnectivityManager", "DbUpdateTask kind:" + this.kind + ", pairedDevice:" + this.pairedDevice);
        DeviceHelper.getInstance().insertOrUpdatePairedDevice(this.manager.context, this.pairedDevice);
    }
}
