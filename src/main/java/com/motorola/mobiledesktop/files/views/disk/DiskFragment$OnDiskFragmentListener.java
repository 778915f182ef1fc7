/*
 * Single-method callback that receives the selected DiskItem.
 */
package com.motorola.mobiledesktop.files.views.disk;

import com.motorola.mobiledesktop.files.models.DiskItem;

public interface DiskFragment$OnDiskFragmentListener {
        void onPhoneDiskSelected(DiskItem item);
    }
