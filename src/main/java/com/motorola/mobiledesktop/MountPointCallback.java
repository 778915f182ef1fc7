/*
 * Keeps the storage manager's mount-point tables in step with volume state changes. Any state
 * other than mounted or mounted_ro, compared without regard to case, counts as an unmount. For an
 * unmount, the volume's entry is released and then removed from the by-volume map, the by-name map
 * and the list. A mounted state is handed to onVolumeMounted instead.
 */
package com.motorola.mobiledesktop;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.util.ArrayList;
import java.util.HashMap;

public final class MountPointCallback extends StorageManager.StorageVolumeCallback {
    public final WifiDirectStorageManager manager;

    public MountPointCallback(WifiDirectStorageManager wifiDirectStorageManager) {
        this.manager = wifiDirectStorageManager;
    }

    @Override // android.os.storage.StorageManager.StorageVolumeCallback
    public final void onStateChanged(StorageVolume storageVolume) {
        MotoDesktopLog.debug("MountPointManager", "onStateChanged: " + storageVolume);
        if (!storageVolume.getState().equalsIgnoreCase("mounted") && !storageVolume.getState().equalsIgnoreCase("mounted_ro")) {
            WifiDirectStorageManager wifiDirectStorageManager = this.manager;
            wifiDirectStorageManager.getClass();
            MotoDesktopLog.debug("MountPointManager", "onStorageVolumeUnmounted: " + storageVolume + "; getDirectory: " + storageVolume.getDirectory());
            // Holding the manager's lock keeps the three collections consistent with each other
            // while the entry is removed.
            synchronized (wifiDirectStorageManager.lock) {
                FileEntry3 mountPoint = (FileEntry3) ((HashMap) wifiDirectStorageManager.mountPointsByVolume).get(storageVolume);
                // A volume that was never recorded is ignored, so a repeated unmount event does
                // nothing.
                if (mountPoint != null) {
                    // The entry is released first, then dropped from each collection by volume, by
                    // its name and by identity.
                    mountPoint.options.release();
                    ((HashMap) wifiDirectStorageManager.mountPointsByVolume).remove(storageVolume);
                    ((HashMap) wifiDirectStorageManager.mountPointsByName).remove(mountPoint.name);
                    ((ArrayList) wifiDirectStorageManager.mountPointList).remove(mountPoint);
                }
            }
            return;
        }
        this.manager.onVolumeMounted(storageVolume);
    }
}
