package com.motorola.mobiledesktop.files.views.files;

/** The PC pane's files of one of the PC's disks; leaving them goes back to the PC's disks. */
public class PcFilesFragment extends FilesFragment {
    @Override
    public void finishScanFiles() {
        if (listener != null) {
            listener.onFinishScanPcDisk();
        }
    }
}
