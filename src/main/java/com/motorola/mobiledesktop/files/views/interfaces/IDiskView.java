package com.motorola.mobiledesktop.files.views.interfaces;

import com.motorola.mobiledesktop.files.models.DiskItem;

import java.util.List;

/** The view DiskPresenter fills: the disks, and the disk chosen. */
public interface IDiskView extends IBaseView {
    void scanDiskFiles(DiskItem item);

    void updateDiskList(List<DiskItem> list);
}
