package com.motorola.mobiledesktop.efs;

import efsio.EfsDevice;

import java.util.List;

/**
 * Callbacks for devices appearing and disappearing. A removal reports only the device id.
 */
public interface EfsDiskListener {
    void onDiskAdded(List<EfsDevice> devices);
    void onDiskRemoved(int id);
}
