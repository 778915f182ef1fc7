/*
 * Callback for disks added, as a list, or removed, by id.
 */
package com.motorola.mobiledesktop.efs;


import java.util.List;

public interface EfsDiskListener {
    void onDiskAdded(List<EfsDisk> devices);
    void onDiskRemoved(int id);
}
